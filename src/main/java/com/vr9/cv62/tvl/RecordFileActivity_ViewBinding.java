/*
 * Connects RecordFileActivity to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the activity's fields, then gives the back button a debouncing click
 * listener that calls onViewClicked. unbind must run at most once: it nulls the fields and
 * detaches the listener, and a second call throws IllegalStateException.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class RecordFileActivity_ViewBinding implements Unbinder {
  public RecordFileActivity target;

  /**
   * Kept so unbind can remove the back button's click listener.
   */
  public View backView;

  @UiThread
  public RecordFileActivity_ViewBinding(final RecordFileActivity target, View source) {
    this.target = target;

    View view;
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.cl_record_bg = Utils.findRequiredViewAsType(source, R.id.cl_record_bg, "field 'cl_record_bg'", ConstraintLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_audio_null = Utils.findRequiredViewAsType(source, R.id.tv_audio_null, "field 'tv_audio_null'", TextView.class);
    target.rc_record_file = Utils.findRequiredViewAsType(source, R.id.rc_record_file, "field 'rc_record_file'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordFileActivity target = this.target;
    // target is nulled on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.cl_record_bg = null;
    target.tv_title = null;
    target.tv_audio_null = null;
    target.rc_record_file = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
