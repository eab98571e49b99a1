// Stand-in for the Bafenyi SDK's request callbacks.
package com.bafenyi.zh.bafenyilib.request;

public interface BFYRequestListener {
    interface TimeStampResult {
        void onResult(boolean isSuccess, String timeStamp);
    }

    interface GetParamsResult {
        void onResult(boolean isSuccess);
    }
}
