// Stand-in for the Bafenyi SDK's BFYRequest. There is no backend here: every request answers
// at once as an unreachable backend would (failure, params unchanged).
package com.bafenyi.zh.bafenyilib.request;

public class BFYRequest {
    public static void getTimeStamp(BFYRequestListener.TimeStampResult result) {
        result.onResult(false, "");
    }

    public static void getParams(String timeStamp, String lastUpdateTime, BFYRequestListener.GetParamsResult result) {
        result.onResult(false);
    }
}
