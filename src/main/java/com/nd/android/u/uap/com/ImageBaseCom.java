/*
 * Builds avatar request URLs from the configured service base plus a user id or id list and a
 * size, sends them through the one static HttpCom, and returns the parsed JSON reply. In every
 * method except jiaputImage, a null or empty size becomes "middle" before the URL is built, so
 * each of those requests carries a size parameter. Uploads through putImage use a separate update
 * base URL, while jiaputImage posts to a fixed endpoint through a fresh HttpCom. No method here
 * catches anything, so transport, response and JSON failures all reach the caller.
 */
package com.nd.android.u.uap.com;

import com.nd.android.u.helper.JSONObjecthelper;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.ResponseException;
import com.nd.android.u.http.UAPConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageBaseCom {
	
	/**
	 * Shared by every static request method here except jiaputImage; it is the only mutable state
	 * this class holds.
	 */
	protected static HttpCom uapApi = new HttpCom();
	protected static final String TAG = "ImageBaseCom";
	
	protected static final String AVATAR_URL = "avatar";
	protected static final String AVATAR_UPDATE_URL = "avatar/update";
	protected static final String AVATAR_GETREALCODE_URL = "avatar/getrealcode";
	
	/** 
	* 根据用户id获取用户头像
	* @param id 用户id
	* @param size 头像大小（max, middle, min），为空时取middle
	* @return 服务器返回的包含头像地址"url"的JSONObject
	*/
	public static JSONObject _getSingleImageURL(long id,String size)throws ResponseException, HttpException{

		if(size == null||size.equals("")){
			size = "middle";
		}
		// For id 42 and size "min" the request path is the service base followed by
		// "avatar/42?size=min".
		String baseuri = UAPConfiguration.getUAPServiceURL() + AVATAR_URL + "/"+ id + "?size="+size;
		return uapApi.get(baseuri).asJSONObject();

	}
	
	 public static String getSingleImageURL(long id,String size) throws ResponseException, HttpException {
	        if(size == null||size.equals("")){
	            size = "middle";
	        }
	        
	        String baseuri = UAPConfiguration.getUAPServiceURL() + AVATAR_URL + "/"+ id + "?size="+size;
	        JSONObject object = uapApi.get(baseuri).asJSONObject();
	        // Reduces the reply to its "url" field through JSONObjecthelper, where
	        // _getSingleImageURL returns the whole object.
	        String imageurl = JSONObjecthelper.getString(object, "url");
	        return imageurl;


        
    }
	
	/** 
	 * 根据多个用户id获取用户头像
	 * @param ids 用户id
	 * @param size 头像大小（max, middle, min），为空时取middle
	 * @return 服务器返回的头像信息JSONArray
	 */
	public static JSONArray getBaseMultitermImageURL(String ids,String size)throws ResponseException, HttpException{
		if(size == null||size.equals("")){
			size = "middle";
		}
		// ids is placed in the path unchanged and not URL-encoded, so the caller must pass it in
		// the form the service expects; the reply is parsed as an array, not an object.
		String baseuri = UAPConfiguration.getUAPServiceURL() + AVATAR_URL + "/"+ ids + "?size="+size;
		return uapApi.get(baseuri).asJSONArray();
	}
	
	
	/**  
	添加用户头像
	@param id 用户id
	@param size 用户头像大小（max, middle, min），为空时取middle
	@param icon 附加的icon参数（可为空）
	@param data 待添加头像的Base64编码
	@return 总是返回true
	*/
		
	public static boolean putImage(long id,String size, String icon,String data) throws JSONException, HttpException {
		if(size == null||size.equals("")){
			size = "middle";
		}
		// Uses the update base URL rather than the service URL; with id 42, a null size and icon
		// "1" this yields the update base followed by "avatar/42?size=middle&icon=1".
		StringBuffer baseuri = new StringBuffer(UAPConfiguration.getUpdateImageURL() + AVATAR_URL + "/"+ id  + "?size="+size);
		if(icon != null && !"".equals(icon)){
			baseuri.append("&icon="+icon);
		}
		JSONObject object = new JSONObject();
		// The image data travels in the request body under "data", not in the query string.
		object.put("data", data);
		uapApi.put(baseuri.toString(),object);
		// true only means the put returned without throwing; an HTTP failure surfaces as
		// HttpException instead of a false return.
		return true;
	}
	
	
	public static JSONObject jiaputImage(long id,String size, String icon,String data) throws JSONException, HttpException {
		if(size == null||size.equals("")){
		}
		String baseuri = "http://api.example/loupan.php?c=mobile&a=updateUserAvatar&v=v1";
		JSONObject object = new JSONObject();
		// This endpoint takes the image under the body key "avatar", and the request is a POST
		// whose JSON reply is returned.
		object.put("avatar", data);
		
		HttpCom  httpCom = new HttpCom();
		return httpCom.post(baseuri, object).asJSONObject();
	}
	
	
	
	/**
	 * 根据用户id获取用户头像最新更新时间
	 * @param id 用户id
	 * @return 服务器返回的包含更新时间的JSONObject
	*/
	public static JSONObject lastUpdateTime(long id)throws ResponseException, HttpException{
		String baseuri = UAPConfiguration.getUAPServiceURL() + AVATAR_UPDATE_URL + "/"+ id ;
		return uapApi.get(baseuri).asJSONObject();
	}
	
	/**
	 * 根据用户id删除用户头像
	 * @param id 用户id
	 * @return 总是返回true
	 */
	public static boolean deleteImage(long id)throws HttpException{
		String baseuri = UAPConfiguration.getUAPServiceURL() + AVATAR_URL + "/"+ id;
		uapApi.delete(baseuri);
		return true;
	}
	
	/**
	 * 根据用户id获取原始图片的Base64编码
	 * @param id
	 * @param size 头像大小（max, middle, min），为空时取middle
	 * @return 服务器返回的JSONObject
	 */
	
	public static JSONObject getRealCode(long id, String size,String checkcode)throws ResponseException, HttpException{
		if(size == null||size.equals("")){
			size = "middle";
		}
		String baseuri = UAPConfiguration.getUAPServiceURL() + AVATAR_GETREALCODE_URL + "/"+ id + "?size="+size;
		
		// The empty check runs first, but "".equals(null) is false, so the null test still runs
		// and both null and empty checkcode leave the parameter off.
		if(!"".equals(checkcode) && checkcode!=null){
			baseuri +="&checkcode="+checkcode;
		}
		JSONObject jsonObject = uapApi.get(baseuri).asJSONObject();
		return jsonObject;
	}
	
	
	
}
