/*
 * Locates the app's external files directory and its record subfolder, creating either when
 * absent, and appends text to a file.
 */
package app.helper;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;

public class FileUtil {
    public static File getRecordRootDir(Context context) {
        File recordRootDir = context.getExternalFilesDir("");
        if (!recordRootDir.exists()) {
            recordRootDir.mkdir();
        }
        return recordRootDir;
    }

    public static File getRecordDir(Context context) {
        File recordDir = new File(getRecordRootDir(context), "record");
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }
        return recordDir;
    }


    public static void appendToFile(String text, File file) {
        try {
            // Mode rwd creates a missing file and writes content to storage synchronously, and
            // seeking to the length appends. Bytes use the default charset, and failures are only
            // printed.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.seek(file.length());
            raf.write(text.getBytes());
            raf.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
