// Stand-in for the cloud speech SDK's result: progress while finish is false, else the result JSON.
package com.alibaba.idst.nui;

public class AsrResult {
    public boolean finish;
    public String asrResult;

    public AsrResult(boolean finish, String asrResult) {
        this.finish = finish;
        this.asrResult = asrResult;
    }
}
