// Stand-in for the native log reporter NDLogReporter. Lines at or above the file level are appended
// to the cache file with the base info; lines at or above the console level also go to logcat.
// There is no log server here: report() hands the cached lines to logcat instead of uploading
// them, then empties the cache (the server address handed to setServerInfo is not used).
package com.nd.jni;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NDLogReporter {

    private static String cacheFile;
    private static String user = "";
    private static String appInfo = "";
    private static int consoleLevel = 1;
    private static int fileLevel = 4;

    public static synchronized void setCacheFile(String path) {
        cacheFile = path;
    }

    public static synchronized void setBaseInfo(String user, String appInfo) {
        NDLogReporter.user = user;
        NDLogReporter.appInfo = appInfo;
    }

    public static synchronized void setLogLevel(int consoleLevel, int fileLevel) {
        NDLogReporter.consoleLevel = consoleLevel;
        NDLogReporter.fileLevel = fileLevel;
    }

    public static void setServerInfo(String host, short port) {
    }

    public static synchronized void log(int level, String tag, String message) {
        if (level >= consoleLevel) {
            Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level + 1)), tag, message);
        }
        if (level >= fileLevel && cacheFile != null) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            try (Writer out = new FileWriter(cacheFile, true)) {
                out.write(time + " " + level + " " + user + " " + appInfo + " " + tag + ": " + message + "\n");
            } catch (IOException e) {
                Log.w("NDLogReporter", "cannot write " + cacheFile, e);
            }
        }
    }

    /** True when the cached lines were handed on (an empty cache counts); false on a read error. */
    public static synchronized boolean report() {
        if (cacheFile == null) {
            return false;
        }
        File file = new File(cacheFile);
        if (!file.exists()) {
            return true;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = in.readLine()) != null) {
                Log.i("NDLogReporter", line);
            }
        } catch (IOException e) {
            return false;
        }
        return file.delete();
    }
}
