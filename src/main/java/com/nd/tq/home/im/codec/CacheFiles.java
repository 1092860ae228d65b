/*
 * Measures and clears a per-user cache directory tree. getCacheDir builds a relative path from
 * AppConfig.path, then a folder made of the trimmed display name and the current user id when a
 * display name is set, then the requested name. It roots that path on external storage when it is
 * mounted, or on the app's internal cache directory otherwise, and creates it if missing.
 * getCacheSize and clearCache both pass an empty name, so they act on the whole per-user root.
 * Sizes are summed by recursing over the tree, and deletion removes files first, then
 * subdirectories, then the root.
 */
package com.nd.tq.home.im.codec;

import android.os.Environment;

import com.nd.android.core.AppConfig;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.UApplication;

import java.io.File;
import java.io.IOException;

public class CacheFiles
{
    /**
     * Ends with a slash so the user folder or the requested name can be appended directly.
     */
    private static final String cacheRoot = AppConfig.path + "/";

    public static long getCacheSize()
            throws IOException
    {
        return sizeOf(getCacheDir(""));
    }

    /**
     * Adds file lengths depth-first. listFiles returns null for a non-directory or on an I/O
     * error, and that case counts as 0, so an empty or unreadable directory yields 0.
     */
    private static long sizeOf(File directory) {
        long size = 0L;
        File[] files = directory.listFiles();

        for (int i = 0; files != null && i < files.length; ++i){

            if (files[i].isDirectory()) {
                File file = files[i];
                size += sizeOf(file);
            }
            else {
                size += files[i].length();
            }
        }

        return size;
    }

    public static File getCacheDir(String name)
            throws IOException
    {
        String root = cacheRoot;

        // Example: display name " ab ", user id 42 and name "img" give
        // "<AppConfig.path>/ab(42)/img". Without a display name the same call gives
        // "<AppConfig.path>/img".
        if (GlobalVariable.getInstance().getDisplayName() != null) {
            root = root + GlobalVariable.getInstance().getDisplayName().trim() + "(" + GlobalVariable.getInstance().getCurrentUserId() + ")" + "/";
            root = root + name;
        }
        else {
            root = root + name;
        }

        File dir;
        if (StorageUtil.isExternalStorageMounted()) {
            dir = new File(Environment.getExternalStorageDirectory(), root);
        }
        else {
            dir = new File(UApplication.getAppContext().getCacheDir(), root);
        }

        // A directory that is missing and cannot be created ends in IOException. A path that
        // exists as a plain file fails the next check instead.
        if ((!dir.exists()) &&!dir.mkdirs())
            throw new IOException(String.format("%s cannot be created!",
                    new Object[] { dir.toString() }));

        if (!dir.isDirectory())
            throw new IOException(String.format("%s is not a directory!",
                    new Object[] { dir.toString() }));

        return dir;
    }

    public static void clearCache()
            throws IOException
    {
        // getCacheDir creates the root when it is missing, so this call can create the directory
        // it is about to delete.
        File file = getCacheDir("");

        if ((file != null) && (file.exists()))
            deleteDir(file.getAbsolutePath());
    }

    /**
     * Returns true whenever no exception escapes. The result of File.delete is not checked, so a
     * directory left non-empty still reports true.
     */
    private static boolean deleteDir(String path)
    {
        boolean deret = false;
        try
        {
            deleteChildren(path);
            new File(path.toString()).delete();
            deret = true;
        }
        catch (Exception e)
        {
        }

        return deret;
    }

    /**
     * Deletes plain files at once and recurses into subdirectories. The result is true only when
     * at least one subdirectory was met, not when only files were deleted.
     */
    private static boolean deleteChildren(String dirSrc)
    {
        File file = new File(dirSrc);
        boolean deret = false;

        if ((file.exists()) && (file.isDirectory())) {

            String[] child = file.list();
            File delFile = null;

            for (int i = 0; i < child.length; ++i){

                // Avoids a doubled separator when the path already ends with one. The recursive
                // calls below join with "/" unconditionally.
                if (dirSrc.endsWith(File.separator))
                    delFile = new File(dirSrc + child[i]);
                else {
                    delFile = new File(dirSrc + File.separator + child[i]);
                }

                if (delFile.isFile()) {
                    delFile.delete();
                }

                if (delFile.isDirectory()) {
                    deleteChildren(dirSrc + "/" + child[i]);
                    deleteDir(dirSrc + "/" + child[i]);
                    deret = true;
                }
            }


        }

        return deret;
    }
}
