/*
 * Wraps the requirement and profile endpoints. Form parameters, or a multipart form with images
 * when publishing, are posted through one shared ApiClient to AppConfig.REQUIREMENT_URL plus a
 * controller and method query. Each call records the HTTP status and, on a 200 JSON reply, lets
 * parseCodeResponse fill the result code. The list, reply-list and profile calls then parse "data"
 * into Record, ShopDetail or ShopInfo beans only when that code is 0. Every exception is caught
 * and printed, so callers judge the outcome from the returned ApiResponse, and the single instance
 * comes from RequirementApiHolder.
 */
package com.nd.tq.home.api;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.AppConfig;
import com.nd.tq.home.activity.localdesired.ShopInfo;
import com.nd.tq.home.bean.Record;
import com.nd.tq.home.bean.ShopDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONObject;

public class RequirementApi {

	/**
	 * Every request of this instance goes through this one client, and getInstance hands out a
	 * single instance, so all callers share it.
	 */
	private ApiClient httpClient = new ApiClient();

	/**
	 * Package-private so that callers outside the package use getInstance, which returns the
	 * instance the holder creates.
	 */
	RequirementApi() {

	}

	public static RequirementApi getInstance() {
		return RequirementApiHolder.INSTANCE;
	}

	/**
	 * An openflag of 0 selects the ongoing list, and any other value selects the terminated list.
	 * The page number and size are sent as the given strings.
	 */
	public ApiResponse getRequirementList(int openflag,String pageNum,String pageSize) {
		ApiResponse responseTop = new ApiResponse();
		Map<String,String> params = new HashMap<String,String>();
		try {
			params.put("page_no", pageNum);
			params.put("page_size", pageSize);
			String url = null;
			if(openflag == 0){
				url = AppConfig.REQUIREMENT_URL + "c=requirements&m=ongoing_publish_list";
			}else{
				url = AppConfig.REQUIREMENT_URL + "c=requirements&m=terminated_publish_list";
			}
			com.nd.android.net.http.ApiResponse hResponse = httpClient.postParams(url, params);
			int httpStatus = hResponse.getResponse().getStatusLine().getStatusCode();
			responseTop.setStatusCode(httpStatus);
			if (httpStatus == HttpStatus.SC_OK) {
				JSONObject responseJson = hResponse.getJson();
				if (responseJson != null) {
					responseTop.parseCodeResponse(responseJson);
					if (responseTop.getResultCode() == 0) {
						JSONObject jsonObject = responseJson.optJSONObject("data");
						if (jsonObject != null) {
							// The total comes from "total", unlike the inspiration lists'
							// "totalNum".
							responseTop.setTotalNum(jsonObject.optInt("total"));
							JSONArray jsonArray = jsonObject.optJSONArray("data");
							if (jsonArray != null) {
								List<Record> records = new ArrayList<Record>();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject item = jsonArray.optJSONObject(i);
									Record record = new Record(item);
									records.add(record);
								}
								responseTop.setData(records);
							}
						}

					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseTop;
	}

	/**
	 * Only the status and result code are filled, and no data is set.
	 */
	public ApiResponse terminateRequirement(String reqId) {
		ApiResponse responseTop = new ApiResponse();
		Map<String,String> params = new HashMap<String,String>();
		try {
			params.put("", reqId);
			String url =  AppConfig.REQUIREMENT_URL + "c=requirements&m=terminate";
			com.nd.android.net.http.ApiResponse hResponse = httpClient.postParams(url, params);
			int httpStatus = hResponse.getResponse().getStatusLine().getStatusCode();
			responseTop.setStatusCode(httpStatus);
			if (httpStatus == HttpStatus.SC_OK) {
				JSONObject responseJson = hResponse.getJson();
				if (responseJson != null) {
					responseTop.parseCodeResponse(responseJson);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseTop;
	}

	/**
	 * Only the result code is read from the reply, and the reply's data is not parsed.
	 */
	public ApiResponse getReplyDetail(String reqId,String cuid,String read_flag) {
		ApiResponse responseTop = new ApiResponse();
		Map<String,String> params = new HashMap<String,String>();
		try {
			params.put("", reqId);
			params.put("cuid", cuid);
			params.put("read_flag", read_flag);
			String url =  AppConfig.REQUIREMENT_URL + "c=requirements&m=reply_detail";
			com.nd.android.net.http.ApiResponse hResponse = httpClient.postParams(url, params);
			int httpStatus = hResponse.getResponse().getStatusLine().getStatusCode();
			responseTop.setStatusCode(httpStatus);
			if (httpStatus == HttpStatus.SC_OK) {
				JSONObject responseJson = hResponse.getJson();
				if (responseJson != null) {
					responseTop.parseCodeResponse(responseJson);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseTop;
	}

	public ApiResponse getReplyList(String reqId,String order_type,String longitude,String latitude,String pageno,String pageSize) {
		ApiResponse responseTop = new ApiResponse();
		Map<String,String> params = new HashMap<String,String>();
		try {
			params.put("", reqId);
			// The order type and coordinates are sent as the given strings. No total count is set
			// for this list.
			params.put("order_type", order_type);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("page_no", pageno);
			params.put("page_size", pageSize);
			String url =  AppConfig.REQUIREMENT_URL + "c=requirements&m=reply_list";
			com.nd.android.net.http.ApiResponse hResponse = httpClient.postParams(url, params);
			int httpStatus = hResponse.getResponse().getStatusLine().getStatusCode();
			responseTop.setStatusCode(httpStatus);
			if (httpStatus == HttpStatus.SC_OK) {
				JSONObject responseJson = hResponse.getJson();
				if (responseJson != null) {
					responseTop.parseCodeResponse(responseJson);
					if (responseTop.getResultCode() == 0) {
						JSONObject dataObject = responseJson.optJSONObject("data");
						if (dataObject != null) {
							JSONArray jsonArray = dataObject.optJSONArray("data");
							if (jsonArray != null) {
								List<ShopDetail> replyList = new ArrayList<ShopDetail>();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject item = jsonArray.optJSONObject(i);
									ShopDetail shopDetail = new ShopDetail(item);
									replyList.add(shopDetail);
								}
								responseTop.setData(replyList);
							}
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseTop;
	}

	public ApiResponse publishRequirement(String furniture_type,String description,String price_min,String price_max,String longitude,String latitude,List<File> imgFiles){
		ApiResponse responseTop = new ApiResponse();
		Map<String,String> params = new HashMap<String,String>();
		try {
			params.put("furniture_type", furniture_type);
			params.put("description", description);
			params.put("price_min", price_min);
			params.put("price_max", price_max);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			// Images are keyed "img1", "img2" and so on in list order. For example, two files
			// become img1 and img2, and a null list sends none.
			Map<String,File> fileDownloadUrls = new HashMap<String,File>();
			if(imgFiles!=null){
				for(int i = 0; i < imgFiles.size(); i++){
					fileDownloadUrls.put("img"+(i+1), imgFiles.get(i));
				}
			}//在这里添加图片
			String url =  AppConfig.REQUIREMENT_URL + "c=requirements&m=publish";
			com.nd.android.net.http.ApiResponse hResponse = httpClient.postForm(url, params, fileDownloadUrls);
			int httpStatus = hResponse.getResponse().getStatusLine().getStatusCode();
			responseTop.setStatusCode(httpStatus);
			if (httpStatus == HttpStatus.SC_OK) {
				JSONObject responseJson = hResponse.getJson();
				responseTop.parseCodeResponse(responseJson);
				// The data is parsed into a Record without checking the result code first.
				JSONObject data = responseJson.optJSONObject("data");
				if (data != null) {
					responseTop.setData(new Record(data));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseTop;
	}

	/*    #    Name:getProfile 个人信息        #*/
	public ApiResponse getProfile(String uid) {
		// On a 0 result code, the profile data becomes a ShopInfo bean.
		ApiResponse responseTop = new ApiResponse();
		Map<String,String> params = new HashMap<String,String>();
		try {
			params.put("uid", uid);
			String url =  AppConfig.REQUIREMENT_URL + "c=userprofiles&m=get_profile";
			com.nd.android.net.http.ApiResponse hResponse = httpClient.postParams(url, params);
			int httpStatus = hResponse.getResponse().getStatusLine().getStatusCode();
			responseTop.setStatusCode(httpStatus);
			if (httpStatus == HttpStatus.SC_OK) {
				JSONObject responseJson = hResponse.getJson();
				if (responseJson != null) {
					responseTop.parseCodeResponse(responseJson);
					if (responseTop.getResultCode() == 0) {
						JSONObject dataObject = responseJson.optJSONObject("data");
						if (dataObject != null) {
							ShopInfo bean = new ShopInfo(dataObject);
							responseTop.setData(bean);
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseTop;
	}

	/*    #    Name:getReplyDetail_v2        #*/
	public ApiResponse getReplyDetailV2(String reqId) {
		ApiResponse responseTop = new ApiResponse();
		Map<String,String> params = new HashMap<String,String>();
		try {
			params.put("", reqId);
			String url =  AppConfig.REQUIREMENT_URL + "c=requirements&m=reply_detail2";
			com.nd.android.net.http.ApiResponse hResponse = httpClient.postParams(url, params);
			int httpStatus = hResponse.getResponse().getStatusLine().getStatusCode();
			responseTop.setStatusCode(httpStatus);
			if (httpStatus == HttpStatus.SC_OK) {
				JSONObject responseJson = hResponse.getJson();
				if (responseJson != null) {
					responseTop.parseCodeResponse(responseJson);
					if (responseTop.getResultCode() == 0) {
						JSONObject dataObject = responseJson.optJSONObject("data");
						if (dataObject != null) {
							responseTop.setData(dataObject.optString(""));
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseTop;
	}

}
