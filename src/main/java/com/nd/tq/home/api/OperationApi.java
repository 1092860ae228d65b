/*
 * Sends the user's actions on notices and rights to a fixed advertising server, and fetches the
 * current right and the notice list from it. Each request method builds a JSON body with the
 * logged-in user's uid (only when someone is logged in) and usertype 2; some also add the channel
 * id, which the constructor reads once from the app's manifest meta-data. Every method returns an
 * ApiResponse carrying the HTTP status and the parsed result fields, plus NoticeBean data for the
 * two fetch methods. The one instance lives in OperationApiHolder, so it is built on the first
 * getInstance call.
 */
package com.nd.tq.home.api;

import android.content.pm.PackageManager;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.HttpResult;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.NoticeBean;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.json2.ReflectJsonBeanFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营销活动相关接口
 */
public class OperationApi {
	
	/**
	 * The one client is shared by every request this singleton makes.
	 */
	private ApiClient httpClient = new ApiClient();
	/**
	 * Stays null if the package lookup fails; an Android JSONObject.put with a null value stores
	 * nothing, so those bodies then carry no channel key.
	 */
	private String channelId;
	
	/**
	 * Package-private so that only OperationApiHolder creates the instance; it reads the meta-data
	 * of the app's own package.
	 */
	OperationApi(){
		try {
			channelId = HomeApplication.getInstance().getPackageManager().getApplicationInfo(HomeApplication.getInstance().getPackageName(), 
					PackageManager.GET_META_DATA).metaData.getString("CHANNLEID");
		} catch (PackageManager.NameNotFoundException e) {
			// Only printed, so construction still succeeds and channelId stays null.
			e.printStackTrace();
		}
	}
	
	/**
	 * The holder class, and with it the constructor, is initialized on the first call, so
	 * HomeApplication's instance must already exist by then.
	 */
	public static OperationApi getInstance(){
		return OperationApiHolder.instance;
	}
	
	/**
	 * 提交用户对公告的操作
	 * @param guid 消息点的唯一标识符
	 * @param state 操作状态
	 */
	public ApiResponse reportAction(String guid, int state){
		// Created before the try so that a response is returned even when an exception cuts the
		// request short; it then holds only the fields that were set before the failure.
		ApiResponse response = new ApiResponse();
		JSONObject jsonActionBody = new JSONObject();
		try{
			jsonActionBody.put("guid", guid);
			// Without a logged-in user the body simply has no u_id key.
			User user = GlobalVariable.getInstance().getCurrentUser();
			if(user != null){
				jsonActionBody.put("u_id", user.getUid());
			}
			jsonActionBody.put("state", state);
			jsonActionBody.put("usertype", 2);
			HttpResult apiResponse = httpClient.postJson("http://ads.example/index.php?c=mobileadvertisement&a=operatingaction", jsonActionBody);
			int statusCode = apiResponse.getResponse().getStatusLine().getStatusCode();
			// The status is recorded before the body is read, so a non-200 reply still reports its
			// code while the result fields stay untouched.
			response.setStatusCode(statusCode);
			if(statusCode == HttpStatus.SC_OK){
				JSONObject jsonResult = apiResponse.getJson();
				if(jsonResult != null){
					// This endpoint yields no data; only the result fields are taken from the
					// body.
					response.parseErrorResponse(jsonResult);
				}
			}
		}catch(JSONException e){
			// Each of the four failures is only printed; none of them is rethrown.
			e.printStackTrace();
		}catch(NotFoundException e){
			e.printStackTrace();
		}catch(ServerException e){
			e.printStackTrace();
		}catch(ApiException e){
			e.printStackTrace();
		}
		return response;
	}
	
	public String getIndexUrl(String guid){
		// No request is made here; the guid is appended as given to form the page address.
		String strUrl = "http://ads.example/index.php?c=mobileadvertisement&a=index&guid=" + guid;
		return strUrl;
	}
	
