/*
 * Builds modal AnyLayer dialogs over a dimmed background. There is a prompt that sends the user to
 * notification settings, two rename dialogs that check a new file name before passing it to a
 * RenameCallback, and a recording-permission request that explains and reports missing groups.
 * Both rename confirm buttons share the static click debounce, so a tap in one dialog can swallow
 * a quick tap in another.
 */
package app.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.R;

import java.io.File;
import java.util.Date;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class DialogUtil {
    /**
     * Invoked only when every requested permission is granted.
     */
    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * Receives the sanitized name, not the full path.
     */
    public interface RenameCallback {
        void onRenamed(String newName);
    }

    public static long lastClickTime;  //两次点击按钮之间的点击间隔不能少于500毫秒

    public static boolean isRapidClick() {
        return checkRapidClick();
    }

    /**
     * 检测是否连续点击
     */
    public static boolean checkRapidClick() {
        // Rejected clicks do not move lastClickTime, so taps every 300 ms starting at 1000 pass at
        // 1000, 1600 and 2200. The first call passes because lastClickTime starts at 0, and abs
        // also rejects a click stamped just before the last one.
        long clickTime = System.currentTimeMillis();
        if (Math.abs(clickTime - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = clickTime;
        return false;
    }

    public static void showUpdateDialog(Activity activity) {
        // The back key cannot close this dialog; only btn_update, which opens notification
        // settings, or the close icon dismisses it.
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_jupsh_layout)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.cl_90000))
                .onClick(R.id.btn_update, (layer, v) -> {
                    CommonUtil.openNotificationSettings(activity);
                    layer.dismiss();
                })
                .onClick(R.id.iv_data_error_close, (layer, v) -> layer.dismiss())
                .show();
    }


    public static void showFileRenameDialog(Context activity, String filePath, RenameCallback renameCallback) {
        // The back key and outside taps are disabled, so only the cancel and confirm buttons end
        // this dialog.
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_rename)
                .cancelableOnClickKeyBack(false)
                .cancelableOnTouchOutside(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.cl_90000))
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(final AnyLayer anyLayer) {
                        EditText nameEt = anyLayer.getView(R.id.et_name);
                        // Prefills the current date-time text with colons turned into dots, so
                        // they stay as separators instead of being stripped by sanitizeFileName.
                        nameEt.setText(TimeUtils.date2String(new Date()).replace(":", "."));
                    }
                })
                .onClickToDismiss(R.id.tv_cancel)
                .onClick(R.id.tv_sure, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        if (isRapidClick())
                            return;
                        EditText nameEt = anyLayer.getView(R.id.et_name);
                        String text = nameEt.getText().toString();
                        //去除文件名中的非法字符
                        text = CommonUtil.sanitizeFileName(text);
                        if (text.equals("")) {
                            ToastUtils.showShort("文件名不能为空");
                            return;
                        }
                        // The candidate path puts the name in place of "current" in filePath, and
                        // an existing file at that path blocks the rename. On success only
                        // onRenamed is called, and the layer is not dismissed here.
                        String newPath = filePath.replace("current", text);
                        File temFile = new File(newPath);
                        if (temFile.exists()) {
                            ToastUtils.showShort("文件名已存在，请更换！");
                            return;
                        }
                        renameCallback.onRenamed(text);
                    }
                })
                .show();
    }

    public static void showRecordRenameDialog(Context activity, String filePath, String oldName, RenameCallback renameCallback) {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_rename)
                .cancelableOnClickKeyBack(false)
                .cancelableOnTouchOutside(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.cl_90000))
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer anyLayer) {
                    }

                    @Override
                    public void onDismissed(AnyLayer anyLayer) {
                        // Hides the keyboard on every dismissal, by cancel or confirm. This
                        // listener and the binder both cast the context to Activity, so callers
                        // must pass an Activity.
                        KeyboardUtils.hideSoftInput((Activity) activity);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(final AnyLayer anyLayer) {
                        EditText nameEt = anyLayer.getView(R.id.et_name);
                        nameEt.setText(oldName);
                        ((TextView) anyLayer.getView(R.id.tv_title)).setText("修改录音名称");
                        // Shows the keyboard and focuses the field so the prefilled old name can
                        // be edited at once.
                        KeyboardUtils.showSoftInput((Activity) activity);
                        nameEt.setFocusable(true);
                        nameEt.setFocusableInTouchMode(true);
                        nameEt.requestFocus();

                    }
                })
                .onClickToDismiss(R.id.tv_cancel)
                .onClick(R.id.tv_sure, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        if (isRapidClick())
                            return;
                        EditText nameEt = anyLayer.getView(R.id.et_name);
                        String text = nameEt.getText().toString();
                        //去除文件名中的非法字符
                        text = CommonUtil.sanitizeFileName(text);
                        if (text.equals("")) {
                            ToastUtils.showShort("文件名不能为空");
                            return;
                        }
                        // The new path replaces oldName in filePath, so renaming rec1 to rec2
                        // turns /x/rec1.wav into /x/rec2.wav. Keeping the old name gives the
                        // existing path and hits the name-exists toast.
                        String newPath = filePath.replace(oldName, text);
                        File temFile = new File(newPath);
                        if (temFile.exists()) {
                            ToastUtils.showShort("文件名已存在，请更换！");
                            return;
                        }
                        renameCallback.onRenamed(text);
                        // Dismissal comes after the callback and also triggers the keyboard hide
                        // above.
                        anyLayer.dismiss();
                    }
                })
                .show();
    }

    public static void requestRecordPermissions(Context context, int index, PermissionCallback permissionCallback) {
        String[] storage = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        String[] recordAudio = new String[]{Manifest.permission.RECORD_AUDIO};
        String[] all = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        //动态申请权限
        String ms = "";
        // Only missing groups get an explanation line, so the message is empty when both are
        // granted; all three permissions are still passed to the request.
        boolean ret = PermissionUtil.hasPermissions(context, storage);
        if (!ret) ms += "存储权限：用于保存录音到系统文件\n";
        boolean retRecord = PermissionUtil.hasPermissions(context, recordAudio);
        if (!retRecord) ms += "麦克风权限：用于录音。如您拒绝授权，则无法继续使用该功能。";
        PermissionUtil.requestPermissions(context, "audioX" + index, 1534, ms, all, new PermissionUtil.OnPermissionResult() {
            @Override
            public void onResult(boolean allGranted) {
                if (allGranted) {
                    permissionCallback.onGranted();
                } else {
                    // Permissions are checked again after the request, so the toast names only
                    // what is still denied, for example 麦克风 alone when storage was granted.
                    String denied = "";
                    boolean ret = PermissionUtil.hasPermissions(context, storage);
                    if (!ret) denied += "存储";
                    ret = PermissionUtil.hasPermissions(context, recordAudio);
                    if (!ret) denied += "麦克风";
                    ToastUtils.showShort("请到设置-应用-权限管理中开启" + denied + "权限");
                }
            }
        });
    }
}
