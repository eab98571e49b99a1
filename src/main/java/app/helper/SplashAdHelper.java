/*
 * Shows a splash ad in the given container unless the activity is already finishing. It logs a
 * new-user event before the request and another when the ad shows. The server address, ad JSON and
 * splash mode come from BFYConfig; the mode falls back to "one". The SDK's skipNextPager event is
 * passed to the caller's SplashSkipListener, and click and error events are ignored.
 */
package app.helper;

import android.app.Activity;
import android.view.ViewGroup;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class SplashAdHelper {

    public static void showSplashAd(Activity context, ViewGroup mAdContainer, boolean isSlide,SplashSkipListener listener) {
        //页面已关闭则不展示
        if (context.isFinishing()) {
            return;
        }
        AnalyticsUtil.logEventIfNewUser("004-1.30600.0-new4");
        BFYAdMethod.showSplashAd(context, mAdContainer,
                BFYConfig.getAdServer(),
                BFYConfig.getOtherParamsForKey("adJson", ""),
                isSlide,
                BFYConfig.getOtherParamsForKey("splashAd", "one"),
                new SplashAdCallBack() {
                    @Override
                    public void OnShow(boolean b) {
                        AnalyticsUtil.logEventIfNewUser("005-1.30600.0-new5");
                    }

                    @Override
                    public void OnClick() {

                    }

                    @Override
                    public void OnError(boolean b, String s, int i) {

                    }

                    @Override
                    public void skipNextPager() {
                        // This is the only signal passed back to the caller for leaving the splash
                        // screen.
                        listener.skipNextPager();
                    }
                });
    }
}
