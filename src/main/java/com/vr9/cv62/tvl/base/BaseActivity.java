/*
 * Common base for the app's screens. onCreate runs a fixed sequence: transparent status bar, the
 * subclass's layout, ButterKnife binding, a Realm instance, initView, then the initAnylayerShow
 * hook. Because of that order, initView can use bound views and realm. Permission results go on to
 * PermissionUtil. An activity that calls createEventBus receives EventMessage posts on the main
 * thread through its listener until onDestroy unregisters it. Helpers size status-bar spacer views
 * and add a shrink-while-pressed effect.
 */
package com.vr9.cv62.tvl.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.helper.DialogUtil;
import app.helper.PermissionUtil;
import app.helper.event.EventMessage;
import io.realm.Realm;

/**
 * 页面基类：布局、ButterKnife 绑定、Realm、事件总线和点按效果
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Opened in onCreate from the default configuration that App.onCreate sets up through
     * Realm.init.
     */
    public Realm realm;
    public Unbinder unbinder;
    public OnEventBusListener eventBusListener;

    public interface OnEventBusListener {
        void onMessageEvent(EventMessage eventMessage);
    }

    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 沉浸状态栏，页面用 setStatusHeight 给状态栏留位置
        BarUtils.transparentStatusBar(this);
        setContentView(getLayout());
        // Binding looks views up in the content view, so it must follow setContentView.
        unbinder = ButterKnife.bind(this);
        realm = Realm.getDefaultInstance();
        initView(savedInstanceState);
        initAnylayerShow();
    }

    /** 页面初始化完成后的钩子 */
    public void initAnylayerShow() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife-bound fields and click listeners.
        unbinder.unbind();
        // eventBusListener is set only by createEventBus, so activities that never registered skip
        // unregistering.
        if (eventBusListener != null) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the callback that PermissionUtil.requestPermissions stored under requestCode run.
        PermissionUtil.onRequestPermissionsResult(requestCode, grantResults);
    }

    // 两次点击间隔不足500毫秒
    public static boolean isFastClick() {
        return DialogUtil.isRapidClick();
    }

    public void setStatusHeight(View view) {
        statusSpace(view);
    }

    // 视图高度设为状态栏高度
    static void statusSpace(View view) {
        // The view must already have layout params, as inflated views do, or this line throws.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = BarUtils.getStatusBarHeight();
        view.setLayoutParams(params);
    }

    public void addScaleTouch(View view) {
        scaleTouch(view, 0.9f);
    }

    public void addScaleTouch2(View view) {
        scaleTouch(view, 0.95f);
    }

    // 按下缩小、抬起还原；返回 false，点击照常触发
    @SuppressLint("ClickableViewAccessibility")
    static void scaleTouch(View view, float scale) {
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(scale).scaleY(scale).setDuration(100).start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
            }
            // Not consuming the event lets the view's click listener still fire.
            return false;
        });
    }

    public void postEventBus(int type, Object data) {
        EventBus.getDefault().post(new EventMessage(type, data));
    }

    public void createEventBus(OnEventBusListener listener) {
        eventBusListener = listener;
        // EventBus rejects a second registration of the same object, so call this once. The
        // listener then receives every EventMessage posted, including this activity's own posts
        // through postEventBus.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventMessage eventMessage) {
        // This activity is registered only through createEventBus, so eventBusListener is already
        // set whenever this runs.
        eventBusListener.onMessageEvent(eventMessage);
    }
}
