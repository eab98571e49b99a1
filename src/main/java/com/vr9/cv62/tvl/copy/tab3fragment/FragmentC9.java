/*
 * Shows two tappable rows, and each tap goes through onViewClicked to a toast with that row's
 * text. Unlike the three-row screens, only cl_function_one and cl_function_two are bound and
 * handled.
 */
package com.vr9.cv62.tvl.copy.tab3fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.helper.CommonUtil;

@SuppressLint("NonConstantResourceId")
public class FragmentC9 extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.cl_function_one)
    public ConstraintLayout cl_function_one;
    @BindView(R.id.cl_function_two)
    public ConstraintLayout cl_function_two;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_c9;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        addScaleTouch2(cl_function_one);
        addScaleTouch2(cl_function_two);
    }

    @OnClick({R.id.cl_function_one, R.id.cl_function_two})
    public void onViewClicked(View view) {
        // Taps flagged by isFastClick are dropped before any toast.
        if (isFastClick()) return;
        // Only the two ids named in @OnClick can reach this switch.
        switch (view.getId()) {
            case R.id.cl_function_one:
                CommonUtil.showToast(requireContext(), "点击功能1");
                break;
            case R.id.cl_function_two:
                CommonUtil.showToast(requireContext(), "点击功能2");
                break;
        }
    }
}
