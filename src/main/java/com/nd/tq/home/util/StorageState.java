/*
 * Scans the vold fstab table for dev_mount lines and returns the first one whose mount point is
 * not the primary external storage directory. The result is a StorageVolume with type, label, path
 * and a mounted or unmounted state. getInstance hands out one shared instance, and each call to
 * getExternalVolume reads the table again.
 */
package com.nd.tq.home.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 存储卷信息，取自 /system/etc/vold.fstab 的 "dev_mount 标签 挂载点 ..." 行
 */
public class StorageState {
  private static final StorageState instance = new StorageState();
  private static final String VOLD_FSTAB = "/system/etc/vold.fstab";

  public static StorageState getInstance() {
    return instance;
  }

  /**
   * 主外部存储以外的第一个卷；没有时为 null
   */
  public StorageVolume getExternalVolume() {
    final File fstab = new File(VOLD_FSTAB);
    if (!fstab.canRead()) {
      return null;
    }
    final String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new FileReader(fstab));
      String line;
      while ((line = reader.readLine()) != null) {
        // Trimming first and then splitting on runs of whitespace keeps the fields aligned however
        // the columns are spaced, so "dev_mount label /mount/point ..." puts the keyword, label
        // and mount point at indexes 0, 1 and 2.
        final String[] parts = line.trim().split("\\s+");
        if (parts.length >= 3 && "dev_mount".equals(parts[0]) && !parts[2].equals(primary)) {
          final StorageVolume volume = new StorageVolume(this);
          volume.setType(parts[0]);
          volume.setLabel(parts[1]);
          volume.setPath(parts[2]);
          // The state only reflects whether this process can read the mount point.
          volume.setState(new File(parts[2]).canRead() ? Environment.MEDIA_MOUNTED : Environment.MEDIA_UNMOUNTED);
          return volume;
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return null;
  }
}
