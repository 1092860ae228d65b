/*
 * Talks to the loupan.php mobile API for inspiration items: listing, details, designer profiles
 * and their works, comments, likes and unlikes, and filter options. Each method posts a JSON
 * parameter object through the shared HttpCom and fills a new HttpResult with the HTTP status. On
 * a 200 response it also stores the body's errorcode and msg plus any parsed beans. All methods
 * except getDesignerProductionList read errorcode and msg straight from the body; that one goes
 * through setAccessInfo instead. HTTP and JSON-building exceptions are printed, not thrown, so
 * callers must check the status, the error code and whether a payload exists.
 */
package com.nd.tq.home.com;

import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.HttpServerException;
import com.nd.android.u.http.Response;
import com.nd.tq.home.bean.Comment;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.InspirationDesignerBean;
import com.nd.tq.home.bean.JsonParser;
import com.nd.tq.home.bean.MenuFilterTypes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspirationCom {
	private HttpCom httpCom = new HttpCom();
	private InspirationCom() {};
	public static InspirationCom getInstance() {
		return Holder.instance;
	}
	/**
	 * This uses the same lazy holder idiom, so the single instance is built on the first
	 * getInstance call.
	 */
	private static class Holder {
		public static final InspirationCom instance = new InspirationCom();
	}

	public HttpResult getInspirationList(String style, String room, int page) {
		String mURL = "http://home-api.example/loupan.php?c=mobile&a=getLingganList&v=v1";
		JSONObject jsonParam = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			// page is sent only when positive, and style and room only when non-null and
			// non-empty. Passing 0, null or an empty string therefore lets the server choose its
			// default.
			if (page > 0) {
				jsonParam.put("page", page);
			}
			if (style != null && !"".equals(style)) {
				jsonParam.put("style", style);
			}
			if (room != null && !"".equals(room)) {
				jsonParam.put("room", room);
			}
			Response re = httpCom.post(mURL, jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) {
				JSONObject jsonObject = re.asJSONObject();
				// errorcode is read with optInt, so a body that lacks it counts as success (0).
				int errorcode = jsonObject.optInt("errorcode");
				result.setErrorcode(errorcode);
				String msg = jsonObject.optString("msg");
				result.setMsg(msg);
				if (errorcode == 0) {
					// The payload is nested: the data object holds totalNum and a second array,
					// also named data, containing the items.
					JSONObject jArray = jsonObject.optJSONObject("data");
					if (jArray != null) {
						int totalNum = jArray.optInt("totalNum");
						result.setCount(totalNum);
						JSONArray inspirations = jArray.optJSONArray("data");
						if (inspirations != null) {
							List<InspirationBean> list = new ArrayList<InspirationBean>();
							// Each array entry becomes an InspirationBean built from its JSON
							// object, in server order.
							for (int i = 0; i < inspirations.length(); i++) {
								JSONObject inspirationJson = inspirations.optJSONObject(i);
								InspirationBean inspirationBean = new InspirationBean(inspirationJson);
								list.add(inspirationBean);
							}
							result.setResuft(list);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public HttpResult getInspirationInfo(String guid) {
		String mURL = "http://home-api.example/loupan.php?c=mobile&a=getLgInfo&v=v1";
		JSONObject jsonParam = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			jsonParam.put("guid", guid);
			// guid is always put, so a null guid makes Android's JSONObject drop the key before
			// the post.
			Response re = httpCom.post(mURL, jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) {
				JSONObject jsonObject = re.asJSONObject();
				int errorcode = jsonObject.optInt("errorcode");
				result.setErrorcode(errorcode);
				String msg = jsonObject.optString("msg");
				result.setMsg(msg);
				// The bean is built and attached whatever errorcode says, so callers should check
				// the error code before using its fields.
				JSONObject inspirationInfo = jsonObject.optJSONObject("data");
				InspirationBean inspirationBean = new InspirationBean(inspirationInfo);
				result.setResuft(inspirationBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public HttpResult getInspirationDesigner(String uid){
		String mURL = "http://home-api.example/loupan.php?c=mobile&a=getLgDesignerInfo&v=v1";
		JSONObject jsonParam = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			jsonParam.put("uid", uid);
			Response re = httpCom.post(mURL, jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) {
				JSONObject jsonObject = re.asJSONObject();
				int errorcode = jsonObject.optInt("errorcode");
				result.setErrorcode(errorcode);
				String msg = jsonObject.optString("msg");
				result.setMsg(msg);
				JSONObject inspirationDesignerJson = jsonObject.optJSONObject("data");
				InspirationDesignerBean inspirationDesignerBean = new InspirationDesignerBean(inspirationDesignerJson);
				// The id is set from the requested uid after construction, so the bean's id always
				// matches the request.
				inspirationDesignerBean.setId(uid);
				result.setResuft(inspirationDesignerBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public HttpResult commentInspiration(String id, String content) {
		String mURL = "http://home-api.example/loupan.php?c=mobile&a=commentLg&v=v1";
		JSONObject jsonParam = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			// Only the status, errorcode and msg come back, with no payload. Success therefore
			// means code 200 plus errorcode 0.
			jsonParam.put("indexguid", id);
			jsonParam.put("content", content);
			Response re = httpCom.post(mURL, jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) {
				JSONObject jsonObject = re.asJSONObject();
				int errorcode = jsonObject.optInt("errorcode");
				result.setErrorcode(errorcode);
				String msg = jsonObject.optString("msg");
				result.setMsg(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public HttpResult getInspirationComment(String id, int page, int size) {
		String mURL = "http://home-api.example/loupan.php?c=mobile&a=getCommentList&v=v1";
		JSONObject jsonParam = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			jsonParam.put("guid", id);
			// page and size are sent only when positive. The total read below comes from a key
			// named count, not totalNum as in the list calls.
			if (page > 0) {
				jsonParam.put("page", page);
			}
			if (size > 0) {
				jsonParam.put("size", size);
			}
			Response re = httpCom.post(mURL, jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) {
				JSONObject jsonObject = re.asJSONObject();
				int errorcode = jsonObject.optInt("errorcode");
				result.setErrorcode(errorcode);
				String msg = jsonObject.optString("msg");
				result.setMsg(msg);
				// Comments are parsed without checking errorcode. data and list are each
				// null-checked, so a missing part just leaves the count or the payload unset.
				JSONObject jsonData = jsonObject.optJSONObject("data");
				if (jsonData != null) {
					int count = jsonData.optInt("count");
					result.setCount(count);
					JSONArray commentArray = jsonData.optJSONArray("list");
					if (commentArray != null) {
						List<Comment> commentList = new ArrayList<Comment>();
						for (int i = 0; i < commentArray.length(); i++) {
							JSONObject commentJson = commentArray.optJSONObject(i);
							Comment comment = new Comment(commentJson);
							commentList.add(comment);
						}
						result.setResuft(commentList);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public HttpResult diggInspiration(String id) {
		// Like and unlike share one helper, which receives 1 for a like and -1 for an unlike.
		return diggOrDeldiggInspiration(id, 1);
	}
	
	public HttpResult cancelDiggInspiration(String id) {
		return diggOrDeldiggInspiration(id, -1);
	}
	
	private HttpResult diggOrDeldiggInspiration(String id, int operator) {
		String mURL = "";
		JSONObject jsonParam = new JSONObject();
		HttpResult result = new HttpResult();
		try {
			jsonParam.put("indexguid", id);
			// Only an unlike sends type (-1); a like is distinguished by the absence of the type
			// key.
			if (operator == -1) {
				jsonParam.put("type", operator);
			}
			Response re = httpCom.post(mURL, jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) {
				JSONObject jsonObject = re.asJSONObject();
				int errorcode = jsonObject.optInt("errorcode");
				result.setErrorcode(errorcode);
				String msg = jsonObject.optString("msg");
				result.setMsg(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public HttpResult getInspirationFilter(){
		String mURL = "http://home-api.example/loupan.php?c=mobile&a=getLingganFilters&v=v1";
		HttpResult result = new HttpResult();
		try {
			Response re = httpCom.post(mURL, null);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == 200) {
				JSONObject jsonObject = re.asJSONObject();
				int errorcode = jsonObject.optInt("errorcode");
				result.setErrorcode(errorcode);
				String msg = jsonObject.optString("msg");
				result.setMsg(msg);
				JSONObject jsonObjectData = jsonObject.optJSONObject("data");
				// data is passed to JsonParser without a null or errorcode check, and its return
				// value is stored as the payload.
				MenuFilterTypes filterTypes = JsonParser.getInstance().getInspirationFilter(jsonObjectData);
				result.setResuft(filterTypes);
			}
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public HttpResult getDesignerProductionList(InspirationDesignerBean designer, int page, int size) {
		HttpResult result = new HttpResult();
		String mURL = "http://home-api.example/loupan.php?c=mobile&a=getDesignerLgList&v=v1";
		JSONObject param = new JSONObject();
		try {
			// designer must be non-null because its id is read first. page and size are sent even
			// when they are 0.
			param.put("uid", designer.getId());
			param.put("page", page);
			param.put("size", size);
			Response re = httpCom.post(mURL, param);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);

			if (code == 200) {
				JSONObject json = re.asJSONObject();
				if (json != null) {
					result.setAccessInfo(json);
					if (result.getErrorcode() == 0) {
						
						// Two body shapes are accepted. If data is an object holding totalNum and
						// a data array, hasMore is set to true. If data is itself an array,
						// hasMore is set to false. optJSONObject returns null for an array, and
						// that is what routes the second shape to the else branch.
						JSONObject jData = json.optJSONObject("data");
						if (jData != null) {
							int count = jData.optInt("totalNum");
							result.setCount(count);
							JSONArray array = jData.optJSONArray("data");
							if (array != null) {
								List<InspirationBean> list = new ArrayList<InspirationBean>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject jitem = array.optJSONObject(i);
									final InspirationBean homeARMinanBean = new InspirationBean(jitem);
									list.add(homeARMinanBean);
								}
								// The designer object passed in is filled and attached as the
								// payload, so the caller's own reference sees the new list and
								// hasMore flag.
								designer.setInspirations(list);
								designer.setHasMore(true);
								result.setResuft(designer);
							}
							
						} else {
							// This branch is reached when data is not an object. If data is not an
							// array either, no payload is set and the designer is left untouched.
							JSONArray array = json.optJSONArray("data");
							if (array != null) {
								List<InspirationBean> list = new ArrayList<InspirationBean>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject jitem = array.optJSONObject(i);
									final InspirationBean homeARMinanBean = new InspirationBean(jitem);
									list.add(homeARMinanBean);
								}
								designer.setInspirations(list);
								designer.setHasMore(false);
								result.setResuft(designer);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
}
