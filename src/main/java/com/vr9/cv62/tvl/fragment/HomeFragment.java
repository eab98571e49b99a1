/*
 * Home screen for four recording modes, numbered 0 to 3 for major, meet, music and collect. Each
 * mode has a card that opens RecordFileActivity and a start button that opens RecordActivity, and
 * both pass the number as the "mode" extra. A collapsible panel shows how many saved records each
 * mode has. refreshCounts queries Realm for these counts when the view is created and again on
 * each event bus message of type 5. finishCreateView must set cardWidth before any tap reaches
 * toggleMyRecord, which animates the panel height between a fixed header size and that header plus
 * cardWidth.
 */
package com.vr9.cv62.tvl.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.RecordActivity;
import com.vr9.cv62.tvl.RecordFileActivity;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.RecordResult;

import com.blankj.utilcode.util.SizeUtils;
import app.helper.event.EventMessage;
import app.helper.CommonUtil;

import io.realm.RealmResults;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_my_record)
    public ImageView iv_my_record;
    @BindView(R.id.cl_major)
    public ConstraintLayout cl_major;
    @BindView(R.id.cl_meet)
    public ConstraintLayout cl_meet;
    @BindView(R.id.cl_music)
    public ConstraintLayout cl_music;
    @BindView(R.id.cl_collect)
    public ConstraintLayout cl_collect;
    @BindView(R.id.tv_start_major)
    public TextView tv_start_major;
    @BindView(R.id.tv_start_meet)
    public TextView tv_start_meet;
    @BindView(R.id.tv_start_music)
    public TextView tv_start_music;
    @BindView(R.id.tv_start_collect)
    public TextView tv_start_collect;
    @BindView(R.id.cl_my_record)
    public ConstraintLayout cl_my_record;
    @BindView(R.id.tv_my_record_major_num)
    public TextView tv_my_record_major_num;
    @BindView(R.id.tv_my_record_meet_num)
    public TextView tv_my_record_meet_num;
    @BindView(R.id.tv_my_record_music_num)
    public TextView tv_my_record_music_num;
    @BindView(R.id.tv_my_record_collect_num)
    public TextView tv_my_record_collect_num;

    /**
     * Holds the latest query result and is replaced on every refreshCounts call.
     */
    public RealmResults<RecordResult> recordResults;

    /**
     * True while the panel is open; it starts true, so the first tap on iv_my_record collapses the
     * panel.
     */
    public boolean expanded = true;
    /**
     * Pixel height added to the header height when the panel is open; it stays 0 until
     * finishCreateView computes it.
     */
    public int cardWidth;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    public final void refreshCounts() {
        // Returns before the query and the TextView writes when the fragment is not attached,
        // since the event listener can call this at any time.
        if (!isAdded()) return;

        int major = 0;
        int meet = 0;
        int music = 0;
        int collect = 0;

        // Only records whose hasChange field is false are counted.
        recordResults = realm.where(RecordResult.class).equalTo("hasChange", false).findAll();
        // A record whose mode is outside 0 to 3 adds to no counter; for example, modes 0, 0, 2 and
        // 5 give major 2, music 1, and 0 for meet and collect.
        for (RecordResult recordResult : recordResults) {
            if (recordResult.getMode() == 0) major += 1;
            if (recordResult.getMode() == 1) meet += 1;
            if (recordResult.getMode() == 2) music += 1;
            if (recordResult.getMode() == 3) collect += 1;
        }

        // Each count is shown as the number followed by a fixed suffix, so a mode with no records
        // shows 0 and the suffix.
        tv_my_record_major_num.setText(major + "条");
        tv_my_record_meet_num.setText(meet + "条");
        tv_my_record_music_num.setText(music + "条");
        tv_my_record_collect_num.setText(collect + "条");
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        addScaleTouch2(iv_my_record);
        addScaleTouch2(cl_major);
        addScaleTouch2(cl_meet);
        addScaleTouch2(cl_music);
        addScaleTouch2(cl_collect);
        addScaleTouch2(tv_start_major);
        addScaleTouch2(tv_start_meet);
        addScaleTouch2(tv_start_music);
        addScaleTouch2(tv_start_collect);

        // Integer math, multiplied before divided so the 300/342 ratio is not truncated to 0. If
        // the width minus SizeUtils.dp2px(33.0F) is 1047, the result is 1047 * 300 / 342 = 918.
        cardWidth = (CommonUtil.getScreenWidth(requireActivity()) - SizeUtils.dp2px(33.0F)) * 300 / 342;
        refreshCounts();
        // Every other event type is ignored by this listener.
        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(EventMessage event) {
                if (event.getType() == 5) refreshCounts();
            }
        });
    }

    @OnClick({R.id.iv_my_record, R.id.cl_collect, R.id.tv_start_collect, R.id.cl_major, R.id.tv_start_major, R.id.cl_meet, R.id.tv_start_meet, R.id.cl_music, R.id.tv_start_music})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        // Card clicks open the file list and start-button clicks open the recorder, using the same
        // mode numbers that refreshCounts counts by.
        switch (view.getId()) {
            case R.id.cl_collect:
                openRecordFile(3);
                break;
            case R.id.cl_major:
                openRecordFile(0);
                break;
            case R.id.cl_meet:
                openRecordFile(1);
                break;
            case R.id.cl_music:
                openRecordFile(2);
                break;
            case R.id.iv_my_record:
                // rotateView receives expanded before toggleMyRecord flips it, so the arrow and
                // the panel act on the same state.
                CommonUtil.rotateView(iv_my_record, expanded);
                toggleMyRecord();
                break;

            case R.id.tv_start_collect:
                openRecord(3);
                break;
            case R.id.tv_start_major:
                openRecord(0);
                break;
            case R.id.tv_start_meet:
                openRecord(1);
                break;
            case R.id.tv_start_music:
                openRecord(2);
                break;
        }
    }

    //去录音文件列表
    public final void openRecordFile(int mode) {
        Intent intent = new Intent(requireContext(), RecordFileActivity.class);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }

    /**
     * For example, with a header of 186 px and a cardWidth of 918, collapsing animates 1104 to 186
     * and the next tap animates 186 back to 1104.
     */
    public final void toggleMyRecord() {
        int start, end;
        // When expanded, height shrinks from SizeUtils.dp2px(62.0F) + cardWidth to SizeUtils.dp2px(62.0F); when collapsed
        // it grows the other way. cardWidth must already be set by finishCreateView.
        if (expanded) {
            start = SizeUtils.dp2px(62.0F) + cardWidth;
            end = SizeUtils.dp2px(62.0F);
        } else {
            start = SizeUtils.dp2px(62.0F);
            end = SizeUtils.dp2px(62.0F) + cardWidth;
        }
        // The flag flips before the animation starts, so a tap during the 500 ms run already
        // animates the other way.
        expanded = !expanded;

        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // Height is rewritten on every animation frame, until the view bindings are cleared.
            if (cl_my_record == null) return;
            ViewGroup.LayoutParams layoutParams = cl_my_record.getLayoutParams();
            layoutParams.height = value;
            // setLayoutParams is what makes the new height take effect; changing the height field
            // alone does not request a new layout.
            cl_my_record.setLayoutParams(layoutParams);
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    public final void openRecord(int mode) {
        Intent intent = new Intent(requireContext(), RecordActivity.class);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }
}
