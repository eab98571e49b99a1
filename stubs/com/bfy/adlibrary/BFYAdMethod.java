// Stand-in for the ad SDK: there is no ad network, so the full-screen ad closes at once and the
// splash ad goes straight on to the next page.
package com.bfy.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class BFYAdMethod {
    public static int fullScreenShows;

    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson, FullScreenVideoAdCallback callback) {
        fullScreenShows++;
        callback.OnClose();
    }

    public static void showSplashAd(Activity activity, ViewGroup container, String adServer, String adJson,
                                    boolean isSlide, String splashType, SplashAdCallBack callback) {
        callback.skipNextPager();
    }
}
