package com.nd.android.u.chat.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 文件操作工具。封装了一些文件操作的基本方法。
 */
public class FileUtils {


    /**
     * 向文件追加写入指定的文本
     * @param file 指定的文件
     * @param text 指定的文本
     * @throws IOException
     */
    public static void appendToFile(File file, String text) throws IOException {
        // Every call writes one line ending in CRLF. A null text is written as "null\r\n" by
        // string concatenation.
        text += "\r\n";
        // Append mode, so existing content is kept. If opening fails, the IOException reaches the
        // caller.
        FileWriter detailWriter = new FileWriter(file, true);
        try {
            // A failed write or flush is printed and rethrown, and a failure in close() also
            // reaches the caller.
            detailWriter.write(text);
            detailWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (detailWriter != null) {
                detailWriter.close();
            }
        }
    }
}
