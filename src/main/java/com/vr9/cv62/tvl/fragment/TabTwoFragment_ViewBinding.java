/*
 * Binds TabTwoFragment's views and click handling: the constructor looks up each required view in
 * source, assigns it to the fragment's field, and routes taps on both audio buttons to
 * onViewClicked through debouncing listeners. unbind reverses this by nulling the fragment's view
 * fields and detaching the listeners, and it may be called only once.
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
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class TabTwoFragment_ViewBinding implements Unbinder {
  public TabTwoFragment target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  public View viewImportAudio;

  public View viewGetAudio;

  @UiThread
  public TabTwoFragment_ViewBinding(final TabTwoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so a layout lacking one of these
    // views fails at binding rather than on first use.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_import_audio, "field 'cl_import_audio' and method 'onViewClicked'");
    target.cl_import_audio = Utils.castView(view, R.id.cl_import_audio, "field 'cl_import_audio'", ConstraintLayout.class);
    viewImportAudio = view;
    // DebouncingOnClickListener filters rapid repeat clicks, on top of the fragment's own
    // isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_get_audio, "field 'cl_get_audio' and method 'onViewClicked'");
    target.cl_get_audio = Utils.castView(view, R.id.cl_get_audio, "field 'cl_get_audio'", ConstraintLayout.class);
    viewGetAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rc_text_order = Utils.findRequiredViewAsType(source, R.id.rc_text_order, "field 'rc_text_order'", SwipeRecyclerView.class);
    target.tv_audio_null = Utils.findRequiredViewAsType(source, R.id.tv_audio_null, "field 'tv_audio_null'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabTwoFragment target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.cl_import_audio = null;
    target.cl_get_audio = null;
    target.rc_text_order = null;
    target.tv_audio_null = null;

    // Removing the listeners drops their references to target, so the views no longer keep the
    // fragment reachable.
    viewImportAudio.setOnClickListener(null);
    viewImportAudio = null;
    viewGetAudio.setOnClickListener(null);
    viewGetAudio = null;
  }
}
