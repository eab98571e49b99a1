/*
 * Connects OrderDetailActivity to its layout. The constructor finds each required view in source,
 * assigns the view fields on the activity, and gives six clickable views a debouncing listener
 * that forwards to onViewClicked. unbind reverses all of this by clearing the fields and
 * listeners. The constructor has to run before the activity touches those fields, and unbind works
 * only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the views. It becomes null in unbind, which marks the bindings as
     * cleared.
     */
    public OrderDetailActivity target;

    /**
     * These six views are kept only so unbind can detach their listeners. ivPageBack and
     * ivMoreMenu are held only here, because the activity has no fields for them.
     */
    public View flCopyView;
    public View ivMoreMenuView;
    public View flExportWordView;
    public View flExportTxtView;
    public View ivPageBackView;
    public View ivPlayView;

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error ButterKnife raises when the id is
        // missing from source.
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
        // ivPlay is looked up once and then used both as the activity's field, after the type
        // check in castView, and as the source of clicks.
        view = Utils.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'onViewClicked'");
        target.ivPlay = Utils.castView(view, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
        ivPlayView = view;
        // Each forwarding listener is a DebouncingOnClickListener, so repeated clicks are filtered
        // before onViewClicked sees them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.clPlayer = Utils.findRequiredViewAsType(source, R.id.clPlayer, "field 'clPlayer'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.flCopy, "field 'flCopy' and method 'onViewClicked'");
        target.flCopy = Utils.castView(view, R.id.flCopy, "field 'flCopy'", FrameLayout.class);
        flCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.flExportWord, "field 'flExportWord' and method 'onViewClicked'");
        target.flExportWord = Utils.castView(view, R.id.flExportWord, "field 'flExportWord'", FrameLayout.class);
        flExportWordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.flExportTxt, "field 'flExportTxt' and method 'onViewClicked'");
        target.flExportTxt = Utils.castView(view, R.id.flExportTxt, "field 'flExportTxt'", FrameLayout.class);
        flExportTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only a click listener is needed for ivPageBack, because the activity keeps no field for
        // it.
        view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onViewClicked'");
        ivPageBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivMoreMenu, "method 'onViewClicked'");
        ivMoreMenuView = view;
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
        OrderDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means that a second call to unbind hits the exception above.
        this.target = null;

        target.iv_screen = null;
        target.tvPageTitle = null;
        target.ivPlay = null;
        target.seekBar = null;
        target.tvDuration = null;
        target.tvContent = null;
        target.clPlayer = null;
        target.flCopy = null;
        target.flExportWord = null;
        target.flExportTxt = null;

        // Detaching each listener drops the view's reference to the activity, which every
        // forwarding listener captures as target.
        ivPlayView.setOnClickListener(null);
        ivPlayView = null;
        flCopyView.setOnClickListener(null);
        flCopyView = null;
        flExportWordView.setOnClickListener(null);
        flExportWordView = null;
        flExportTxtView.setOnClickListener(null);
        flExportTxtView = null;
        ivPageBackView.setOnClickListener(null);
        ivPageBackView = null;
        ivMoreMenuView.setOnClickListener(null);
        ivMoreMenuView = null;
    }
}
