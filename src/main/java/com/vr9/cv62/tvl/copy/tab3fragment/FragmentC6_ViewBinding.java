/*
 * Binder for FragmentC6: the constructor looks up the screen image and three ConstraintLayout
 * cards in the inflated view, stores them on the fragment, and sends each card's taps to
 * onViewClicked through a debouncing listener. The card views are also kept here, because unbind
 * must reach them to detach the listeners after the fragment's fields are nulled. unbind works
 * only once; a second call finds target null and throws.
 */
package com.vr9.cv62.tvl.copy.tab3fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

/**
 * Binds FragmentC6's views and sends the three card clicks to onViewClicked.
 */
public class FragmentC6_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null marks bindings that were already cleared.
     */
    public FragmentC6 target;

    public View clFunctionOneView;
    public View clFunctionTwoView;
    public View clFunctionThreeView;

    @UiThread
    public FragmentC6_ViewBinding(final FragmentC6 target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from source or the view is not an ImageView, naming the
        // field in the message.
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        // Found once as a plain View, so the same instance is cast for the fragment field, kept
        // for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.cl_function_one, "field 'cl_function_one' and method 'onViewClicked'");
        target.cl_function_one = Utils.castView(view, R.id.cl_function_one, "field 'cl_function_one'", ConstraintLayout.class);
        clFunctionOneView = view;
        // Each click goes to onViewClicked, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // DebouncingOnClickListener shares one static enabled flag and turns it back on
                // from a main-looper post, so a second tap before that post runs, on this card or
                // another, is dropped.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_function_two, "field 'cl_function_two' and method 'onViewClicked'");
        target.cl_function_two = Utils.castView(view, R.id.cl_function_two, "field 'cl_function_two'", ConstraintLayout.class);
        clFunctionTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_function_three, "field 'cl_function_three' and method 'onViewClicked'");
        target.cl_function_three = Utils.castView(view, R.id.cl_function_three, "field 'cl_function_three'", ConstraintLayout.class);
        clFunctionThreeView = view;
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
        FragmentC6 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a repeated unbind stops at the check above instead of
        // nulling fields twice.
        this.target = null;

        target.iv_screen = null;
        target.cl_function_one = null;
        target.cl_function_two = null;
        target.cl_function_three = null;

        // Detached so the views no longer hold the target.
        clFunctionOneView.setOnClickListener(null);
        clFunctionOneView = null;
        clFunctionTwoView.setOnClickListener(null);
        clFunctionTwoView = null;
        clFunctionThreeView.setOnClickListener(null);
        clFunctionThreeView = null;
    }
}
