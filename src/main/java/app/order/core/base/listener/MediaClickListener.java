/*
 * Passes a tap in the audio list to TabTwoFragment by storing the record in its selectedRecord
 * field, and does nothing more.
 */
package app.order.core.base.listener;

import com.vr9.cv62.tvl.bean.RecordResult;
import com.vr9.cv62.tvl.fragment.TabTwoFragment;

/**
 * 音频选择列表的点击：把选中的录音交给转写页。
 */
public class MediaClickListener {

    public TabTwoFragment fragment;

    public MediaClickListener(TabTwoFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(RecordResult record) {
        fragment.selectedRecord = record;
    }
}
