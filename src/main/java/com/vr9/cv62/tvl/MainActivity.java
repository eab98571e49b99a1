/*
 * Hosts three tab fragments in container R.id.tb and runs the startup tasks. These are an update
 * marker, a launch-mode branch that shows a full-screen video ad or opens a stored notification
 * link, a one-time notification-permission check, and a repeating notification timer driven by
 * event-bus messages. The tab code shares fragments, fragmentManager and currentIndex.
 * initFragments shows index 0, switchTab hides the current fragment and shows or adds the chosen
 * one, and updateTabState mirrors the choice in the radio buttons and indicator views.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.SettingFragment;
import com.vr9.cv62.tvl.fragment.TabTwoFragment;

import app.helper.CommonUtil;
import app.helper.DialogUtil;
import app.helper.AnalyticsUtil;
import app.helper.NotifyUtil;
import app.helper.event.EventMessage;

import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity {
    @BindView(R.id.v_main_home)
    public View v_main_home;
    @BindView(R.id.v_main_two)
    public View v_main_two;
    @BindView(R.id.v_main_setting)
    public View v_main_setting;
    @BindView(R.id.rbt_main_home)
    public RadioButton rbt_main_home;
    @BindView(R.id.rbt_main_two)
    public RadioButton rbt_main_two;
    @BindView(R.id.rbt_main_setting)
    public RadioButton rbt_main_setting;
    @BindView(R.id.viewTag)
    public View viewTag;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;

    public final HomeFragment homeFragment = new HomeFragment();
    public final TabTwoFragment tabTwoFragment = new TabTwoFragment();

    public final SettingFragment settingFragment = new SettingFragment();
    /**
     * Index into fragments of the tab now shown: 0 home, 1 second tab, 2 setting, matching the
     * order in getFragments.
     */
    public int currentIndex = 0;

    public ArrayList<Fragment> fragments;
    public FragmentManager fragmentManager;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    public long lastBackPressTime;

    /**
     * Set on the first checkNotifyPermission call so that the check runs at most once per activity
     * instance.
     */
    public boolean notifyChecked = false;      // 检查通知状态

    public Handler handler = new Handler();
    /**
     * Sends a notification and then reschedules itself 40 seconds later, so once posted it repeats
     * until removeCallbacks runs from a type 2 or 3 event or from onDestroy.
     */
    public Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("hhc", "发送通知");
            NotifyUtil.sendNotification(MainActivity.this);
            handler.postDelayed(notifyRunnable, 40 * 1000);      // 每40秒发送一次
        }
    };
  
    public final void initFragments() {
        fragments = getFragments();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace puts the home fragment (currentIndex starts at 0) into R.id.tb, so switchTab
        // later finds it already added and only hides or shows it.
        transaction.replace(R.id.tb, fragments.get(currentIndex));

        transaction.commit();
        updateTabState(true, false, false);
    }

    // 处理启动模式，显示全屏视频广告或打开通知链接
    public final void handleLaunchMode() {
        // Mode 0 shows the ad and mode 1 opens the "notifyUrl" preference; any other value does
        // nothing. Every value is reset to 0 afterwards, so a later call takes the normal path.
        int mode = App.launchMode;
        if (mode == 0) {
            Log.e("hhc", "用户正常启动进入");
            showFullScreenAd();
        } else if (mode == 1) {
            Log.e("hhc", "用户点击通知进入");
            openUrl(PreferenceUtil.getString("notifyUrl", ""));
        }
        App.launchMode = 0;
    }

    // 检查允许通知状态
    public final void checkNotifyPermission() {
        if (notifyChecked) {
            return;
        }
        notifyChecked = true;
        // A stored false means the user was already prompted, so the dialog is not shown again.
        boolean allowNotify = PreferenceUtil.getBoolean("allowNotify", true);
        if(!allowNotify){
            return;
        }
        // 通知被关闭，弹框提示用户
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        boolean notificationsEnabled = notificationManager.areNotificationsEnabled();
        if (!notificationsEnabled) {
            // Storing false before showing the dialog makes this prompt appear only once across
            // launches, even if notifications stay off.
            PreferenceUtil.put("allowNotify", false);
            DialogUtil.showUpdateDialog(this);
        }
    }

    // 显示全屏视频广告
    public final void showFullScreenAd() {
        // Ad-free users skip both the ad and the analytics event.
        if (!CommonUtil.isAdFree()) {
            // 打点
            AnalyticsUtil.logEventIfNewUser("006-1.30600.0-new2");
            BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
                @Override
                public void OnClose() {

                }

                @Override
                public void onRewardSuccessShow() {
                    // Logged only when the ad library reports a reward-successful show; the close
                    // and error callbacks do nothing.
                    AnalyticsUtil.logEventIfNewUser("007-1.30600.0-new3");
                }

                @Override
                public void error(boolean b, String s, int i) {
    
                }
            });
        }

    }

    // 有更新，隐藏提示红点并显示更新标识
    public final void showUpdateTip() {
        // The tag is hidden so that the update icon takes its place; onResume leaves it hidden
        // while App.hasNewVersion is true.
        viewTag.setVisibility(View.INVISIBLE);
        iv_new_update.setVisibility(View.VISIBLE);
    }

    @Override
    public void initAnylayerShow() {
        super.initAnylayerShow();
        // The permission check is posted 300 ms after the base layer setup has run.
        new Handler().postDelayed(this::checkNotifyPermission, 300);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both config values must parse as ints, or parseInt throws NumberFormatException.
        // App.hasNewVersion is true only when the update version is strictly greater.
        int updateVersionCode = Integer.parseInt(BFYConfig.getUpdateVersion());
        int versionCode = Integer.parseInt(BFYConfig.getAppVersionCode());
        if (updateVersionCode > versionCode) {
            App.hasNewVersion = true;
        } else {
            App.hasNewVersion = false;
        }
        if (App.hasNewVersion) {
            showUpdateTip();
        }
        // initFragments runs before registerEventBus, so a type-4 message always finds
        // fragmentManager and fragments set.
        initFragments();
        handleLaunchMode();
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Stops the repeating notification runnable so it does not keep posting after the
            // activity is destroyed.
            handler.removeCallbacks(notifyRunnable);
        }
    }
  
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms exit. A press at 10000 ms shows the toast and stores that
            // time, a press at 11500 ms finishes, and a press at 12500 ms would show the toast
            // again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, getResources().getString(R.string.press_exit_again), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AnalyticsUtil.logEvent("finish");
                finish();
            }
            // The back key is consumed in both branches, so the default back handling never runs
            // for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When App.hasNewVersion is true, showUpdateTip has made viewTag INVISIBLE and it is left
        // that way. Otherwise the tag shows while the remote "PrivacyPolicy" value differs from the
        // stored one.
        if (!App.hasNewVersion) {
            if (!BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy", ""))) {
                viewTag.setVisibility(View.VISIBLE);
            } else {
                viewTag.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.rl_main_home, R.id.rl_main_two, R.id.rl_main_setting})
    public void onViewClicked(View view) {
        // Each case switches fragments first and then updates the radio and indicator state for
        // the same index.
        switch (view.getId()) {
            case R.id.rl_main_home:
                switchTab(0);
                updateTabState(true, false, false);

                currentIndex = 0;
                break;
            case R.id.rl_main_two:
                switchTab(1);
                updateTabState(false, true, false);

                currentIndex = 1;
                break;
            case R.id.rl_main_setting:
                switchTab(2);
                updateTabState(false, false, true);

                currentIndex = 2;
                break;
        }
    }

    /**
     * The list order defines the tab positions used by switchTab and currentIndex; each call
     * builds a new list, but it always holds the same three final instances.
     */
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(homeFragment);
        list.add(tabTwoFragment);
        list.add(settingFragment);
        return list;
    }

    /**
     * Exactly one flag is true at each call site. Checked buttons and visible indicators follow
     * the flags, and INVISIBLE keeps the layout space of the hidden indicators.
     */
    public final void updateTabState(boolean home, boolean two, boolean setting) {
        rbt_main_home.setChecked(home);
        rbt_main_two.setChecked(two);
        rbt_main_setting.setChecked(setting);

        v_main_home.setVisibility(home ? View.VISIBLE : View.INVISIBLE);
        v_main_two.setVisibility(two ? View.VISIBLE : View.INVISIBLE);
        v_main_setting.setVisibility(setting ? View.VISIBLE : View.INVISIBLE);
    }

    public final void switchTab(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment nextFragment = fragments.get(position);
        // Fragments other than home are added on their first selection and only shown or hidden
        // after that, so each one keeps its state between switches.
        if (nextFragment.isAdded()) {
            transaction.hide(fragments.get(currentIndex)).show(nextFragment);
        } else {
            transaction.hide(fragments.get(currentIndex)).add(R.id.tb, nextFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, but
        // the change can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
        currentIndex = position;
    }

    public final void openUrl(String url) {
        if (isFinishing()) {
            return;
        }
        // An empty link, such as an unset "notifyUrl" preference, opens nothing.
        if (url.equals("")) {
            return;
        }

        // The link reaches UrlActivity through the "myUrl" preference rather than through an
        // intent extra.
        PreferenceUtil.put("myUrl", url);
        startActivity(new Intent(this, UrlActivity.class));
    }
   
    public final void registerEventBus() {
        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(EventMessage eventMessage) {
                // Type 2 stops the notification timer, and type 3 restarts it with a 5-second
                // first delay unless the user is ad-free. Type 4 selects the second tab, and other
                // types are ignored.
                if (eventMessage.getType() == 2) {
                    if (handler != null) {
                        handler.removeCallbacks(notifyRunnable);
                    }
                } else if (eventMessage.getType() == 3) {
                    if (handler != null) {
                        // Removing first leaves at most one pending runnable, so repeated type-3
                        // messages do not stack timers.
                        handler.removeCallbacks(notifyRunnable);
                        if (!CommonUtil.isAdFree()) {
                            handler.postDelayed(notifyRunnable, 5000);
                        }
                    }
                } else if (eventMessage.getType() == 4) {
                    switchTab(1);
                    updateTabState(false, true, false);
                    currentIndex = 1;
                }
            }
        });
    }
}
