/*
 * Wraps the static avatar calls of ImageBaseCom in instance methods and turns some JSON replies
 * into plain Java values: an update-time string and a map from user id to avatar URL. The
 * remaining calls pass straight through, with both upload methods sending an empty icon. The class
 * keeps no state of its own.
 */
package com.nd.android.u.uap.com;

import com.nd.android.u.helper.JSONObjecthelper;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.ResponseException;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageCom  {
	public ImageCom(){
		
	}
	
	private final String TAG = "ImageCom";
	
	/**
	 * 根据用户id获取用户头像最新更新时间
	 * @param id
	 * @return 更新时间——String类型，获取失败时为空串
	 * @throws ResponseException 
	 * @throws HttpException 
	 */
	public String lastUpdateTime(long id) throws ResponseException, HttpException{
		String time = "";
		JSONObject update_time = ImageBaseCom.lastUpdateTime(id);
		if(update_time != null){
			try {
				// getString throws when "time" is missing; the exception is printed and the empty
				// string set above is returned. A null reply also yields the empty string, while
				// HTTP failures are thrown to the caller.
				time = update_time.getString("time");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return time;
	}
	
	/**
	 * 根据用户id删除用户头像
	 * @param id 用户id
	 * @return 总是返回true
	 * @throws HttpException 
	 */
	public boolean deleteImage(long id) throws HttpException{
		// Returns whatever ImageBaseCom.deleteImage returns, which is true whenever no
		// HttpException is thrown.
		return ImageBaseCom.deleteImage(id);
	}

	public boolean putImage(long id,String size,String data) throws JSONException, HttpException{
		// An empty icon makes ImageBaseCom.putImage skip the icon query parameter.
		return ImageBaseCom.putImage(id,size, "", data);
	}
	
	
	public JSONObject JputImage(long id,String size,String data) throws JSONException, HttpException{
		return ImageBaseCom.jiaputImage(id,size, "", data);
	}
	
	/**
	 * 根据用户id获取用户头像
	 * @param id 用户id
	 * @return 用户头像url——String类型
	 * @throws HttpException 
	 * @throws ResponseException 
	 */
	public static  String getSingleImageURL(long id, String size) throws ResponseException, HttpException{
		return ImageBaseCom.getSingleImageURL(id, size);	
	}
	
	/**
	 * 根据多个用户id获取用户头像
	 * @param ids 用户id
	 * @return 用户id到头像url的映射，服务器无返回时为null
	 * @throws HttpException 
	 * @throws ResponseException 
	 */
	public HashMap<Long,String>  getMultitermImageURL(String ids, String size) throws ResponseException, HttpException{
		String url = "";
		long uid = -1;
		JSONArray jsonarray = ImageBaseCom.getBaseMultitermImageURL(ids, size);
		HashMap<Long,String> map = null;
		// A null array gives a null map, while an empty array gives an empty map, so callers must
		// handle both cases.
		if(jsonarray != null){
			map = new HashMap<Long,String>();
			for (int i =0; i<jsonarray.length(); i++){
				JSONObject object = JSONObjecthelper.getJSONObject(jsonarray, i);
				if(object != null){
					try {
						url = object.getString("url");
						uid = object.getLong("uid");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Entries are keyed by the "uid" field; if two elements share a uid, the later
					// URL replaces the earlier one in the map.
					map.put(uid, url);
				}
			}
		}
		return map;
	}
	
	/**
	 * 根据用户id获取原始图片的Base64编码
	 * @param id
	 * @param size 头像大小（max, middle, min）
	 * @return 服务器返回的JSONObject
 	*/
	public JSONObject getRealCode(long id, String size,String checkcode) throws ResponseException, HttpException {
		JSONObject object = ImageBaseCom.getRealCode(id, size,checkcode);
		return object;
	}

}
