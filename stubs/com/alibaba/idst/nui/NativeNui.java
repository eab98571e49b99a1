// Stand-in for the cloud speech SDK's file transcriber. There is no speech service here: it answers
// from the file it is given, on a background thread: progress 50 and 100, then the result JSON
// (no token: "" as a failed connection; empty file: "Silent speech"; else one sentence made
// from the file's name and size). A missing file is refused at once with a non-zero code.
// release() forgets the token; the callback stays until the next initialize.
package com.alibaba.idst.nui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

public class NativeNui {
    private static final NativeNui instance = new NativeNui();
    private INativeNuiCallback callback;
    private String token;

    public static NativeNui GetInstance() {
        return instance;
    }

    public synchronized int initialize(INativeNuiCallback cb, String params, Constants.LogLevel level) {
        callback = cb;
        JSONObject p = JSON.parseObject(params);
        token = p == null ? null : p.getString("token");
        return 0;
    }

    public synchronized int startFileTranscriber(String params, byte[] taskId) {
        INativeNuiCallback cb = callback;
        boolean connected = token != null && !token.isEmpty();
        File file = new File(JSON.parseObject(params).getString("file_path"));
        if (!file.exists()) return -1;
        new Thread(() -> {
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_FILE_TRANS_UPLOAD_PROGRESS, 0, 0, new AsrResult(false, "50"), null);
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_FILE_TRANS_UPLOAD_PROGRESS, 0, 0, new AsrResult(false, "100"), null);
            String result;
            if (!connected) {
                result = "";
            } else if (file.length() == 0) {
                result = "{\"message\":\"Silent speech\"}";
            } else {
                JSONObject sentence = new JSONObject();
                sentence.put("text", "录音" + file.getName() + "共" + file.length() + "字节");
                JSONArray sentences = new JSONArray();
                sentences.add(sentence);
                JSONObject flash = new JSONObject();
                flash.put("sentences", sentences);
                JSONObject root = new JSONObject();
                root.put("message", "SUCCESS");
                root.put("flash_result", flash);
                result = root.toJSONString();
            }
            cb.onNuiEventCallback(Constants.NuiEvent.EVENT_FILE_TRANS_RESULT, 0, 0, new AsrResult(true, result), null);
        }).start();
        return 0;
    }

    public synchronized void release() {
        token = null;
    }
}
