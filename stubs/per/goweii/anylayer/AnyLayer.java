// Working replacement for the AnyLayer 2.x dialog layer: a full-screen layer added to the activity's
// android.R.id.content, holding the inflated content view; only the members this app calls.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AnyLayer {
    private final Activity activity;
    private int layoutId;
    private boolean cancelBack = true;
    private boolean cancelOutside = true;
    private int bgColor;
    private int gravity = Gravity.CENTER;
    private LayerManager.IAnim anim;
    private LayerManager.OnVisibleChangeListener visibleListener;
    private LayerManager.OnLayerDismissListener dismissListener;
    private LayerManager.IDataBinder binder;
    private final SparseArray<LayerManager.OnLayerClickListener> clicks = new SparseArray<>();
    private FrameLayout root;
    private View content;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    /** context: the activity the layer is shown over (a fragment's requireContext() is its activity) */
    public static AnyLayer with(Context context) {
        return new AnyLayer((Activity) context);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelBack = cancelable;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelOutside = cancelable;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        bgColor = color;
        return this;
    }

    public AnyLayer backgroundResource(int colorRes) {
        return backgroundColorInt(activity.getColor(colorRes));
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        this.anim = anim;
        return this;
    }

    public AnyLayer onVisibleChangeListener(LayerManager.OnVisibleChangeListener listener) {
        visibleListener = listener;
        return this;
    }

    public AnyLayer onLayerDismissListener(LayerManager.OnLayerDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        this.binder = binder;
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.put(viewId, listener);
        return this;
    }

    public AnyLayer onClick(LayerManager.OnLayerClickListener listener, int... viewIds) {
        for (int id : viewIds) clicks.put(id, listener);
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId) {
        return onClickToDismiss(viewId, null);
    }

    /** runs the listener (if any), then dismisses */
    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        return onClick(viewId, (layer, v) -> {
            if (listener != null) listener.onClick(layer, v);
            dismiss();
        });
    }

    public boolean isShow() {
        return root != null;
    }

    public <V extends View> V getView(int id) {
        return content.findViewById(id);
    }

    public void show() {
        if (root != null) return;
        root = new FrameLayout(activity);
        root.setBackgroundColor(bgColor);
        // 点击背景：可取消时关闭；总是拦截触摸，不透传到下层界面
        root.setOnClickListener(v -> {
            if (cancelOutside) dismiss();
        });
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && cancelBack) dismiss();
            return true;
        });
        content = LayoutInflater.from(activity).inflate(layoutId, root, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        content.setClickable(true);
        root.addView(content);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(root, -1, -1);
        root.requestFocus();
        for (int i = 0; i < clicks.size(); i++) {
            LayerManager.OnLayerClickListener l = clicks.valueAt(i);
            content.findViewById(clicks.keyAt(i)).setOnClickListener(v -> l.onClick(this, v));
        }
        if (binder != null) binder.bind(this);
        if (anim != null) {
            // 入场动画等内容测量后再开始（需要高度）
            content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    content.getViewTreeObserver().removeOnPreDrawListener(this);
                    anim.inAnim(content).start();
                    return true;
                }
            });
        }
        if (visibleListener != null) visibleListener.onShow(this);
    }

    public void dismiss() {
        if (root == null) return;
        View r = root;
        root = null;
        if (dismissListener != null) dismissListener.onDismissing(this);
        Runnable remove = () -> {
            ((ViewGroup) r.getParent()).removeView(r);
            if (visibleListener != null) visibleListener.onDismiss(this);
            if (dismissListener != null) dismissListener.onDismissed(this);
        };
        if (anim == null) {
            remove.run();
            return;
        }
        Animator out = anim.outAnim(content);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove.run();
            }
        });
        out.start();
    }
}
