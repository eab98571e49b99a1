/*
 * Wires MainActivity's views by id when constructed. Eight fields receive required views, and the
 * three tab rows get debouncing click listeners that forward to target.onViewClicked. unbind
 * reverses this once, clearing the fields and listeners, and throws if it is called again.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the bindings as already released.
   */
  public MainActivity target;

  /**
   * Kept only so that unbind can remove the listeners set here.
   */
  public View rlMainTwoView;
  public View rlMainHomeView;
  public View rlMainSettingView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail if the id is absent from source or the view has a different
    // type; the quoted string names the field in that error.
    target.rbt_main_home = Utils.findRequiredViewAsType(source, R.id.rbt_main_home, "field 'rbt_main_home'", RadioButton.class);
    target.rbt_main_two = Utils.findRequiredViewAsType(source, R.id.rbt_main_two, "field 'rbt_main_two'", RadioButton.class);
    target.rbt_main_setting = Utils.findRequiredViewAsType(source, R.id.rbt_main_setting, "field 'rbt_main_setting'", RadioButton.class);
    target.v_main_home = Utils.findRequiredView(source, R.id.v_main_home, "field 'v_main_home'");
    target.v_main_two = Utils.findRequiredView(source, R.id.v_main_two, "field 'v_main_two'");
    target.v_main_setting = Utils.findRequiredView(source, R.id.v_main_setting, "field 'v_main_setting'");
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_main_two, "method 'onViewClicked'");
    rlMainTwoView = view;
    // The debouncing listener ignores clicks that arrive before its re-enable has been posted,
    // then passes the view to onViewClicked, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_home, "method 'onViewClicked'");
    rlMainHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_setting, "method 'onViewClicked'");
    rlMainSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call reaches this point with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbt_main_home = null;
    target.rbt_main_two = null;
    target.rbt_main_setting = null;
    target.v_main_home = null;
    target.v_main_two = null;
    target.v_main_setting = null;
    target.viewTag = null;
    target.iv_new_update = null;

    // Listeners are removed as well as the references dropped, so later clicks cannot reach the
    // released activity.
    rlMainTwoView.setOnClickListener(null);
    rlMainTwoView = null;
    rlMainHomeView.setOnClickListener(null);
    rlMainHomeView = null;
    rlMainSettingView.setOnClickListener(null);
    rlMainSettingView = null;
  }
}
