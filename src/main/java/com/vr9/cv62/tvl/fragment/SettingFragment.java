/*
 * Settings tab that hands the settings view a key string, the launcher icon, a background color
 * and the dependency lines from GradleDependencies, then calls setBarForBlack once the view is
 * bound.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import butterknife.BindView;

import com.bafenyi.settings.ui.SettingsView;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.ui.GradleDependencies;

@SuppressLint("NonConstantResourceId")
public class SettingFragment extends BaseFragment {

    @BindView(R.id.settingView)
    public SettingsView settingView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        //设置页功能列表
        settingView.a("YOUR_SETTINGS_APP_KEY", R.mipmap.ic_launcher_round, R.color.color_f6f6f6_100, "保活文案", GradleDependencies.dependencyLines);
        setBarForBlack();
    }
}
