// Stand-in for the ad SDK's splash ad callback.
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {
    void OnShow(boolean b);

    void OnClick();

    void OnError(boolean b, String msg, int code);

    void skipNextPager();
}
