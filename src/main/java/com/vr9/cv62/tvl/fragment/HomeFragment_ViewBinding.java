/*
 * Connects HomeFragment to its inflated layout in the form ButterKnife generates. The constructor
 * looks up each view by id and stores it in the fragment's field. On nine clickable views it also
 * installs a listener that calls onViewClicked. unbind undoes this by clearing the fragment's
 * fields and the listeners, so the fragment holds no views after unbinding. Only one unbind per
 * instance is allowed; a second call throws.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

/**
 * An instance is tied to one fragment and one layout, and it keeps target until unbind so it
 * clears the same fragment's fields.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment target;

    /**
     * Each of these nine fields keeps a clickable view so unbind can remove its listener; views
     * that get no listener, such as iv_screen and cl_my_record, are not kept here.
     */
    public View ivMyRecordView;

    public View clMajorView;

    public View clMeetView;

    public View clMusicView;

    public View clCollectView;

    public View tvStartMajorView;

    public View tvStartMeetView;

    public View tvStartMusicView;

    public View tvStartCollectView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is of another class, and
        // the quoted text names the field in that error.
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        // For clickable views the lookup and the cast are separate steps, so the untyped view can
        // be stored for unbind and also given a listener.
        view = Utils.findRequiredView(source, R.id.iv_my_record, "field 'iv_my_record' and method 'onViewClicked'");
        target.iv_my_record = Utils.castView(view, R.id.iv_my_record, "field 'iv_my_record'", ImageView.class);
        ivMyRecordView = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled on the main thread, then passes the view to onViewClicked, which switches on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // cl_my_record gets no listener; HomeFragment only resizes it.
        target.cl_my_record = Utils.findRequiredViewAsType(source, R.id.cl_my_record, "field 'cl_my_record'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.cl_major, "field 'cl_major' and method 'onViewClicked'");
        target.cl_major = Utils.castView(view, R.id.cl_major, "field 'cl_major'", ConstraintLayout.class);
        clMajorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_meet, "field 'cl_meet' and method 'onViewClicked'");
        target.cl_meet = Utils.castView(view, R.id.cl_meet, "field 'cl_meet'", ConstraintLayout.class);
        clMeetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_music, "field 'cl_music' and method 'onViewClicked'");
        target.cl_music = Utils.castView(view, R.id.cl_music, "field 'cl_music'", ConstraintLayout.class);
        clMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_collect, "field 'cl_collect' and method 'onViewClicked'");
        target.cl_collect = Utils.castView(view, R.id.cl_collect, "field 'cl_collect'", ConstraintLayout.class);
        clCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_major, "field 'tv_start_major' and method 'onViewClicked'");
        target.tv_start_major = Utils.castView(view, R.id.tv_start_major, "field 'tv_start_major'", TextView.class);
        tvStartMajorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_meet, "field 'tv_start_meet' and method 'onViewClicked'");
        target.tv_start_meet = Utils.castView(view, R.id.tv_start_meet, "field 'tv_start_meet'", TextView.class);
        tvStartMeetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_music, "field 'tv_start_music' and method 'onViewClicked'");
        target.tv_start_music = Utils.castView(view, R.id.tv_start_music, "field 'tv_start_music'", TextView.class);
        tvStartMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_collect, "field 'tv_start_collect' and method 'onViewClicked'");
        target.tv_start_collect = Utils.castView(view, R.id.tv_start_collect, "field 'tv_start_collect'", TextView.class);
        tvStartCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The four count views only receive text from refreshCounts, so they are bound without
        // listeners.
        target.tv_my_record_major_num = Utils.findRequiredViewAsType(source, R.id.tv_my_record_major_num, "field 'tv_my_record_major_num'", TextView.class);
        target.tv_my_record_meet_num = Utils.findRequiredViewAsType(source, R.id.tv_my_record_meet_num, "field 'tv_my_record_meet_num'", TextView.class);
        target.tv_my_record_music_num = Utils.findRequiredViewAsType(source, R.id.tv_my_record_music_num, "field 'tv_my_record_music_num'", TextView.class);
        target.tv_my_record_collect_num = Utils.findRequiredViewAsType(source, R.id.tv_my_record_collect_num, "field 'tv_my_record_collect_num'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // Guards against a double unbind: target is null after the first call, so a second call
        // fails at once instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding itself stops referring to the fragment.
        this.target = null;

        // After these writes, HomeFragment code that checks cl_my_record for null, such as the
        // height animator, stops touching the view.
        target.iv_screen = null;
        target.iv_my_record = null;
        target.cl_my_record = null;
        target.cl_major = null;
        target.cl_meet = null;
        target.cl_music = null;
        target.cl_collect = null;
        target.tv_start_major = null;
        target.tv_start_meet = null;
        target.tv_start_music = null;
        target.tv_start_collect = null;
        target.tv_my_record_major_num = null;
        target.tv_my_record_meet_num = null;
        target.tv_my_record_music_num = null;
        target.tv_my_record_collect_num = null;

        // Listeners are removed because their anonymous classes hold target; each view reference
        // is then dropped in turn.
        ivMyRecordView.setOnClickListener(null);
        ivMyRecordView = null;
        clMajorView.setOnClickListener(null);
        clMajorView = null;
        clMeetView.setOnClickListener(null);
        clMeetView = null;
        clMusicView.setOnClickListener(null);
        clMusicView = null;
        clCollectView.setOnClickListener(null);
        clCollectView = null;
        tvStartMajorView.setOnClickListener(null);
        tvStartMajorView = null;
        tvStartMeetView.setOnClickListener(null);
        tvStartMeetView = null;
        tvStartMusicView.setOnClickListener(null);
        tvStartMusicView = null;
        tvStartCollectView.setOnClickListener(null);
        tvStartCollectView = null;
    }
}
