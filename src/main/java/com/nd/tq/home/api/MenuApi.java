/*
 * Loads menu data from two endpoints through its own ApiClient and wraps each outcome in an
 * ApiResponse. loadMenuFilterTypes posts a cid0 and hands the whole JSON body to MenuFilterTypes
 * along with the caller's type and subType. loadResourceMenus posts parent -1 and parses the
 * top-level "data" array into ResourceMenu objects. The menus field is one list reused by every
 * call, so a caller holding a returned list sees it change on the next load. Checked failures are
 * printed, and NotFoundException, ServerException and ApiException also copy their code into the
 * status.
 */
package com.nd.tq.home.api;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ResponseException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.bean.MenuFilterTypes;
import com.nd.tq.home.bean.ResourceMenu;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuApi {
	/**请求器*/
	private ApiClient requester = null;
	private List menus = null;
	
	/**
	 * Public, so instances besides the one from getInstance can be made, each with its own menus
	 * list.
	 */
	public MenuApi() {
		requester = new ApiClient();
	}
	
    public static MenuApi getInstance() {
        return MenuApiHolder.instance;
    }
    
    
    /**
     * 加载菜单筛选类型
     */
    public ApiResponse loadMenuFilterTypes(int type, int subType, int cid0) {
        ApiResponse result = new ApiResponse();
        
        JSONObject data = new JSONObject();
        try {
            // type and subType are not posted; they go only to the MenuFilterTypes constructor.
            data.put("cid0", cid0);

            com.nd.android.net.http.HttpResult response = requester.postJson(AppConfig.MENU_FILTER_TYPES_URL, data);

            int code = response.getResponse().getStatusLine().getStatusCode();
            result.setStatusCode(code);
            
            MenuFilterTypes menuFtypes = null;
            if (code == HttpURLConnection.HTTP_OK) {
                JSONObject json = response.getJson();
                if (json != null) {
                   menuFtypes = new MenuFilterTypes(json, type, subType);
                }
            }
            
            // Data is null unless the status was 200 and the body parsed as JSON.
            result.setData(menuFtypes);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
            // These three exceptions overwrite the status with their own code; ResponseException
            // and JSONException leave the status as it was.
            result.setStatusCode(e.getCode());
        } catch (ResponseException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
            result.setStatusCode(e.getCode());
        } catch (ApiException e) {
            e.printStackTrace();
            result.setStatusCode(e.getCode());
        }
        
        return result;
    }

    public ApiResponse loadResourceMenus() {
        ApiResponse result = new ApiResponse();
        
        if (menus == null) {
            menus = new ArrayList();
        }
        
        JSONObject data = new JSONObject();
        try {
            data.put("parent", -1);

            com.nd.android.net.http.HttpResult response = requester.postJson(AppConfig.RESOURCE_MENUS_URL, data);

            int code = response.getResponse().getStatusLine().getStatusCode();
            result.setStatusCode(code);
            if (code == HttpURLConnection.HTTP_OK) {
                // Cleared only on a 200, so a non-200 reply returns the previous load's menus.
                menus.clear();
                // Parses getText directly. An invalid body throws JSONException after the list has
                // been cleared, and data is then never set.
                JSONObject json = new JSONObject(response.getText());
                if (json != null) {
                    // A missing errorcode reads as -1, so it counts as a failure and no menus are
                    // added.
                    int errorCode = json.optInt("errorcode", -1);
                    result.setResultCode(errorCode);
                    if (errorCode == 0) {
                        JSONArray array = json.optJSONArray("data");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                // getJSONObject throws on a non-object entry; the menus parsed so
                                // far stay in the list, but data is not set.
                                ResourceMenu rMenu = new ResourceMenu(array.getJSONObject(i));
                                menus.add(rMenu);
                            }
                        }
                    }
                }
            }
            
            result.setData(menus);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
            result.setStatusCode(e.getCode());
        } catch (ResponseException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
            result.setStatusCode(e.getCode());
        } catch (ApiException e) {
            e.printStackTrace();
            result.setStatusCode(e.getCode());
        }

        return result;
    }
}
