package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

public class PrecautionsActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.tv_copyright)
    public TextView tv_copyright;

    @Override
    public int getLayout() {
        return R.layout.activity_precautions;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 设置沉浸状态栏
        setStatusHeight(iv_screen);

        tv_copyright.setText("Copyright © 示例工作室");
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View v) {
        // iv_back is the only view bound to this handler, and tapping it finishes the activity.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;

        }
    }
}
