/*
 * Posts JSON requests for home-screen data (user points, inspiration lists and mobile activity
 * topics) through one shared ApiClient and wraps each reply in an ApiResponse. Each method records
 * the HTTP status first; only on 200 with a JSON body does it call parseErrorResponse and read the
 * "data" section, and the list methods also require result code 0. List entries become beans
 * through ReflectJsonBeanFactory and a named factory method. Network and JSON exceptions are
 * printed and swallowed, so callers always get a response object and must check its status, result
 * code and data.
 */
package com.nd.tq.home.api;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.HttpResult;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.TopicBean;
import com.nd.tq.home.json2.ReflectJsonBeanFactory;

import java.util.ArrayList;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDataApi {
    /**
     * One client per singleton, used by all requests of this class.
     */
    private ApiClient client = new ApiClient();

    HomeDataApi() {
    }

    /**
     * Returns the instance from HomeDataApiHolder, created once on the first call.
     */
    public static HomeDataApi getInstance() {
        return HomeDataApiHolder.instance;
    }

    /**
     * Shared body of both points methods. The type field is put into the request only when type is
     * -1, so fetchPointsByGuid with type 1 sends the guid alone.
     */
    private ApiResponse fetchPoints(final String guid, final int type) {
        final ApiResponse result = new ApiResponse();
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("guid", guid);
            if (type == -1) {
                jsonRequest.put("type", type);
            }
            HttpResult response = client.postJson(
                    AppConfig.bw, jsonRequest);
            // The status is stored before any parsing so that a non-200 reply still reports its
            // code.
            int statusCode = response.getResponse().getStatusLine()
                    .getStatusCode();
            result.setStatusCode(statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                JSONObject jsonResponse = response.getJson();
                if (jsonResponse != null) {
                    result.parseErrorResponse(jsonResponse);
                    // Here get_points is read whatever result code was parsed; a missing
                    // get_points becomes "" through optString.
                    JSONObject jsonData = jsonResponse.optJSONObject("data");
                    if (jsonData != null) {
                        result.setData(jsonData.optString("get_points"));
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
     * 获取用户积分根据用户GUID
     */
    public ApiResponse fetchPointsByGuid(final String guid) {
        // Passes 1, a value fetchPoints does not add to the request.
        return fetchPoints(guid, 1);
    }

    /**
     * 获取灵感推荐列表
     */
    public ApiResponse getInspirationList(String worksset_guid, final int page,
                                          final int size) {
        final ApiResponse result = new ApiResponse();
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("worksset_guid", worksset_guid);

            // Page and size go to the server as given, with no range check here.
            jsonRequest.put("page", page);
            jsonRequest.put("size", size);
            HttpResult response = client.postJson(
                    AppConfig.bv, jsonRequest);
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
                            // optInt yields 0 when totalNum is absent; it is stored before the
                            // list is read, so it is set even when "list" is missing.
                            result.setTotalNum(jsonData.optInt("totalNum"));
                            JSONArray array = jsonData.optJSONArray("list");

                            if (array != null) {
                                ArrayList<InspirationBean> list = new ArrayList<InspirationBean>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.optJSONObject(i);
                                    // Entries that are not JSON objects are skipped, so the list
                                    // can be shorter than the array.
                                    if (obj != null) {
                                        list.add((InspirationBean) ReflectJsonBeanFactory
                                                .getInstance()
                                                .newFromMethod(
                                                        obj,
                                                        InspirationBean.class,
                                                        "genFromGetTopicList"));
                                    }
                                }
                                // Data stays unset when "list" is absent, but becomes an empty
                                // list when the array exists with no entries.
                                result.setData(list);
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
        return result;
    }

    /**
     * Fetches mobile activity topics with fixed userType 1 and deviceType 3; unlike the
     * inspiration list, the entries are the top-level "data" array, not a "list" inside it.
     */
    public ApiResponse getMobileActivityList() {

        JSONObject jsonRequest = new JSONObject();
        final ApiResponse result = new ApiResponse();
        try {
            jsonRequest.put("userType", 1);
            jsonRequest.put("deviceType", 3);

            HttpResult response = client.postJson(
                    "http://data.home.example/index.php?c=mobileact&a=getMobileList", jsonRequest);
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
                            ArrayList<TopicBean> list = new ArrayList<TopicBean>();
                            // Each array index adds one TopicBean, so the list length equals the
                            // array length.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.optJSONObject(i);

                                list.add((TopicBean) ReflectJsonBeanFactory
                                        .getInstance().newFromMethod(obj,
                                                TopicBean.class,
                                                "analyzFromList"));
                            }
                            result.setData(list);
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
     * 获取用户积分，请求中附带 type=-1
     */
    public ApiResponse fetchPointsUntyped(final String guid) {
        // Passes -1, the only value for which fetchPoints adds the type field.
        return fetchPoints(guid, -1);
    }

}
