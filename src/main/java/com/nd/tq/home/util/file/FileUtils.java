/*
 * Static helpers for local file work: measuring, listing, copying, moving, deleting and creating
 * files and folders, plus turning a file or a Bitmap into ByteCodec-encoded text. The file
 * operations call one another. moveDirectory renames each file through renameFile, recurses into
 * subfolders and finishes with deletePath. copyPath dispatches to copyFile or copyDirectory.
 * deleteDirectory and clearDirectory delete depth-first through deleteFile. Many methods report
 * failure as false or null instead of throwing, and several print progress or stack traces to
 * standard output.
 */
package com.nd.tq.home.util.file;

import android.graphics.Bitmap;
import android.net.Uri;

import com.nd.tq.home.im.codec.ByteCodec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

    /**
     * Sums file lengths in bytes, recursing into subfolders. A null argument gives 0, and a folder
     * whose listFiles returns null adds nothing. For example, a folder with 100- and 50-byte files
     * and a subfolder holding a 25-byte file yields 175.
     */
    public static final long getFolderSize(File f) {
        long size = 0;
        if (f != null)
            if (f.isFile()) {
                size = f.length();
            } else {
                File flist[] = f.listFiles();
                for (int i = 0; flist != null && i < flist.length; i++) {
                    if (flist[i].isDirectory()) {
                        size = size + getFolderSize(flist[i]);
                    } else {
                        size = size + flist[i].length();
                    }
                }
            }

        return size;

    }

    /**
     * Description：将Bitmap对象转换为String对象并返回
     * 
     * @param photoBitmap
     * @return String
     */
    public static String bitmapToString(Bitmap photoBitmap) {
        // Compresses the bitmap to JPEG at quality 100 in memory, then encodes the bytes with
        // ByteCodec. Returns null for a null bitmap or when an IOException occurs.
        String photo = null;
        if (photoBitmap != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();

                // toByteArray still returns the written bytes after close, because closing a
                // ByteArrayOutputStream has no effect on its buffer.
                byte[] photoBytes = baos.toByteArray();
                ByteCodec codec = new ByteCodec(photoBytes);
                photo = new String(codec.encode());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return photo;
    }

    /**
     * Collects the files in the folder that pass FileNameFilter. If withSubdirectories is set, it
     * then recurses into each subfolder with the same filters, so a parent's files come before its
     * subfolders' files. A missing path or a non-folder yields an empty list.
     */
    public static List listFilesFiltered(String path, String[] includes, String[] excludes, boolean withSubdirectories) {

        List result = new ArrayList();
        File dir = new File(path);
        if (dir.exists() && dir.isDirectory()) {

            FileNameFilter filter = new FileNameFilter(includes, excludes);
            result.addAll(Arrays.asList(dir.listFiles(filter)));

            if (withSubdirectories) {

                // An unfiltered listing is needed here, because the filter rejects every directory
                // and so could not supply subfolders.
                File[] subfiles = dir.listFiles();

                for (File subfile : subfiles) {

                    if (subfile.isDirectory()) {
                        result.addAll(listFilesFiltered(subfile.getAbsolutePath(), includes, excludes, withSubdirectories));
                    }
                }
            }
        }

        return result;
    }

    /**
     * * 根据指定的路径删除文件或文件夹 *
     *
     * @param theFilePath 文件路径
     * @return 删除文件夹或文件是否成功
     */
    public static boolean deletePath(String theFilePath) {

        // A path that does not exist counts as deleted and returns true. Folders go through
        // deleteDirRecursive and anything else through deleteFileQuietly.
        File file = new File(theFilePath);
        if (!file.exists()) {
            return true;
        } else if (file.isDirectory()) {
            return deleteDirRecursive(theFilePath);
        } else {
            return deleteFileQuietly(theFilePath);
        }
    }

    /**
     * *
     * <p/>
     * 移动（重命名）文件或文件夹 *
     *
     * @param oldFile 原始文件路径
     * @param newFile 新的文件路径
     * @return 重命名是否成功
     */
    public static boolean renameFile(String oldFile, String newFile) {

        File old = new File(oldFile);
        File newF = new File(newFile);

        // Never overwrites: if the target exists, the call returns false and leaves the source
        // untouched. Otherwise the result is whatever File.renameTo reports.
        if (newF.exists()) {
            return false;
        } else {
            return old.renameTo(newF);
        }
    }

    /**
     * 创建文件
     * 
     * @param fileName 文件名称
     */
    public static void createFile(File fileName) {
        // Creates missing parent folders first and then the empty file. Outcomes are only printed,
        // never returned, and an existing file is left as it is, since createNewFile returns false
        // for it.
        if (!fileName.getParentFile().exists()) {
            // 目标文件所在目录不存在
            System.out.println("文件所在目录不存在，准备创建...");
            if (fileName.getParentFile().mkdirs()) {
                // 创建目录成功
                System.out.println("目录创建成功，准备创建文件...");
                try {
                    if (fileName.createNewFile()) {
                        // 创建目标文件
                        System.out.println(fileName.getAbsolutePath() + "创建成功！");
                    } else {
                        System.out.println("文件创建失败，退出!");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                System.out.println("目录创建失败，退出!");
            }
        } else {
            // 目标文件所在目录存在
            System.out.println("准备创建文件...");
            try {
                if (fileName.createNewFile()) {
                    System.out.println(fileName.getAbsolutePath() + "创建成功!");
                } else {
                    System.out.println("文件创建失败，退出!");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 删除指定路径的文件或文件夹
     *
     * @param filePath 文件路径
     * @return 路径不存在时为false，否则为删除是否成功
     */
    public static boolean existsAsFileOrDir(String filePath) {
        File file = new File(filePath);
        boolean result = false;
        // Unlike deletePath, a missing path counts as failure here, and an existing one is deleted
        // rather than just checked.
        if (!file.exists()) { return false; }

        if (file.isFile()) {
            result = deleteFile(filePath);
        } else {
            result = deleteDirectory(filePath);
        }

        return result;
    }

    /**
     * 移动文件夹
     * 
     * @param sourceDir 原文件夹
     * @param dest 目标文件夹
     */
    public static boolean moveDirectory(String sourceDir, String dest) {
        boolean result = false;
        File srcFile = new File(sourceDir);
        // Returns false at once if the source is missing or is not a folder.
        if (!srcFile.exists() || !srcFile.isDirectory()) { return result; }
        // 判断目标目录是否存在
        File destFile = new File(dest);
        if (!destFile.exists()) {
            destFile.mkdirs();
        }

        File[] files = srcFile.listFiles();
        String destPath = destFile.getAbsolutePath();
        String oldFile = "";
        String newFile = "";
        // result starts true and is ANDed with each child move, so one failed rename makes the
        // whole call false, but the loop still tries every remaining entry.
        result = true;

        for (File file : files) {
            if (file.isFile()) {
                oldFile = file.getAbsolutePath();
                // Each entry keeps its name under the destination, and renameFile refuses if that
                // name already exists there.
                newFile = destPath + File.separator + file.getName();
                result &= renameFile(oldFile, newFile);
            } else if (file.isDirectory()) {
                oldFile = file.getAbsolutePath();
                newFile = destPath + File.separator + file.getName();
                result &= moveDirectory(oldFile, newFile);
            }

        }
        // The source folder is removed only if every child moved. Because && short-circuits, after
        // any failure the source and whatever is left in it stay in place.
        return result && deletePath(sourceDir);

    }

    /**
     * 根据路径删除指定的文件
     *
     * @param filePath 文件路径
     * @return 文件是否删除成功
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Only plain files are deleted; a folder or a missing path returns false and nothing is
        // touched.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     *
     * @param copiedPath 需复制的文件（包括文件夹）路径
     * @param newPath 复制到的新路径
     */
    public static boolean copyPath(String copiedPath, String newPath) {

        File theCopiedFile = new File(copiedPath);
        // Folders are copied recursively with copyDirectory. Anything else, including a missing
        // source, goes to copyFile, which for a missing source creates an empty target and returns
        // true.
        return theCopiedFile.isDirectory() ? copyDirectory(copiedPath, newPath) : copyFile(copiedPath, newPath);

    }

    /**
     * *
     * <p/>
     * 删除文件夹的所有文件和文件夹 *
     *
     * @param directoryPath 文件路径
     * @return 删除文件夹是否成功
     */
    public static boolean deleteDirectory(String directoryPath) {
        boolean result;

        try {
            // File drops a trailing separator when it normalises the path, so the appended
            // separator does not change which folder is opened.
            if (!directoryPath.endsWith(File.separator)) {
                directoryPath = directoryPath + File.separator;
            }

            // 根据路径path创建一个新的File对象（其实这时候是没有文件夹被创建的）
            File dirFile = new File(directoryPath);

            // A missing path or a plain file returns false, so files must go through deleteFile
            // instead.
            if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
                return false;
            }
            result = true;

            // 拿到dirFile路径下所有的文件和子文件夹
            File[] files = dirFile.listFiles();

            File file = null;
            // Deletes depth-first and stops at the first child that fails. The folder itself is
            // deleted only if every child was removed; an empty folder goes straight to delete().
            for (int i = 0; i < files.length; i++) {

                file = files[i];

                if (file.isFile()) {
                    // 删除一个文件
                    result = deleteFile(file.getAbsolutePath());
                    if (!result) {
                        break;
                    }
                } else {
                    // 删除一个文件夹
                    result = deleteDirectory(file.getAbsolutePath());
                    if (!result) {
                        break;
                    }
                }
            }

            return !result ? false : dirFile.delete();

        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 复制文件
     *
     * @param srcFilePath 要复制的文件路径，路径末尾无"/"，后同
     * @param descFilePath 复制的目的文件路径（包括文件名）
     * @return 是否成功
     */
    private static boolean copyFile(String srcFilePath, String descFilePath) {
        // Creates the target and its parent folders before looking at the source. It then streams
        // the data through a 1444-byte buffer, printing the running byte total after each read.
        boolean result;
        try {
            File srcFile = new File(srcFilePath);
            File descFile = new File(descFilePath);
            if (!descFile.exists()) {
                createFile(descFile);
            }
            if (srcFile.exists()) {
                int byteSum = 0;
                int byteRead = 0;
                // FileOutputStream truncates an existing target, so the copy replaces the target's
                // contents.
                InputStream inStream = new FileInputStream(srcFilePath); // 读入原文件
                FileOutputStream fs = new FileOutputStream(descFilePath);
                byte[] buffer = new byte[1444];
                while ((byteRead = inStream.read(buffer)) != -1) {
                    byteSum += byteRead; // 字节数 文件大小
                    System.out.println(byteSum);
                    fs.write(buffer, 0, byteRead);
                }
                inStream.close();
                fs.close();
            }
            // Also reached when the source does not exist, in which case the empty target just
            // created stays and the call returns true.
            result = true;
        } catch (Exception e) {
            // On any exception the target path is removed through deletePath, so no partial copy
            // is meant to remain.
            deletePath(descFilePath);

            result = false;
        }
        return result;

    }

    /**
     * 清空文件夹
     * 
     * @param directoryPath 文件路径
     * @return 清空文件夹是否成功
     */
    public static boolean clearDirectory(String directoryPath) {
        // Walks the folder the same way as deleteDirectory, emptying it depth-first and stopping
        // at the first failing child, but it keeps the folder itself. Unlike deleteDirectory it
        // catches no exceptions, so a folder whose listFiles returns null throws.
        boolean result;

        if (!directoryPath.endsWith(File.separator)) {
            directoryPath = directoryPath + File.separator;
        }

        File dirFile = new File(directoryPath);
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        result = true;

        // 拿到dirFile路径下所有的文件和子文件夹
        File[] files = dirFile.listFiles();

        File file = null;
        for (int i = 0; i < files.length; i++) {

            file = files[i];

            if (file.isFile()) {
                // 删除一个文件
                result = deleteFile(file.getAbsolutePath());
                if (!result) {
                    break;
                }
            } else {
                // 删除一个文件夹
                result = deleteDirectory(file.getAbsolutePath());
                if (!result) {
                    break;
                }
            }
        }

        // The same as returning result; an empty folder returns true.
        if (result) {
            return true;
        }

        return false;
    }

    /**
     * Creates the destination tree, copies each file through a 5120-byte buffer and recurses into
     * subfolders. A failing subfolder returns false at once, and an exception anywhere also
     * returns false, leaving whatever was already copied.
     */
    private static boolean copyDirectory(String copiedPath, String newPath) {
        try {
            File f1, f2;
            (new File(newPath)).mkdirs(); // 如果文件夹不存在 则建立新文件夹
            File srcDir = new File(copiedPath);
            String[] file = srcDir.list();
            for (int i = 0; i < file.length; i++) {
                // Joins each child name with or without a separator, depending on how the caller
                // ended the path; the recursive call below always joins with "/".
                if (copiedPath.endsWith(File.separator)) {
                    f1 = new File(copiedPath + file[i]);
                } else {
                    f1 = new File(copiedPath + File.separator + file[i]);
                }

                if (f1.isFile()) {
                    FileInputStream fs = new FileInputStream(f1);
                    // The nested try/finally blocks close both streams even when a read or write
                    // throws.
                    try {
                        // An existing file of the same name under newPath is overwritten.
                        FileOutputStream out = new FileOutputStream(newPath + "/" + (f1.getName()).toString());
                        try {
                            byte[] buffer = new byte[5120];
                            int byteReaded = 0;
                            while ((byteReaded = fs.read(buffer)) != -1) {
                                out.write(buffer, 0, byteReaded);
                            }
                            out.flush();
                        } finally {
                            out.close();
                        }
                    } finally {
                        fs.close();
                    }
                }
                if (f1.isDirectory()) {
                    if (!copyDirectory(copiedPath + "/" + file[i], newPath + "/" + file[i])) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 创建完整的路径的上一级文件夹
     *
     * @param path 路径
     * @return 创建的上层文件夹
     */
    public static File createParentDirs(String path) {

        // Builds the parent path by cutting the absolute path at its last separator; for example
        // /a/b/c.txt gives /a/b. Ancestors are handled by recursion before mkdirs runs. Returns
        // the File for the path itself, not the parent, and creates nothing for that file.
        File file = new File(path);

        File parent = new File(file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(File.separator)));

        if (!parent.exists()) {
            createParentDirs(parent.getPath());
            parent.mkdirs();
        }

        return file;

    }

    /**
     * 获得文件名称，（没有文件后缀名）
     * 
     * @param path 文件路径
     * @return 文件名称，（没有文件后缀名）
     */
    public static String getFileNameWithoutExt(String path) {

        // Takes the text between the last "/" and the last "."; for example /sdcard/pic/a.b.jpg
        // gives "a.b". A path with no "/", or whose last dot comes before its last slash (such as
        // /x.y/name), gives an empty string. Only "/" is treated as a separator.
        int start = path.lastIndexOf("/");
        int end = path.lastIndexOf(".");
        if (start != -1 && end > start) {
            return path.substring(start + 1, end);
        } else {
            return "";
        }
    }

    /**
     * description：读取文件内容，经ByteCodec编码后作为String返回
     * 
     * @param appPath 文件的Uri字符串
     * @return String
     */
    public static String readFileAsString(String appPath) {
        Uri uri = Uri.parse(appPath);
        appPath = uri.getPath();
        File file = new File(appPath);
        String str = null;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The buffer is sized from available(), which is taken as the file's length. The
                // loop keeps reading because a single read may return fewer bytes than asked.
                int size = fis.available();
                byte[] buffer = new byte[size];
                int offset = 0;
                while (offset < size) {
                    int read = fis.read(buffer, offset, size - offset);
                    offset += read;
                }
                ByteCodec codec = new ByteCodec(buffer);
                str = new String(codec.encode());
                try {
                    // Round-trips the encoded text through its UTF-8 bytes, decoded again with the
                    // platform default charset.
                    str = new String(str.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return str;
    }

    /**
     * * 删除文件 （异常处理，静默操作，不抛出异常） *
     *
     * @param filePath 文件路径
     * @return 删除文件是否成功
     */
    private static boolean deleteFileQuietly(String filePath) {
        // File.delete removes a file or an empty folder; any exception becomes false.
        try {
            // 根据path对应的文件路径创建File对象
            File file = new File(filePath);
            // 调用文件删除方法
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 递归删除文件夹和文件夹下的所有文件
     *
     * @param directorPath 文件夹路径
     * @return 递归删除操作是否成功
     */
    private static boolean deleteDirRecursive(String directorPath) {
        try {
            // The folder is emptied first because File.delete cannot remove a non-empty folder.
            // The call returns true whenever no exception occurs, whatever the final delete()
            // reports.
            clearDirRecursive(directorPath);

            String temp = directorPath.toString();

            // 根据路径directorPath创建一个新的File对象（其实这时候是没有文件夹被创建的）
            File f = new File(temp);

            f.delete();

            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Deletes files directly. Each subfolder is emptied and then passed to deleteDirRecursive,
     * which empties it once more and removes it. The return value only says whether a subfolder
     * was seen, not whether deleting worked; a missing path or a plain file returns false.
     */
    private static boolean clearDirRecursive(String directorPath) {

        File dir = new File(directorPath);
        boolean flag = false;

        if ((!dir.exists()) || (!dir.isDirectory())) { return false; }

        String[] file = dir.list();

        for (int i = 0; i < file.length; i++) {
            File f;
            // Child paths used for the type checks respect a trailing separator, while the
            // recursive calls always join with "/".
            if (directorPath.endsWith(File.separator)) {
                f = new File(directorPath + file[i]);
            } else {
                f = new File(directorPath + File.separator + file[i]);
            }

            if (f.isFile()) {
                f.delete();
            }
            if (f.isDirectory()) {
                clearDirRecursive(directorPath + "/" + file[i]);
                deleteDirRecursive(directorPath + "/" + file[i]);

                flag = true;
            }

        }

        return flag;

    }

}
