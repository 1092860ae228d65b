/*
 * Implements the account calls over one ApiClient: anonymous, account, ticket and third-platform
 * logins, registration, credential checks, avatar and platform queries, and unbinding. Signed
 * requests get their key from computeKey or buildSign, which both fetch the server time first, so
 * a signed call makes two HTTP requests. Successful login and register replies are merged into the
 * passed User through ReflectJsonBeanFactory and saved with UserDao before being returned as data.
 * login picks the flow, starting an anonymous session under a random UUID when forced or when no
 * local user exists. Exceptions are printed and swallowed.
 */
package com.nd.tq.home.api;

import android.text.TextUtils;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.HttpResult;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.bean.ThirdPlatform;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.crypto.XorCipher;
import com.nd.tq.home.database.UserDao;
import com.nd.tq.home.json2.ReflectJsonBeanFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserApi {
    /**
     * One client for the singleton, used by every call including the time fetch done for each key.
     */
    private ApiClient client = new ApiClient();

    UserApi() {
    }

    public static UserApi getInstance() {
        return UserApiHolder.instance;
    }

    /**
     * Signs third-platform logins: it joins the fetched server time with imei and openUid as
     * "time|imei|openUid" before passing it to XorCipher, so time "1234", imei "a" and openUid "b"
     * give the input "1234|a|b". Returns null when the time fetch stored no data.
     */
    private String buildSign(String imei, String openUid) {
        ApiResponse serverTimeResponse = fetchServerTime();
        String serverTimeSign = null;

        if (serverTimeResponse.getData() != null) {
            String serverTime = (String) serverTimeResponse.getData();
            serverTimeSign = serverTime + "|" + imei + "|" + openUid;
            serverTimeSign = XorCipher.decode(serverTimeSign, "");
        }

        return serverTimeSign;
    }

    /**
     * Posts with no body and keeps the "time" field as data. It never calls parseErrorResponse, so
     * only status and data are meaningful; a 200 reply without "time" gives "", which still counts
     * as data for computeKey and buildSign.
     */
    private ApiResponse fetchServerTime() {
        final ApiResponse result = new ApiResponse();
        try {
            HttpResult response = client.postJson(AppConfig.co, null);
            int statusCode = response.getResponse().getStatusLine().getStatusCode();
            int cookieLength = response.getResponse().getHeaders("Set-Cookie").length;
            result.setStatusCode(statusCode);

            if (statusCode == HttpStatus.SC_OK) {
                JSONObject jsonResponse = response.getJson();
                if (jsonResponse != null) {
                    String serverTime = jsonResponse.optString("time");

                    // The time is kept as text, since computeKey, buildSign and getServerTime all
                    // cast data to String.
                    result.setData(serverTime);
                }
            }
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 匿名登录
     *
     * @param user
     */
    private ApiResponse loginAnonymous(final User user) {
        final ApiResponse result = new ApiResponse();

        // The blowfish value serves both as the imei field and as the key source; login passes a
        // fresh random UUID here.
        String blowFishEmail = user.getBlowfish();
        String ticket = user.getTicket();
        String key = computeKey(blowFishEmail);

        JSONObject jsonRequest = new JSONObject();
        try {

            jsonRequest.put("imei", blowFishEmail);
            jsonRequest.put("key", key);
            jsonRequest.put("ticket", ticket);
            // The url combines the shared login base with 4 for this mode; the account, ticket and
            // third-platform logins use 1, 2 and 5.
            String url = AppConfig.cl + 4 + "";
            HttpResult response = client.postJson(url, jsonRequest);
            int statusCode = response.getResponse().getStatusLine().getStatusCode();
            result.setStatusCode(statusCode);

            if (statusCode == HttpStatus.SC_OK) {
                JSONObject jsonResponse = response.getJson();
                if (jsonResponse != null) {
                    result.parseErrorResponse(jsonResponse);
                    if (result.getResultCode() == 0) {
                        JSONObject jsonData = jsonResponse.optJSONObject("data");
                        if (jsonData != null) {
                            User newUser = (User) ReflectJsonBeanFactory
                                    .getInstance().applyMethod(jsonData,
                                            user, "analyzeFromAnonymous");
                            // Marks the session as anonymous (reg false, isRegist -1) before it is
                            // saved and returned.
                            newUser.setReg(false);
                            newUser.setIsRegist(-1);
                            UserDao.getInstance().saveUser(newUser);
                            result.setData(newUser);
                        }
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * 注册用户
     *
     * @param user
     */
    public ApiResponse registerAccount(final User user) {

        final ApiResponse result = new ApiResponse();

        // Sends the username, the password from getRsaPassword, the blowfish value as imei and the
        // key computed from it.
        String blowFishEmail = user.getBlowfish();
        String userName = user.getUsername();
        String password = user.getRsaPassword();
        String key = computeKey(blowFishEmail);
        // 握手 用户名 ＋ 　密码 注册 用户信息

        JSONObject jsonRequest = new JSONObject();

        try {
            jsonRequest.put("username", userName);
            jsonRequest.put("password", password);
            jsonRequest.put("imei", blowFishEmail);
            jsonRequest.put("key", key);
            HttpResult response = client.postJson(
                    AppConfig.cm, jsonRequest);
            int statusCode = response.getResponse().getStatusLine()
                    .getStatusCode();

            result.setStatusCode(statusCode);

            if (statusCode == HttpStatus.SC_OK) {

                JSONObject jsonResponse = response.getJson();
                if (jsonResponse != null) {

                    result.parseErrorResponse(jsonResponse);
                    if (result.getResultCode() == 0) {

                        JSONObject jsonData = jsonResponse
                                .optJSONObject("data");
                        if (jsonData != null) {
                            User newUser = (User) ReflectJsonBeanFactory
                                    .getInstance().applyMethod(jsonData,
                                            user, "analyzeFromRegister");
                            // isRegist 0 separates a registered account from the -1 set by
                            // loginAnonymous; reg is left as the parse set it.
                            newUser.setIsRegist(0);
                            UserDao.getInstance().saveUser(newUser);
                            result.setData(newUser);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the avatar value as given; the response carries only status and parsed error fields,
     * and data stays unset.
     */
    public ApiResponse uploadAvatar(final String avatar) {
        final ApiResponse result = new ApiResponse();
        JSONObject jsonRequest = new JSONObject();

        try {
            jsonRequest.put("avatar", avatar);

            HttpResult response = client.postJson(
                    AppConfig.cn, jsonRequest);
            int statusCode = response.getResponse().getStatusLine()
                    .getStatusCode();

            result.setStatusCode(statusCode);

            if (statusCode == HttpStatus.SC_OK) {

                JSONObject jsonResponse = response.getJson();
                if (jsonResponse != null) {
                    result.parseErrorResponse(jsonResponse);

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The response carries only status and parsed error fields; no data is set.
     */
    public ApiResponse saveUserPair(final String key, final String value) {
        final ApiResponse result = new ApiResponse();
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("", key);
            jsonRequest.put("", value);

            HttpResult response = client.postJson(
                    AppConfig.cp, jsonRequest);
            int statusCode = response.getResponse().getStatusLine()
                    .getStatusCode();

            result.setStatusCode(statusCode);

            if (statusCode == HttpStatus.SC_OK) {

                JSONObject jsonResponse = response.getJson();
                if (jsonResponse != null) {
                    result.parseErrorResponse(jsonResponse);

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * forceNotBind true always starts a new anonymous session and ignores any stored user, while
     * false reuses UserDao's account user when one exists. On the anonymous paths the ticket login
     * runs only when the anonymous step reports result code 0, and the returned response is from
     * the last call made.
     */
    public ApiResponse login(boolean forceNotBind) {
        ApiResponse apiResponse;
        if (forceNotBind) {// 强制不托管并登录
            final User userNEW = new User();
            // A random UUID gives each forced login a new imei value and key source.
            userNEW.setBlowfish(UUID.randomUUID().toString());
            ApiResponse loginShakedHand = loginAnonymous(userNEW);
            apiResponse = loginShakedHand;
            if (loginShakedHand.getResultCode() == 0) {

                // The user that loginAnonymous just saved is passed on for the ticket login.
                apiResponse = loginByTicket((User) loginShakedHand.getData());
            }
        } else {

            User user = UserDao.getInstance().getUserFromAccount();
            if (user == null) {
                // 本地没有用户，先匿名登录

                final User userNEW = new User();
                userNEW.setBlowfish(UUID.randomUUID().toString());
                ApiResponse loginShakedHand = loginAnonymous(userNEW);
                apiResponse = loginShakedHand;

                if (loginShakedHand.getResultCode() == 0) {

                    apiResponse = loginByTicket((User) loginShakedHand
                            .getData());
                }
            } else {
                // A stored user skips the anonymous step and logs in directly with its own ticket.
                apiResponse = loginByTicket(user);
            }

        }

        return apiResponse;
    }

    /**
     * Lists third platforms with an unsigned request and no body; since no JSON is built, no
     * JSONException handler is needed.
     */
    public ApiResponse getThirdPlatforms() {

        ApiResponse result = new ApiResponse();

        try {

            HttpResult response = client.postJson(AppConfig.cs,
                    null);

            int statusCode = response.getResponse().getStatusLine()
                    .getStatusCode();

            result.setStatusCode(statusCode);

            if (statusCode == HttpStatus.SC_OK) {
                JSONObject jsonResponse = response.getJson();
                if (jsonResponse != null) {
                    result.parseErrorResponse(jsonResponse);
                    if (result.getResultCode() == 0) {

                        JSONArray array = jsonResponse.optJSONArray("data");

                        if (array != null) {

                            List<ThirdPlatform> thirdPlatformList = new ArrayList<ThirdPlatform>();
                            // One ThirdPlatform per array index, in the order the server sent
                            // them, each parsed by analyzeFromGetOpenUser.
                            for (int n = 0; n < array.length(); n++) {

                                JSONObject likeJsonObj = array.optJSONObject(n);

                                thirdPlatformList
                                        .add((ThirdPlatform) ReflectJsonBeanFactory
                                                .getInstance()
                                                .newFromMethod(
                                                        likeJsonObj,
                                                        ThirdPlatform.class,
                                                        "analyzeFromGetOpenUser"));

                            }
                            result.setData(thirdPlatformList);
                        }
                    }

                }

            }

        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Account login: sends the username, the encrypted password, the blowfish value as imei and
     * its key, and adds the ticket only when one is present.
     */
    public ApiResponse loginByAccount(final User user) {

        final ApiResponse apiResponse = new ApiResponse();
        JSONObject jsonRequest = new JSONObject();
        String imei = user.getBlowfish();
        String key = computeKey(imei);

        try {
            jsonRequest.put("user", user.getUsername());
            jsonRequest.put("", user.getRsaPassword()); // RsaPassword
            // 密码密文
            jsonRequest.put("imei", imei); // blowfish
            jsonRequest.put("key", key); // key

            // TextUtils.isEmpty covers both null and "", so a user without a ticket sends no
            // ticket field.
            if (!TextUtils.isEmpty(user.getTicket())) {
                jsonRequest.put("ticket", user.getTicket());
            }
            String url = AppConfig.cl + 1 + "";
            HttpResult response = client.postJson(url, jsonRequest);
            int statusCode = response.getResponse().getStatusLine().getStatusCode();

            apiResponse.setStatusCode(statusCode);

            if (statusCode == HttpStatus.SC_OK) {
                JSONObject jsonResponse = response.getJson();
                if (jsonResponse != null) {

                    apiResponse.parseErrorResponse(jsonResponse); // code 错误码
                    // message 错误消息

                    if (apiResponse.getResultCode() == 0) {

                        JSONObject jsonData = jsonResponse.optJSONObject("data"); // data
                        // 内容

                        if (jsonData != null) {
                            User newUser = (User) ReflectJsonBeanFactory
                                    .getInstance().applyMethod(jsonData,
                                            user, "analyzeFromLoginByAccount");
                            // reg true marks an account login; isRegist is not changed here.
                            newUser.setReg(true);
                            // 保存用户信息
                            UserDao.getInstance().saveUser(newUser);
                            apiResponse.setData(newUser); // user 实体类

                        }

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return apiResponse;
    }

    /**
     * Unbinds a third-party account; the key is computed from openUid, not from an imei, and only
     * status and error fields come back.
     */
    public ApiResponse unbindThirdPartyAccount(final String openSite,
                                             final String openUid) {
        final ApiResponse response = new ApiResponse();
        JSONObject jsonRequest = new JSONObject();

        String key = computeKey(openUid);

        try {
            jsonRequest.put("open_site", openSite);
            jsonRequest.put("open_uid", openUid);
            jsonRequest.put("key", key);

            HttpResult apiResponse = client.postJson(
                    AppConfig.cr, jsonRequest);
            int statusCode = apiResponse.getResponse().getStatusLine()
                    .getStatusCode();

            response.setStatusCode(statusCode);

            if (statusCode == HttpStatus.SC_OK) {

                JSONObject jsonResponse = apiResponse.getJson();
                if (jsonResponse != null) {

                    response.parseErrorResponse(jsonResponse); // code 错误码
                    // message 错误消息
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return response;

    }

    /**
     * Fetches the server time, builds "time|source" and passes it to XorCipher, so time "1234" and
     * source "abc" give the input "1234|abc". Returns null when no time data came back, and
     * org.json's put with a null value removes the field, so such a request has no "key". Each
     * call fetches the time again.
     */
    public String computeKey(String source) {

        ApiResponse serverTimeResponse = fetchServerTime();
        String key = null;
        if (serverTimeResponse.getData() != null) {
            String serverTime = (String) serverTimeResponse.getData();
            key = serverTime + "|" + source;
            key = XorCipher.decode(key, "");
        }
        return key;
    }

    /**
     * Sends the passed user's imei, key and ticket; the user must be non-null because its fields
     * are read first. The parsed user is saved without changing reg or isRegist.
     */
    public ApiResponse loginByTicket(final User user) {

        final ApiResponse apiResponse = new ApiResponse();
        String blowFishEmail = user.getBlowfish();
        String ticket = user.getTicket();
        String key = computeKey(blowFishEmail);
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("imei", blowFishEmail);
            jsonRequest.put("key", key);
            jsonRequest.put("ticket", ticket);
            // Mode number 2 of the shared login base.
            String url = AppConfig.cl + 2 + "";
            HttpResult response = client.postJson(url, jsonRequest);
            int statusCode = response.getResponse().getStatusLine()
                    .getStatusCode();

            apiResponse.setStatusCode(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                JSONObject jsonResponse = response.getJson();
                if (jsonResponse != null) {
                    apiResponse.parseErrorResponse(jsonResponse); // code 错误码
                    // message

                    if (apiResponse.getResultCode() == 0) {

                        JSONObject jsonData = jsonResponse
                                .optJSONObject("data");

                        if (jsonData != null) {

                            User newUser = (User) ReflectJsonBeanFactory
                                    .getInstance().applyMethod(jsonData,
                                            user, "analyzeFromLoginByTicket");
                            UserDao.getInstance().saveUser(newUser);
                            apiResponse.setData(newUser);

                        }

                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return apiResponse;

    }

    /**
     * Requests the avatar for uid at "middle" size; data is the avatar string, or "" when the
     * field is missing.
     */
    public ApiResponse getAvatar(final String uid) {

        final ApiResponse result = new ApiResponse();

        JSONObject jsonRequest = new JSONObject();

        try {
            jsonRequest.put("uid", uid);
            jsonRequest.put("size", "middle");
            HttpResult response = client.postJson(AppConfig.T,
                    jsonRequest);
            int statusCode = response.getResponse().getStatusLine().getStatusCode();

            result.setStatusCode(statusCode);

            if (statusCode == HttpStatus.SC_OK) {

                JSONObject jsonResponse = response.getJson();
                if (jsonResponse != null) {

                    result.parseErrorResponse(jsonResponse); // code 错误码
                    // message
                    if (result.getResultCode() == 0) {

                        JSONObject jsonData = jsonResponse
                                .optJSONObject("data");
                        if (jsonData != null) {

                            result.setData(jsonData.optString("avatar"));
                        }

                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Unlike computeKey, a failed fetch yields "" instead of null, so callers cannot tell a
     * failure from an empty time.
     */
    public String getServerTime() {
        String serverTime = "";
        ApiResponse serverTimeResponse = fetchServerTime();
        if (serverTimeResponse.getData() != null) {
            serverTime = (String) serverTimeResponse.getData();
        }
        return serverTime;
    }

    /**
     * Third-platform login: open_site comes from varExt, open_uid and the sign source come from
     * mixedMd5, and imei comes from blowfish.
     */
    public ApiResponse loginThirdPlatform(User user) {

        final ApiResponse result = new ApiResponse();

        JSONObject jsonRequest = new JSONObject();

        String imei = user.getBlowfish();
        String serverTimeSign = buildSign(imei, user.getMixedMd5());

        try {
            jsonRequest.put("open_site", user.getVarExt());
            jsonRequest.put("open_uid", user.getMixedMd5());
            jsonRequest.put("nickname", user.getNickname());

            jsonRequest.put("imei", imei);
            jsonRequest.put("key", serverTimeSign);

            // The uid is sent only when positive, so a user with uid 0 or below goes without it.
            if (user.getUid() > 0) {
                jsonRequest.put("uid", user.getUid());
            }

            String url = AppConfig.cl + 5 + "";

            HttpResult apiResponse = client.postJson(url,
                    jsonRequest);

            int statusCode = apiResponse.getResponse().getStatusLine()
                    .getStatusCode();

            result.setStatusCode(statusCode);

            if (statusCode == HttpStatus.SC_OK) {

                JSONObject jsonResponse = apiResponse.getJson();
                if (jsonResponse != null) {

                    result.parseErrorResponse(jsonResponse);

                    if (result.getResultCode() == 0) {

                        JSONObject jsonData = jsonResponse
                                .optJSONObject("data");

                        if (jsonData != null) {

                            User newUser = (User) ReflectJsonBeanFactory
                                    .getInstance().applyMethod(jsonData,
                                            user, "analyzeFromThirdPlatform");
                            // nickname and mixedMd5 are cleared before saving, so both the stored
                            // and the returned user carry empty values for them.
                            newUser.setNickname("");
                            newUser.setMixedMd5("");
                            UserDao.getInstance().saveUser(newUser);
                            result.setData(newUser);
                        }

                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Checks username and password without any key; only status and parsed error fields are
     * returned.
     */
    public ApiResponse verifyCredentials(final User user) {
        final ApiResponse result = new ApiResponse();

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("username", user.getUsername());
            jsonRequest.put("password", user.getRsaPassword());

            HttpResult response = client.postJson(AppConfig.cq,
                    jsonRequest);

            int statusCode = response.getResponse().getStatusLine()
                    .getStatusCode();
            result.setStatusCode(statusCode);

            if (statusCode == HttpStatus.SC_OK) {

                JSONObject jsonResponse = response.getJson();
                if (jsonResponse != null) {
                    result.parseErrorResponse(jsonResponse);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {

            e.printStackTrace();
        } catch (ServerException e) {

            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return result;
    }
}
