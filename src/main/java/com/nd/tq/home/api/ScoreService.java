/*
 * Client for the points service: each public method posts a JSON body to one AppConfig URL through
 * a shared ApiClient and returns an ApiResponse. All four follow the same path: record the HTTP
 * status, and on 200 with a JSON body store the raw object as data and parse the error fields.
 * Only when the result code is 0 is data replaced by the parsed result. Any exception is printed
 * and the partly filled response is returned, so callers must check the status and result codes
 * before using data.
 */
package com.nd.tq.home.api;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.AppConfig;
import com.nd.tq.home.bean.ScoreBean;
import com.nd.tq.home.json2.ReflectJsonBeanFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreService {
	
	private ApiClient httpClient = new ApiClient();

	public static ScoreService getInstance(){
		return ScoreServiceHolder.instance;
	}
	
	ScoreService(){ }
	
	/**
	 * 获取用户积分流水
	 */
	public ApiResponse getScoreHistory(int page, int size){
		// On success data ends as a list of ScoreBean for the page, and totalNum holds total_page,
		// which counts pages rather than items.
		ApiResponse response = new ApiResponse();
		String url = AppConfig.scoreHistoryUrl;
		JSONObject json = new JSONObject();
		try{
			json.put("page", page);
			json.put("size", size);
			com.nd.android.net.http.HttpResult rsp = httpClient.postJson(url,json);
			int code = rsp.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(code);
			if (code == 200) {				
				JSONObject jsonObject = rsp.getJson();
				if(jsonObject != null){
					response.setData(jsonObject);
					response.parseErrorResponse(jsonObject);
					if(response.getResultCode() == 0){
						JSONObject dataJson = jsonObject.optJSONObject("data");
						// There is no null check on dataJson, so a zero result without a data
						// object throws here; the catch below prints it and the raw JSON stays as
						// data.
						JSONArray array = dataJson.optJSONArray("list");
						List<ScoreBean> datas = new ArrayList<ScoreBean>();
						if(array != null){
							int totalPage = dataJson.optInt("total_page");
							response.setTotalNum(totalPage);
							ReflectJsonBeanFactory factory = ReflectJsonBeanFactory.getInstance();
							for(int i = 0; i < array.length(); i++){
								JSONObject jsonObj = array.optJSONObject(i);
								if(jsonObj != null){
									// Each element is built by ReflectJsonBeanFactory through the
									// ScoreBean method named historyScore; elements that are not
									// objects are skipped.
									ScoreBean bean = (ScoreBean)factory.newFromMethod(jsonObj, ScoreBean.class, "historyScore");
									datas.add(bean);									
								}
							}
						}
						// Set even when list is missing, so a parsed zero result gives a list that
						// may be empty.
						response.setData(datas);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 兑换优惠
	 * @param actionId
	 * @return 获得的积分
	 */
	public ApiResponse exchangeAction(String actionId){
		// On success data becomes the get_points value as a String, which optString turns into an
		// empty string when the key is absent.
		ApiResponse response = new ApiResponse();
		String url = AppConfig.exchangeActionUrl;
		JSONObject json = new JSONObject();
		try{
			json.put("action_id", actionId);
			com.nd.android.net.http.HttpResult rsp = httpClient.postJson(url,json);
			int code = rsp.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(code);
			if (code == 200) {				
				JSONObject jsonObject = rsp.getJson();
				if(jsonObject != null){
					response.setData(jsonObject);
					response.parseErrorResponse(jsonObject);
					if(response.getResultCode() == 0){
						JSONObject dataJson = jsonObject.optJSONObject("data");
						String points = dataJson.optString("get_points");
						response.setData(points);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}	
	
	/**
	 * 获取积分规则
	 */
	public ApiResponse getScoreRules(){
		// Sends an empty JSON object as the body.
		ApiResponse response = new ApiResponse();
		String url = AppConfig.scoreRulesUrl;
		JSONObject json = new JSONObject();
		try{
			com.nd.android.net.http.HttpResult rsp = httpClient.postJson(url,json);
			int code = rsp.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(code);
			if (code == 200) {				
				JSONObject jsonObject = rsp.getJson();
				if(jsonObject != null){
					response.setData(jsonObject);
					response.parseErrorResponse(jsonObject);
					if(response.getResultCode() == 0){
						JSONObject dataJson = jsonObject.optJSONObject("data");
						JSONArray rulesNewer = dataJson.optJSONArray("rules_newer");
						JSONArray rulesDaily = dataJson.optJSONArray("rules_daily");
						// Newcomer rules are added first, then daily rules, into one flat list;
						// both arrays use the same parse method name.
						List<ScoreBean> datas = new ArrayList<ScoreBean>();
						if(rulesNewer != null){
							ReflectJsonBeanFactory factory = ReflectJsonBeanFactory.getInstance();
							for(int i = 0; i < rulesNewer.length(); i++){
								JSONObject jsonObj = rulesNewer.optJSONObject(i);
								if(jsonObj != null){
									ScoreBean bean = (ScoreBean)factory.newFromMethod(jsonObj, ScoreBean.class, "analyzeFromDesignCerfiticateList");
									datas.add(bean);									
								}
							}
						}
						if(rulesDaily != null){
							ReflectJsonBeanFactory factory = ReflectJsonBeanFactory.getInstance();
							for(int i = 0; i < rulesDaily.length(); i++){
								JSONObject jsonObj = rulesDaily.optJSONObject(i);
								if(jsonObj != null){
									ScoreBean bean = (ScoreBean)factory.newFromMethod(jsonObj, ScoreBean.class, "analyzeFromDesignCerfiticateList");
									datas.add(bean);
								}
							}
						}
						response.setData(datas);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 获取可用积分余额
	 */
	public ApiResponse getUsablePoints(){
		// Same flow as exchangeAction, but data becomes the usable_points string.
		ApiResponse response = new ApiResponse();
		String url = AppConfig.usablePointsUrl;
		JSONObject json = new JSONObject();
		try{
			com.nd.android.net.http.HttpResult rsp = httpClient.postJson(url,json);
			int code = rsp.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(code);
			if (code == 200) {				
				JSONObject jsonObject = rsp.getJson();
				if(jsonObject != null){
					response.setData(jsonObject);
					response.parseErrorResponse(jsonObject);
					if(response.getResultCode() == 0){
						JSONObject dataJson = jsonObject.optJSONObject("data");
						String points = dataJson.optString("usable_points");
						response.setData(points);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
