/*
 * Wraps the marker server endpoints. Each public method builds a JSON body, posts it through the
 * shared ApiClient to an AppConfig URL, and unpacks the reply into an ApiResponse. That response
 * holds the HTTP status, errorcode, msg and parsed data such as a MarkerBean or a Goods list.
 * Cover, model and extra files are read from local paths into strings by the two private readers
 * before the request is built. Most failures are caught and logged inside each method, so callers
 * must check the status and result codes. createMarker also tells C3DCalibration the
 * server-assigned guid, and runInBackground hands directory clearing to a BackgroundTaskThread.
 */
package com.nd.tq.home.api;

import android.text.TextUtils;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.HttpResult;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ResponseException;
import com.nd.android.net.http.ServerException;
import com.nd.android.u.ims.packet.ImageCompressor;
import com.nd.tq.home.C3D.business.C3DCalibration;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.MarkerBean;
import com.nd.tq.home.im.codec.ByteCodec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkerApi {
	
	/**
	 * One ApiClient, created in the constructor, is shared by every request this instance sends.
	 */
	private ApiClient httpClient = null;
	
	/**
	 * Package-private, so code outside this package reaches the object only through getInstance.
	 */
	MarkerApi() {
		httpClient = new ApiClient();
	}
	
	public static MarkerApi getInstance() {
		return MarkerApiHolder.INSTANCE;
	}
	
	/**
	 * Reads a whole file into a String for upload. The size is taken from available(), the bytes
	 * are read in a loop until that many have arrived, then passed through ByteCodec and decoded.
	 * Returns null if the file does not exist or an I/O error occurs.
	 */
	private String readFileText(String filePath) {
		
		File srcFile = new File(filePath);
		if (srcFile.exists()) {
			FileInputStream fis;
			try {
				fis = new FileInputStream(srcFile);
				int totalBytes = fis.available();
				byte[] srcData = new byte[fis.available()];
				int remainBytes = totalBytes;
				// A read may return fewer bytes than asked, so the offset advances by each chunk:
				// for a 10-byte file whose first read returns 6, the next call reads 4 bytes at
				// offset 6.
				while (remainBytes > 0) {
					int temp = fis.read(srcData, totalBytes - remainBytes, remainBytes);
					remainBytes = remainBytes - temp;
				}
				ByteCodec bCodec = new ByteCodec(srcData);
				byte[] bContent = bCodec.getBytes();
				// Decodes with the platform default charset; the next step re-encodes the text as
				// UTF-8 and decodes it again with the default charset.
				String sContent = new String(bContent);
				try {
					sContent = new String(sContent.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return sContent;
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * Like readFileText, but the bytes come from ImageCompressor.compressImage on the path instead
	 * of a raw read. Returns null when the file is missing or the compressor returns null.
	 */
	private String readDecodedFileText(String filePath) {
		
		String sContent = null;
		File srcFile = new File(filePath);
		if (srcFile.exists()) {
			byte[] srcData = ImageCompressor.compressImage(filePath);
			if (srcData != null) {
				ByteCodec bCodec = new ByteCodec(srcData);
				byte[] bContent = bCodec.getBytes();
				sContent = new String(bContent);
				try {
					sContent = new String(sContent.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		
		return sContent;
	}
	
	
	/**
	 * 查询状态
	 * 
	 * @param guid
	 * @return 错误码
	 */
	public int queryStatusCode(String guid) {
		// -1 is returned when no code was obtained, for example after a JSONException or a
		// NullPointerException during the request.
		int resultCode = -1;
		
		JSONObject params = new JSONObject();
		try {
			params.put("guid", guid);
			HttpResult response = httpClient.postJson(AppConfig.URL_QUERY_MARKER_STATUS, params);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject jRet = response.getJson();
				if (jRet != null) {
					// optInt yields 0 when errorcode is absent, so a 200 reply without that field
					// reads as 0.
					resultCode= jRet.optInt("errorcode");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
			// For the library exceptions, the exception's own code replaces -1, so the returned
			// int may be either a business errorcode or an exception code.
			resultCode = e.getCode();
		} catch (ResponseException e) {
			e.printStackTrace();
			resultCode = e.getCode();
		} catch (ServerException e) {
			e.printStackTrace();
			resultCode = e.getCode();
		} catch (ApiException e) {
			e.printStackTrace();
			resultCode = e.getCode();
		} catch (NullPointerException e){
		}
		
		return resultCode;
	}
	
	/**
	 * 分页获取Marker列表
	 * 
	 * @param page
	 * @param size
	 * @return 信息列表
	 */
	public ApiResponse getMarkerList(int page, int size) {
		// Data is set to the list only when a 200 reply has a JSON body. In that case it is the
		// list even if data or its inner array is missing, and the list is then empty.
		ApiResponse aResponse = new ApiResponse();
		
		List<MarkerBean> markers = new ArrayList<MarkerBean>();
		
		JSONObject params = new JSONObject();
		try {
			params.put("page", page);
			params.put("size", size);
			// page and size are passed through as given; no range check is made here.
			HttpResult response = httpClient.postJson(AppConfig.URL_GET_MARKER_LIST, params);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			aResponse.setStatusCode(statusCode);
			
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject jRet = response.getJson();
				if (jRet != null) {
					int resultCode = jRet.optInt("errorcode");
					aResponse.setResultCode(resultCode);
					String message = jRet.optString("msg");
					aResponse.setMessage(message);
					
					// The reply nests its items: data.totalNum holds the overall count and
					// data.data holds the current page's marker objects.
					JSONObject jData = jRet.optJSONObject("data");
					if (jData != null) {
						aResponse.setTotalNum(jData.optInt("totalNum"));
						JSONArray jMarkers = jData.optJSONArray("data");
						if (jMarkers != null) {
							int length = jMarkers.length();
							for (int i=0; i<length; i++) {
								// optJSONObject gives null for a non-object entry, and that null
								// is still handed to MarkerBean.
								JSONObject jMarker = jMarkers.optJSONObject(i);
								MarkerBean bean = new MarkerBean(jMarker);
								markers.add(bean);
							}
						}
					}
					aResponse.setData(markers);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
			// Exception codes overwrite the HTTP status, while a ResponseException below keeps
			// whatever status was set before it was thrown.
			aResponse.setStatusCode(e.getCode());
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
			aResponse.setStatusCode(e.getCode());
		} catch (ApiException e) {
			e.printStackTrace();
			aResponse.setStatusCode(e.getCode());
		} catch (NullPointerException e){
		}
		
		return aResponse;
	}
	
	/**
	 * 修改Marker
	 * 
	 * @param guid
	 * @param title
	 * @param cover
	 * @param file
	 * @return 更新结果
	 */
	public ApiResponse modifyMarker(String guid, String title, String cover, String file) {
		// The local cover and model files are read into strings first, so they are read even when
		// the guid check below then rejects the call.
		ApiResponse aResponse = new ApiResponse();
		
		String coverContent = null;
		if (!TextUtils.isEmpty(cover)) {
			coverContent = readFileText(cover);
		}
		
		String fileContent = null;
		if (!TextUtils.isEmpty(file)) {
			fileContent = readFileText(file);
		}
		
		JSONObject params = new JSONObject();
		try {
			if (TextUtils.isEmpty(guid)) { // guid为空，则返回404
				aResponse.setStatusCode(HttpStatus.SC_NOT_FOUND);
				// Returns before any request is sent, leaving the result code, message and data
				// unset.
				return aResponse;
			}
			params.put("guid", guid);
			
			if (!TextUtils.isEmpty(title)) {
				params.put("title", title);
			}
			
			// Each optional field is added only when non-empty, so a missing or unreadable file
			// leaves that field out of the request.
			if (!TextUtils.isEmpty(coverContent)) {
				params.put("cover", coverContent);
			}
			
			if (!TextUtils.isEmpty(fileContent)) {
				params.put("file", fileContent);
			}
			
			HttpResult response = httpClient.postJson(AppConfig.URL_MODIFY_MARKER, params);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			aResponse.setStatusCode(statusCode);
			
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject jRet = response.getJson();
				if (jRet != null) {
					int resultCode = jRet.optInt("errorcode");
					aResponse.setResultCode(resultCode);
					String message = jRet.optString("msg");
					aResponse.setMessage(message);
					
					JSONObject jData = jRet.optJSONObject("data");
					MarkerBean bean = new MarkerBean(jData);
					aResponse.setData(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
			aResponse.setStatusCode(e.getCode());
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
			aResponse.setStatusCode(e.getCode());
		} catch (ApiException e) {
			e.printStackTrace();
			aResponse.setStatusCode(e.getCode());
		}
		
		return aResponse;
	}
	
	/**
	 * 创建Marker
	 * 
	 * @param guid
	 * @param coverPath
	 * @param filePath
	 * @param title
	 * @param roomInfo
	 * @param extraFile
	 * @param calib
	 * @return 创建结果
	 */
	public ApiResponse createMarker(String guid, String coverPath, String filePath, String title, String roomInfo, String extraFile, String calib) {
		// No guid is sent in this request. The guid argument is only the local id whose
		// calibration is renamed once the server returns the real guid.
		ApiResponse aResponse = new ApiResponse();
		String coverContent = null;
		if (!TextUtils.isEmpty(coverPath)) {
			coverContent = readFileText(coverPath);
		}
		
		String fileContent = null;
		if (!TextUtils.isEmpty(filePath)) {
			fileContent = readFileText(filePath);
		}
		
		String extraContent = null;
		if (!TextUtils.isEmpty(extraFile)) {
			// The extra file goes through readDecodedFileText, while the cover and model files use
			// readFileText.
			extraContent = readDecodedFileText(extraFile);
		}
		
		JSONObject params = new JSONObject();
		try {
			if (!TextUtils.isEmpty(coverContent)) {
				params.put("cover", coverContent);
			}
			
			if (!TextUtils.isEmpty(fileContent)) {
				params.put("file", fileContent);
			}
			
			if (extraContent != null) {
				params.put("", extraContent);
			}
			
			if (!TextUtils.isEmpty(title)) {
				params.put("title", title);
			}
			
			if (!TextUtils.isEmpty(roomInfo))	{
				params.put("roominfo", roomInfo);
			}
			
			if (!TextUtils.isEmpty(calib)) {
				params.put("calib", calib);
			}
			
			HttpResult response = httpClient.postJson(AppConfig.URL_CREATE_MARKER, params);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			aResponse.setStatusCode(statusCode);
			
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject jRet = response.getJson();
				if (jRet != null) {
					int resultCode = jRet.optInt("errorcode");
					aResponse.setResultCode(resultCode);
					String message = jRet.optString("msg");
					aResponse.setMessage(message);
					
					if (resultCode == 0) { // 创建成功
						JSONObject jData = jRet.optJSONObject("data");
						if (jData != null) {
							if (jData.optString("guid") != null) {
								// Maps the calibration stored under the caller's local guid to the
								// guid the server assigned. This runs before the bean is built,
								// and only when errorcode is 0 and data exists.
								C3DCalibration.getInstance().rename2RealGuid(guid, jData.optString("guid"));
							}
							MarkerBean bean = new MarkerBean(jData);
							aResponse.setData(bean);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			// This branch records the code without logging the stack trace.
			aResponse.setStatusCode(e.getCode());
		} catch (ResponseException e) {
			e.printStackTrace();
			aResponse.setStatusCode(e.getCode());
		} catch (ServerException e) {
			e.printStackTrace();
			aResponse.setStatusCode(e.getCode());
		} catch (ApiException e) {
			e.printStackTrace();
			aResponse.setStatusCode(e.getCode());
		}
		
		return aResponse;
	}

	/**
	 * 更新Marker信息
	 * 
	 * @param guid
	 * @param cover
	 * @param file
	 * @param title
	 * @param roomInfo
	 * @param extra
	 * @param extraFile
	 * @param calib
	 * @return 更新结果
	 */
	public ApiResponse updateMarker(String guid, String cover, String file, String title, String roomInfo, String extra, String extraFile, String calib) {
		// Reads the cover and model with readFileText and the extra file with readDecodedFileText,
		// then sends the guid plus each non-empty field.
		ApiResponse aResponse = new ApiResponse();
		JSONObject params = new JSONObject();
		
		String coverContent = null;
		if (!TextUtils.isEmpty(cover)) {
			coverContent = readFileText(cover);
		}
		
		String fileContent = null;
		if (!TextUtils.isEmpty(file)) {
			fileContent = readFileText(file);
		}
		
		String extraContent = null;
		if (!TextUtils.isEmpty(extraFile)) {
			extraContent = readDecodedFileText(extraFile);
		}
		
		try {
			// The guid is put with no empty check, unlike the 404 shortcut in modifyMarker.
			params.put("guid", guid);
			
			if (!TextUtils.isEmpty(coverContent)) {
				params.put("cover", coverContent);
			}
			
			if (!TextUtils.isEmpty(fileContent)) {
				params.put("file", fileContent);
			}
			
			if (extraContent != null) {
				params.put("", extraContent);
			}
			
			if (!TextUtils.isEmpty(title)) {
				params.put("title", title);
			}
			
			if (!TextUtils.isEmpty(roomInfo)) {
				params.put("roominfo", roomInfo);
			}
			
			if (!TextUtils.isEmpty(extra)) {
				params.put("", extra);
			}
			
			if(!TextUtils.isEmpty(calib)) {
				params.put("calib", calib);
			}
			
			HttpResult response = httpClient.postJson(AppConfig.URL_UPDATE_MARKER, params);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			aResponse.setStatusCode(statusCode);
			
			if (statusCode == HttpStatus.SC_OK) {
				JSONObject jRet = response.getJson();
				if (jRet != null) {
					int resultCode = jRet.optInt("errorcode");
					aResponse.setResultCode(resultCode);
					String message = jRet.optString("msg");
					aResponse.setMessage(message);
					
					JSONObject jData = jRet.optJSONObject("data");
					if (jData != null) {
						MarkerBean bean = new MarkerBean(jData);
						aResponse.setData(bean);
					}
				}
			}
			
		} catch (JSONException e) {
			// The catches here only log: after a failure the status set before it is kept, and no
			// exception code is copied in, unlike the other request methods of this class.
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
		}
		
		return aResponse;
	}
	
	/**
	 * Starts a new thread on each call that clears the directory named by path, and returns
	 * without waiting. Calls are not serialized, so two calls on the same path run concurrently.
	 */
	public void runInBackground(String key, String path) {
		BackgroundTaskThread task = new BackgroundTaskThread(this, path);
		task.start();
	}
	
	/**
	 * Banner图片获取
	 *
	 * @return 图片地址列表
	 */
	public ApiResponse getBannerImages() {
		ApiResponse aResponse = new ApiResponse();
			
		try{
			List<String> images = new ArrayList<String>();
			
			// The banner request carries no body parameters.
			HttpResult response = httpClient.postJson(AppConfig.URL_GET_BANNER_IMAGES, null);
			
			int statusCode = response.getResponse().getStatusLine().getStatusCode(); 
			aResponse.setStatusCode(statusCode);
			
			if( statusCode == HttpStatus.SC_OK ){
				JSONObject jRet = response.getJson();
				if( jRet != null ){
					int resultCode= jRet.optInt("errorcode");
					aResponse.setResultCode(resultCode);
					String message = jRet.optString("msg");
					aResponse.setMessage(message);
									
					JSONObject jData = jRet.optJSONObject("data");
					// Images are collected in a fixed order with the small image first, so the
					// list may hold zero, one or two addresses.
					if(jData != null){
						String strSmall = "small";
						boolean bSmall = jData.has(strSmall);
						if(bSmall){
							String sSmall = jData.getString(strSmall);
							images.add(sSmall);
						}
						String strBig = "";
						boolean bBig = jData.has(strBig);
						if(bBig){
							String sBig = jData.getString(strBig);
							images.add(sBig);
						}
					}
					
					// Set whenever a JSON body was returned, so an empty list means that no image
					// entries were found.
					aResponse.setData(images);	
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
			aResponse.setStatusCode(e.getCode());
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
			aResponse.setStatusCode(e.getCode());
		} catch (ApiException e) {
			e.printStackTrace();
			aResponse.setStatusCode(e.getCode());
		}
		
		return aResponse;
	}
	
	/**
	 * 获得Marker信息
	 * @param guid
	 * @return Marker信息
	 */
	public ApiResponse getMarker(String guid) {
		ApiResponse aResponse = new ApiResponse();
		JSONObject params = new JSONObject();
		
		try{
			
			params.put("guid", guid);
			HttpResult response = httpClient.postJson(AppConfig.URL_GET_MARKER, params);
			int statusCode = response.getResponse().getStatusLine().getStatusCode(); 
			aResponse.setStatusCode(statusCode);
			
			if( statusCode == HttpStatus.SC_OK ){
				JSONObject jRet = response.getJson();
				if( jRet != null ){
					// parseErrorResponse fills the result fields from the body, and data is parsed
					// only when the result code is 0.
					aResponse.parseErrorResponse(jRet);
					
					int resultCode= aResponse.getResultCode();
					if (resultCode == 0){ // 业务成功
											
						JSONObject jData = jRet.optJSONObject("data");
						MarkerBean bean = new MarkerBean(jData);
						aResponse.setData(bean);	
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
			aResponse.setStatusCode(e.getCode());
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
			aResponse.setStatusCode(e.getCode());
		} catch (ApiException e) {
			e.printStackTrace();
			aResponse.setStatusCode(e.getCode());
		} catch (NullPointerException e) {
		}
		
		return aResponse;
	}
	
	/**
	 * 获得Marker商品列表
	 * @param guid
	 * @return 商品列表
	 */
	public ApiResponse getGoodsList(String guid) {
		ApiResponse aResponse = new ApiResponse();
		List<Goods> goodsList = new ArrayList<Goods>();
		JSONObject params = new JSONObject();
			
		try{
			params.put("guid", guid);
			HttpResult response = httpClient.postJson(AppConfig.URL_GET_MARKER_GOODS, params);			
			int statusCode = response.getResponse().getStatusLine().getStatusCode(); 
			aResponse.setStatusCode(statusCode);
			
			if( statusCode == HttpStatus.SC_OK ){
				JSONObject jRet = response.getJson();
				if( jRet != null ){				
					int resultCode= jRet.optInt("errorcode");
					aResponse.setResultCode(resultCode);
					String message = jRet.optString("msg");
					aResponse.setMessage(message);
					
					if (resultCode == 0) { // 业务成功
						JSONArray jGoods = jRet.optJSONArray("data");
						if (jGoods != null) {
							// getJSONObject throws on a non-object entry. The JSONException then
							// skips setData, so the whole list is lost, not just that item.
							for (int i=0; i<jGoods.length(); i++) {
								JSONObject jarray = jGoods.getJSONObject(i);
								Goods good = new Goods();
								// Each field is copied only when its key exists; otherwise the
								// value a new Goods starts with is kept.
								String keyGuid = "guid";
								boolean hasGuid = jarray.has(keyGuid);
								if(hasGuid){
									String sGoodsGUID = jarray.getString(keyGuid);
									good.setGoodsGuid(sGoodsGUID);
								}
								String keyResourceGuid = "resource_guid";
								boolean hasResourceGuid = jarray.has(keyResourceGuid);
								if(hasResourceGuid){
									String sGUID = jarray.getString(keyResourceGuid);
									good.setGuid(sGUID);
								}
								String keyName = "name";
								boolean hasName = jarray.has(keyName);
								if(hasName){
									String sName = jarray.getString(keyName);
									good.setName(sName);
								}
								String keyImg = "img";
								boolean hasImg = jarray.has(keyImg);
								if(hasImg){
									String sImage = jarray.getString(keyImg);
									good.setImage(sImage);
									// images is replaced with a fresh one-element list holding the
									// same img value.
									good.images = new ArrayList<String>();
									good.images.add(sImage);
								}
								String keyPrice = "price";
								boolean hasPrice = jarray.has(keyPrice);
								if(hasPrice){
									String sPrice = jarray.getString(keyPrice);
									good.setPrice(sPrice);
								}
								String keyBrand = "brand";
								boolean hasBrand = jarray.has(keyBrand);
								if(hasBrand){
									String sBrand = jarray.getString(keyBrand);
									good.setBrandName(sBrand);
								}
								
								// optInt gives 0 when is_collected is missing, so the favorite
								// flag always gets a value.
								int is_collected = jarray.optInt("is_collected");
								good.setIsFav(is_collected);
								
								// is_goods is applied only when the key is present. Only the value
								// 1 maps to true, so 0 or 2 both set false.
								if (jarray.has("is_goods")) {
									int is_goods = jarray.optInt("is_goods");
									good.setGoods(is_goods == 1);
								}
								
								goodsList.add(good);
							}
						}
					}
					// Set even when errorcode is non-zero, so in that case callers get an empty
					// list.
					aResponse.setData(goodsList);	
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
			aResponse.setStatusCode(e.getCode());
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
			aResponse.setStatusCode(e.getCode());
		} catch (ApiException e) {
			e.printStackTrace();
			aResponse.setStatusCode(e.getCode());
		}
		
		return aResponse;
	}
}
