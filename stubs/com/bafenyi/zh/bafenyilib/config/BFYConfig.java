// Stand-in for the Bafenyi SDK's BFYConfig: the app's config and the online parameters.
// No backend here: the values the app itself holds (update version equal to the app's, so no update);
// tests may set the fields or put parameters in `params`.
package com.bafenyi.zh.bafenyilib.config;

import java.util.HashMap;
import java.util.Map;

public class BFYConfig {
    public static String adServer = "";
    public static String appVersionCode = "1";
    public static String updateVersion = "1";
    public static String lastUpdateTime = "0";
    public static Map<String, String> params = new HashMap<>();

    public static String getAdServer() {
        return adServer;
    }

    public static String getAppVersionCode() {
        return appVersionCode;
    }

    public static String getUpdateVersion() {
        return updateVersion;
    }

    public static String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public static String getOtherParamsForKey(String key, String def) {
        String v = params.get(key);
        return v == null ? def : v;
    }
}
