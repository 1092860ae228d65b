/*
 * Uploads image files to the share-file server and builds download URLs for stored files. Every
 * call goes through one static ShareFileClient. login calls check.php with the chat session id and
 * stores the returned sid in ChatGlobals.deviceId and in the client. uploadImage logs in first
 * when deviceId is empty, and it logs in and retries once more if the server answers 403.
 */
package com.nd.android.u.chat.upload;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.core.AppConfig;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.ApiResponse;
import com.nd.android.net.http.NotFoundException;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片上传客户端
 * 
 */
public class ImageAction {

    private static ImageAction instance = new ImageAction();

    /**
     * The client starts with the session id read when the class initializes. A successful login
     * replaces it with the server-issued sid.
     */
    private static ShareFileClient client = new ShareFileClient(
            ChatGlobals.sessionId);

    public ImageAction() {
    }

    public static ImageAction getInstance() {
        if (instance == null) {
            instance = new ImageAction();
        }
        return instance;
    }

    final private String tag = "ImageAction";

    /**
     * 根据文件key获取附件、图片、或音频等
     * 
     * @return 图片下载的url
     */
    public String buildDownloadUrl(long userId, String fileKey) {
        // For example, fileKey "abc" and userId 42 give the share-file base URL followed by
        // "ops/down.php?k=abc&mUid=42".
        return AppConfig.getShareFileUrl() + "ops/down.php?k=" + fileKey + "&mUid=" + userId;
    }

    /**
     * Same URL as the other overload, with the parameters in swapped order.
     */
    public String buildDownloadUrl(String fileKey, long userId) {
        return this.buildDownloadUrl(userId, fileKey);
    }

    /**
     * 图片上传到分享服务器ops/upload_rest /shareserver/ops/upload_rest
     * 
     * @param file
     *            图片文件
     * @return 服务器返回的JSON
     * @throws ApiException
     */
    public JSONObject uploadImage(File file) throws ApiException {
        JSONObject result = null;
        // If login fails, it throws ApiException, so no upload is attempted without a sid.
        if (TextUtils.isEmpty(ChatGlobals.deviceId)) {
            login();
        }
        String url = AppConfig.getShareFileUrl() + "ops/upload_rest.php";
        ApiResponse response = client.postFiles(url, file, null);
        JSONObject json = response.getJson();
        if (json == null) {
            throw new ApiException("uploadImage fail");
        }
        int i;
        try {
            i = json.getInt("result");
            // A 403 triggers exactly one relogin and one repeat of the upload. The second
            // response's JSON is returned as is, without its result code being checked again.
            if (i == 403) {
                Log.d("debug", "postImageToShareFileService relogin");
                login();
                response = client.postFiles(url, file, null);
                json = response.getJson();
            }
            result = json;
        } catch (JSONException e) {
            // A response without an integer "result" field is reported as NotFoundException, which
            // callers receive as an ApiException.
            throw new NotFoundException("JSONException:" + e.getMessage());
        }
        return result;
    }

    /**
     * 登陆图片服务器
     * 
     * @return true or false
     * @throws ApiException
     */
    public boolean login() throws ApiException {
        Log.d(tag, "ChatConfiguration.mUapSid empty=" + TextUtils.isEmpty(ChatGlobals.sessionId));
        // URL: /check.php
        String shareFileCheckUrl = AppConfig.getShareFileUrl() + "check.php?s="
                + ChatGlobals.sessionId;
        // Success requires result 200 and a non-empty "sid". Any other code, a missing field, or a
        // null body ends in ApiException.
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
