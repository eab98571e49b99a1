// Stand-in for the ad SDK's full-screen video ad callback.
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void OnClose();

    void onRewardSuccessShow();

    void error(boolean b, String msg, int code);
}
