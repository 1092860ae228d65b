/*
 * Fetches one resource record by guid with a GET request and copies the keys of its JSON body onto
 * a Goods object.
 */
package com.nd.tq.home.com;

import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.HttpServerException;
import com.nd.android.u.http.Response;
import com.nd.android.u.http.ResponseException;
import com.nd.tq.home.bean.Goods;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchCom {
	private HttpCom httpCom = new HttpCom();
	private MatchCom() {};
	public static MatchCom getInstance() {
		return Holder.instance;
	}
	private static class Holder {
		public static final MatchCom instance = new MatchCom();
	}

	public Goods getFloorInfo(String guid) {
		Goods g = new Goods();
		String mURL = "http://home-api.example/soft2.php?c=resource&a=getJson&MatGuid=" + guid;
		try {
			Response re = httpCom.get(mURL);
			if (re.getHttpResponse().getStatusLine().getStatusCode() == 200) {
				JSONObject json = re.asJSONObject();
				// Each field is copied only when its key is present, so absent keys leave the
				// Goods defaults in place. A present key of the wrong type makes getString or
				// getInt throw a JSONException, and the partly filled object is then discarded.
				if (json != null) {
					if (json.has("")){
						g.setMatchURL(json.getString(""));
					}
					if(json.has("GUID")){
						g.setGuid(json.getString("GUID"));
					}
					if(json.has("")){
						g.setImage(json.getString(""));
					}
					if(json.has("Title")){
							g.setName(json.getString("Title"));
					}
					if(json.has("FileUrl")){
						g.setFileUrl(json.getString("FileUrl"));
					}
					if(json.has("FilePath")){
						g.setFilePath(json.getString("FilePath"));
					}
					if(json.has("")){
						g.setCid0(json.getInt(""));
					}
					if(json.has("")){
						g.setCid1(json.getInt(""));
					}
					if(json.has("")){
						g.setCid2(json.getInt(""));
					}
					// Goods is returned only for status 200 with a JSON body. Every other path,
					// including each caught exception, falls through to null.
					return g;
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		// The last catch swallows any other Exception silently, so null alone cannot tell a
		// network failure apart from a bad status or malformed JSON.
		return null;
	}
}
