/*
 * Wraps the server's address endpoints: saving, deleting, listing, updating and marking a default
 * address, plus finding the default one. Each call builds a JSON body, posts it through the shared
 * client to an AppConfig endpoint, and copies the HTTP status into a fresh ApiResponse. Only on
 * status 200 with a JSON body are the server's error code, message and sometimes data copied in.
 * Any exception is rethrown unchanged through rethrowUnchecked, and callers reach the single
 * instance through getInstance.
 */
package com.nd.tq.home.api;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.AppConfig;
import com.nd.tq.home.bean.Receiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressService {

	/**
	 * Shared by every request made through the single instance.
	 */
	private ApiClient client = new ApiClient();
	
	public static AddressService getInstance() {
		// The holder class is initialised, building the instance, when its field is first read, as
		// here.
		return AddressServiceHolder.instance;
	}
	
	/**
	 * 保存用户地址
	 */
	public ApiResponse saveAddress(Receiver receiver) {
		// Starts empty: on a non-200 status or a missing body only the status code is set.
		ApiResponse result = new ApiResponse();
		JSONObject json = new JSONObject();
		try {
			json.put("name", receiver.getRealName());
			json.put("phone", receiver.getPhone1());
			json.put("phone1", receiver.getPhone2());
			// Province, city and district are sent as ids; a null region throws a
			// NullPointerException, which is rethrown below.
			json.put("province", receiver.getProvince().id);
			json.put("city", receiver.getCity().id);
			json.put("district", receiver.getDistrict().id);
			json.put("address", receiver.getAddress());
			json.put("zip_code", receiver.getZipCode());
			com.nd.android.net.http.ApiResponse response = client.postJson(AppConfig.ADD_ADDRESS, json);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			result.setStatusCode(statusCode);
			if (statusCode == 200) {
				JSONObject jo = response.getJson();
				if (jo != null) {
					// The new id comes from the int field data; if it is absent the id becomes
					// "-1", so a body of {"errorcode":0} gives id "-1".
					receiver.setId(String.valueOf(jo.optInt("data", -1)));
					// A missing errorcode reads as -1, which callers can tell apart from 0, the
					// value getAddressList treats as success.
					result.setResultCode(jo.optInt("errorcode", -1));
					result.setMessage(jo.optString("msg"));
					result.setData(receiver);
				}
			}
			return result;
		} catch (Throwable e) {
			// JSON, network and null errors all leave through here as the original exception, not
			// wrapped.
			throw rethrowUnchecked(e);
		}
	}
	
	/**
	 * 删除用户地址
	 */
	public ApiResponse deleteAddress(String addressId) {
		ApiResponse result = new ApiResponse();
		JSONObject json = new JSONObject();
		try {
			json.put("address_id", addressId);
			com.nd.android.net.http.ApiResponse response = client.postJson(AppConfig.DELETE_ADDRESS, json);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			result.setStatusCode(statusCode);
			if (statusCode == 200) {
				JSONObject jo = response.getJson();
				if (jo != null) {
					result.setResultCode(jo.optInt("errorcode", -1));
					result.setMessage(jo.optString("msg"));
				}
			}
			return result;
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}
	
	/**
	 * 用户地址列表
	 */
	public ApiResponse getAddressList() {
		ApiResponse result = new ApiResponse();
		JSONObject json = new JSONObject();
		try {
			// An empty JSON object is posted, since the list takes no parameters.
			com.nd.android.net.http.ApiResponse response = client.postJson(AppConfig.ADDRESS_LIST, json);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			result.setStatusCode(statusCode);
			if (statusCode == 200) {
				JSONObject jo = response.getJson();
				if (jo != null) {
					int resultCode = jo.optInt("errorcode", -1);
					result.setResultCode(resultCode);
					result.setMessage(jo.optString("msg"));
					// The list is parsed only when errorcode is 0; otherwise data stays null.
					if (resultCode == 0) {
						JSONArray ja = jo.optJSONArray("data");
						if (ja != null) {
							List<Receiver> receivers = new ArrayList<Receiver>();
							for (int i = 0; i < ja.length(); i++) {
								// A non-object entry throws JSONException and aborts the whole
								// call instead of being skipped.
								JSONObject object = ja.getJSONObject(i);
								receivers.add(new Receiver(object));
							}
							result.setData(receivers);
						}
					}
				}
			}
			return result;
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}
	
	/**
	 * 修改用户地址
	 */
	public ApiResponse updateAddress(Receiver receiver) {
		ApiResponse result = new ApiResponse();
		JSONObject json = new JSONObject();
		try {
			// Unlike saveAddress, the receiver must already carry its server id.
			json.put("address_id", receiver.getId());
			json.put("name", receiver.getRealName());
			json.put("phone", receiver.getPhone1());
			json.put("phone1", receiver.getPhone2());
			json.put("province", receiver.getProvince().id);
			json.put("city", receiver.getCity().id);
			json.put("district", receiver.getDistrict().id);
			json.put("address", receiver.getAddress());
			json.put("zip_code", receiver.getZipCode());
			com.nd.android.net.http.ApiResponse response = client.postJson(AppConfig.UPDATE_ADDRESS, json);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			result.setStatusCode(statusCode);
			if (statusCode == 200) {
				JSONObject jo = response.getJson();
				if (jo != null) {
					result.setResultCode(jo.optInt("errorcode", -1));
					result.setMessage(jo.optString("msg"));
				}
			}
			return result;
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}
	
	/**
	 * 设置默认地址
	 */
	public ApiResponse setDefaultAddress(String addressId) {
		ApiResponse result = new ApiResponse();
		JSONObject json = new JSONObject();
		try {
			json.put("address_id", addressId);
			com.nd.android.net.http.ApiResponse response = client.postJson(AppConfig.SET_DEFAULT_ADDRESS, json);
			int statusCode = response.getResponse().getStatusLine().getStatusCode();
			result.setStatusCode(statusCode);
			if (statusCode == 200) {
				JSONObject jo = response.getJson();
				if (jo != null) {
					result.setResultCode(jo.optInt("errorcode", -1));
					result.setMessage(jo.optString("msg"));
				}
			}
			return result;
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}
	
	/**
	 * 获取默认地址
	 */
	public ApiResponse getDefaultAddress() {
		ApiResponse result = getAddressList();
        // Data is either null or the list set by getAddressList, so the cast holds.
        List<Receiver> list = (List<Receiver>)result.getData();
        if (list == null || list.isEmpty()) {
            // Covers a failed request as well as an empty list.
            result.setData(null);
        } else {
            for (int i = 0; i < list.size(); i++) {
                // The first entry flagged 1 wins. If none is flagged, data becomes null too.
                if (list.get(i).getIsdefault() == 1) {
                    result.setData(list.get(i));
                    return result;
                }
            }
            result.setData(null);
        }
        return result;
	}
	
	// Lets checked exceptions propagate unchanged without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call, so a checked exception needs no throws
		// clause; the method never returns, and callers write throw only to end the catch block
		// for the compiler.
		throw (T) thrown;
	}
	
}
