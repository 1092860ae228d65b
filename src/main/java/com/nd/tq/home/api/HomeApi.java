/*
 * Sends JSON POST requests through one ApiClient for house-shape search, requirement schemes
 * (list, search, submit, edit, status update) and key/name lookup tables, and wraps each outcome
 * in an ApiResponse. Each request method builds a JSONObject of parameters, posts it and records
 * the HTTP status. Only on a 200 with a non-null JSON body does it parse the result code, and only
 * when that code is 0 does it turn "data" into beans or lists. JSON and network exceptions are
 * printed and swallowed, so those failures still return the response with whatever had been set
 * before the throw. The load* methods store each fetched table in KeyName statics, which
 * editRequireScheme reads to turn display names back into server keys. A static cancelled flag
 * lets another thread stop a submit or edit between image reads.
 */
package com.nd.tq.home.api;

import android.text.TextUtils;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.HttpClientBase;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.bean.CertificateBean;
import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.bean.KeyName;
import com.nd.tq.home.bean.RequireSchemeBean;
import com.nd.tq.home.json2.ReflectJsonBeanFactory;
import com.nd.tq.home.util.file.FileUtils;
import com.nd.tq.home.im.GlobalVariable;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeApi {
    /**
     * Static, so one flag covers every caller. submitRequireScheme and editRequireScheme each
     * reset it when they start, so only a setCancelled made during that call takes effect.
     */
    private static volatile boolean cancelled = false;        // 取消提交标志
    /**请求器*/
	private ApiClient requester = null;
	
	/**
	 * Package-private so that HomeApiHolder can build the shared instance; each instance owns its
	 * own ApiClient.
	 */
	HomeApi() {
		requester = new ApiClient();
	}
	
    /**
     * Returns the instance created when HomeApiHolder is first loaded, so every caller of
     * getInstance shares one ApiClient.
     */
    public static HomeApi getInstance() {
        return HomeApiHolder.instance;
    }
    
    /**
     * Meant to be called from another thread while a submit or edit is reading reference images.
     * The loop sees the volatile field before its next file and returns the response without
     * posting.
     */
    public static void setCancelled(boolean status) {
        cancelled = status;        
    }
    
    /**
     * Shared by the load* methods: posts {"key": key} to the key-names endpoint. Only on HTTP 200
     * with result code 0 is the raw "data" object stored as the response data; otherwise data is
     * left unset.
     */
    private ApiResponse requestKeyNames(String key) {
        ApiResponse response = new ApiResponse();
        
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("key", key);
            com.nd.android.net.http.HttpResult resp = requester.postJson(AppConfig.KEY_NAMES_URL, postParams);
            
            // The status is stored before the body is read, so a caller can tell an HTTP failure
            // from an error code returned by the server.
            int code = resp.getResponse().getStatusLine().getStatusCode();
            response.setStatusCode(code);
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject json = resp.getJson();
                
                if (json != null) {
                    // parseErrorResponse fills the result code from the body; every method here
                    // treats 0 as success and reads "data" only then.
                    response.parseErrorResponse(json);
                    if (response.getResultCode() == 0) {
                        JSONObject data = json.optJSONObject("data");
                        response.setData(data);
                    }
                }
            }
        } catch (JSONException e) {
            // Each catch only prints; the method still returns the response, with the status if it
            // was already set.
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
     * 
     * @param searchType 搜索类型，1：模糊搜索
     * @param area 面积
     * @param room 居室
     * @param parlour 客厅
     * @param toilet 卫生间
     * @param page 页码
     * @param keywords 关键字
     * @param areaCode 城市代码
     */
    public ApiResponse searchHomeShapes(int searchType, float area, int room, int parlour, int toilet, int page, 
            String keywords, String areaCode) {
        ApiResponse response = new ApiResponse();
        
        JSONObject postParams = new JSONObject();
        try {
            // Only filters with a positive number or non-empty text are sent, and any searchType
            // other than 1 sends no "search" key. For example, room 3, toilet 0 and page 2 with
            // empty keywords send just {"room":3,"p":2}.
            if (searchType == 1) {
                postParams.put("search", "vague");
            }
            if (area > 0) {
                postParams.put("area", area);
            }
            if (room > 0) {
                postParams.put("room", room);
            }
            if (parlour > 0) {
                postParams.put("parlour", parlour);
            }
            if (toilet > 0) {
                postParams.put("toilet", toilet);
            }
            if (page > 0) {
                postParams.put("p", page);
            }
            if (!TextUtils.isEmpty(keywords)) {
                postParams.put("keywords", keywords);
            }
            if (!TextUtils.isEmpty(areaCode)) {
                postParams.put("areacode", areaCode);
            }
            com.nd.android.net.http.HttpResult resp = requester.postJson(AppConfig.SEARCH_HOME_SHAPES_URL, postParams);
            
            int code = resp.getResponse().getStatusLine().getStatusCode();
            response.setStatusCode(code);
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject json = resp.getJson();
                
                if (json != null) {
                    response.parseErrorResponse(json);
                    if (response.getResultCode() == 0) {
                        // The list is created before "data" is checked, so a successful reply with
                        // no data or no "list" still yields an empty list rather than unset data.
                        List<HomeShapeBean> homeshapeBeans = new ArrayList<HomeShapeBean>();
                        
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            // totalNum is the server's total match count, not the size of this
                            // page's list; a missing value reads as 0.
                            response.setTotalNum(data.optInt("totalNum"));
                            JSONArray list = data.optJSONArray("list");
                            if (list != null) {
                                JSONObject jsonObj = null;
                                HomeShapeBean bean = null;
                                
                                for (int i = 0; i < list.length(); i++) {
                                    // A non-object entry gives null here, and that null is passed
                                    // on to fromListJson unchanged.
                                    jsonObj = list.optJSONObject(i);
                                    bean = new HomeShapeBean();
                                    bean.fromListJson(jsonObj);

                                    homeshapeBeans.add(bean);
                                }
                            }
                        }
                        
                        response.setData(homeshapeBeans);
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
        
        return response;
    }
    
    public ApiResponse loadRequireSchemes(int page, int size) {
        ApiResponse response = new ApiResponse();
        
        JSONObject postParams = new JSONObject();
        try {
            // The user id comes from GlobalVariable and is converted with toString, so a current
            // user id must be set before this is called.
            postParams.put("u_id", GlobalVariable.getInstance().getCurrentUserId().toString());
            postParams.put("page", page);
            postParams.put("size", size);

            com.nd.android.net.http.HttpResult resp = requester.postJson(AppConfig.REQUIRE_SCHEMES_URL, postParams);
            
            int code = resp.getResponse().getStatusLine().getStatusCode();
            response.setStatusCode(code);
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject json = resp.getJson();
                
                if (json != null) {
                    response.parseErrorResponse(json);
                    if (response.getResultCode() == 0) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            // count is the total across all pages, stored as the response's total
                            // number.
                            int count = data.optInt("count");
                            response.setTotalNum(count);

                            JSONArray jsonArray = data.optJSONArray("list");
                            if (jsonArray != null) {
                                // Unlike searchHomeShapes, the list is set only when "list"
                                // exists, so a reply without it leaves data unset.
                                List<RequireSchemeBean> rsList = new ArrayList<RequireSchemeBean>();
                                JSONObject jsonObj = null;
                                
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObj = jsonArray.optJSONObject(i);
                                    rsList.add(new RequireSchemeBean(jsonObj));
                                }

                                response.setData(rsList);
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
        
        return response;
    }
    
    /**
     * Builds the full requirement form from scheme and posts it through postJsonWithClient with
     * the caller's client. Selection fields are sent as the scheme returns them, with no KeyName
     * conversion. getHomeShape must be non-null, since it is dereferenced unconditionally.
     */
    public ApiResponse submitRequireScheme(RequireSchemeBean scheme, DefaultHttpClient client) {
        ApiResponse response = new ApiResponse();
        cancelled = false;
        // Both HttpClientBase statics are cleared before any parameter is built.
        HttpClientBase.sharedClient = null;
        HttpClientBase.lastRequest = null;
        
        JSONObject postParams = new JSONObject();
        try {
            CertificateBean certBean = scheme.getDesignCertificate();
            // exchange_code is sent only when the scheme has a design certificate.
            if (certBean != null) {
                postParams.put("exchange_code", certBean.getExchangeCode());
            }

            // An empty loupan id, house-shape id or house-shape name is sent as the string "0"
            // rather than left out.
            if (TextUtils.isEmpty(scheme.getHomeShape().getLoupanId())) {
                postParams.put("lp_id", "0");
            } else {
                postParams.put("lp_id", scheme.getHomeShape().getLoupanId());
            }
            postParams.put("lp_name", scheme.getHomeShape().getLoupan());
            postParams.put("lp_areacode", scheme.getHomeShape().getCityCode());
            if (TextUtils.isEmpty(scheme.getHomeShape().getId())) {
                postParams.put("hx_id", "0");
            } else {
                postParams.put("hx_id", scheme.getHomeShape().getId());
            }
            if (TextUtils.isEmpty(scheme.getHomeShape().getName())) {
                postParams.put("hx_name", "0");
            } else {
                postParams.put("hx_name", scheme.getHomeShape().getName());
            }
            
            postParams.put("hx_direction", scheme.getDirection());
            postParams.put("budget_rz", scheme.getSoftBudget());    // 软装预算
            postParams.put("budget_yz", scheme.getHardBudget());    // 硬装预算
            postParams.put("budget", scheme.getSoftBudget() + scheme.getHardBudget());
            postParams.put("room_zxfs", scheme.getDecorateType());  // 装修方式
            // 居室用途
            postParams.put("room_function", scheme.getUse());
            // 房屋面积
            postParams.put("room_area", scheme.getHomeShape().getArea());
            postParams.put("name", scheme.getUserName());
            postParams.put("phone", scheme.getTel());
            // An empty job is replaced by a fixed placeholder text, so occupation is always
            // present.
            postParams.put("occupation", (TextUtils.isEmpty(scheme.getJob())) ? "未知" : scheme.getJob());
            postParams.put("income", scheme.getAnnualIncome());
            postParams.put("u_id", GlobalVariable.getInstance().getCurrentUserId().toString());
            postParams.put("other_require", scheme.getDecorateRequire());     // 装修内容描述
            
            List<String> guidList = scheme.getShareGuids();
            // room_ckfa is left out entirely when there are no shared guids, unlike room_cktp,
            // which always gets a value.
            if (guidList != null && guidList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String guid : guidList) {
                    jsonArray.put(guid);
                }
                postParams.put("room_ckfa", jsonArray);            // 参考分享方案guid
            }
            String imagePath = scheme.getHomeShape().getImage();
            if (imagePath != null) {
                // An image path starting with "http" is sent as the path itself; anything else is
                // read as a local file by FileUtils, and its contents are sent.
                if (imagePath.startsWith("http")) {
                    postParams.put("hx_img", imagePath);
                } else {
                    postParams.put("hx_img", FileUtils.readFileAsString(imagePath));// 户型图片
                }
            }
            postParams.put("room_likestyle", scheme.getStyle());                 // 户型风格
            postParams.put("edu_bg", scheme.getEducation());  // 教育水平
           
            List<String> filesList = scheme.getImages();
            if (filesList != null && filesList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                
                for (String path : filesList) {
                    // cancelled is checked before each file read, so a cancel takes effect between
                    // files. The response is then returned with no request made.
                    if (cancelled) {
                        return response;
                    }
                    jsonArray.put(FileUtils.readFileAsString(path));
                }
                
                postParams.put("room_cktp", jsonArray);    // 参考图片
            } else {
                // With no images the key is still sent, as a two-space string.
                postParams.put("room_cktp", "  ");
            }
            
            //  成年人数+儿童数
            String numberOfPeople = scheme.getNumOfPeople();
            if (numberOfPeople != null) {
                // The people text must contain 成 and 儿. Example: for "2成+1儿", indexOf("成") is 1,
                // so adult is "2"; lastIndexOf('+') is 2 and indexOf("儿") is 4, so child is the
                // substring from 3 to 4, "1". That sends room_czcr 2 and room_czet 1.
                String adult = numberOfPeople.substring(0, numberOfPeople.indexOf("成"));
                String child = numberOfPeople.substring(numberOfPeople.lastIndexOf('+') + 1, numberOfPeople.indexOf("儿"));
                int adultNum = 0;
                int childNum = 0;
                try {
                    // Both keys are put only after both parses succeed, so a non-numeric child
                    // count also drops the adult count.
                    adultNum = Integer.parseInt(adult);
                    childNum = Integer.parseInt(child);
                    postParams.put("room_czcr", adultNum);
                    postParams.put("room_czet", childNum);
                } catch(NumberFormatException exp) {
                    exp.printStackTrace();
                }
            }

            // A cancel that arrives after the last image read still stops the post.
            if (!cancelled) {
                com.nd.android.net.http.HttpResult resp = requester.postJsonWithClient(AppConfig.SUBMIT_REQUIRE_SCHEME_URL, postParams, client);
                
                int code = resp.getResponse().getStatusLine().getStatusCode();
                response.setStatusCode(code);
                if (code == HttpURLConnection.HTTP_OK) {
                    JSONObject json = resp.getJson();
                    
                    if (json != null) {
                        // Only the result code is parsed; a submit returns no data.
                        response.parseErrorResponse(json);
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
        
        return response;
    }
    
    /**
     * Keyword search over requirement schemes. Each entry is built by
     * ReflectJsonBeanFactory.newFromMethod with the method name analyFromRSList, whereas
     * loadRequireSchemes uses the RequireSchemeBean constructor. No total number is set.
     */
    public ApiResponse searchRequireSchemes(String keywords) {
        ApiResponse response = new ApiResponse();
        
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("key", keywords);
            com.nd.android.net.http.HttpResult resp = requester.postJson(AppConfig.SEARCH_REQUIRE_SCHEMES_URL, postParams);
            
            int code = resp.getResponse().getStatusLine().getStatusCode();
            response.setStatusCode(code);
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject json = resp.getJson();
                
                if (json != null) {
                    response.parseErrorResponse(json);
                    if (response.getResultCode() == 0) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            JSONArray jsonArray = data.optJSONArray("list");
                            if (jsonArray != null) {
                                List<RequireSchemeBean> rsList = new ArrayList<RequireSchemeBean>();
                                JSONObject jsonObj = null;
                                
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObj = jsonArray.optJSONObject(i);
                                    RequireSchemeBean scheme = (RequireSchemeBean)ReflectJsonBeanFactory.getInstance().newFromMethod(jsonObj, RequireSchemeBean.class, "analyFromRSList");
                                    rsList.add(scheme);
                                }

                                response.setData(rsList);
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
        
        return response;
    }
    
    /**
     * 编辑方案
     * @param guid      方案 guid
     * @param isSubmit  是否提交修改的方案
     * @param scheme    用来传输修改内容
     * @return ApiResponse
     */
    public ApiResponse editRequireScheme(String guid, int isSubmit, RequireSchemeBean scheme) {
        // With isSubmit 1 and a scheme, the full form is sent. Direction, decoration type, use,
        // style and education are held as display names and are turned into keys through the
        // KeyName tables that the matching load* methods fill. Any other isSubmit value sends only
        // the guid and, on success, returns the scheme from data.rs for editing.
        ApiResponse response = new ApiResponse();
        cancelled = false;
        
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("guid", guid);
            // submit is put only when it is 1. If scheme is null, the request carries just guid
            // and submit.
            if (isSubmit == 1) {
                postParams.put("submit", isSubmit);
                if (scheme != null) {
                    if (TextUtils.isEmpty(scheme.getHomeShape().getLoupanId())) {
                        postParams.put("lp_id", "0");
                    } else {
                        postParams.put("lp_id", scheme.getHomeShape().getLoupanId());
                    }
                    postParams.put("lp_name", scheme.getHomeShape().getLoupan());
                    postParams.put("lp_areacode", scheme.getHomeShape().getCityCode());
                    if (TextUtils.isEmpty(scheme.getHomeShape().getId())) {
                        postParams.put("hx_id", "0");
                    } else {
                        postParams.put("hx_id", scheme.getHomeShape().getId());
                    }
                    if (TextUtils.isEmpty(scheme.getHomeShape().getName())) {
                        postParams.put("hx_name", "0");
                    } else {
                        postParams.put("hx_name", scheme.getHomeShape().getName());
                    }
                  
                    // 房屋朝向
                    String direction = KeyName.getDirection().getKeyByName(scheme.getDirection().trim());
                    // Names are trimmed before the lookup, and a name with no key is sent as "0";
                    // decoration type and use below follow the same rule.
                    if (TextUtils.isEmpty(direction)) {
                        postParams.put("hx_direction", "0");
                    } else {
                        postParams.put("hx_direction", direction);
                    }
                    postParams.put("budget", scheme.getSoftBudget() + scheme.getHardBudget());
                    // 装修方式
                    String decoType = KeyName.getDecoration().getKeyByName(scheme.getDecorateType().trim());
                    if (TextUtils.isEmpty(decoType)) {
                        postParams.put("room_zxfs", "0");
                    } else {
                        postParams.put("room_zxfs", decoType);
                    }
                    // 居室用途
                    String roomUse = KeyName.getUse().getKeyByName(scheme.getUse().trim());
                    if (TextUtils.isEmpty(roomUse)) {
                        postParams.put("room_function", "0");
                    } else {
                        postParams.put("room_function", roomUse);
                    }
                    
                    postParams.put("budget_rz", scheme.getSoftBudget());    // 软装预算
                    postParams.put("budget_yz", scheme.getHardBudget());    // 硬装预算
                    // 房屋面积
                    postParams.put("room_area", scheme.getHomeShape().getArea());
                    postParams.put("name", scheme.getUserName());
                    postParams.put("phone", scheme.getTel());
                    postParams.put("occupation", (TextUtils.isEmpty(scheme.getJob())) ? "未知" : scheme.getJob());
                    postParams.put("income", scheme.getAnnualIncome());
                    postParams.put("u_id", GlobalVariable.getInstance().getCurrentUserId().toString());
                    postParams.put("other_require", scheme.getDecorateRequire());     // 装修内容描述
                    
                    List<String> guidList = scheme.getShareGuids();
                    if (guidList != null && guidList.size() > 0) {
                        JSONArray jsonArray = new JSONArray();
                        for (String guid2 : guidList) {
                            jsonArray.put(guid2);
                        }
                        postParams.put("room_ckfa", jsonArray);            // 参考分享方案guid
                    }
                    String imagePath = scheme.getHomeShape().getImage();
                    if (imagePath != null) {
                        if (imagePath.startsWith("http")) {
                            postParams.put("hx_img", imagePath);
                        } else {
                            postParams.put("hx_img", FileUtils.readFileAsString(imagePath));// 户型图片
                        }                     
                    }
                    
                    // 户型风格
                    String style = KeyName.getStyle().getKeyByName(scheme.getStyle().trim());
                    // An unknown style falls back to "1", not "0" as the other lookups do.
                    if (TextUtils.isEmpty(style)) {
                        postParams.put("room_likestyle", "1");
                    } else {
                        postParams.put("room_likestyle", style);
                    }
                    // 教育水平
                    KeyName education = KeyName.getEducation();
                    // Education is the one lookup that checks for a missing table or an empty
                    // value; either case sends "0".
                    if (education != null && !TextUtils.isEmpty(scheme.getEducation())) {
                        postParams.put("edu_bg", education.getKeyByName(scheme.getEducation().trim()));
                    } else {
                        postParams.put("edu_bg", "0");
                    }
                    
                   
                    List<String> filesList = scheme.getImages();
                    if (filesList != null && filesList.size() > 0) {
                        JSONArray jsonArray = new JSONArray();
                        
                        for (String path : filesList) {
                            if (cancelled) {
                                return response;
                            }
                            // "http:" and "https:" paths are sent as URLs; anything else goes to
                            // FileUtils.readFileAsString as a local file.
                            if (path.startsWith("http:") || path.startsWith("https:")) {
                                jsonArray.put(path);
                            } else {
                                jsonArray.put(FileUtils.readFileAsString(path));
                            }
                        }
                        
                        postParams.put("room_cktp", jsonArray);    // 参考图片
                    } else {
                        postParams.put("room_cktp", "  ");
                    }
                    
                    //  成年人数+儿童数
                    String numberOfPeople = scheme.getNumOfPeople();
                    if (numberOfPeople != null) {
                        String adult = numberOfPeople.substring(0, numberOfPeople.indexOf("成"));
                        String child = numberOfPeople.substring(numberOfPeople.lastIndexOf('+') + 1, numberOfPeople.indexOf("儿"));
                        int adultNum = 0;
                        int childNum = 0;
                        try {
                            adultNum = Integer.parseInt(adult);
                            childNum = Integer.parseInt(child);
                            postParams.put("room_czcr", adultNum);
                            postParams.put("room_czet", childNum);
                        } catch(NumberFormatException exp) {
                            exp.printStackTrace();
                        }
                    }
                }
            }
            // Edits are posted through the shared ApiClient, not a caller-supplied client, and the
            // HttpClientBase statics are left as they are.
            com.nd.android.net.http.HttpResult resp = requester.postJson(AppConfig.EDIT_REQUIRE_SCHEME_URL, postParams);
            
            int code = resp.getResponse().getStatusLine().getStatusCode();
            response.setStatusCode(code);
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject json = resp.getJson();
                
                if (json != null) {
                    response.parseErrorResponse(json);
                    
                    // Only a non-submit call parses data.rs into a bean, built by newFromMethod
                    // with the method name analyFromEdit.
                    if (isSubmit != 1 && response.getResultCode() == 0) {
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            JSONObject rs = data.optJSONObject("rs");
                            if (rs != null) {
                                RequireSchemeBean rsb = 
                                    (RequireSchemeBean)ReflectJsonBeanFactory.getInstance().newFromMethod(rs, 
                                            RequireSchemeBean.class, "analyFromEdit");
                                response.setData(rsb);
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
        
        return response;
    }
    
    /**
     * Sets the check status of the requirement rd_guid. remark is sent only when status is not 1
     * and message is non-empty: status 2 with "x" sends it, but status 1 never does.
     */
    public ApiResponse updateRequireStatus(String guid, int status, String message) {
        ApiResponse response = new ApiResponse();
        
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("rd_status_check", status);  
            postParams.put("rd_guid", guid);  
            
            if (status != 1 && !TextUtils.isEmpty(message)) {
                postParams.put("remark", message);  
            }
            com.nd.android.net.http.HttpResult resp = requester.postJson(AppConfig.UPDATE_REQUIRE_STATUS_URL, postParams);
            
            int code = resp.getResponse().getStatusLine().getStatusCode();
            response.setStatusCode(code);
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject json = resp.getJson();
                
                if (json != null) {
                    response.parseErrorResponse(json);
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
    
	public ApiResponse loadHomeStyles() {
	    // Fetches the hx_type table and passes the raw data to KeyName.setHomeStyle; that data is
	    // null when the request failed. The response data is replaced by the table's names only
	    // when getHomeStyle returns a table; otherwise it stays the raw object or unset.
	    ApiResponse response = requestKeyNames("hx_type");
        
        JSONObject data = (JSONObject)response.getData();
        KeyName.setHomeStyle(data);
        KeyName kn = KeyName.getHomeStyle();
        if (kn != null) {
            response.setData(kn.getNames());
        }

        return response;
	}
	
    public ApiResponse loadDirections() {
        // Same flow as loadHomeStyles for hx_direction; editRequireScheme uses this table to turn
        // a direction name back into its key.
        ApiResponse response = requestKeyNames("hx_direction");
        
        JSONObject data = (JSONObject)response.getData();
        KeyName.setDirection(data);
        KeyName kn = KeyName.getDirection();
        if (kn != null) {
            response.setData(kn.getNames());
        }

        return response;
    }
    
    public ApiResponse loadStyles() {
        // Same flow for room_likestyle; editRequireScheme reads this table for the style key.
        ApiResponse response = requestKeyNames("room_likestyle");
        
        JSONObject data = (JSONObject)response.getData();
        KeyName.setStyle(data);
        KeyName kn = KeyName.getStyle();
        if (kn != null) {
            response.setData(kn.getNames());
        }

        return response;
    }
    
    public ApiResponse loadDecorations() {
        // Same flow for room_zxfs; editRequireScheme reads this table for the decoration key.
        ApiResponse response = requestKeyNames("room_zxfs");
        
        JSONObject data = (JSONObject)response.getData();
        KeyName.setDecoration(data);
        KeyName kn = KeyName.getDecoration();
        if (kn != null) {
            response.setData(kn.getNames());
        }

        return response;
    }
    
    public ApiResponse loadUses() {
        // Same flow for room_function; editRequireScheme reads this table for the room-use key.
        ApiResponse response = requestKeyNames("room_function");
        
        JSONObject data = (JSONObject)response.getData();
        KeyName.setUse(data);
        KeyName kn = KeyName.getUse();
        if (kn != null) {
            response.setData(kn.getNames());
        }

        return response;
    }
    
    public ApiResponse loadEducations() {
        // Same flow for edu_bg; editRequireScheme reads this table and sends "0" when it is
        // absent.
        ApiResponse response = requestKeyNames("edu_bg");
        
        JSONObject data = (JSONObject)response.getData();
        KeyName.setEducation(data);
        KeyName kn = KeyName.getEducation();
        if (kn != null) {
            response.setData(kn.getNames());
        }

        return response;
    }
}
