/*
 * Accepts plain files by name suffix for File.listFiles. Directories are always rejected. When
 * includes is non-null it decides alone and excludes is ignored, and when both are null every file
 * passes.
 */
package com.nd.tq.home.util.file;

import java.io.File;
import java.io.FileFilter;

public class FileNameFilter implements FileFilter {
    private String[] includes;
    private String[] excludes;

    public FileNameFilter(String[] includes, String[] excludes) {

        this.includes = includes;
        this.excludes = excludes;
    }

    @Override
    public boolean accept(File pathname) {

        boolean flag = false;

        // 排除文件夹
        if (pathname.isDirectory()) {
            return flag;
        }

        // 过滤器为空的话，接受所有文件
        if (includes == null && excludes == null) {
            flag = true;
        }

        String fileName = pathname.getName();

        if (includes != null) {
            // 判断文件是否是要接受的文件
            for (String include : includes) {
                // Include mode starts from reject and accepts on the first matching suffix.
                if (fileName.endsWith(include)) {
                    flag = true;
                    break;
                }
            }
        } else if (excludes != null) {
            // 判断文件是否是要过滤的文件
            flag = true;
            // Exclude mode starts from accept and rejects on the first matching suffix; for
            // example, excludes {".tmp"} rejects a.tmp but accepts a.txt.
            for (String exclude : excludes) {
                if (fileName.endsWith(exclude)) {
                    flag = false;
                    break;
                }
            }
        }

        return flag;
    }

}
