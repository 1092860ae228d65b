/*
 * Builds signed JSON requests for account work and turns each HTTP reply into an ApiResponse:
 * login in several modes, visitor login, phone and email registration or binding, password reset,
 * and profile and points queries. The constructor fixes three client identifiers once. These are a
 * uuid kept in preferences, plus imei and imsi values that fall back to slices of that uuid when
 * the device reports unusable ones. Most methods fill a JSONObject, add a "sign" entry computed
 * over the fields already present, post it through the one ApiClient, and read the result code and
 * "data" only when the status is 200 and a JSON body came back. Checked exceptions are printed and
 * swallowed, so callers get a partly filled ApiResponse and must check its status and result codes
 * instead of catching anything.
 */
package com.nd.tq.home.api;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.AccountBean;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.database.AccountDao;
import com.nd.tq.home.im.codec.CryptoUtil;
import com.nd.tq.home.im.codec.RsaCipher;
import com.nd.tq.home.json2.ReflectJsonBeanFactory;
import com.nd.tq.home.util.NetworkUtils;
import com.nd.tq.home.util.file.PrefsStore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号相关接口
 */
public class AccountApi {

    /**
     * 网络请求客户端
     */
    private ApiClient httpClient = new ApiClient();

	/**
	 * 用于缓存得到客户端标识码。
	 */
	private String uuid = null;
	
    /** 手机设备码 **/
    private String imei = NetworkUtils.getImei(HomeApplication.getAppContext());

    /** 手机用户码 **/
    private String imsi = NetworkUtils.getImsi(HomeApplication.getAppContext());
    
	/**
	 * 构造函数。
	 */
	AccountApi() {
        // Reads the persisted "app_uuid" so the client identifier stays the same across runs. A
        // new one is generated and stored only when no value is saved yet.
        PrefsStore pf = new PrefsStore();
        uuid = pf.getText("app_uuid", null);

        // The uuid must be settled before the imei and imsi checks below, because both fallbacks
        // are cut out of it.
        if (uuid == null) {
            // 若不存在，就创建一个
            uuid = UUID.randomUUID().toString();
            pf.putString("app_uuid", uuid);
        }

        // The device imei is kept only if it is 14 or 15 characters long; anything empty, shorter
        // or longer is replaced. For a 36-character UUID string, substring(0, 15) takes characters
        // 0 to 14, including the first two hyphens.
        if (TextUtils.isEmpty(imei) || (imei.length() < 14) || (imei.length() > 15))
            imei = uuid.substring(0, 15);

        // The imsi must be exactly 15 characters. The fallback takes the last 15 characters of the
        // uuid: for a 36-character UUID this is substring(21), characters 21 to 35. That does not
        // overlap the imei fallback, so the two substitutes differ.
        if (TextUtils.isEmpty(imsi) || (imsi.length() != 15))
            imsi = uuid.substring(uuid.length() - 15);
	}
	
	/**
	 * The constructor is package-private, so outside code reaches this API through the object held
	 * in SchemeApiHolder.instance. All such callers share its ApiClient and its identifiers.
	 */
	public static AccountApi getInstance() {
		return SchemeApiHolder.instance;
	}

    /**
     * The signature covers the params object as it stands at this call. Every field meant to be
     * covered must therefore be put before "sign" is added, and a field added afterwards travels
     * unsigned.
     */
    private String signParams(JSONObject params) {
        return CryptoUtil.sign(params);
    }

    /**
     * 获取本客户端标识码
     * 
     * @return 本客户端标识码
     */
    private String getUuid() {
        // Returns the cached value chosen in the constructor. It never reads preferences again, so
        // the identifier stays the same for the life of this object.
        return uuid;
    }
    
