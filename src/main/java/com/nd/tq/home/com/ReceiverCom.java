/*
 * Client for the receiver address endpoints: listing, finding the default, adding, updating,
 * marking default and deleting. Each method posts one JSON body through its HttpCom and stores the
 * HTTP status in an HttpResult. For status 200 it also copies errorcode (-1 when missing) and msg
 * and logs the raw response. getDefaultAddress builds on getReceiverList and reuses its result. No
 * method catches the declared HTTP or JSON exceptions, so callers must handle them.
 */
package com.nd.tq.home.com;

import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.HttpServerException;
import com.nd.android.u.http.Response;
import com.nd.tq.home.bean.Receiver;
import com.nd.android.core.logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverCom {
	private static final String Tag = "ReceiverCom";
	private HttpCom httpCom;
	/**
	 * The constructor is public, so besides the shared getInstance object, callers can create
	 * separate ReceiverCom objects, each with its own HttpCom.
	 */
	public ReceiverCom(){
		httpCom = new HttpCom();
	}
	
	private static class Holder {
		public static final ReceiverCom instance = new ReceiverCom(); 
	}
	
	public static ReceiverCom getInstance() {
		return Holder.instance;
	}
	
	/**
	 * 获取收货人列表
	 * 
	 * @return
	 * @throws JSONException
	 * @throws HttpAuthException
	 * @throws HttpServerException
	 * @throws HttpException
	 */
	public HttpResult getReceiverList() throws JSONException, HttpAuthException, HttpServerException, HttpException {
		HttpResult result = new HttpResult();
		// The list request takes no parameters, so an empty JSON object is posted.
		Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=getExpressInfo&v=v1", new JSONObject());
		int code = re.getHttpResponse().getStatusLine().getStatusCode();
		result.setCode(code);
		if (code == 200) {
			JSONObject jsonObject = re.asJSONObject();
			if (jsonObject != null) {
				Logger.info(Tag, "getReceiverList:" + jsonObject.toString());
			}
			int errorcode = jsonObject.optInt("errorcode", -1);
			result.setErrorcode(errorcode);
			result.setMsg(jsonObject.optString("msg"));
			if (errorcode == 0) {
				// For errorcode 0, data must be an array of receiver objects; each becomes a
				// Receiver in server order, and an empty array gives an empty list.
				JSONArray array = jsonObject.optJSONArray("data");
				if (array != null) {
					List<Receiver> list = new ArrayList<Receiver>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						Receiver receiver = new Receiver(json);
						list.add(receiver);
					}
					result.setResuft(list);
				}
			}
		} 
		return result;
	}

	/**
	 * 获取默认收货地址
	 * @return
	 * @throws JSONException
	 * @throws HttpAuthException
	 * @throws HttpServerException
	 * @throws HttpException
	 */
	public HttpResult getDefaultAddress() throws JSONException, HttpAuthException, HttpServerException, HttpException {
		// The list call's HTTP code, errorcode and msg stay in the returned result. Only the
		// payload changes, to the first Receiver whose isdefault is 1, or to null when the list is
		// missing, empty or has no default. Flags 0,1,1 pick the second entry.
		HttpResult result = getReceiverList();
		List<Receiver> list = (List<Receiver>) result.getResuft();
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				if(list.get(i).getIsdefault() == 1){
					result.setResuft(list.get(i));
					return result;
				}
			} 
		}
		result.setResuft(null);
		return result;
	}
	
	/**
	 * 添加地址
	 * 
	 * @param receiver
	 * @return
	 * @throws HttpAuthException
	 * @throws HttpServerException
	 * @throws HttpException
	 * @throws JSONException
	 */
	public HttpResult addAddress(Receiver receiver)
			throws HttpAuthException, HttpServerException, HttpException,
			JSONException {
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		// phone carries getPhone1 and phone1 carries getPhone2. province, city and district send
		// each region's id, so all three must be non-null.
		jsonParam.put("name", receiver.getRealName());
		jsonParam.put("phone", receiver.getPhone1());
		jsonParam.put("phone1", receiver.getPhone2());
		jsonParam.put("province", receiver.getProvince().id);
		jsonParam.put("city", receiver.getCity().id);
		jsonParam.put("district", receiver.getDistrict().id);
		jsonParam.put("address", receiver.getAddress());
		jsonParam.put("zip_code", receiver.getZipCode());

		Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=addExpressInfo&v=v1", jsonParam);
		int code = re.getHttpResponse().getStatusLine().getStatusCode();
		result.setCode(code);
		if (code == 200) {
			JSONObject jsonObject = re.asJSONObject();
			if (jsonObject != null) {
				Logger.info(Tag, "addAddress:" + jsonObject.toString());
				// The new id comes back as the integer in data and is written into the caller's
				// receiver as a string, e.g. 57 becomes "57"; a missing or non-numeric data gives
				// "-1". This happens before errorcode is read, so the id is set whatever the
				// errorcode.
				int id = jsonObject.optInt("data", -1);
				receiver.setId(String.valueOf(id));
			}
			result.setErrorcode(jsonObject.optInt("errorcode", -1));
			result.setMsg(jsonObject.optString("msg"));
			// The payload is the same Receiver object that was passed in, now with its id set.
			result.setResuft(receiver);
		}

		return result;
	}

	/**
	 * 更新地址
	 * 
	 * @param receiver
	 * @return
	 * @throws HttpAuthException
	 * @throws HttpServerException
	 * @throws HttpException
	 * @throws JSONException
	 */
	public HttpResult updateAddress(Receiver receiver)
			throws HttpAuthException, HttpServerException, HttpException,
			JSONException {
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		// Sends the same fields as addAddress plus address_id, which names the record to change;
		// getId must hold the server id, such as the one addAddress stored.
		jsonParam.put("address_id", receiver.getId());
		jsonParam.put("name", receiver.getRealName());
		jsonParam.put("phone", receiver.getPhone1());
		jsonParam.put("phone1", receiver.getPhone2());
		jsonParam.put("province", receiver.getProvince().id);
		jsonParam.put("city", receiver.getCity().id);
		jsonParam.put("district", receiver.getDistrict().id);
		jsonParam.put("address", receiver.getAddress());
		jsonParam.put("zip_code", receiver.getZipCode());

		Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=updateExpressInfo&v=v1", jsonParam);
		int code = re.getHttpResponse().getStatusLine().getStatusCode();
		result.setCode(code);
		if (code == 200) {
			JSONObject jsonObject = re.asJSONObject();
			if (jsonObject != null) {
				Logger.info(Tag, "updateAddress:" + jsonObject.toString());
			} 
			// No payload is set, so callers judge the outcome from errorcode and msg.
			result.setErrorcode(jsonObject.optInt("errorcode", -1));
			result.setMsg(jsonObject.optString("msg"));
		}

		return result;
	}
	
	/**
	 * 设为默认地址
	 * @param addressId
	 * @return
	 * @throws HttpAuthException
	 * @throws HttpServerException
	 * @throws HttpException
	 * @throws JSONException
	 */
	public HttpResult setDefaultAddress(String addressId)
			throws HttpAuthException, HttpServerException, HttpException,
			JSONException {
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		// Only the address id is sent, and the result carries no payload.
		jsonParam.put("address_id", addressId);

		Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=setDefaultExpressAddress&v=v1", jsonParam);
		int code = re.getHttpResponse().getStatusLine().getStatusCode();
		result.setCode(code);
		if (code == 200) {
			JSONObject jsonObject = re.asJSONObject();
			if (jsonObject != null) {
				Logger.info(Tag, "setDefaultAddress:" + jsonObject.toString());
			} 
			result.setErrorcode(jsonObject.optInt("errorcode", -1));
			result.setMsg(jsonObject.optString("msg"));
		}

		return result;
	}
	
	/**
	 * 删除地址
	 * @param id
	 * @return
	 * @throws HttpAuthException
	 * @throws HttpServerException
	 * @throws HttpException
	 * @throws JSONException
	 */
	public HttpResult delAddress(String id) throws HttpAuthException, HttpServerException, HttpException, JSONException {
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		jsonParam.put("address_id", id);
		
		// The request holds just the address id; as with the other writes, success shows only in
		// errorcode.
		Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=deleteExpressInfo&v=v1", jsonParam);
		int code = re.getHttpResponse().getStatusLine().getStatusCode();
		result.setCode(code);
		if (code == 200) {
			JSONObject jsonObject = re.asJSONObject();
			if (jsonObject != null) {
				Logger.info(Tag, "delAddress:" + jsonObject.toString());
			} 
			result.setErrorcode(jsonObject.optInt("errorcode", -1));
			result.setMsg(jsonObject.optString("msg"));
		}
		return result;
	}
}
