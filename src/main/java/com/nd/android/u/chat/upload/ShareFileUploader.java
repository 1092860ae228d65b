/*
 * Uploads a file to the share-file server in three steps. createFile posts the file's name, size,
 * MD5 and SHA-1 to get a file key. uploadChunk posts the whole file as one multipart chunk with
 * HttpURLConnection, sending ChatGlobals.deviceId as the session cookie. reportUploadEnd posts the
 * key to finish. uploadFile drives the steps and first logs in through loginShareService when
 * deviceId is empty; a login stores the new sid in ChatGlobals.deviceId and in the client.
 * Failures show up as an empty or null key rather than as exceptions.
 */
package com.nd.android.u.chat.upload;

import android.text.TextUtils;

import com.nd.android.core.AppConfig;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.net.http.ApiException;
import com.nd.android.u.chat.audio.FileHasher;
import com.nd.android.u.json.JsonUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件发送客户端 实现分享服务器API调用
 * 
 */
public class ShareFileUploader {
    private final String tag = "AudioCom";
    public final String createPath = "ofs/upload_c_rest.php";
    public final String updatePath = "ofs/upload_u_rest.php";
    public final String endPath = "ofs/upload_e_rest.php";
    final String multipartType = "multipart/form-data";
    final String boundaryPrefix = "--";
    final String boundary = "****************fD4fH3gL0hK7aI6";
    final String lineSeparator = System.getProperty("line.separator");

    private ShareFileClient client;

    public ShareFileUploader(String sid) {
        client = new ShareFileClient(sid);
    }

