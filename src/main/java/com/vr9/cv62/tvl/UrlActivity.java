/*
 * Shows a web page inside the app: the address is read from the "myUrl" preference and loaded into
 * a WebView with JavaScript turned on. BaseActivity.onCreate sets the layout before it calls
 * initView, so web_view can be found here.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * 显示 MainActivity 存在 "myUrl" 里的网页
 */
public class UrlActivity extends BaseActivity {
    public WebView web_view;

    @Override
    public int getLayout() {
        return R.layout.activity_url;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(Bundle savedInstanceState) {
        web_view = findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        // 链接在本页内打开，不跳外部浏览器
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(PreferenceUtil.getString("myUrl", ""));
    }
}