    /**
     * 向服务器动态取服务器令牌
     * 
     * @return 新的服务器令牌，如果为“”，表示通讯有问题。
     */
    private String fetchServerToken() {
        // The ApiResponse here is only a parser for the result code; it is never returned, and the
        // caller sees just the token string.
        ApiResponse resp = new ApiResponse();

        // The request carries imei, imsi and uuid, then a sign over those three fields.
        JSONObject params = new JSONObject();
        try {
            params.put("imei", imei);
            params.put("imsi", imsi);
            params.put("uuid", getUuid());
            params.put("sign", signParams(params));

            // This is a separate network round trip. Every caller that builds a nonce pays for it
            // before its own request is sent.
            com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.FETCH_SERVER_TOKEN, params);
            int statusCode = r.getResponse().getStatusLine().getStatusCode();
            // The token string is returned only when the status is 200, a JSON body exists and the
            // result code is 0. Every other path, including any caught exception, falls through to
            // the empty string.
            if (statusCode == HttpStatus.SC_OK) {
                JSONObject json = r.getJson();
                if (json != null) {
                    // parseErrorResponse fills the result code that the check below relies on; it
                    // must run before getResultCode.
                    resp.parseErrorResponse(json);
                    int code = resp.getResultCode();
                    if (code == 0)
                        return json.optString("data");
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

        // Callers put this empty string into the nonce without checking it. A failed fetch
        // therefore yields an empty segment, for example "imei|imsi|uuid||extra" in the
        // third-party login.
        return "";
    }

    /**
     * Every "pwd" field in this class passes through here, so the server never receives the
     * password argument unchanged.
     */
    private String encryptPassword(String password) {
        return CryptoUtil.encrypt(password);
    }

    /**
     * Transforms the pipe-joined nonce with CryptoUtil.rsaEncryptChunks. Both the flag 5 login and
     * the visitor login use it to build their "nonce" field.
     */
    private String hashNonce(String nonce) {
        return CryptoUtil.rsaEncryptChunks(nonce);
    }

	/**
	 * 用不同的方式登录。
	 * 
	 * @param flag     登录方式
	 * @param username 用户名
	 * @param password 密码
	 * @param curCode  当前的登录验证码
	 * @param token    验证令牌
	 * @param openFace 第三方头像
	 * @param openFrom 第三方来源
	 * @param openNickname 第三方昵称
	 * @param nonce    附加到nonce中的串
	 * @return 登录返回结果
	 */
	public ApiResponse loginByFlag(int flag, String username, String password, String curCode, String token,
            String openFace, String openFrom, String openNickname, String nonce) {
        // A single ApiResponse collects the HTTP status, the result code and the data. The caller
        // receives it even when the request failed partway.
        ApiResponse resp = new ApiResponse();

        // Every login mode starts with imei, imsi, uuid and flag. The branches below only add the
        // fields that the chosen mode needs.
        JSONObject params = new JSONObject();
        try {
            params.put("imei", imei);
            params.put("imsi", imsi);
            params.put("uuid", getUuid());
            params.put("flag", flag);

            // Flags 1 and 6 send user, the encrypted password and the captcha code; flag 2 sends
            // only the token; flag 5 sends the third-party profile and a nonce. Any other flag
            // value sends just the identifiers and the flag.
            if (flag == 1) {
                params.put("user", username);
                params.put("pwd", encryptPassword(password));
                params.put("code", curCode);
            } else if (flag == 2) {
                params.put("token", token);
            } else if (flag == 5) {
                params.put("open_face", openFace);
                params.put("open_from", openFrom);
                params.put("open_nickname", openNickname);

                // 通过第三方方式（无用户名、无密码）
                String n = imei + "|" + imsi + "|" + getUuid() + "|" + fetchServerToken() + "|" + nonce;
                // The clear nonce has five pipe-separated parts: imei, imsi, uuid, a freshly
                // fetched server token and the caller's nonce. Because fetchServerToken posts its
                // own request first, flag 5 always costs two round trips.
                n = hashNonce(n);
                params.put("nonce", n);
            } else if (flag == 6) {
                params.put("user", username);
                params.put("pwd", encryptPassword(password));
                params.put("code", curCode);
            }

            // 添加sign字段
            params.put("sign", signParams(params));

            // Every mode posts to the same LOGIN_BY_FLAG address; the server tells them apart by
            // the "flag" field. visitorLogin also uses this address, with flag 4.
            com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.LOGIN_BY_FLAG, params);
            int statusCode = r.getResponse().getStatusLine().getStatusCode();
            // The status is recorded before it is checked. That way a caller can tell an HTTP
            // failure (status other than 200) from a server-side refusal (status 200 with a
            // nonzero result code).
            resp.setStatusCode(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                JSONObject json = r.getJson();
                if (json != null) {
                    resp.parseErrorResponse(json);
                    int code = resp.getResultCode();
                    if (code == 0) {
                        // An account is built only when the result code is 0 and "data" is a JSON
                        // object. A missing or non-object "data" leaves the result data unset.
                        JSONObject obj = json.optJSONObject("data");
                        if (obj != null) {
                            // 登录正常，就会有帐号数据
                            AccountBean account = (AccountBean) ReflectJsonBeanFactory.getInstance().newFromMethod(obj,
                                    AccountBean.class, "analyFromLogin");
                            // The account is rebuilt through the factory method named
                            // analyFromLogin on AccountBean.
                            AccountDao dao = new AccountDao();

                            // 如果是用户名/密码登录，原来的用户名/密码没有写入帐号数据中，需要在此保存。
                            if (flag == 1) {
                                account.setUsername(username);
                                account.setPassword(password);
                            }

                            // The account is written to AccountDao before it becomes the result
                            // data. Local storage is therefore updated even if the caller ignores
                            // the response.
                            dao.saveAccount(account);

                            resp.setData(account);

                        }
                    } else {  // 特殊处理服务器字段
						// On a nonzero result code, the "code_url" string inside "data" becomes
						// the result data instead of an account. Callers must check the result
						// code before casting the data to AccountBean.
						JSONObject obj = json.optJSONObject("data");
						if (obj != null) {
							String url = obj.optString("code_url");
							if (null != url) {
								resp.setData(url);
							}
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

        return resp;
	}
	
    public ApiResponse loginWithSession(User userProfile) {
        // Unlike the other methods, this one sends form parameters rather than signed JSON. It
        // also goes to the store address, not one of the account endpoints.
        ApiResponse apiRes = new ApiResponse();

        try {
            JSONObject paraJson = new JSONObject();
            // The plain payload is the user's uid, sid and role, with the role sent under the key
            // "type".
            paraJson.put("uid", userProfile.getUid());
            paraJson.put("sid", userProfile.getSid());
            paraJson.put("type", userProfile.getRole());

            // The ticket is always sent as an empty string.
            paraJson.put("ticket", "");

            // 登录参数加密
            String key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDE5/XzjAiSaDSIq3viS839aarfIPun+"
                    + "FkeAhJMLFUb6R5jy+n+/kNn8UaCrclEtJqSqzMH+PVSzoTZnlO6g3/2g/tLHZI0mBeMd+BHr1P0FEfxC"
                    + "pilc5db/2PyI7N8Yyoe08j6H3C9InSibE5ks2ngg+0nxF7KodYtbZzi4VRrjQIDAQAB";
            // The whole JSON text is RSA-encrypted with the key string above. The resulting
            // ciphertext is the only place the user's fields appear in the request.
            String params = RsaCipher.encryptRsaWithKey(paraJson.toString(), key);

            // The "c" and "m" entries name the auth login action, and the encrypted payload goes
            // under "login".
            Map<String, String> paras = new HashMap<String, String>();
            paras.put("c", "auth");
            paras.put("m", "login");
            paras.put("login", params);

            String url = AppConfig.STORE_URL;
            com.nd.android.net.http.ApiResponse r = httpClient.postParams(url, paras);

            int statusCode = r.getResponse().getStatusLine().getStatusCode();
            // As elsewhere, the status is kept even when it is not 200, so callers can read the
            // HTTP outcome.
            apiRes.setStatusCode(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                JSONObject json = r.getJson();
                if (json != null) {
                    // The reply is read with parseCodeResponse rather than the parseErrorResponse
                    // used everywhere else, and no result data is set. Callers can only use the
                    // status and the parsed code.
                    apiRes.parseCodeResponse(json);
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

        return apiRes;
    }

	/**
	 * 注册时发送手机验证码。<br>
	 * 这是注册流程的第一步。发送验证码到手机上。
	 * @param phone 手机号码
	 * @return 返回结果
	 */
	public ApiResponse sendPhoneCode(String phone) {
		// This is step one of phone registration. It signs only the uuid and the phone number, and
		// the reply gives a result code but no data.
		ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
		try {
			params.put("uuid", getUuid());
			params.put("phone", phone);
			// "sign" is put last, so it covers both uuid and phone.
			params.put("sign", signParams(params));

            com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.SEND_PHONE_CODE, params);
			int statusCode = r.getResponse().getStatusLine().getStatusCode();
			// The status is stored first so that a non-200 reply is still visible to the caller.
			resp.setStatusCode(statusCode);
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject json = r.getJson();
				if (json != null) {
					// Only the result code is read. A successful send leaves the result data null.
					resp.parseErrorResponse(json);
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
				
		return resp;
	}

	/**
	 * 验证手机号码和验证码。<br>
	 * 这是注册流程的第二步。验证正确以后进入下一步。
	 * @param phone 手机号码
	 * @param token 作为"token"字段提交的登录标识符
	 * @return if ResultCode == 0 ResultData is token.
	 */
	public ApiResponse verifyPhoneToken(String phone, String token) {
		// This is step two of phone registration. It checks the phone number together with the
		// token and, on success, hands back the server's "data" string.
		ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
		try {
			// 手机token
			params.put("uuid", getUuid());
			params.put("token", token);
			params.put("phone", phone);
			params.put("sign", signParams(params));

			com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.VERIFY_PHONE_TOKEN, params);
			int statusCode = r.getResponse().getStatusLine().getStatusCode();
			resp.setStatusCode(statusCode);
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject json = r.getJson();
				if (json != null) {
					resp.parseErrorResponse(json);
                    // optString gives "" when "data" is missing, so a success with no data yields
                    // an empty string rather than null.
                    if (resp.getResultCode() == 0)
                        resp.setData(json.optString("data"));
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
				
		return resp;
	}
	
	/**
	 * 通过手机号码进行注册。<br>
	 * 这是注册流程的第三步。验证通过后注册成功。
	 * @param phone 手机号码
	 * @param password 密码
	 * @param code 验证码
	 * @return if ResultCode == 0 ResultData is AccountBean.
	 */
	public ApiResponse registerByPhone(String phone, String password, String code) {
		// This is step three of phone registration. It sends the device identifiers with the phone
		// number, the encrypted password and the code from the earlier steps.
		ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
		try {
			params.put("imei", imei);
			params.put("imsi", imsi);
			params.put("uuid", getUuid());

			params.put("phone", phone);
			params.put("pwd", encryptPassword(password));
			params.put("code", code);
			// "sign" must come after pwd and code so that the signature covers the encrypted
			// password.
			params.put("sign", signParams(params));

			com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.REGISTER_BY_PHONE, params);
			int statusCode = r.getResponse().getStatusLine().getStatusCode();
			resp.setStatusCode(statusCode);
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject json = r.getJson();
				if (json != null) {
					resp.parseErrorResponse(json);
                    // The account is built with analyFromReg and returned as result data. Unlike
                    // login and the bind calls, it is not written to AccountDao here.
                    if (resp.getResultCode() == 0) {
                        JSONObject obj = json.optJSONObject("data");
                        if (obj != null) {
                            // 注册并登录
                            AccountBean account;
                            account = (AccountBean) ReflectJsonBeanFactory.getInstance().newFromMethod(obj,
                                    AccountBean.class, "analyFromReg");
                            resp.setData(account);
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
				
		return resp;
	}

	/**
	 * 身份升级接口<br>
	 * 手机号码绑定到当前的帐号上边。
	 * @param phone 手机号码
	 * @param code 验证码
	 * @param token 手机验证令牌
	 * @param password 设置帐号密码
	 * @return ResultCode == 0 表示绑定成功。
	 */
	@SuppressLint("NewApi")
    public ApiResponse bindPhone(String phone, String code, String token, String password) {
        // Ties a phone number to the current account, optionally setting a password in the same
        // request. On success the updated account is saved and returned.
        ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
        try {
            params.put("uuid", getUuid());
            params.put("token", token);
            params.put("phone", phone);
            params.put("code", code);

            // password must not be null, since isEmpty is called on it. An empty string leaves out
            // the "pwd" field entirely, so the request changes no password.
            if (!password.isEmpty())
                params.put("pwd", encryptPassword(password));

            // The signature is computed after the optional "pwd" is decided, so it matches
            // whichever set of fields is actually sent.
            params.put("sign", signParams(params));

            com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.BIND_PHONE, params);
            int statusCode = r.getResponse().getStatusLine().getStatusCode();
            resp.setStatusCode(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                JSONObject json = r.getJson();
                if (json != null) {
                    resp.parseErrorResponse(json);
                    // Result code 0 with a "data" object produces an AccountBean through
                    // analyFromBindPhone. Any other outcome leaves the result data null.
                    if (resp.getResultCode() == 0) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            AccountBean account;
                            account = (AccountBean) ReflectJsonBeanFactory.getInstance().newFromMethod(data,
                                    AccountBean.class, "analyFromBindPhone");

                            AccountDao dao = new AccountDao();
                            // The bound account is saved locally before it is handed to the
                            // caller.
                            dao.saveAccount(account);

                            // ResultData : AccountBean
                            resp.setData(account);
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

        return resp;
	}
	
	/**
	 * 第三方帐号绑定
	 * @param token 登录后获得的标识符
	 * @param openUid 第三方帐号uid
	 * @param openFace 第三方帐号头像
	 * @param openFrom 第三方帐号来源
	 * @param openNickname 第三方帐号昵称
	 * @return if ResultCode == 0 ResultData is AccountBean.
	 */
	public ApiResponse bindThirdParty(String token, String openUid, String openFace, String openFrom, String openNickname) {
		// Links a third-party identity to the account that holds the token. The device identifiers
		// go along with the third-party uid, avatar, source and nickname.
		ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
		try {
			params.put("imei", imei);
			params.put("imsi", imsi);
			params.put("uuid", getUuid());

			params.put("token", token);
			params.put("open_uid", openUid);
			params.put("open_face", openFace);
			params.put("open_from", openFrom);
			params.put("open_nickname", openNickname);
			// All nine fields above are in place before signing, so every one of them is covered.
			params.put("sign", signParams(params));

			com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.BIND_THIRD_PARTY, params);
			int statusCode = r.getResponse().getStatusLine().getStatusCode();
			resp.setStatusCode(statusCode);
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject json = r.getJson();
				if (json != null) {
					resp.parseErrorResponse(json);
                    // On success the account comes from analyFromBind and is saved through
                    // AccountDao before being returned.
                    if (resp.getResultCode() == 0) {
                        JSONObject obj = json.optJSONObject("data");
                        if (obj != null) {
                            AccountBean account;
                            account = (AccountBean) ReflectJsonBeanFactory.getInstance().newFromMethod(obj,
                                    AccountBean.class, "analyFromBind");
                            // 保存
                            AccountDao dao = new AccountDao();
                            dao.saveAccount(account);

                            // ResultData : AccountBean
                            resp.setData(account);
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
				
		return resp;
	}

	/**
	 * 游客登录
	 * @param token 游客标识，为null时使用客户端标识码
	 */
	public ApiResponse visitorLogin(String token) {
		// Logs in as a visitor through the same endpoint as loginByFlag, with flag 4. imei, imsi
		// and uuid are not sent as separate fields here; they travel only inside the nonce.
		ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
		try {
			params.put("flag", 4);

            // A null token falls back to the uuid. An empty but non-null token is used as given,
            // which leaves an empty segment in the nonce.
            String strToken = getUuid();
            if (token != null)
                strToken = token;
            // The clear nonce has four parts, imei|imsi|token-or-uuid|serverToken, one fewer than
            // the flag 5 login, which appends the caller's extra string. It triggers a separate
            // fetchServerToken request before the login post.
            params.put("nonce", hashNonce(imei + "|" + imsi + "|" + strToken + "|" + fetchServerToken()));

            // 添加sign字段
            params.put("sign", signParams(params));

            // By the time this post runs, params holds flag, nonce and sign, in that order of
            // insertion.
            com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.LOGIN_BY_FLAG, params);
			int statusCode = r.getResponse().getStatusLine().getStatusCode();
			resp.setStatusCode(statusCode);
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject json = r.getJson();
				if (json != null) {
					resp.parseErrorResponse(json);
                    // On success the account is built with analyFromVisitorLogin and saved through
                    // AccountDao, like the other login paths.
                    if (resp.getResultCode() == 0) {
                        JSONObject obj = json.optJSONObject("data");
                        if (obj != null) {
                            AccountBean account;
                            account = (AccountBean) ReflectJsonBeanFactory.getInstance().newFromMethod(obj,
                                    AccountBean.class, "analyFromVisitorLogin");

                            // 保存
                            AccountDao dao = new AccountDao();
                            dao.saveAccount(account);

                            // ResultData : AccountBean
                            resp.setData(account);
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
				
		return resp;
	}

    /**
     * 获取手机验证码后的校验方法，用于唯一性校验
     * 
     * @param code
     *            手机验证码（随机码）
     * @param token
     *            随机码
     * @return if ResultCode == 0 ResultData is type.
     */
    public ApiResponse verifyCode(String code, String token) {
        // Checks a phone code against the token returned by an earlier step. On success the result
        // data is the integer "data" value.
        ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
        try {
            params.put("uuid", getUuid());
            params.put("token", token);
            params.put("code", code);
            params.put("sign", signParams(params));

            com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.VERIFY_CODE, params);
            int statusCode = r.getResponse().getStatusLine().getStatusCode();
            resp.setStatusCode(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                JSONObject json = r.getJson();
                if (json != null) {
                    resp.parseErrorResponse(json);
                    // optInt returns 0 when "data" is missing or not numeric, so callers cannot
                    // tell a real 0 from an absent value.
                    if (resp.getResultCode() == 0)
                        resp.setData(json.optInt("data"));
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

        return resp;
    }

	/**
	 * 重置密码，通过手机验证码。
	 * @param user 用户名
	 * @param password 重置密码
	 * @param code 手机验证码
	 * @return 是否成功
	 */
	public ApiResponse resetPassword(String user, String password, String code) {
		// Resets a password using a phone code. Only user, uuid, the encrypted password and the
		// code are signed; no device identifiers are sent.
		ApiResponse resp = new ApiResponse();

		JSONObject params = new JSONObject();
		try {
			params.put("user", user);
			params.put("uuid", getUuid());
			params.put("pwd", encryptPassword(password));
			params.put("code", code);
			params.put("sign", signParams(params));

			com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.RESET_PASSWORD, params);
			int statusCode = r.getResponse().getStatusLine().getStatusCode();
			resp.setStatusCode(statusCode);
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject json = r.getJson();
				if (json != null) {
					// Success or failure is shown only by the result code. No data is read from
					// the reply.
					resp.parseErrorResponse(json);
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

		return resp;
	}

    /**
     * 修改绑定的手机号码
     * 
     * @param phone
     *            手机号码
     * @param modifycode
     *            绑定手机后台的验证码
     * @param code
     *            需要绑定新手机后获取到的验证码
     * @param token
     *            后台返回的临时标识
     * @return 是否成功
     */
    public ApiResponse changePhone(String phone, String modifycode, String code, String token) {
        // Changes the bound phone. modifycode is the code tied to the old binding and code is the
        // one sent to the new phone; both go in with the token and are signed.
        ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
        try {
            params.put("uuid", getUuid());

            // 手机token
            params.put("token", token);
            params.put("phone", phone);
            params.put("modifycode", modifycode);
            params.put("code", code);
            params.put("sign", signParams(params));

            com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.CHANGE_PHONE, params);
            int statusCode = r.getResponse().getStatusLine().getStatusCode();
            resp.setStatusCode(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                JSONObject json = r.getJson();
                if (json != null) {
                    // Only the result code is parsed; the result data stays null.
                    resp.parseErrorResponse(json);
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

        return resp;
    }

	/**
	 * 通过手机等第三方信息查找帐号信息
	 * 
	 * @param user
	 *            手机号
	 * @return 返回帐号
	 */
    public ApiResponse fetchUserData(String user) {
        // Looks up an account by the given user value, such as a phone number. Whatever "data"
        // holds is returned as its string form.
        ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
        try {
            params.put("user", user);
            params.put("uuid", getUuid());
            params.put("sign", signParams(params));

            com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.FETCH_USER_DATA, params);
            int statusCode = r.getResponse().getStatusLine().getStatusCode();
            resp.setStatusCode(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                JSONObject json = r.getJson();
                if (json != null) {
                    resp.parseErrorResponse(json);
                    // optString converts a JSON object or number in "data" to its text, and gives
                    // "" when the field is missing.
                    if (resp.getResultCode() == 0)
                        resp.setData(json.optString("data"));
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

        return resp;
    }

    /**
     * 验证邮箱唯一性
     * 
     * @param email
     *            需要绑定的邮箱
     * @param token
     *            标识号
     * @return if ResultCode == 0 ResultData is type.
     */
    public ApiResponse checkEmail(String email, String token) {
        // Checks that an email is not already in use before binding. On success the result data is
        // an integer read with optInt, which is 0 when the field is absent.
        ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
        try {
            params.put("uuid", getUuid());
            params.put("token", token);
            params.put("email", email);
            params.put("sign", signParams(params));

            com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.CHECK_EMAIL, params);
            int statusCode = r.getResponse().getStatusLine().getStatusCode();
            resp.setStatusCode(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                JSONObject json = r.getJson();
                if (json != null) {
                    resp.parseErrorResponse(json);
                    if (resp.getResultCode() == 0)
                        resp.setData(json.optInt("data"));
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

        return resp;
    }

    /**
     * 邮箱帐号绑定
     * 
     * @param email
     *            邮箱账号
     * @param password
     *            账户密码，可为空串
     * @param code
     *            获取的邮件验证码
     * @param token
     *            校验唯一性后服务端返回的标识号
     * @return if ResultCode == 0 ResultData is AccountBean.
     */
    @SuppressLint("NewApi")
    public ApiResponse bindEmail(String email, String password, String code, String token) {
        // Binds an email to the account identified by the token. The password is optional,
        // following the same rule as bindPhone.
        ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
        try {
            params.put("uuid", getUuid());
            params.put("token", token);
            params.put("email", email);
            params.put("code", code);
            // password must be non-null. An empty string omits "pwd", so the bind leaves the
            // password as it is.
            if (!password.isEmpty())
                params.put("pwd", encryptPassword(password));
            params.put("sign", signParams(params));

            com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.BIND_EMAIL, params);
            int statusCode = r.getResponse().getStatusLine().getStatusCode();
            resp.setStatusCode(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                JSONObject json = r.getJson();
                if (json != null) {
                    resp.parseErrorResponse(json);
                    // On result code 0 the "data" object is parsed with analyFromBindEmail, saved
                    // through AccountDao and returned as the result data.
                    if (resp.getResultCode() == 0) {
                        JSONObject obj = json.optJSONObject("data");

                        // 通过json字符串生成
                        AccountBean bean = (AccountBean) ReflectJsonBeanFactory.getInstance().newFromMethod(obj,
                                AccountBean.class, "analyFromBindEmail");
                        // 保存
                        AccountDao dao = new AccountDao();
                        dao.saveAccount(bean);

                        // ResultData : AccountBean
                        resp.setData(bean);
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

        return resp;
    }

    /**
     * 获取帐号绑定信息
     * 
     * @param token
     *            登录后获得的标识符
     * @return account
     */
    public ApiResponse getBindAccount(String token) {
        // Fetches the account's binding details and returns them as an AccountBean built with
        // analyFromGetBind. The bean is not saved locally.
        ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
        try {
            params.put("uuid", getUuid());
            params.put("token", token);
            params.put("sign", signParams(params));

            com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.GET_BIND_ACCOUNT, params);
            int statusCode = r.getResponse().getStatusLine().getStatusCode();
            resp.setStatusCode(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                JSONObject json = r.getJson();
                if (json != null) {
                    resp.parseErrorResponse(json);
                    if (resp.getResultCode() == 0) {
                        JSONObject data = json.optJSONObject("data");
                        // A missing or non-object "data" leaves the result data null even when the
                        // result code is 0.
                        if (data != null) {
                            // 通过json字符串生成
                            AccountBean account;
                            account = (AccountBean) ReflectJsonBeanFactory.getInstance().newFromMethod(data,
                                    AccountBean.class, "analyFromGetBind");

                            // ResultData : AccountBean
                            resp.setData(account);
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

        return resp;
    }

    /**
     * 帐号解绑验证码
     * 
     * @param code
     *            作为"code"字段提交的验证码
     * @param token
     *            登录后获得的标识符
     * @return if ResultCode == 0 ResultData is the int data.
     */
    public ApiResponse checkBindCode(String code, String token) {
        // Sends the code used before unbinding an account. On success the result data is the
        // integer "data", which optInt makes 0 when absent.
        ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
        try {
            params.put("uuid", getUuid());
            params.put("token", token);
            params.put("code", code);
            params.put("sign", signParams(params));

            com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.CHECK_BIND_CODE, params);
            int statusCode = r.getResponse().getStatusLine().getStatusCode();
            resp.setStatusCode(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                JSONObject json = r.getJson();
                if (json != null) {
                    resp.parseErrorResponse(json);
                    if (resp.getResultCode() == 0)
                        resp.setData(json.optInt("data"));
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

        return resp;
    }

	/**
	 * 修改邮箱接口
	 * @param email 邮箱地址
	 * @param modifyCode 作为"modifycode"字段提交的值
	 * @param code 验证码
	 * @param token 验证后获得的标识符
	 * @return 是否成功
	 */
	public ApiResponse changeEmail(String email, String modifyCode, String code, String token) {
		// Replaces the bound email. It mirrors changePhone: the old binding's modifycode and the
		// new code are both signed with the token.
		ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
		try {
			params.put("uuid", getUuid());
			params.put("token", token);

			params.put("email", email);
			params.put("modifycode", modifyCode);
			params.put("code", code);
			params.put("sign", signParams(params));

			com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.CHANGE_EMAIL, params);
			int statusCode = r.getResponse().getStatusLine().getStatusCode();
			resp.setStatusCode(statusCode);
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject json = r.getJson();
				if (json != null) {
					// Only the result code tells the caller whether the change took effect.
					resp.parseErrorResponse(json);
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
				
		return resp;
	}

    /**
     * 获得登陆的标识符
     * 
     * @param token
     *            临时token
     * @return 当ResultCode=0的时候，ResultData为返回的"data"字符串
     */
    public ApiResponse getLoginToken(String token) {
        // Exchanges a temporary token for the login identifier. On result code 0 the new value is
        // the string in "data", or "" if it is absent.
        ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
        try {
            params.put("uuid", getUuid());
            params.put("token", token);
            params.put("sign", signParams(params));

            com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.GET_LOGIN_TOKEN, params);
            int statusCode = r.getResponse().getStatusLine().getStatusCode();
            resp.setStatusCode(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                JSONObject json = r.getJson();
                if (json != null) {
                    resp.parseErrorResponse(json);
                    if (resp.getResultCode() == 0)
                        resp.setData(json.optString("data"));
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

        return resp;
    }

    /**
     * 上传头像
     * 
     * @param avatar
     *            用户要上传的头像
     * @param token
     *            登录后获得的标识符
     * @return ResultData 为返回的"get_points"字段
     */
    public ApiResponse uploadAvatar(String avatar, String token) {
        // Uploads the avatar string under the session token. No uuid or device identifiers are
        // included.
        ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
        try {
            params.put("token", token);
            params.put("avatar", avatar);
            params.put("sign", signParams(params));

            com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.UPLOAD_AVATAR, params);
            int statusCode = r.getResponse().getStatusLine().getStatusCode();
            resp.setStatusCode(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                JSONObject json = r.getJson();
                if (json != null) {
                    resp.parseErrorResponse(json);

                    // "get_points" is read whenever "data" is an object, whatever the result code.
                    // A call that fails on the server may still return this value as data.
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        resp.setData(data.optString("get_points"));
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

        return resp;
    }

    /**
     * 设置帐号密码
     * 
     * @param token
     *            登录后获得的token
     * @param pwd
     *            设置的密码
     * @return ResultCode == 0 表示设置成功
     */
    public ApiResponse setAccountPassword(String type, String pwd, String token, String code) {
        // Sets the account password. The type and code fields go along with the encrypted password
        // and the token, and all five fields are signed.
        ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
        try {
            params.put("uuid", getUuid());
            params.put("pwd", encryptPassword(pwd));
            params.put("token", token);
            params.put("type", type);
            params.put("code", code);
            params.put("sign", signParams(params));

            com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.SET_ACCOUNT_PASSWORD, params);
            int statusCode = r.getResponse().getStatusLine().getStatusCode();
            resp.setStatusCode(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                JSONObject json = r.getJson();
                if (json != null) {
                    // Only the result code is parsed; result code 0 is the only signal of success.
                    resp.parseErrorResponse(json);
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

        return resp;
    }

	/**
	 * 查询点数。
	 * @param token 登录的标识符
	 * @return 返回结果
	 */
	public ApiResponse queryPoints(String token) {
		// Queries the point balance for the token. On success the result data is an Integer read
		// with optInt, so a missing field reads as 0.
		ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
		try {
			params.put("uuid", getUuid());
			params.put("token", token);
			params.put("sign", signParams(params));

			com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.QUERY_POINTS, params);
			int statusCode = r.getResponse().getStatusLine().getStatusCode();
			resp.setStatusCode(statusCode);
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject json = r.getJson();
				if (json != null) {
                    resp.parseErrorResponse(json);
                    if (resp.getResultCode() == 0)
                        resp.setData(json.optInt("data"));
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
				
		return resp;
	}
	
	/**
	 * 更新用户昵称
	 * 
	 * @param nickname 新昵称
	 * @param token 登录的标识符
	 * @return 返回结果
	 */
	public ApiResponse updateNickname(String nickname, String token) {
		// Changes only the nickname and returns the "get_points" string from the reply when the
		// result code is 0.
		ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
		try {
			params.put("nickname", nickname);
			params.put("token", token);
			params.put("sign", signParams(params));
			// This field is added after the signature is computed, so it is not part of what
			// signParams covered.
			params.put("nickname_only", 1);  // 只修改昵称

			com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.UPDATE_NICKNAME, params);
			int statusCode = r.getResponse().getStatusLine().getStatusCode();
			resp.setStatusCode(statusCode);
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject json = r.getJson();
				if (json != null) {
					resp.parseErrorResponse(json);

                    // Unlike uploadAvatar, "get_points" is read only after a zero result code.
                    if (resp.getResultCode() == 0) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            resp.setData(data.optString("get_points"));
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

		return resp;
	}

    /**
     * 查询绑定的状态
     *
     * @param type 帐号类型
     * @param token The "token" field
     * @return if ResultCode == 0 ResultData is status.
     */
    public ApiResponse queryAccountStatus(String type, String token) {
        // Asks for the binding status of one account type. On success the result data is the
        // "data" value as a string, "" when absent.
        ApiResponse resp = new ApiResponse();

        JSONObject params = new JSONObject();
        try {
            params.put("uuid", getUuid());
            params.put("token", token);
            params.put("type", type);
            // The signature covers uuid, token and type.
            params.put("sign", signParams(params));

            com.nd.android.net.http.ApiResponse r = httpClient.postJson(AppConfig.QUERY_ACCOUNT_STATUS, params);
            int statusCode = r.getResponse().getStatusLine().getStatusCode();
            resp.setStatusCode(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                JSONObject json = r.getJson();
                if (json != null) {
                    resp.parseErrorResponse(json);
                    if (resp.getResultCode() == 0)
                        resp.setData(json.optString("data"));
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

        return resp;
    }
}
