/*
 * Base fragment that opens the default Realm in onCreate, inflates getLayoutId without attaching
 * it to the container, and binds views with ButterKnife in onViewCreated before calling
 * finishCreateView, so subclasses can use bound fields there. A subclass that wants bus events
 * calls createEventBus, which stores its listener and registers the fragment; onEventBusMessage
 * then forwards every EventMessage on the main thread. onDestroyView undoes both the registration
 * and the binding, so the next view creation starts unregistered. Status bar spacing and
 * press-scaling go through BaseActivity's static helpers.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.helper.DialogUtil;
import app.helper.event.EventMessage;
import io.realm.Realm;

/**
 * 分页基类：布局、ButterKnife 绑定、Realm、事件总线和点按效果
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Obtained in onCreate, so it is set before any view callback and usable from finishCreateView
     * on.
     */
    public Realm realm;
    public Unbinder unbinder;
    /**
     * Non-null exactly while the fragment is registered on the bus; onDestroyView reads it to
     * decide whether to unregister.
     */
    public OnEventBusListener eventBusListener;

    public interface OnEventBusListener {
        void onMessageEvent(EventMessage eventMessage);
    }

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before finishCreateView, which relies on the bound fields; the
        // returned unbinder is what onDestroyView releases.
        unbinder = ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
    }

    // 监听随视图一起注销，视图重建时 finishCreateView 会再注册
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check keeps a fragment that never called createEventBus from being
        // unregistered.
        if (eventBusListener != null) {
            EventBus.getDefault().unregister(this);
            eventBusListener = null;
        }
        unbinder.unbind();
    }

    public static boolean isFastClick() {
        return DialogUtil.isRapidClick();
    }

    public void setStatusHeight(View view) {
        BaseActivity.statusSpace(view);
    }

    public void addScaleTouch(View view) {
        // Press scale 0.9, while addScaleTouch2 uses the milder 0.95.
        BaseActivity.scaleTouch(view, 0.9f);
    }

    public void addScaleTouch2(View view) {
        BaseActivity.scaleTouch(view, 0.95f);
    }

    // 状态栏图标改为深色
    public void setBarForBlack() {
        View decor = requireActivity().getWindow().getDecorView();
        // OR-ing keeps every flag already set on the decor view and only adds the light-status-bar
        // bit.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void postEventBus(int type, Object data) {
        EventBus.getDefault().post(new EventMessage(type, data));
    }

    public void createEventBus(OnEventBusListener listener) {
        eventBusListener = listener;
        // Call at most once per view: registering the same subscriber again before onDestroyView
        // makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventMessage eventMessage) {
        // Delivered only while registered, which is also while eventBusListener is non-null.
        eventBusListener.onMessageEvent(eventMessage);
    }
}
