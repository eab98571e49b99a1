/*
 * Static helpers used across the app. They build weekday label rows and lunar day names, format
 * durations and dates, rotate an arrow, open share and settings screens, clean file names, decide
 * whether ads show from remote config and preferences, shrink bitmaps with optional rotation and
 * query the GL texture limit. Most methods are independent and keep no state; screenWidth is the
 * one shared cache, filled on the first getScreenWidth call. checkUpdate is asynchronous: it
 * chains a timestamp request into a parameter fetch and reports through ResultCallback.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.GLES10;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.request.BFYRequestListener;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.UriUtils;
import app.helper.calendar.CalendarDay;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class CommonUtil {

    /**
     * Cache for getScreenWidth, where 0 means not measured yet; being public, any caller may
     * overwrite it.
     */
    public static int screenWidth = 0;
    /**
     * Parses a yyyy.MM.dd string and returns seven abbreviations starting one day before that
     * date, so the date itself sits at index 1; a Monday gives Sun, Mon, Tues and so on.
     */
    public static String[] getWeekEnglishAbbr(String date) {
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        try {
            mCalendar.setTime(format.parse(date));
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so the switch sees 0 for Sunday
            // through 6 for Saturday.
            switch (mCalendar.get(Calendar.DAY_OF_WEEK) - 1) {
                case 0:
                    return new String[]{"Sat", "Sun", "Mon", "Tues", "Wed", "Thur", "Fri"};
                case 1:
                    return new String[]{"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};
                case 2:
                    return new String[]{"Mon", "Tues", "Wed", "Thur", "Fri", "Sat", "Sun"};
                case 3:
                    return new String[]{"Tues", "Wed", "Thur", "Fri", "Sat", "Sun", "Mon"};
                case 4:
                    return new String[]{"Wed", "Thur", "Fri", "Sat", "Sun", "Mon", "Tues"};
                case 5:
                    return new String[]{"Thur", "Fri", "Sat", "Sun", "Mon", "Tues", "Wed"};
                case 6:
                    return new String[]{"Fri", "Sat", "Sun", "Mon", "Tues", "Wed", "Thur"};
                default:
                    return new String[]{"Sat", "Sun", "Mon", "Tues", "Wed", "Thur", "Fri"};
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // A string that does not parse gets the same row as a Sunday.
            return new String[]{"Sat", "Sun", "Mon", "Tues", "Wed", "Thur", "Fri"};
        }
    }

    /**
     * Same layout as getWeekEnglishAbbr with single Chinese characters: the row starts one day
     * before the parsed date, so a Sunday puts 六 first and 日 at index 1, and unparseable input
     * gets that Sunday row.
     */
    public static String[] getWeekChinese(String date) {
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        try {
            mCalendar.setTime(format.parse(date));
            switch (mCalendar.get(Calendar.DAY_OF_WEEK) - 1) {
                case 0:
                    return new String[]{"六", "日", "一", "二", "三", "四", "五"};
                case 1:
                    return new String[]{"日", "一", "二", "三", "四", "五", "六"};
                case 2:
                    return new String[]{"一", "二", "三", "四", "五", "六", "日"};
                case 3:
                    return new String[]{"二", "三", "四", "五", "六", "日", "一"};
                case 4:
                    return new String[]{"三", "四", "五", "六", "日", "一", "二"};
                case 5:
                    return new String[]{"四", "五", "六", "日", "一", "二", "三"};
                case 6:
                    return new String[]{"五", "六", "日", "一", "二", "三", "四"};
                default:
                    return new String[]{"六", "日", "一", "二", "三", "四", "五"};
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return new String[]{"六", "日", "一", "二", "三", "四", "五"};
        }
    }

    /**
     * Seven single-letter initials that start three days before the parsed date, which puts the
     * date in the middle at index 3; a Monday gives F, S, S, M, T, W, T.
     */
    public static String[] getWeekInitials(String date) {
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        try {
            mCalendar.setTime(format.parse(date));
            switch (mCalendar.get(Calendar.DAY_OF_WEEK) - 1) {
                case 1:
                    return new String[]{"F", "S", "S", "M", "T", "W", "T"};
                case 2:
                    return new String[]{"S", "S", "M", "T", "W", "T", "F"};
                case 3:
                    return new String[]{"S", "M", "T", "W", "T", "F", "S"};
                case 4:
                    return new String[]{"M", "T", "W", "T", "F", "S", "S"};
                case 5:
                    return new String[]{"T", "W", "T", "F", "S", "S", "M"};
                case 6:
                    return new String[]{"W", "T", "F", "S", "S", "M", "T"};
                // Sunday, where the switch value is 0, lands here and starts on Thursday.
                default:
                    return new String[]{"T", "F", "S", "S", "M", "T","W"};
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // Parse failure returns the same Sunday-centred row.
            return new String[]{"T", "F", "S", "S", "M", "T", "W"};
        }


    }



    /**
     * Converts the Gregorian date through CalendarDay and names only the lunar day of the month;
     * the lunar month and year are dropped.
     */
    public static String getLunarDate(int year, int month, int day) {
        return toLunarDayName(CalendarDay.of(year, month, day).toLunar().getDay());
    }

    /**
     * Maps a lunar day number to its name: 5 gives "初五", 10 gives "初十", 15 gives "十五", 20 gives
     * "二十", 23 gives "廿三" and 30 gives "三十". Below 1, the result is "初" followed by an empty numeral.
     */
    public static String toLunarDayName(int day) {
        if (day < 11) {
            return "初" + toChineseNumeral(day);
        } else if (day < 20) {
            return "十" + toChineseNumeral(day - 10);
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        } else {
            return "廿" + toChineseNumeral(day - 20);
        }
    }

    /**
     * Covers 1 to 10 only, and any other value gives an empty string; toLunarDayName keeps its
     * arguments in this range for days 1 to 29.
     */
    public static String toChineseNumeral(int number) {
        switch (number) {
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "七";
            case 8:
                return "八";
            case 9:
                return "九";
            case 10:
                return "十";
            default:
                return "";
        }
    }

    /**
     * Always uses the long toast duration.
     */
    public static void showToast(Context context, String content) {
        Toast.makeText(context,content, Toast.LENGTH_LONG).show();
    }

    /**
     * Splits whole seconds into minutes and seconds and pads each to two digits. Minutes are not
     * wrapped into hours, so 125 gives 02:05 and 3725 gives 62:05.
     */
    public static String formatSecondsAsClock(int seconds) {
        String secondsText;
        String minutesText;
        int m = seconds / 60;
        int s = seconds % 60;
        if (s < 10) {
            secondsText = "0" + s;
        } else {
            secondsText = String.valueOf(s);
        }
        if (m < 10) {
            minutesText = "0" + m;
        } else {
            minutesText = String.valueOf(m);
        }
        return minutesText + ":" + secondsText;
    }

    /**
     * Formats epoch milliseconds as year-month-day in the device's default time zone.
     */
    public static String formatDate(long time) {
        //long转化为时间
        Date date = new Date(time);
        //将时间转化为String类型
        //创建出SimpleDateFormat类，确认时间格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //将date时间按照simpleDateFormat格式进行转化
        return simpleDateFormat.format(date);
    }

    /**
     * Drops leftover milliseconds, then splits into hours, minutes and seconds: 3725000 gives
     * 01:02:05 and 3599999 gives 00:59:59. Hours grow past two digits instead of wrapping.
     */
    public static String formatHms(long mSec) {
        StringBuilder mFormatBuilder = new StringBuilder();
        // The Formatter writes into mFormatBuilder, and its toString returns that builder's text.
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());


        long seconds = mSec / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds - hours * 3600) / 60;
        seconds = seconds % 60;

        return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    /**
     * Minutes are taken modulo 60, so whole hours vanish: 3725000 ms gives 02:05, the same as
     * 125000 ms.
     */
    public static String formatMinutesSeconds(long mSec) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());


        long seconds = mSec / 1000;

        long minutes = (seconds / 60) % 60;
        seconds = seconds % 60;
        mFormatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * When expanded is true, this rotates from 0 to 180 degrees, otherwise from 180 to 360. fillAfter
     * keeps the final angle, so alternating calls flip the arrow back and forth.
     */
    public static void rotateView(ImageView ivArrow, boolean expanded) {

        // The pivot is the view's centre in its own pixels; before layout the size is 0, which
        // puts the pivot at the top-left corner.
        float centerX = ivArrow.getWidth() / 2f;
        float centerY = ivArrow.getHeight() / 2f;
        float formDegress;
        float toDegress;
        if (!expanded) {
            formDegress = 180f;
            toDegress = 360f;
        } else {
            formDegress = 0f;
            toDegress = 180f;
        }
        RotateAnimation rotateAnimation = new RotateAnimation(formDegress,
                toDegress, centerX, centerY);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        ivArrow.startAnimation(rotateAnimation);


    }

    /**
     * 分享文件
     */
    public static void shareFile(Context context, String filePath) {
        // The banAd preference is set to true before the chooser opens.
        PreferenceUtil.put("banAd", true);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "我正在使用" + AppUtils.getAppName() + "，快来试试吧！https://share.example");
        File file = new File(filePath);
        // UriUtils turns the file into the Uri sent as EXTRA_STREAM; the file is not checked for
        // existence here.
        Uri uri = UriUtils.file2Uri(file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        // The wildcard application type lets the chooser offer any app that accepts application
        // content.
        intent.setType("application/*");
        context.startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * 创建通知栏跳转的公共方法
     */
    public static void openNotificationSettings(Activity activity) {
        // Like shareFile, this stores banAd as true before moving to another screen.
        PreferenceUtil.put("banAd", true);
        ApplicationInfo appInfo = activity.getApplicationInfo();
        String packageName = activity.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            // API 21 and later open this app's notification page, passing the package and uid both
            // under the Settings keys and under app_package and app_uid.
            if (Build.VERSION.SDK_INT >= 21) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                intent.putExtra("app_package", packageName);
                intent.putExtra("app_uid", uid);
                activity.startActivityForResult(intent, 0);
            } else if (Build.VERSION.SDK_INT == 19) {
                Intent localIntent = new Intent();
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                localIntent.setData(Uri.parse("package:" + packageName));
                activity.startActivityForResult(localIntent, 0);
            } else {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                activity.startActivityForResult(intent, 0);
            }
        } catch (Exception e) {
            // If any launch above throws, for example when no activity handles the intent, the
            // general settings screen opens instead.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            activity.startActivityForResult(intent, 0);
        }
    }

    //去除文件名中的非法字符
    public static String sanitizeFileName(String text) {
        // Strips the nine characters : | < > ? * / " and \ one at a time and keeps everything
        // else, including spaces and dots. "a:b/c?" becomes "abc", and a name made only of these
        // characters becomes empty, which the rename dialogs reject.
        text = text.replace(":", "");
        text = text.replace("|", "");
        text = text.replace("<", "");
        text = text.replace(">", "");
        text = text.replace("?", "");
        text = text.replace("*", "");
        text = text.replace("/", "");
        text = text.replace("\"", "");
        text = text.replace("\\", "");
        return text;
    }

    /**
     * 当满足以下两个条件时 展示广告: 开启广告开关，不在审核中
     */
    public static boolean shouldShowAd() {
        return !BFYMethod.isReviewState() && BFYMethod.isShowAdState();
    }

    // 不显示广告场景： 关闭广告开关，审核中，已购买内购
    public static boolean isAdFree() {
        // isPro is read only when ads would otherwise show, and a missing preference counts as not
        // purchased.
        if (!shouldShowAd()) {
            return true;
        }
        return PreferenceUtil.getBoolean("isPro", false);
    }

    public static int getScreenWidth(Activity activity) {
        // Measured once per process from the first activity passed in. Later calls return the
        // cached width without using their argument, so a later rotation or resize is not picked
        // up.
        if (screenWidth==0){
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        }
        return screenWidth;
    }

    /**
     * 获取聚合广告需要的json
     *
     * @return ids
     */
    public static String getAdIdsJson() {
        // The JSON is built by string concatenation without escaping, so neither id may contain a
        // quote or a backslash.
        String gdtId = "";
        String ttId = "YOUR_TT_APP_ID";
        return "{\"gdt_id\":\"" + gdtId + "\",\"tt_id\":\"" + ttId + "\"}";
    }

    /**
     * 获取 versionName，失败时返回空串
     */
    public static String getVersionName(Context context) {
        String version = "";
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 格式化版本号，后两段不足两位时补0
     *
     * @return 版本
     */
    public static String formatVersion(int major, int minor, int patch) {
        // Minor and patch get a leading zero below 10 while major is left as is: (1, 2, 3) gives
        // 1.02.03 and (2, 12, 105) gives 2.12.105.
        String majorStr = String.valueOf(major);
        String minorStr = String.valueOf(minor);
        String patchStr = String.valueOf(patch);
        minorStr = (minor < 10 ? "0" + minorStr : minorStr);
        patchStr = (patch < 10 ? "0" + patchStr : patchStr);
        return majorStr + "." + minorStr + "." + patchStr;
    }

   /**
    * Fits bm inside maxWidth by maxHeight with no rotation.
    */
   public static Bitmap scaleBitmap(Bitmap bm, int maxWidth, int maxHeight) throws OutOfMemoryError {
        return scaleBitmapRotated(bm, maxWidth, maxHeight, 0);
    }

    /**
     * Bitmaps larger than the limits are shrunk so that the result, after rotation, fits maxWidth
     * by maxHeight. Smaller ones keep their size and are never enlarged, and the source bitmap is
     * not recycled here.
     */
    public static Bitmap scaleBitmapRotated(Bitmap bm, int maxWidth, int maxHeight, int rotate) throws OutOfMemoryError {
        int originalWidth = bm.getWidth();
        int originalHeight = bm.getHeight();

        int targetWidth = maxWidth;
        int targetHeight = maxHeight;
        // A quarter turn swaps width and height, so the limits are swapped before fitting the
        // unrotated source. For example, 4000x3000 with rotate 90 and limits 1080x1920 is fitted
        // into 1920x1080, giving 1440x1080, which rotates to 1080x1440.
        if(rotate == 90 || rotate == 270) {
            targetWidth = maxHeight;
            targetHeight = maxWidth;
        }

        // Aspect ratio is kept by recomputing the side that overflows its limit less. For example,
        // 4000x3000 in a 1000x1000 box gives 1000x750, and 2000x3000 in 1080x1920 gives 1080x1620.
        if (originalWidth > targetWidth || originalHeight > targetHeight) {
            if ((float) originalWidth / targetWidth > (float) originalHeight / targetHeight) {
                targetHeight = (int) (originalHeight * ((float) targetWidth / originalWidth));
            } else {
                targetWidth = (int) (originalWidth * ((float) targetHeight / originalHeight));
            }
        }

        Bitmap scaled;
        // Without rotation a filtered scale to the computed size is enough.
        if (rotate == 0) {
            scaled = Bitmap.createScaledBitmap(bm, targetWidth, targetHeight, true);
        } else {
            Matrix matrix = new Matrix();
            matrix.postScale((float) targetWidth / originalWidth, (float) targetHeight / originalHeight);
            // Rotation is applied after scaling, and createBitmap places the transformed content
            // so that the result takes the rotated width and height.
            matrix.postRotate(rotate);
            // the matrix scales the whole source, so the source region is the full bitmap
            scaled = Bitmap.createBitmap(bm, 0, 0, originalWidth, originalHeight, matrix, true);
        }

        return scaled;
    }

    /**
     * Reads GL_MAX_TEXTURE_SIZE from the OpenGL ES context current on the calling thread, so a
     * context must already be bound; queryMaxTextureSize creates its own instead.
     */
    public static int getMaxTextureSizeJellyBeanMR1() {
        final int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        return maxSize[0];
    }

    public static int queryMaxTextureSize() {
        // One element array to hold the result
        final int[] maxTextureSize = new int[1];

        /*
         * Create an off-screen surface, bind a new context to that surface
         * then query for the texture size using that context. Must destroy
         * properly when done.
         */
        final EGL10 egl = (EGL10) EGLContext.getEGL();
        final EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // The call requires a version output array, but its values are not used.
        egl.eglInitialize(display, new int[2]);

        // Asks for an RGB color buffer at level 0 on a pbuffer-capable surface; only the first
        // matching config is used.
        final int[] configSpec = {
                EGL10.EGL_COLOR_BUFFER_TYPE,
                EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_LEVEL,
                0,
                EGL10.EGL_SURFACE_TYPE,
                EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        egl.eglChooseConfig(display, configSpec, configs, 1, numConfig);
        EGLConfig config = configs[0];

        // A small 64x64 pbuffer exists only so the context has a surface to be made current on.
        final int[] surfAttr = {
                EGL10.EGL_WIDTH,
                64,
                EGL10.EGL_HEIGHT,
                64,
                EGL10.EGL_NONE
        };

        final EGLSurface surface = egl.eglCreatePbufferSurface(display, config, surfAttr);

        // Client version 1 matches the GLES10 query below.
        final int[] contextAttrs = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION,
                1,
                EGL10.EGL_NONE
        };
        final EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttrs);
        egl.eglMakeCurrent(display, surface, surface, context);

        // The query must run while the new context is current, between the two eglMakeCurrent
        // calls.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);

        // The context is unbound first, then the surface and context are destroyed and the display
        // is terminated; the result is already held in the array.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);
        return maxTextureSize[0];
    }

    /**
     * Receives whether the parameter fetch started by checkUpdate succeeded.
     */
    public interface ResultCallback {
        void onResult(boolean isSuccess);
    }

    /**
     * 拉取在线参数，未配置 update_version 时清除审核标记
     */
    public static void checkUpdate(ResultCallback resultCallback) {
        // Read from the parameters cached before this refresh, so clearing isAudit below depends
        // on the previous fetch, not the one about to run.
        final boolean unAudit = BFYConfig.getOtherParamsForKey("update_version", "").equals("");
        BFYRequest.getTimeStamp(new BFYRequestListener.TimeStampResult() {
            @Override
            public void onResult(boolean isSuccess, String serverTimestamp) {
                // The server timestamp is used when it arrives; otherwise the device clock in
                // whole seconds is sent instead.
                if (isSuccess) {  //获取时间戳成功
                    BFYRequest.getParams(serverTimestamp, BFYConfig.getLastUpdateTime(), new BFYRequestListener.GetParamsResult() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            Log.e("asfafa0", "asd= " + BFYConfig.getOtherParamsForKey("isNeedAmend",""));
                            // The caller is notified before isAudit is cleared, so code run inside
                            // onResult still reads the old isAudit value.
                            resultCallback.onResult(isSuccess);
                            if (unAudit) PreferenceUtil.put("isAudit", false);
                        }
                    });
                } else {
                    // Fallback fetch after a failed timestamp request; it reports the result and
                    // clears isAudit the same way.
                    BFYRequest.getParams(String.valueOf(System.currentTimeMillis() / 1000), BFYConfig.getLastUpdateTime(), new BFYRequestListener.GetParamsResult() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            resultCallback.onResult(isSuccess);
                            if (unAudit) PreferenceUtil.put("isAudit", false);
                        }
                    });
                }
            }
        });
    }
}
