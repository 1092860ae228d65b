/*
 * Looks for a secondary storage root, trying three sources in turn and stopping at the first hit.
 * The first is the storage manager's volume paths from API level 14 up. Next come the
 * EXTERNAL_ALT_STORAGE and EXTERNAL_STORAGE2 environment variables, and last is StorageState's
 * external volume. The result is null if none of them yields a path.
 */
package com.nd.tq.home.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;

public class ExternalStorageUtils {

  public static String getExternalStoragePath(final Context context) {
    String path = null;
    int apiLevel = NetworkUtils.getSdkVersion();
    if (apiLevel >= 14) {
      path = null;
      try {
        // getVolumePaths is not public API, so it is called through reflection
        final Object sm = context.getSystemService("storage");
        final Class smClass = Class.forName("android.os.storage.StorageManager");
        final Method getVolPathsMethod = smClass.getMethod("getVolumePaths");
        final String[] paths = (String[]) getVolPathsMethod.invoke(sm);
        for (final String p : paths) {
          final File file = new File(p);
          final String[] names = file.list();
          // A path qualifies only if it is readable, lists at least one entry and differs from the
          // primary external storage directory, so the primary volume is never returned from this
          // loop.
          if (file.canRead() && names != null && names.length != 0 && !file.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            path = p;
            break;
          }
        }
      } catch (Exception ex) {
      } catch (Error err) {}
    }
    if (path == null) {
      final Map<String, String> env = System.getenv();
      // Environment values are returned as they are, without the readability and emptiness checks
      // applied to the other two sources.
      if (env.containsKey("EXTERNAL_ALT_STORAGE")) {
        path = env.get("EXTERNAL_ALT_STORAGE");
      } else if (env.containsKey("EXTERNAL_STORAGE2")) {
        path = env.get("EXTERNAL_STORAGE2");
      }
    }
    if (path == null) {
      final StorageVolume sv = StorageState.getInstance().getExternalVolume();
      if (sv != null) {
        final File file = new File(sv.getPath());
        final String[] names = file.list();
        if (file.canRead() && names != null && names.length != 0 && !file.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
          path = sv.getPath();
        }
      }
    }
    return path;
  }
}
