/*
 * Shows a screen of three tappable rows; ButterKnife binds every row to onViewClicked, which shows
 * a toast with text that differs per row. The fields are filled by ButterKnife from the layout
 * that getLayoutId names, so they can only be used after binding.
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

/**
 * The lint suppression covers the switch on R.id values, which are not compile-time constants in
 * library modules.
 */
@SuppressLint("NonConstantResourceId")
public class FragmentC6 extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.cl_function_one)
    public ConstraintLayout cl_function_one;
    @BindView(R.id.cl_function_two)
    public ConstraintLayout cl_function_two;
    @BindView(R.id.cl_function_three)
    public ConstraintLayout cl_function_three;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_c6;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        addScaleTouch2(cl_function_one);
        addScaleTouch2(cl_function_two);
        addScaleTouch2(cl_function_three);
    }

    @OnClick({R.id.cl_function_one, R.id.cl_function_three, R.id.cl_function_two})
    public void onViewClicked(View view) {
        // When isFastClick returns true the tap is dropped before the switch, so no toast is shown
        // for it.
        if (isFastClick()) return;
        // Only the three ids listed in @OnClick reach this switch, so no default branch is needed.
        switch (view.getId()) {
            case R.id.cl_function_one:
                CommonUtil.showToast(requireContext(), "点击功能1");
                break;
            case R.id.cl_function_three:
                CommonUtil.showToast(requireContext(), "点击功能3");
                break;
            case R.id.cl_function_two:
                CommonUtil.showToast(requireContext(), "点击功能2");
                break;
        }
    }
}