	/**
	 * 获取用户权益
	 */
	public ApiResponse getRight(){
		ApiResponse response = new ApiResponse();
		JSONObject jsonActionBody = new JSONObject();
		try{
			
			User user = GlobalVariable.getInstance().getCurrentUser();
			if(user != null){
				jsonActionBody.put("u_id", user.getUid());
			}
			jsonActionBody.put("usertype", 2);
			jsonActionBody.put("channel", channelId);
			HttpResult apiResponse = httpClient.postJson("http://ads.example/index.php?c=mobileadvertisement&a=getright", jsonActionBody);
			int statusCode = apiResponse.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(statusCode);
			if(statusCode == HttpStatus.SC_OK){
				JSONObject jsonResult = apiResponse.getJson();
				if(jsonResult != null){
					response.parseErrorResponse(jsonResult);
					// Data is read only when parseErrorResponse has left a result code of 0.
					if(response.getResultCode() == 0){
						// optJSONObject gives null when data is missing or is not an object, and
						// the response data is then left unset.
						JSONObject jsonData = jsonResult.optJSONObject("data");
						if(jsonData != null){
							// The same genFromGetNoticeList builder used for list items is applied
							// here, so a right comes back as a single NoticeBean.
							NoticeBean bean = (NoticeBean) ReflectJsonBeanFactory.getInstance().newFromMethod(jsonData, NoticeBean.class, "genFromGetNoticeList");
							response.setData(bean);
						}
					}
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}catch(NotFoundException e){
			e.printStackTrace();
		}catch(ServerException e){
			e.printStackTrace();
		}catch(ApiException e){
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 提交用户对权益的操作
	 * @param guid 消息点的唯一标识符
	 * @param state 操作状态
	 */
	public ApiResponse reportClick(String guid, int state){
		// Same flow as reportAction, but the body also carries the channel, and it goes to the
		// afterClick action.
		ApiResponse response = new ApiResponse();
		JSONObject jsonActionBody = new JSONObject();
		try{
			User user = GlobalVariable.getInstance().getCurrentUser();
			if(user != null){
				jsonActionBody.put("u_id", user.getUid());
			}
			jsonActionBody.put("guid", guid);
			jsonActionBody.put("state", state);
			jsonActionBody.put("usertype", 2);
			jsonActionBody.put("channel", channelId);
			HttpResult apiResponse = httpClient.postJson("http://ads.example/index.php?c=mobileadvertisement&a=afterClick", jsonActionBody);
			int statusCode = apiResponse.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(statusCode);
			if(statusCode == HttpStatus.SC_OK){
				JSONObject jsonResult = apiResponse.getJson();
				if(jsonResult != null){
					response.parseErrorResponse(jsonResult);
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}catch(NotFoundException e){
			e.printStackTrace();
		}catch(ServerException e){
			e.printStackTrace();
		}catch(ApiException e){
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * 获取通知列表
	 */
	public ApiResponse getNoticeList(){
		ApiResponse response = new ApiResponse();
		JSONObject jsonActionBody = new JSONObject();
		try{
			User user = GlobalVariable.getInstance().getCurrentUser();
			if(user != null){
				jsonActionBody.put("u_id", user.getUid());
			}
			jsonActionBody.put("usertype", 2);
			jsonActionBody.put("channel", channelId);
			HttpResult apiResponse = httpClient.postJson("http://ads.example/index.php?c=mobileadvertisement&a=getlist", jsonActionBody);
			int statusCode = apiResponse.getResponse().getStatusLine().getStatusCode();
			response.setStatusCode(statusCode);
			if(statusCode == HttpStatus.SC_OK){
				JSONObject jsonResult = apiResponse.getJson();
				if(jsonResult != null){
					response.parseErrorResponse(jsonResult);
					if(response.getResultCode() == 0){
						// Unlike getRight, data is expected to be an array here.
						JSONArray jsonData = jsonResult.optJSONArray("data");
						if(jsonData != null){
							List<NoticeBean> noticeList = new ArrayList<NoticeBean>();
							for(int i = 0; i < jsonData.length(); i ++){
								// optJSONObject(i) gives null for an element that is not an
								// object, and that null is passed on to the factory as it is.
								JSONObject jsonNotice = jsonData.optJSONObject(i);
								NoticeBean bean = (NoticeBean) ReflectJsonBeanFactory.getInstance().newFromMethod(jsonNotice, NoticeBean.class, "genFromGetNoticeList");
								// Server order is kept: a three-element array yields three beans,
								// and an empty array yields an empty list rather than null.
								noticeList.add(bean);
							}
							response.setData(noticeList);
						}
					}
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}catch(NotFoundException e){
			e.printStackTrace();
		}catch(ServerException e){
			e.printStackTrace();
		}catch(ApiException e){
			e.printStackTrace();
		}
		return response;
	}
}
