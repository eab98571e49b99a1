/*
 * Turns the current wall-clock time in milliseconds into a decimal string.
 */
package app.util;

/**
 * 时间戳工具
 */
public class TimestampUtils {

    // 当前毫秒数，用作每次录音的文件夹名
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