    /**
     * 文件创建 /ofs/upload_c_rest.php 使用POST方法上传文件信息
     * 
     * @param filePath
     *            文件路径
     * @param len
     *            文件长度
     * @param retry
     *            true-则允许重试，false-不允许重试
     * @return fkey
     */
    public String createFile(String filePath, long len, boolean retry) {
        // Returns the file key on result 200. Hashing failure returns "". Every other failure is
        // caught below and returns null, so callers should test with isEmpty, which covers both.
        String result = null;
        String url = AppConfig.getShareFileUrl() + createPath;
        Map<String, String> params = new HashMap<String, String>();

        String m = null;
        String sh = null;

        try {
            // Both hashes read the whole file before any request is sent.
            m = FileHasher.md5(filePath);
            sh = FileHasher.sha1(filePath);
        } catch (IOException e1) {
            e1.printStackTrace();
            return "";
        }

        params.put("n", filePath);
        params.put("sz", String.valueOf(len));
        params.put("m", m);
        params.put("s", "application/octet-stream");
        params.put("sh", sh);

        try {
            JSONObject json = client.postForm(url, params).getJson();
            int i = JsonUtils.getInt(json, "result");
            // 200成功
            if (i == 200) {
            	result = JsonUtils.getString(json, "fkey");
            }
            // 403未登录授权  - 需要重试authorize
            else if (i == 403) {
                // Clearing deviceId first means that if the relogin throws, the next uploadFile
                // call will log in again.
                ChatGlobals.deviceId = "";
                if (retry) {
                    loginShareService(ChatGlobals.sessionId);
                    if (!TextUtils.isEmpty(ChatGlobals.deviceId)) {
                        // The nested call passes retry as false, which limits a 403 to one
                        // relogin. A second 403 throws inside that call and is caught there.
                        result = createFile(filePath, len, false);
                    } else {
                        throw new ApiException("relogin shareServer fail:no sid response from server");
                    }
                } else {
                    throw new ApiException("relogin shareServer fail:");
                }

            }
            // 参数错误
            // 系统错误
            else {
                ChatGlobals.deviceId = "";
                if (retry) {
                    throw new ApiException("relogin shareServer fail:");
                }
                throw new ApiException("createFile error:");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 文件上传 使用POST方法上传。 url :url path : 文件meta中创建时返回的path 如 “ofs/upload_u_rest.php” file :
     * 要上传的文件
     * 
     * @param url
     * @param file
     * @param k
     *            文件创建时返回的K
     * @return
     * @throws IOException
     */
    public String uploadChunk(String url, File file, String k, String sid)
            throws IOException {
        // Each request gets a random UUID boundary, which shadows the boundary field for this
        // method.
        String boundary = UUID.randomUUID().toString(); // 用来区分每个参数的分割尾
        URL url2 = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
        connection.setReadTimeout(10 * 1000);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);

        connection.setRequestProperty("Cookie", "PHPSESSID=" + ChatGlobals.deviceId
                + "; SFSSESSID=" + ChatGlobals.deviceId);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("connection", "keep-alive");
        connection.setRequestProperty("Charsert", "UTF-8");
        connection.setRequestProperty("Content-Type", multipartType
                + ";boundary=" + boundary);

        // 填写上传的参数
        Map<String, String> map = new HashMap<String, String>();
        map.put("k", k);
        map.put("rs", "0");
        // The range covers the whole file as one chunk. For example, a 1500-byte file sends rs 0
        // and re 1499.
        map.put("re", String.valueOf(file.length() - 1));

        StringBuilder preSb = new StringBuilder();

        // 生成整个数据表单
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Each text field is written as a boundary line, a Content-Disposition line, a blank
            // line, the value and CRLF. The field order follows the HashMap and is unspecified.
            preSb.append(boundaryPrefix).append(boundary).append("\r\n");
            preSb.append("Content-Disposition: form-data; name=\""
                    + entry.getKey() + "\"" + "\r\n");
            preSb.append("\r\n");
            preSb.append(entry.getValue());
            preSb.append("\r\n");
        }

        DataOutputStream dos = null;
        InputStream in = null;
        String body = "";
        try {
        dos = new DataOutputStream(
                connection.getOutputStream());

        // 写入post内容
        dos.write(preSb.toString().getBytes());

        StringBuilder endSb;

        if (file != null) {
            // 写入文件头（附加在body之前的所有文本的定义）
            endSb = new StringBuilder();
            endSb.append(boundaryPrefix).append(boundary).append("\r\n");
            // The file part is always named "chunk" with the filename "0", whatever the real file
            // name is.
            endSb.append("Content-Disposition: form-data; name=\"chunk\"; "
                    + "filename=\"0\"").append("\r\n");
            endSb.append("Content-Type: application/octet-stream")
                    .append("\r\n");
            endSb.append("\r\n");
            dos.write(endSb.toString().getBytes());

            // 读文件内容
            InputStream is = new FileInputStream(file);
            try {

            byte[] buffer;
            int len;
            buffer = new byte[1024];
            StringBuffer temp = new StringBuffer();
            while ((len = is.read(buffer)) != -1) {
                dos.write(buffer, 0, len);
                for (int i = 0; i < len; i++) {
                    temp.append(buffer[i] + " ");
                }
                temp.delete(0, temp.length() - 1);
            }
            } finally {
                is.close();
            }
            // This CRLF ends the file data, so the closing boundary starts on its own line.
            dos.write("\r\n".getBytes());
        }

        // End the multipart/form-data by appending the multipart terminator
        // separately.
        endSb = new StringBuilder();
        // The terminator is "--" + boundary + "--", which marks the last part.
        endSb.append(boundaryPrefix).append(boundary).append(boundaryPrefix)
                .append("\r\n");
        dos.write(endSb.toString().getBytes());
        dos.flush();

        // getResponseCode sends the request. For 400 and above, HttpURLConnection's getInputStream
        // throws IOException to the caller. Any other non-200 code returns an empty body.
        int res = connection.getResponseCode();
        // 5.读取返回数据
        in = connection.getInputStream();

        if (res == 200) {
            StringBuilder temp = new StringBuilder();
            int ch;
            while ((ch = in.read()) != -1) {
                temp.append((char) ch);
            }
            body = temp.toString();
        }
        } finally {
            // Streams are closed and the connection is dropped on every path, including when an
            // exception is thrown.
            if (in != null) {
                in.close();
            }
            if (dos != null) {
                dos.close();
            }
            connection.disconnect();
        }

        return body;
    }

    /**
     * 文件上传
     * 
     * @param filePath
     *            文件路径
     * @return 文件key，失败时为空字符串
     */
    public String uploadFile(String filePath, String sid) {
        // The result is the key from createFile. The chunk response body and the end report do not
        // change it, and an IOException or a login failure gives "".
        String result = null;
        File file = new File(filePath);
        long len = file.length();
        try {
            // 未登录自动登录
            if (TextUtils.isEmpty(ChatGlobals.deviceId)) {
                // This login uses the sid argument, while createFile's relogin on 403 uses
                // ChatGlobals.sessionId.
                loginShareService(sid);
            }
            // 创建上传文件
            String fkey = createFile(filePath, len, true);
            if (TextUtils.isEmpty(fkey)) {
                return "";
            }
            // 上传文件
            uploadChunk(AppConfig.getShareFileUrl() + updatePath,
                    new File(filePath), fkey, sid);
            // 上传完成报告
            reportUploadEnd(fkey);
            result = fkey;
        } catch (IOException e) {
            e.printStackTrace();
            result = "";
        } catch (ApiException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * 上传结束报告 将fkey传给服务器 已完成文件的上传，服务器能后续处理
     * 
     * @param k
     *            fkey
     */
    public void reportUploadEnd(String k) {
        // Failures are printed and swallowed, and the response text is discarded, so this step
        // never fails uploadFile.
        String url = AppConfig.getShareFileUrl() + endPath;
        Map<String, String> formMap = new HashMap<String, String>();
        // k是放在form中的
        formMap.put("k", k);
        try {
            client.postForm(url, formMap).getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登陆文件服务器 此方法将刷新PHPSESID Session ID用于后续的请求方法
     * 
     * @throws ApiException
     */
    public boolean loginShareService(String sessionid) throws ApiException {
        // URL: /check.php
        String shareFileCheckUrl = AppConfig.getShareFileUrl() + "check.php?s="
                + sessionid;
        // Same check.php login as ImageAction.login, but it takes the session id as an argument
        // and updates this uploader's own client. It succeeds only on result 200 with a non-empty
        // "sid", and throws ApiException otherwise.
        JSONObject json = client.get(shareFileCheckUrl).getJson();
        if (json == null) {
            throw new ApiException("loginShareFileService fail");
        }
        try {
            int i = json.getInt("result");
            if (i == 200) {
                // 登陆成功 ，更新deviceId ， 也就是Session ID
                ChatGlobals.deviceId = json.getString("sid");
                if (TextUtils.isEmpty(ChatGlobals.deviceId)) {
                    throw new ApiException(
                            "loginShareFileService fail:null sid");
                }
                // 将sid更新到client，用于显示图片等
                client.setSid(ChatGlobals.deviceId);
                return true;
            } else {
                // 登录失败
                throw new ApiException("loginShareFileService fail:"
                        + json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException("loginShareFileService fail:"
                    + e.getMessage());
        }
    }
}
