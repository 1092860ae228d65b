/*
 * Wraps the scheme HTTP endpoints: each request method builds a JSONObject, posts it with
 * ApiClient.postJson to an AppConfig URL, and copies the HTTP status, the body's errorcode and
 * msg, and parsed data into an ApiResponse. Network and JSON exceptions are logged and absorbed,
 * so most failures come back as a status code rather than an exception. These methods block, so
 * the *Async methods and refreshSchemes start worker threads that call them and report back
 * through a Handler, mostly via sendResult. State shared with those threads sits in static fields:
 * the cached scheme list and a dirty flag.
 */
package com.nd.tq.home.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.HttpResult;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ResponseException;
import com.nd.android.net.http.ServerException;
import com.nd.android.u.ims.packet.ImageCompressor;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.im.UApplication;
import com.nd.tq.home.im.codec.ByteCodec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeManager {

	/**
	 * One client per manager, created in the constructor and reused for every request.
	 */
	private ApiClient client = null;
	private String logTag = "TestTag";
	
	/**
	 * Read by SchemeRefreshThread, which drops its result when this is null; set through
	 * setHandler.
	 */
	Handler handler;
	/**
	 * Cached scheme list shared with the worker threads, null until a listing or an add creates
	 * it. Page 1 replaces it, later pages append, SchemeAddThread inserts at the front, and
	 * replaceScheme and SchemeUpdateThread swap entries in place.
	 */
	static List schemes = null;
	/**
	 * Set to true by SchemeResultThread and by SchemeUpdateThread after a successful update; read
	 * through isDirty and changed otherwise only through setDirty.
	 */
	static boolean dirty = false;
	
	SchemeManager(){
		client = new ApiClient();
	}
	
	public static SchemeManager getInstance() {
		return HomeDataManagerHolder.instance;
	}
	
	/**
	 * Posts one page request and parses data.list into SchemeBeans; the response data is that
	 * page's list, possibly empty, and totalNum comes from data. Empty keywords, order, sort or
	 * platform are left out of the request, so listSchemes sends only page and size.
	 */
	private ApiResponse fetchSchemes(int page, int size, String keywords, String order, String sort, String platform){
		
		ApiResponse res = new ApiResponse();
		List schemeList = new ArrayList();
		JSONObject param = new JSONObject();
		try {
			param.put("page", page);
			param.put("size", size);
			
			if(!TextUtils.isEmpty(keywords)){
				param.put("keywords", keywords);
			}
			
			if(!TextUtils.isEmpty(order)){
				param.put("order", order);
			}
			if(!TextUtils.isEmpty(sort)){
				param.put("sort", sort);
			}
			if(!TextUtils.isEmpty(platform)){
				param.put("platform", platform);
			}
			
			HttpResult response = client.postJson(AppConfig.SCHEME_LIST, param);
			int code = response.getResponse().getStatusLine().getStatusCode();
			res.setStatusCode(code);
			// A non-200 status leaves result code and data unset; only the status code is
			// recorded.
			if(code == 200) {
				JSONObject json = response.getJson();
				if(json != null){
					// optInt gives 0 when errorcode is missing, so a body without it reads as
					// success.
					res.setResultCode(json.optInt("errorcode"));
					res.setMessage(json.optString("msg"));
					
					JSONObject data = json.optJSONObject("data");
					if(data !=  null){
						int totalNum = data.optInt("totalNum");
						res.setTotalNum(totalNum);
						JSONArray schemeListJson = data.optJSONArray("list");
						if(schemeListJson != null){
							for(int i = 0; i < schemeListJson.length(); i++){
								schemeList.add(new SchemeBean(schemeListJson.optJSONObject(i)));
							}
						}else{
							//如果返回空，且当前页是第1页。则加入默认的体验方案列表
							if(page == 1){
								SchemeBean defaultScheme = (SchemeBean)renameScheme("95EB35559470FEADD5B5D656B36125F1", "体验方案").getData();
								if(defaultScheme != null){
									schemeList.add(defaultScheme);
								}
							}
						}
						
						//为了方案管理，内存建立方案列表
						if(schemeList.size() > 0){
							if(schemes == null){
								schemes = new ArrayList();
							}
							// Appending assumes pages arrive in order; page 1 or lower replaces
							// the cache. The cache is replaced, not changed in place: a screen's
							// adapter may show the old list, and this runs off the UI thread.
							if(page > 1){
								List all = new ArrayList(schemes);
								all.addAll(schemeList);
								schemes = all;
							}
							else{
								schemes = schemeList;
							}
						}
					}
					
					// Set whenever the body parsed, even without a data object, so callers then
					// get an empty list.
					res.setData(schemeList);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
			res.setStatusCode(e.getCode());
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
			res.setStatusCode(e.getCode());
		} catch (ApiException e) {
			e.printStackTrace();
			res.setStatusCode(e.getCode());
		} catch (NullPointerException e){
			
		}
		
		return res;
	}
	
	/**
	 * Shared body of the three share methods: type selects the server action, and each optional
	 * field is sent only when non-empty, with length and width only when positive, so -1 drops
	 * them. The data file and image are read and encoded as text before the JSON is built; a
	 * missing or unreadable file is simply left out. On status 200 the response data is the guid
	 * the server returns.
	 */
	private ApiResponse saveScheme(String type, String guid, String imgFilename, String filename, String title, String desc, String picId, String tag, String city, String buiding, String houseType, int length, int width, String roomInfo, String roomResource){
		
		ApiResponse res = new ApiResponse();
		JSONObject param = new JSONObject();
		String content = null;
		String imgText = null;
		
		if(!TextUtils.isEmpty(filename)){
			content = readLocalFile(filename);
		}
		
		if(!TextUtils.isEmpty(imgFilename)){
			imgText = readFileText(imgFilename);
		}
		
		try {
			param.put("type", type);
			param.put("guid", guid);
			
			if(!TextUtils.isEmpty(imgText)){
				param.put("pic1", imgText);
			}
			
			if(!TextUtils.isEmpty(content)){
				param.put("file", content);
			}
			
			if(!TextUtils.isEmpty(title)){
				param.put("title", title);
			}
			
			if(!TextUtils.isEmpty(desc)){
				param.put("desc", desc);
			}
			
			if(!TextUtils.isEmpty(picId)){
				param.put("picId", picId);
			}
			
			if(!TextUtils.isEmpty(tag)){
				param.put("tag", tag);
			}
			
			if(!TextUtils.isEmpty(city)){
				param.put("city", city);
			}
			
			if(!TextUtils.isEmpty(buiding)){
				param.put("loupan", buiding);
			}
			
			if(!TextUtils.isEmpty(houseType)){
				param.put("huxing", houseType);
			}
			
			if(length > 0){
				param.put("length", length);
			}
			
			if(width > 0){
				param.put("width", width);
			}
			
			if(!TextUtils.isEmpty(roomInfo)){
				param.put("roominfo", roomInfo);
			}
			if(!TextUtils.isEmpty(roomResource)){
				param.put("room_resource", roomResource);
			}
			
			HttpResult response = client.postJson(AppConfig.SCHEME_SAVE, param);
			int code = response.getResponse().getStatusLine().getStatusCode();
			res.setStatusCode(code);
			if(code == 200) {
				
				JSONObject json = response.getJson();
				
				if(json != null){
					res.setResultCode(json.optInt("errorcode"));
					res.setMessage(json.optString("msg"));
					
					JSONObject data = json.optJSONObject("data");
					if(data != null){
						res.setData(data.optString("guid"));
					}
				}
			}
			
			// Runs after any completed post, whatever the status or error code, but not when the
			// post throws. The flags say whether file names were given, not whether reading them
			// succeeded.
			startSync(guid, !TextUtils.isEmpty(filename), !TextUtils.isEmpty(imgFilename));
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (NullPointerException e){
			
		}
		
		return res;
	}
	
	/**
	 * Packs code into the message bundle under CODE with what set to action; the handler receives
	 * it on its own looper thread. Synchronized on the manager, so worker threads send one at a
	 * time.
	 */
	synchronized void sendResult(int action, int code, Handler handler){
		Message msg = new Message();
		msg.what = action;
		Bundle bundle = new Bundle();
		bundle.putInt("CODE", code);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	/**
	 * Hands the guid and the two upload flags to a ChatRelationThread and returns at once, so the
	 * caller does not wait for the sync.
	 */
	private void startSync(String schemeGuid, boolean uploadData, boolean uploadImage){
		ChatRelationThread chatcalendThread = new ChatRelationThread(this, uploadData,
				schemeGuid, uploadImage);
		chatcalendThread.start();
	}
	
	// reads the whole file and returns its content encoded as text
    private String readLocalFile(String filename) {

    	// Stays null when the file is missing or an IOException occurs.
    	String content = null;
		File f = new File(filename);
		
		if (f.exists())
		{
			try
			{
				FileInputStream fis = new FileInputStream(f);
				byte [] buffer;
				try {
				// available() is taken as the whole file size, and the loop keeps reading until
				// that many bytes are in the buffer, since one read may return fewer.
				int length = fis.available();

				buffer = new byte [fis.available()];
				int offset = 0;
				while(offset < length) {
					offset += fis.read(buffer, offset, (length - offset));
				}
				} finally {
					// Closing in finally releases the stream even when a read fails.
					fis.close();
				}

				ByteCodec byteCodec = new ByteCodec(buffer);

				content = new String(byteCodec.encode());
				try {
					content = new String(content.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
    	return content;
	}
    
    // compresses the image file and returns it encoded as text
    private String readFileText(String fileName){
    	
    	// Stays null when the file is missing or ImageCompressor yields no bytes; the image is
    	// sent compressed, not as stored.
    	String text = null;
    	
    	File f = new File(fileName);
    	if(f.exists()){
    		byte[] buffer = ImageCompressor.compressImage(fileName);
    		
    		if(buffer != null){
    			ByteCodec byteCodec = new ByteCodec(buffer);

				text = new String(byteCodec.encode());
				try {
					text = new String(text.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
    		}
    	}
    	
    	return text;
    }
	
	/**
	 * start is passed as the page number and count as the page size, so listSchemes(1, 5) fetches
	 * the first five and replaces the cache.
	 */
	public ApiResponse listSchemes(int start, int count){
		return fetchSchemes(start, count, null, null, null, null);
	}
	
	/**
	 * parseErrorResponse fills the error fields, and only result code 0 gets a SchemeBean as data;
	 * otherwise data stays unset.
	 */
	public ApiResponse getScheme(String guid){
		ApiResponse res = new ApiResponse();
		JSONObject param = new JSONObject();
		try {
			param.put("guid", guid);
			HttpResult response = client.postJson(AppConfig.SCHEME_DETAIL, param);
			int code = response.getResponse().getStatusLine().getStatusCode();
			res.setStatusCode(code);
			if(code == 200) {
				JSONObject json = response.getJson();
				if(json != null){
					res.parseErrorResponse(json);
					if(res.getResultCode() == 0){
						JSONObject data = json.optJSONObject("data");
						
						SchemeBean schemeBean = new SchemeBean(data);
						
						res.setData(schemeBean);
					}
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
			res.setStatusCode(e.getCode());
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
			res.setStatusCode(e.getCode());
		} catch (ApiException e) {
			e.printStackTrace();
			res.setStatusCode(e.getCode());
		} catch (NullPointerException e){
			
		}
		return res;
	}
	
	/**
	 * Posts guid and optional title to the add endpoint and returns the server's scheme as a
	 * SchemeBean. Without a guid it sends nothing and returns status 404 with data unset. Used by
	 * SchemeAddThread and by fetchSchemes for the default scheme.
	 */
	public ApiResponse renameScheme(String guid, String title){
		
		ApiResponse res = new ApiResponse();
		JSONObject param = new JSONObject();
		
		try {
			if(!TextUtils.isEmpty(guid)){
				param.put("guid", guid);
			}
			else{
				res.setStatusCode(404);
				return res;
			}
			
			if(!TextUtils.isEmpty(title)){
				param.put("title", title);
			}
			
			HttpResult response = client.postJson(AppConfig.SCHEME_ADD, param);
			int code = response.getResponse().getStatusLine().getStatusCode();
			res.setStatusCode(code);
			if(code == 200) {
				JSONObject json = response.getJson();
				if(json != null){
					res.setResultCode(json.optInt("errorcode"));
					res.setMessage(json.optString("msg"));
					
					JSONObject jsonScheme = json.optJSONObject("data");
					// The bean is built even when data is absent, so non-null data does not mean
					// success; check the result code.
					SchemeBean scheme = new SchemeBean(jsonScheme);
					res.setData(scheme);
				} 
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
			res.setStatusCode(e.getCode());
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
			res.setStatusCode(e.getCode());
		} catch (ApiException e) {
			e.printStackTrace();
			res.setStatusCode(e.getCode());
		}
		return res;
	}
	
	/**
	 * 灵感创意方案分享
	 * @param guid 方案guid
	 * @param imgFilename 方案图片本地文件名
	 * @param filename	方案数据表文件名
	 */
	public ApiResponse createInspiration(String guid, String imgFilename, String filename, String roomInfo, String roomResourceInfo){
		// Sends type inspiration with only the files and room data; -1 keeps length and width out
		// of the request.
		return saveScheme("inspiration", guid, imgFilename, filename, null, null, null, null, null, null, null, -1, -1, roomInfo, roomResourceInfo);
	}
	
	/**
	 * 公开内容分享
	 * @param guid 方案guid
	 * @param imgFilename 方案图片本地文件名
	 * @param filename	方案数据表文件名
	 * @param title	名称
	 * @param desc	方案描述
	 * @param picId	APP美图id
	 * @param length 长度
	 * @param width 宽度
	 * @param tag	标签
	 * @param city	城市
	 * @param buiding	楼盘
	 * @param houseType 户型
	 */
	public ApiResponse createShare(String guid, String imgFilename, String filename, String title, String desc, String picId, int length, int width, 
			String tag, String city, String buiding, String houseType, String roomInfo, String roomResourceInfo){
		// Passes every field through with type share; SchemeUpdateThread calls it with no files to
		// update the text fields.
		return saveScheme("share", guid, imgFilename, filename, title, desc, picId, tag, city, buiding, houseType, length, width, roomInfo, roomResourceInfo);
	}
	
	/**
	 * 户型方案分享
	 * @param guid 方案guid
	 * @param imgFilename 方案图片本地文件名
	 * @param filename	方案数据表文件名
	 */
	public ApiResponse createHuxingScheme(String guid, String imgFilename, String filename, String roomInfo, String roomResourceInfo){
		// Same as createInspiration but with type huxing.
		return saveScheme("huxing", guid, imgFilename, filename, null, null, null, null, null, null, null, -1, -1, roomInfo, roomResourceInfo);
	}
	
	/**
	 * Builds and posts a design itself rather than through saveScheme. Title and desc are sent
	 * when non-null, even if empty, while the other fields need a non-empty or positive value.
	 * roomInfo must be JSON array text: it is parsed and re-serialized, and a malformed value
	 * throws JSONException before anything is posted, so no sync starts.
	 */
	public ApiResponse createDesign(String guid, String title, String desc, String filename, String imageFilename, String style, int bedroom, String tag, float width, float length, String roomInfo, String roomResourceInfo){
		ApiResponse res = new ApiResponse();
		
		String content = null;
		String content2 = null;
		if(!TextUtils.isEmpty(filename)){
			content = readLocalFile(filename);
		}
		if(!TextUtils.isEmpty(imageFilename)){
			content2 = readFileText(imageFilename);
		}
		
		JSONObject param = new JSONObject();
		try {
			if(title != null)
				param.put("title", title);
			if(desc != null)
				param.put("desc", desc);
			if(content != null)
				param.put("file", content);
			if(content2 != null)
				param.put("pic1", content2);
			
			if(!TextUtils.isEmpty(style)){
				param.put("style", style);
			}
			if(bedroom > 0){
				param.put("bedroom", bedroom);
			}
			if(!TextUtils.isEmpty(tag)){
				param.put("tag", tag);
			}
			if(width > 0){
				param.put("width", width);
			}
			if(length > 0){
				param.put("length", length);
			}
			if(!TextUtils.isEmpty(roomInfo)){
				param.put("roominfo", new JSONArray(roomInfo).toString());
			}
			if(!TextUtils.isEmpty(roomResourceInfo)){
				param.put("room_resource", roomResourceInfo);
			}
			
			HttpResult response = client.postJson(AppConfig.SCHEME_CREATE_DESIGN, param);
			int code = response.getResponse().getStatusLine().getStatusCode();
			res.setStatusCode(code);
			if(code == 200) {
				JSONObject json = response.getJson();
				if(json != null){
					res.setResultCode(json.optInt("errorcode"));
					res.setMessage(json.optString("msg"));
					
					JSONObject data = json.optJSONObject("data");
					if(data != null){
						res.setData(data.optString("guid"));
					}
				}
			}
			// The upload flags come from the encoded content, so a missing file gives false here,
			// unlike in saveScheme.
			startSync(guid, !TextUtils.isEmpty(content), !TextUtils.isEmpty(content2));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			// A 401 still starts the sync, as after a completed post; other codes only record the
			// status.
			if(e.getCode() == 401){
				startSync(guid, !TextUtils.isEmpty(content), !TextUtils.isEmpty(content2));
			}
			res.setStatusCode(e.getCode());
		} catch (ResponseException e) {
			e.printStackTrace();
			res.setStatusCode(e.getCode());
		} catch (ServerException e) {
			e.printStackTrace();
			res.setStatusCode(e.getCode());
		} catch (ApiException e) {
			e.printStackTrace();
			res.setStatusCode(e.getCode());
		}
		
		return res;
	}
	
	/**
	 * index is the position in the cached list that SchemeUpdateThread overwrites when the update
	 * succeeds.
	 */
	public void updateSchemeAsync(int action, Handler handler, SchemeBean scheme, int index){
		
		SchemeUpdateThread schemeUpdateThread = new SchemeUpdateThread(this, scheme, index, action, handler);
		schemeUpdateThread.start();
	}
	
	public void setHandler(Handler handler){
		this.handler = handler;
	}
	
	public void createSchemeAsync(C3DEnterParam param, String file, String figure, String toUrl){
		
		EnterRoomThread enterRoomThread = new EnterRoomThread(this, param, file, toUrl, figure);
		enterRoomThread.start();
	}
	
	public void checkSchemeAsync(SchemeBean scheme, int what, Handler handler){
		SchemeCheckThread schemeCheckThread = new SchemeCheckThread(this, scheme, what, handler);
		schemeCheckThread.start();
	}
	
	/**
	 * 发送方案
	 * @param action 方案类型
	 * @param guid 方案guid
	 */
	public void sendSchemeResultAsync(SchemeCategory action, String guid, String figure, String title, String desc, String filenmae){
		
		SchemeResultThread schemeResultThread = new SchemeResultThread(this, guid, action, title, figure, desc, filenmae);
		schemeResultThread.start();
	}

	public void addSchemeAsync(String guid, String name, int action, Handler handler){
		
		SchemeAddThread schemeAddThread = new SchemeAddThread(this, guid, name, action, handler);
		schemeAddThread.start();
	}
	
	public void createRoomSchemeAsync(String guid, String roomData, String cad, String towards, float area, float height, String preview, String figure){
		CreateSchemeThread createSchemeThread = new CreateSchemeThread(this, area, height, towards, guid, roomData, cad, preview, figure);
		createSchemeThread.start();
	}
	
	/**
	 * Writes the static flag, so it affects every SchemeManager instance and the worker threads.
	 */
	public void setDirty(boolean dirty){
		SchemeManager.dirty = dirty;
	}
	
	/**
	 * Replaces the first cached entry whose guid matches, keeping its position, and changes the
	 * list in place. Returns false when there is no cache or no guid matches.
	 */
	public boolean replaceScheme(SchemeBean scheme){
		
		boolean res = false;
		if(schemes != null){
			
			for(int i=0; i<schemes.size(); i++){
				SchemeBean item = (SchemeBean)schemes.get(i);
				
				if(item.getGuid().equals(scheme.getGuid())){
					// Removing and then adding at i keeps the size and order unchanged apart from
					// the swapped entry.
					schemes.remove(i);
					
					schemes.add(i, scheme);
					res = true;
					break;
				}
			}
		}
		
		return res;
	}
	
	/**
	 * Derives a design from room parameters: the room-type name becomes the tag and ends the
	 * description, and the area, truncated to whole square metres, starts it. Example: width 3.5
	 * and length 4 give area 14.0 and square 14, so the description is 14 followed by the fixed
	 * suffix and the room name. That description is sent as the title, a single space as desc, and
	 * -1 bedrooms, which is omitted.
	 */
	public ApiResponse buildRoomScheme(C3DEnterParam param, String guid, String localFile, String imgFilename){
        
        float area = param.width * param.length;
        C3DRoom roomType = new C3DRoom();
        roomType.type = param.roomType;
        roomType.type2Name();
        
        // roomType.name is read as a string resource id, and only after type2Name has run on the
        // type.
        String title = UApplication.getAppContext().getResources().getString(roomType.name);
        int square = (int)area;
        String desc = square + "平米的" + title;
        return createDesign(guid, desc, " ", localFile, imgFilename,  "暂无", -1, title, param.width, param.length, param.roomInfo, param.roomResourceInfo);
    }
	
	/**
	 * Each goods field is copied only when its key is present. A result code other than 0 still
	 * sets an empty list as data.
	 */
	public ApiResponse getGoodsList(String guid){
		ApiResponse res = new ApiResponse();
		List goodsList = new ArrayList();
		JSONObject param = new JSONObject();
		try {
			param.put("guid", guid);
			HttpResult response = client.postJson(AppConfig.SCHEME_GOODS, param);
			int code = response.getResponse().getStatusLine().getStatusCode();
			res.setStatusCode(code);
			if(code == 200) {
				JSONObject json = response.getJson();
				if(json != null){
					int resultCode = json.optInt("errorcode");
					res.setResultCode(resultCode);
					res.setMessage(json.optString("msg"));
					
					if(resultCode == 0){
						JSONArray goodsArray = json.optJSONArray("data");
						
						if(goodsArray != null){
							
							for(int i = 0; i < goodsArray.length(); i++){
								// getJSONObject throws on a non-object element, which abandons the
								// whole list: the catch runs before setData, so data stays unset.
								JSONObject goodsObject = goodsArray.getJSONObject(i);
								
								Goods goods = new Goods();
								if(goodsObject.has("resource_guid")){
									goods.setGuid(goodsObject.getString("resource_guid"));
								}
								
								if(goodsObject.has("guid")){
									goods.setGoodsGuid(goodsObject.getString("guid"));
								}
								if(goodsObject.has("name")){
									goods.setName(goodsObject.getString("name"));
								}
								if(goodsObject.has("img")){
									String imgUrl = goodsObject.getString("img");
									goods.setImage(imgUrl);
									// images gets a fresh list holding just this one URL.
									goods.images = new ArrayList();
									goods.images.add(imgUrl);
								}
								if(goodsObject.has("price")){
									goods.setPrice(goodsObject.getString("price"));
								}
								if(goodsObject.has("brand")){
									goods.setBrandName(goodsObject.getString("brand"));
								}
								// optInt yields 0 when is_fav is absent.
								goods.setIsFav(goodsObject.optInt("is_fav"));
								if(goodsObject.has("is_goods")){
									// Only the value 1 counts as goods; an absent key keeps the
									// Goods default.
									goods.setGoods(goodsObject.optInt("is_goods") == 1);
								}
								goodsList.add(goods);
							}
						
						}
					}
					res.setData(goodsList);
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
			res.setStatusCode(e.getCode());
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
			res.setStatusCode(e.getCode());
		} catch (ApiException e) {
			e.printStackTrace();
			res.setStatusCode(e.getCode());
		}
		return res;
	}
	
	public List getSchemes(){
		return schemes;
	}
	
	/**
	 * Returns the body's errorcode on status 200 and the exception's code on an API error. It
	 * returns -1 when there is no status-200 body, and on a JSON or null-pointer failure.
	 * SchemeCheckThread forwards this int as the result code.
	 */
	public int checkScheme(String guid){
		int checkCode = -1;
		
		JSONObject param = new JSONObject();
		try {
			param.put("guid", guid);
			HttpResult response = client.postJson(AppConfig.SCHEME_CHECK, param);
			int code = response.getResponse().getStatusLine().getStatusCode();
			
			if(code == 200) {
				JSONObject json = response.getJson();
				if(json != null){
					checkCode = json.optInt("errorcode");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
			checkCode = e.getCode();
		} catch (ResponseException e) {
			e.printStackTrace();
			checkCode = e.getCode();
		} catch (ServerException e) {
			e.printStackTrace();
			checkCode = e.getCode();
		} catch (ApiException e) {
			e.printStackTrace();
			checkCode = e.getCode();
		} catch (NullPointerException e){
			
		}
		
		return checkCode;
	}
	
	public boolean isDirty(){
		return dirty;
	}
	

    public ApiResponse getShareScheme(String guid) {
        return HomeDataApi2.getInstance().getCategoryItems(SchemeCategory.SHARE, guid);
    }
    
    /**
     * Reloads page 1 with size 5 on a new thread, replacing the cache, then reports to the handler
     * set by setHandler.
     */
    public void refreshSchemes(){
    	SchemeRefreshThread refreshThread = new SchemeRefreshThread(this);
    	refreshThread.start();
    }
    
    public ApiResponse getSharedSchemeList(String guid) {
    	return HomeDataApi2.getInstance().getCategoryItemsByOrder(SchemeCategory.SHARE, guid);
    }
}
