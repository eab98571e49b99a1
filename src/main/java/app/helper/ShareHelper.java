/*
 * Sends a local file to another app through an ACTION_SEND intent, either to one named activity or
 * through the system chooser. Each entry point first checks that the target app is installed and
 * that the file exists, and shows a toast and returns if either check fails. The QQ and WeChat
 * entry points also store true under the "banAd" preference before sending. shareFileToApp gets
 * its URI from UriUtils.file2Uri, while the WeChat path builds its own URI depending on the SDK
 * level.
 */
package app.helper;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.util.List;

public class ShareHelper {
    /**
     * Sets "banAd" before delegating, so the flag is stored even when shareFileToApp then stops
     * because QQ or the file is missing.
     */
    public static void shareToQQ(Context context, String title, String subject, String filePath) {
        PreferenceUtil.put("banAd", true);
        shareFileToApp(context, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", "QQ", title, subject, filePath);
    }

    public static void shareImageToWeChat(Context context, String filePath) {
        // Checks in a fixed order: WeChat installed, then the file exists, then "banAd" is stored,
        // so the flag is set only when both checks pass.
        if (!isWeChatInstalled(context)) {
            Toast.makeText(context, "您没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            CommonUtil.showToast(context, "文件不存在");
            return;
        }
        PreferenceUtil.put("banAd", true);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setType("application/*");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, AppUtils.getAppPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // If either URI path returns null, the same missing-file toast is shown and nothing is
        // started.
        if (uri == null) {
            CommonUtil.showToast(context, "文件不存在");
            return;
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(intent);
    }

    /**
     * An empty packageName means there is no fixed target: the install check is skipped and the
     * chooser opens with title. Otherwise the intent goes straight to packageName/className.
     */
    @SuppressLint("NewApi")
    public static void shareFileToApp(Context context, String packageName, String className, String appName, String title, String subject, String filePath) {
        //是否安装了指定应用
        if (!packageName.isEmpty() && !isAppInstalled(context, packageName)) {
            Toast.makeText(context, "请先安装" + appName, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            CommonUtil.showToast(context, "文件不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/*");
        intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(file));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null package leaves the intent open to any app, which the chooser needs.
        intent.setPackage(packageName.isEmpty() ? null : packageName);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName.isEmpty()) {
            context.startActivity(Intent.createChooser(intent, title));
        } else {
            intent.setComponent(new ComponentName(packageName, className));
            context.startActivity(intent);
        }
    }

    /**
     * Returns true when any installed package name matches, ignoring case. It returns false for an
     * empty list.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            if (packageInfoList.get(i).packageName.equalsIgnoreCase(packageName)) {
                installed = true;
                break;
            }
        }
        return installed;
    }

    /**
     * getPackageInfo throws when the package is absent; the exception is caught, so packageInfo
     * stays null and the method returns false.
     */
    public static boolean isWeChatInstalled(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

}
