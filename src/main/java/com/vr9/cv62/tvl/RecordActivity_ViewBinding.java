/*
 * Connects RecordActivity's view fields to the views under a given root and sends clicks on seven
 * of them to its onViewClicked. Every lookup is required, so a missing id or a wrong view type
 * fails during binding instead of later. Each clickable view is kept in its own field so unbind
 * can detach its listener. unbind then nulls every activity view field, and because it clears
 * target first, a second unbind throws.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecordActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; it is null once unbind has run, which is how a repeated
     * unbind is detected.
     */
    public RecordActivity target;

    /**
     * This and the following view fields hold views with click listeners and are kept only so
     * unbind can remove those listeners.
     */
    public View startCloseView;

    public View startPlayView;

    public View startSaveView;

    public View unStartPlayView;

    public View audioFileView;

    public View audioTextView;

    /**
     * iv_back has a listener but no activity field, so this is the only reference to it.
     */
    public View backView;

    @UiThread
    public RecordActivity_ViewBinding(final RecordActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: found once, cast into the activity field, stored in its
        // own field, then given a listener.
        View view;
        // Each lookup takes the view by id and type, and the quoted text names the field in the
        // error if the view is missing or of another type.
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.cl_record_bg = Utils.findRequiredViewAsType(source, R.id.cl_record_bg, "field 'cl_record_bg'", ConstraintLayout.class);
        target.cl_time_bg = Utils.findRequiredViewAsType(source, R.id.cl_time_bg, "field 'cl_time_bg'", ConstraintLayout.class);
        target.iv_mode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'iv_mode'", ImageView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.cl_bottom_unStart = Utils.findRequiredViewAsType(source, R.id.cl_bottom_unStart, "field 'cl_bottom_unStart'", ConstraintLayout.class);
        target.cl_bottom_start = Utils.findRequiredViewAsType(source, R.id.cl_bottom_start, "field 'cl_bottom_start'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_start_close, "field 'iv_start_close' and method 'onViewClicked'");
        target.iv_start_close = Utils.castView(view, R.id.iv_start_close, "field 'iv_start_close'", ImageView.class);
        startCloseView = view;
        // The debouncing listener filters out clicks that come too close together before
        // onViewClicked runs its own isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_start_play, "field 'iv_start_play' and method 'onViewClicked'");
        target.iv_start_play = Utils.castView(view, R.id.iv_start_play, "field 'iv_start_play'", ImageView.class);
        startPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_start_save, "field 'iv_start_save' and method 'onViewClicked'");
        target.iv_start_save = Utils.castView(view, R.id.iv_start_save, "field 'iv_start_save'", ImageView.class);
        startSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_unStart_play, "field 'iv_unStart_play' and method 'onViewClicked'");
        target.iv_unStart_play = Utils.castView(view, R.id.iv_unStart_play, "field 'iv_unStart_play'", ImageView.class);
        unStartPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_audio_file_num only displays a count, so it gets no listener.
        target.tv_audio_file_num = Utils.findRequiredViewAsType(source, R.id.tv_audio_file_num, "field 'tv_audio_file_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_audio_file, "field 'll_audio_file' and method 'onViewClicked'");
        target.ll_audio_file = Utils.castView(view, R.id.ll_audio_file, "field 'll_audio_file'", LinearLayout.class);
        audioFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_audio_text, "field 'tv_audio_text' and method 'onViewClicked'");
        target.tv_audio_text = Utils.castView(view, R.id.tv_audio_text, "field 'tv_audio_text'", TextView.class);
        audioTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back button is bound only for its click, with no field in the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read once and then cleared, so a second call finds null and throws instead of
        // touching views that were already released.
        RecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, late callbacks in the activity see null views, which is why the progress
        // handler checks tv_time.
        target.iv_screen = null;
        target.cl_record_bg = null;
        target.cl_time_bg = null;
        target.iv_mode = null;
        target.tv_time = null;
        target.cl_bottom_unStart = null;
        target.cl_bottom_start = null;
        target.iv_start_close = null;
        target.iv_start_play = null;
        target.iv_start_save = null;
        target.iv_unStart_play = null;
        target.tv_audio_file_num = null;
        target.ll_audio_file = null;
        target.tv_audio_text = null;

        // Removing the listeners stops these views from reaching the released activity.
        startCloseView.setOnClickListener(null);
        startCloseView = null;
        startPlayView.setOnClickListener(null);
        startPlayView = null;
        startSaveView.setOnClickListener(null);
        startSaveView = null;
        unStartPlayView.setOnClickListener(null);
        unStartPlayView = null;
        audioFileView.setOnClickListener(null);
        audioFileView = null;
        audioTextView.setOnClickListener(null);
        audioTextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
