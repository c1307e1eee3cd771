/*
 * Static logger over android.util.Log with three switches: enabled silences everything, debug
 * gates debug(), and writeToFile also appends each line, timestamped, to app.log in the files
 * directory. toFile opens the writer lazily in append mode and keeps it open until release closes
 * it. Both are synchronized on the class, so a write and a release cannot interleave. After
 * release, the next write opens the file again.
 */
package common.logging.core;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用日志，基于 android.util.Log；可选写入文件（应用 files 目录下的 app.log）。
 * setEnabled(false) 关闭全部输出，setDebug(false) 时 debug 级别不输出。
 */
public class Logger {

    private static final String TAG = "dorrevik";
    private static boolean debug = false;
    private static boolean enabled = true;
    private static boolean writeToFile = false;
    private static FileWriter fileWriter;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void setWriteToFile(boolean write) {
        writeToFile = write;
    }

    public static void debug(String msg) {
        if (!enabled || !debug)
            return;
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
        toFile("D", msg);
    }

    /**
     * 关闭日志文件
     */
    public static synchronized void release(Context context) {
        if (fileWriter != null) {
            try {
                fileWriter.close();
            } catch (IOException e) {
            }
            fileWriter = null;
        }
    }

    private static synchronized void toFile(String level, String msg) {
        if (!writeToFile)
            return;
        try {
            if (fileWriter == null) {
                Context context = com.dorrevik.MyApplication.getInstance();
                // Before the application instance exists the line is dropped, and the open is
                // tried again on the next call.
                if (context == null)
                    return;
                fileWriter = new FileWriter(new File(context.getFilesDir(), "app.log"), true);
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            fileWriter.write(time + " " + level + "/" + TAG + ": " + msg + "\n");
            // Flushing each line puts it in the file at once rather than at release.
            fileWriter.flush();
        } catch (IOException e) {
            // A failed open leaves the writer null and is retried on the next line; a failed write
            // keeps the writer.
            Log.w(TAG, "log file write failed", e);
        }
    }
}
