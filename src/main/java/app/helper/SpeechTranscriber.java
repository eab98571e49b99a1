/*
 * Transcribes an audio file with the NativeNui engine on a background thread while a modal loading
 * layer shows progress. transcribeFile stores the activity and shows the layer. The thread then
 * builds session parameters, which includes fetching a token, initializes the engine and starts
 * file transcription. Engine events either update the progress text or, when finished, parse the
 * result JSON and call the callback on the UI thread after dismissing the layer. The three static
 * fields are shared by every call.
 */
package app.helper;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.NativeNui;
import com.google.gson.Gson;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.VoiceToTextBean;

import app.network.TokenClient;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import per.goweii.anylayer.AnyLayer;

/**
 * Describe: 语音转写
 */
public class SpeechTranscriber {
    /**
     * Set by transcribeFile before showLoadingDialog, which builds the layer on this activity.
     */
    public static AppCompatActivity hostActivity;
    /**
     * Bound when the layer's view is bound and updated from engine progress events on the UI
     * thread. It may still be null when the first event arrives, so writes to it check for null.
     */
    public static TextView progressText;
    public static AnyLayer loadingLayer;

    /**
     * Both callback methods run on the UI thread after the layer is dismissed. Success is
     * delivered 500 ms late; errors are delivered at once.
     */
    public static void transcribeFile(AppCompatActivity activity, String filePath, final TranscribeCallback callback) {
        hostActivity = activity;
        showLoadingDialog();
        new Thread(() -> {
            // buildSessionParams is evaluated here on the worker thread, so its blocking token
            // wait never runs on the main thread.
            int code = NativeNui.GetInstance().initialize((nuiEvent, resultCode, arg2, asrResult, extra) -> {
                // While finish is false, asrResult carries the progress number shown as a
                // percentage. Once finish is true, it carries the result JSON, and an empty string
                // there is reported as a connection failure. The engine is released on every
                // finished result, before the result is handled.
                if (asrResult.finish) {
                    NativeNui.GetInstance().release();
                    if (asrResult.asrResult.isEmpty()) {
                        activity.runOnUiThread(() -> {
                            dismissLoadingDialog();
                            callback.onError("服务器连接失败，请检查是否修改了手机时间");
                        });
                    } else {
                        Gson gson=new Gson();
                        VoiceToTextBean voiceToTextBean=gson.fromJson(asrResult.asrResult,VoiceToTextBean.class);
                        // "Silent speech" is checked before the general SUCCESS test; otherwise it
                        // would get the generic server-error message.
                        if(voiceToTextBean.getMessage().equals("Silent speech")){
                            activity.runOnUiThread(() -> {
                                dismissLoadingDialog();
                                callback.onError("转写失败，未收集到文字语音");
                            });
                            return;
                        }
                        if(!voiceToTextBean.getMessage().equals("SUCCESS")){
                            activity.runOnUiThread(() -> {
                                dismissLoadingDialog();
                                callback.onError("服务器连接失败，请重试");
                            });
                            return;
                        }
                        // A successful reply with no flash result or no sentences is treated as
                        // silent audio.
                        if(voiceToTextBean.getFlashResult()==null ||voiceToTextBean.getFlashResult().getSentences()==null || voiceToTextBean.getFlashResult().getSentences().size()<=0){
                            activity.runOnUiThread(() -> {
                                dismissLoadingDialog();
                                callback.onError("转写失败，未收集到文字语音");
                            });
                            return;
                        }
                        // Sentence texts are joined with no separator, for example "你好" and "世界"
                        // give "你好世界".
                        StringBuilder  stringBuilder=new StringBuilder();
                        for(int i=0;i< voiceToTextBean.getFlashResult().getSentences().size();i++){
                            stringBuilder.append(voiceToTextBean.getFlashResult().getSentences().get(i).getText());
                        }
                        //延迟0.5秒后回调结果
                        activity.runOnUiThread(() -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            dismissLoadingDialog();
                            callback.onSuccess(stringBuilder.toString());
                        }, 500));
                    }
                } else {
                    if (!asrResult.asrResult.isEmpty()) {
                        activity.runOnUiThread(() -> {
                            if (progressText != null) {
                                // "%%" prints a literal percent sign, so a progress value of "42"
                                // shows as "文件转写中（42%）".
                                progressText.setText(String.format("文件转写中（%s%%）", asrResult.asrResult));
                            }
                        });
                    }
                }
            }, buildSessionParams(), Constants.LogLevel.LOG_LEVEL_VERBOSE);
            byte[] buffer = new byte[32];
            // The start is attempted only if initialize returned 0, so code keeps whichever step
            // failed first.
            if (code == 0) code = NativeNui.GetInstance().startFileTranscriber(buildFileParams(filePath), buffer);
            // An engine that fails to start or to take the file sends no result, so it is released
            // and the failure is reported here.
            if (code != 0) {
                NativeNui.GetInstance().release();
                activity.runOnUiThread(() -> {
                    dismissLoadingDialog();
                    callback.onError("服务器连接失败，请重试");
                });
            }
        }).start();
    }

    /**
     * 显示弹窗
     */
    public static void showLoadingDialog() {
        // Prevents a second layer from stacking while one is already showing.
        if (loadingLayer != null && loadingLayer.isShow()) return;
        loadingLayer = AnyLayer.with(hostActivity)
                .contentView(R.layout.dialog_loading_text)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(hostActivity.getResources().getColor(R.color.black_80))
                .bindData(layer -> {
                    // Runs when the layer binds its view, which is how progressText gets set.
                    progressText = layer.getView(R.id.tv_text);
                    progressText.setText("文字转写中...");
                });
        loadingLayer.show();
    }

    /**
     * 销毁弹窗
     */
    public static void dismissLoadingDialog() {
        // Only dismisses the layer; the static fields keep their references.
        if (loadingLayer != null) {
            loadingLayer.dismiss();
        }
    }

    /**
     * 回调接口
     */
    public interface TranscribeCallback {
        void onSuccess(String msg);

        void onError(String msg);
    }

    /**
     * Produces JSON such as {"file_path":"...","nls_config":{...}}, with the audio format fixed to
     * mp3. On a JSONException it returns an empty string.
     */
    public static String buildFileParams(String filePath) {
        String str = "";
        try {
            JSONObject root = new JSONObject();
            root.put("file_path", filePath);
            JSONObject nls_config = new JSONObject();
            nls_config.put("enable_inverse_text_normalization", true);    //是否开启ITN
            nls_config.put("format", "mp3");    //音频编码格式
            nls_config.put("version", "4.0");
            nls_config.put("enable_unify_post", true); //是否在识别结果中返回适合口语书面风格展示的顺滑结果

            root.put("nls_config", nls_config);
            str = root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Creates the debug directory on external storage if needed, then blocks until TokenClient
     * returns a token. The directory is used as both workspace and debug_path.
     */
    @SuppressLint("HardwareIds")
    public static String buildSessionParams() {
        String str = "";
        String debugPath = new File(Environment.getExternalStorageDirectory(),"录音机专家/录音机专家-语音转写").getAbsoluteFile()+"";
        File debugDir=new File(debugPath);
        if(!debugDir.exists()) debugDir.mkdirs();
        try {
            com.alibaba.fastjson.JSONObject jsonObject= TokenClient.requestToken();
            String appKey="YOUR_APP_KEY";
            JSONObject root = new JSONObject();
            root.put("app_key", appKey);
            // 等待 token 可用：取不到时每秒重新请求
            while (jsonObject.get("token")==null){
                jsonObject = TokenClient.requestToken();
                // An interrupt during the sleep skips the assignment to str, so the method returns
                // an empty string.
                Thread.sleep(1000);
            }
            root.put("token", TokenClient.requestToken().getString("token"));
            root.put("url", "https://nls-gateway.cn-shanghai.aliyuncs.com/stream/v1/FlashRecognizer");
            // Build.SERIAL is read for device_id, which is why the HardwareIds lint warning is
            // suppressed.
            root.put("device_id", Build.SERIAL);
            root.put("workspace", debugDir.getAbsoluteFile());
            root.put("debug_path", debugDir.getAbsoluteFile());
            str = root.toString();
        } catch (JSONException | InterruptedException e) {
            e.printStackTrace();
        }
        return str;
    }
}
