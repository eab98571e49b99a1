// Stand-in for the cloud speech SDK's event callback.
package com.alibaba.idst.nui;

public interface INativeNuiCallback {
    void onNuiEventCallback(Constants.NuiEvent event, int resultCode, int arg2, AsrResult asrResult, String extra);
}
