/*
 * Keeps a process-wide cache of the user's schemes in sync with a remote scheme service reached by
 * JSON POSTs. Synchronous methods such as baseGetSchemeList, getSchemeInfo, copy, delete, update,
 * updateShare and addShare each build a JSONObject, post it through one HttpCom, then read the
 * HTTP status and the body's "errorcode", "msg" and "data". The thread-starting wrappers call
 * those methods off the calling thread, patch the static mSchemeList and isSchemeChange on
 * success, and report back through an Android Handler with the code in a Bundle under "CODE".
 * Files are sent as Base64 text, and cached local copies are removed afterwards by deleteFile on
 * yet another thread.
 */
package com.nd.tq.home.com;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.android.u.chat.image.ChatFileCache;
import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.HttpServerException;
import com.nd.android.u.http.Response;
import com.nd.android.u.http.ResponseException;
import com.nd.android.u.ims.packet.ImageCompressor;
import com.nd.android.u.uap.ui.base.BASE64Encoder;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.Bean.C3DRoom;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DMessage;
import com.nd.tq.home.C3D.business.C3DCalibration;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.SchemeBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance; its scheme list and change flag are static, so every
 * caller and worker thread works on the same cache.
 */
public class SchemeCom {
	/**
	 * Compared with the server's "errorcode"; the HTTP status is checked separately against
	 * SUCCEED_CODE.
	 */
	public static final int SUCCESS = 0;
	
	/**
	 * Set by copy when it is given an empty guid, without making a request.
	 */
	public static final int FAIL_CODE = 404;
	public static final int NO_LOGIN = 401;
	public static final int SUCCEED_CODE = 200;
	public static final int NO_SCHEME = 50000;
	public static final int SCHEME_HAS_NOT_EXIST = 50001;
    /**
     * Has the same value, 50000, as NO_SCHEME, so a received code cannot distinguish the two.
     */
    public static final int COPY_SCHEME_FAILED=50000;
	
	/**
	 * Null until the first list load, copy or AddToSchemeList; page-1 loads replace it with a new
	 * list object, later pages append to it.
	 */
	private  static List<SchemeBean> mSchemeList = null;
	/**
	 * Set true after successful edits so screens know to reload; callers read it with
	 * isSchemeChange and reset it with setSchemeState.
	 */
	private static boolean isSchemeChange = false;
	/**
	 * Field initializers run before this body even though httpCom is declared further down, so the
	 * null assignment there is overwritten here and httpCom ends up holding this HttpCom.
	 */
	private SchemeCom() {
		httpCom = new HttpCom();
	}
	
	/**
	 * The holder class is initialized on the first getInstance call, and class initialization runs
	 * once, so a single instance is created lazily.
	 */
	private static class Holder {
		public static final SchemeCom instance = new SchemeCom();
	}
	/**
	 * Used only by refresh; while it is null, refresh still fetches but sends no message.
	 */
	private Handler sHandler;
	public void setSchemeHandler(Handler sHandler){
		this.sHandler = sHandler;
	}
	public static SchemeCom getInstance() {
		return Holder.instance;
	}
	/**
	 * Returns the live list, not a copy, and may be null; later mutations by worker threads show
	 * through it.
	 */
	public List<SchemeBean> getSchemeList(){
		return mSchemeList;
	}
	
	/**
	 * Empties the current list object in place; does nothing while the list is still null.
	 */
	public void cleanSchemeList(){
		if(mSchemeList!=null)
			mSchemeList.clear();
	}
	
	/**
	 * Appends at the end with no duplicate check, creating the list on first use.
	 */
	public void AddToSchemeList(SchemeBean sm){
		if(mSchemeList==null)
			mSchemeList=new ArrayList<SchemeBean>();
		mSchemeList.add(sm);
	}
	
	public boolean isSchemeChange(){
		return isSchemeChange;
	}
	
	public void setSchemeState(boolean isChange){
		isSchemeChange = isChange;
	}
	
	private HttpCom httpCom = null;
	private String TAG = "TestTag";

	
	/**
	 * Runs the one-argument delete on a new thread; on SUCCESS the cache must already be non-null,
	 * since the first entry with the same guid is removed from it. The handler gets the code
	 * whether or not the delete worked.
	 */
	public void delete(final SchemeBean scheme,final int act,final Handler handler){
		new Thread(){
			@Override
			public void run() {
				super.run();
				// Resolves to delete(String), the blocking request below, not to this
				// three-argument method.
				int code = delete(scheme.getGuid());
				if(code==SUCCESS){
					// Stops at the first match, so if a guid appears twice only the earlier entry
					// is removed.
					for(int i=0;i<mSchemeList.size();i++){
						if(mSchemeList.get(i).getGuid().equals(scheme.getGuid())){
							mSchemeList.remove(i);
							break;
						}
					}
				}
				// The code may be -1 (no response parsed), an exception's HTTP status, or the
				// server's errorcode.
				SendMsg(act,code, handler);
			}
		}.start();
		
	
	}
	
	/**
	 * Sends only the text attributes: pic, file and picId are null and length and width are -1, so
	 * updateShare omits them. On success the entry at positon, which must be a valid index, is
	 * replaced by the caller's own bean rather than a re-fetched one.
	 */
	public void update(final int act,final Handler handler,final SchemeBean scheme,final int positon){
		new Thread(){
			@Override
			public void run() {
				super.run();
				// Arguments follow updateShare's order, so getCity goes to city, getBuiding to
				// loupan and getHouseTyle to huxing.
				HttpResult result=updateShare(scheme.getGuid(), null, null, scheme.getTitle(), scheme.getDesc(), null, -1, -1, scheme.getTag(),
							scheme.getCity(), scheme.getBuiding(), scheme.getHouseTyle()); 
				int code =result.getErrorcode();
				if(code == SUCCESS){
					mSchemeList.remove(positon);
					mSchemeList.add(positon, scheme);
					isSchemeChange =true;
				}
				SendMsg(act,code, handler);
			}
		}.start();
		
	
	}
	
	/**
	 * Background copy; on success the returned bean goes to the front of the cache so the newest
	 * scheme is listed first.
	 */
	public void copy(final String guid,final String title,final int act,final Handler handler){
		new Thread(){
			@Override
			public void run() {
				super.run();
				// Calls the two-argument copy overload, which makes the blocking request.
				HttpResult result = copy(guid,title);
				if(result.getErrorcode()==SUCCESS){
					SchemeBean mScheme = (SchemeBean) result.getResuft();
					// A successful code with a null bean still reports success but leaves the
					// cache untouched.
					if(mScheme!=null){
						if(mSchemeList==null)
							mSchemeList=new ArrayList<SchemeBean>();
						mSchemeList.add(0, mScheme);	
					}
		
				}
				SendMsg(act,result.getErrorcode(), handler);
			}
		}.start();
	}
		
    /**
     * Synchronized on the singleton; the handler must be non-null, and the receiver reads the
     * result from the "CODE" int in the message's Bundle.
     */
    private synchronized void SendMsg(int what,int code,Handler mHandler){
		Message msg = new Message();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putInt("CODE", code);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
    }
	
    /**
     * Fetches page 1 with five entries, which replaces the cached list whenever the server returns
     * any entries, then tells sHandler with what code 12.
     */
    public void refresh(){
		new Thread() {
			@Override
			public void run() {
				super.run();
				HttpResult re =getSchemeComList(1,5);
				if(sHandler!=null)
					HttpResult.SendMsg(12, re.getErrorcode(), sHandler);
			}

		}.start();
    }
    
	public HttpResult getSchemeComList(int page,int size){
		return baseGetSchemeList(page, size, null, null, null, null);
	}

	public HttpResult getSchemeComList(int page,int size,String keyword,String order,String sort,String platform){
		return baseGetSchemeList(page, size, keyword, order, sort, platform);
	}
	
	/**
	 * Shared by both getSchemeComList overloads: posts the paging and filter values, turns each
	 * "list" item into a SchemeBean with any local calibration files attached, and merges the page
	 * into the cache. For example page 1 returning 5 items replaces the cache with those 5; page 2
	 * returning 5 more appends, giving 10.
	 */
	private HttpResult baseGetSchemeList(int page,int size,String keyword,String order,String sort,String platform){
		HttpResult result = new HttpResult();

		List<SchemeBean> list = new ArrayList<SchemeBean>();
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("page", page);
			jsonParam.put("size", size);
			// TextUtils.isEmpty treats null and "" alike, so blank filters are left out of the
			// request entirely.
			if (!TextUtils.isEmpty(keyword))
				jsonParam.put("keywords", keyword);
			if (!TextUtils.isEmpty(order))
				jsonParam.put("order", order);
			if (!TextUtils.isEmpty(sort))
				jsonParam.put("sort", sort);
			if (!TextUtils.isEmpty(platform))
				jsonParam.put("platform", platform);
			
			Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=getShareList&v=v1", jsonParam);  
			// The HTTP status goes into code; the server's own result goes into errorcode, and
			// only a 200 leads to parsing.
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == SUCCEED_CODE) {
				JSONObject json = re.asJSONObject();
				// optInt yields 0 when "errorcode" is absent, which equals SUCCESS.
				int errorcode = json.optInt("errorcode");
				result.setErrorcode(errorcode);
				
				String msg = json.optString("msg");
				result.setMsg(msg);
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					// totalNum is the server's overall count, not the size of this page.
					result.setCount(data.optInt("totalNum"));
					JSONArray arr = data.optJSONArray("list");
					if (arr != null){
						for (int i = 0; i < arr.length(); i++) {
							SchemeBean schemeBean = new SchemeBean(arr.optJSONObject(i));
							// Calibration directory is calibPath with the guid appended directly,
							// so any separator must already end getCalibPath's value.
							String path = C3DCalibration.getInstance().getCalibPath()+schemeBean.getGuid();
							File file = new File(path);
							if(file.exists() && file.isDirectory()){
								schemeBean.setClib(true);

								if(file != null){
									SchemeBean.Clib clib = schemeBean.new Clib();
									List<String> picPaths = new ArrayList<String>();
									List<String> coordinatePaths = new ArrayList<String>();
									// Each .jpg yields a picture path and a coordinate path at the
									// same index; for guid G holding a.jpg the lists get "G/a.jpg"
									// and "G/a.jpg.s".
									for(String string : file.list()){
										if(string.endsWith(".jpg")){
											picPaths.add(schemeBean.getGuid()+"/"+string);
											coordinatePaths.add(schemeBean.getGuid()+"/"+string+".s");
										}
									}
									clib.setPicList(picPaths);
									clib.setCalibInfoList(coordinatePaths);
									schemeBean.setClib(clib);
								}
							}
							
							list.add(schemeBean);
						}
					}else{
						//当接口返回为空时，添加固定的体验方案数据
						if(page==1){
							// This fixed guid goes through copy, so a page-1 load with no "list"
							// array asks the server for a new copy and shows that copy as the
							// single entry.
							String defuatGuid="95EB35559470FEADD5B5D656B36125F1";
							SchemeBean bean=(SchemeBean) copy(defuatGuid,"体验方案").getResuft();
							if(bean!=null)
							
							list.add(bean);
						}
					}
					// An empty page leaves the cache as it was, so a failed or empty reload does
					// not wipe shown schemes.
					if (list.size()>0) {
						if (mSchemeList==null) {
							mSchemeList=new ArrayList<SchemeBean>();
						}
						if (page>1) {
							mSchemeList.addAll(list);
						}else {
							// clear empties the old list object before it is dropped, so anyone
							// still holding the earlier getSchemeList reference sees it emptied.
							mSchemeList.clear();
							mSchemeList=list;
						}
					}
					
				}
				// For page 1 this is the very list object now cached; for later pages it holds
				// only that page's items.
				result.setResuft(list);
			}
		} catch (JSONException e) {
			// A JSON failure keeps the HTTP status already stored; the HTTP exceptions below
			// replace code with their own status.
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (HttpException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (NullPointerException e) {
		}
		return result;
	}

	/**
	 * Fetches one scheme by guid; success is judged by the errorcode the result holds after
	 * setAccessInfo has taken the parsed body, and only then is "data" wrapped in a SchemeBean.
	 */
	public HttpResult getSchemeInfo(String guid){
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("guid", guid);

			Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=getShareInfo&v=v1", jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if(code==SUCCEED_CODE){
				JSONObject json=re.asJSONObject();
				if(json!=null){
					result.setAccessInfo(json);
					if(result.getErrorcode()==SUCCESS){
						JSONObject data=json.optJSONObject("data");
						SchemeBean sb=new SchemeBean(data);
						result.setResuft(sb);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (HttpException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (NullPointerException e) {
		}
		return result;
	}
	
	/**
	 * 收藏实景方案
	 * @param guid	实景方案guid
	 * @return
	 */
	public HttpResult addShareFavourite(String guid) {
		// Same delegation as addFavourite further down: both file the guid with CollectionCom
		// under the SHARE type.
		return CollectionCom.getInstance().addFavourite(CollectionCom.Type.SHARE, guid);
	}
	
	/**
	 * Lists the goods used in one scheme; each array item becomes a Goods with only the keys it
	 * actually has copied in, and a missing "is_collected" reads as 0.
	 */
	public HttpResult getSchemeGoodsList(String guid) {
		HttpResult result = new HttpResult();
		List<Goods> list = new ArrayList<Goods>();
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("guid", guid);

			Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=getShareGoods&v=v1", jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if (code == SUCCEED_CODE) {
				JSONObject jsonObject = re.asJSONObject();

				int errorCode = jsonObject.optInt("errorcode");
				result.setErrorcode(errorCode);
				
				String msg = jsonObject.optString("msg");
				result.setMsg(msg);
				
				// On a nonzero errorcode the list is still attached, but empty.
				if (errorCode == SUCCESS) {
					JSONArray jsonArr = jsonObject.optJSONArray("data");
					if (jsonArr != null) {
						
						for (int i = 0; i < jsonArr.length(); i++) {
							// getJSONObject throws if an item is not an object, which jumps to the
							// catch and skips setResuft, leaving no list on the result.
							JSONObject json = jsonArr.getJSONObject(i);
							Goods goods = new Goods();

							if (json.has("guid"))
								goods.setGuid(json.getString("guid"));
							if (json.has("name"))
								goods.setName(json.getString("name"));
							if (json.has("img"))
								goods.setImage(json.getString("img"));
							if (json.has("price"))
								goods.setPrice(json.getString("price"));
							if (json.has("brand"))
								goods.setBrandName(json.getString("brand"));

							int is_fav = json.optInt("is_collected");
							goods.setIsFav(is_fav);

							list.add(goods);
						}
					}
				}
				result.setResuft(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (HttpException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		}
		return result;
	}
	
	/**
	 * 删除实景方案
	 * @param guid	实景方案guid
	 * @return
	 */
	public int delete(String guid) {
		JSONObject jsonParam = new JSONObject();
		int errorcode = -1;
		try {
			jsonParam.put("guid", guid);

			Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=deleteShare&v=v1", jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			if (code == SUCCEED_CODE) {
				JSONObject json = re.asJSONObject();
				errorcode = json.optInt("errorcode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
			errorcode = e.getStatusCode();
		} catch (ResponseException e) {
			e.printStackTrace();
			errorcode = e.getStatusCode();
		} catch (HttpServerException e) {
			e.printStackTrace();
			errorcode = e.getStatusCode();
		} catch (HttpException e) {
			e.printStackTrace();
			errorcode = e.getStatusCode();
		} catch (NullPointerException e) {
		}
		return errorcode;
	}
	
	/**
	 * 更新封面
	 * @param guid	实景方案guid
	 * @param title	标题
	 * @param desc	描述
	 * @param fileBase64	base64编码的文件字节码
	 * @param picBase64 	base64编码的图片字节码
	 * @return
	 */
	public int update(String guid, String title, String desc,String fileBase64,String picBase64) {
		JSONObject jsonParam = new JSONObject();
		int errorcode = -1;
		if (guid != null) {
			try {
				jsonParam.put("guid", guid);
				if (title != null)
					jsonParam.put("title", title);
				if (desc != null)
					jsonParam.put("desc", desc);
				if(fileBase64 !=null)
					jsonParam.put("file", fileBase64);
				if(picBase64 !=null)
					jsonParam.put("pic", picBase64);

			
				Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=updateShare&v=v1", jsonParam);
				int code = re.getHttpResponse().getStatusLine().getStatusCode();
				if (code == SUCCEED_CODE) {
					JSONObject json = re.asJSONObject();
					errorcode = json.optInt("errorcode");
					
					if(errorcode==SUCCESS){
						// Only the cached kinds actually uploaded are removed: the home file when
						// fileBase64 is non-empty, the jpg when picBase64 is.
						deleteFile(guid, !TextUtils.isEmpty(fileBase64),!TextUtils.isEmpty(picBase64));
					}
					
				}
			}catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpAuthException e) {
				if(e.getStatusCode()==401){
					deleteFile(guid, !TextUtils.isEmpty(fileBase64),!TextUtils.isEmpty(picBase64));
				}
				e.printStackTrace();
				errorcode = e.getStatusCode();
			} catch (ResponseException e) {
				e.printStackTrace();
				errorcode = e.getStatusCode();
			} catch (HttpServerException e) {
				e.printStackTrace();
				errorcode = e.getStatusCode();
			} catch (HttpException e) {
				e.printStackTrace();
				errorcode = e.getStatusCode();
			} catch (NullPointerException e) {
			}
		}
		return errorcode;
	}
	
	/**
	 * 更新属性
	 * @param guid	实景方案guid
	 * @param title	标题
	 * @param desc	描述
	 * @param len	长度
	 * @param w	宽度
	 * @param loupan	楼盘
	 * @param hx	户型
	 * @param tag	标签
	 * @param city	城市
	 * @return
	 */
	public int update(String guid, String title, String desc,float len,float w,String loupan,String hx,String tag,String city){
		JSONObject jsonParam = new JSONObject();
		int errorcode = -1;
		if (guid != null) {
			try {
				jsonParam.put("guid", guid);
				if (title != null)
					jsonParam.put("title", title);
				if (desc != null)
					jsonParam.put("desc", desc);
				if(loupan != null)
					jsonParam.put("loupan", loupan);
				if(hx != null)
					jsonParam.put("huxing", hx);	
				if(city !=null)
					jsonParam.put("city", city);
				if(tag != null)
					jsonParam.put("tag", tag);
				if(len > 0)
					jsonParam.put("length", len);
				if(w > 0)
					jsonParam.put("width", w);
				
				Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=updateShare&v=v1", jsonParam);
				int code = re.getHttpResponse().getStatusLine().getStatusCode();
				if (code == SUCCEED_CODE) {
					JSONObject json = re.asJSONObject();
					errorcode = json.optInt("errorcode");
				}
			}catch (JSONException e) {
				e.printStackTrace();
			} catch (HttpAuthException e) {
				e.printStackTrace();
				errorcode = e.getStatusCode();
			} catch (ResponseException e) {
				e.printStackTrace();
				errorcode = e.getStatusCode();
			} catch (HttpServerException e) {
				e.printStackTrace();
				errorcode = e.getStatusCode();
			} catch (HttpException e) {
				e.printStackTrace();
				errorcode = e.getStatusCode();
			} catch (NullPointerException e) {
			}
		}
		return errorcode;
	}
	
	//修改实景方案  灵感-实景
	public HttpResult updateInspirationToShare(String guid,String pic,String file){	
		HttpResult result = null;
		if(!TextUtils.isEmpty(file)&&!TextUtils.isEmpty(pic)){
			String picBase64 = getBase64ByteArrByPic(pic);
			String fileBase64 = getBase64ByteArr(file);
			// The leading "linggan" selects the private updateShare overload and tells the server
			// where the data came from.
			result = updateShare("linggan",guid, picBase64, fileBase64, null, null, null, -1, -1, null,
								null, null, null);
		}
		return result;
	}
	
	//修改实景方案  户型-实景
	public HttpResult updateHuXingToShare(String guid,String pic,String file){
		HttpResult result = null;
		if(!TextUtils.isEmpty(file)&&!TextUtils.isEmpty(pic)){
			String picBase64 = getBase64ByteArrByPic(pic);
			String fileBase64 = getBase64ByteArr(file);

			// Same as above but tagged with "huxing" as the source type.
			result = updateShare("huxing",guid, picBase64, fileBase64, null, null, null, -1, -1, null,
					null, null, null);
		}
		return result;
	}
	
	/**
	 * Converts local paths to Base64, leaving a blank or unreadable path as null so its field is
	 * omitted, then sends with type "share".
	 */
	public HttpResult updateShare(String guid,String pic,String file,String title, String desc,String picId, int length, int width,String tag, String city, 
			String loupan, String huxing){
		String fileBase64=null,picBase64=null;
		if(!TextUtils.isEmpty(file))
			fileBase64 = getBase64ByteArr(file);	
		
		if(!TextUtils.isEmpty(pic))
			picBase64 = getBase64ByteArrByPic(pic);
		
		return updateShare("share",guid, picBase64, fileBase64, title, desc, picId, length, width, tag, city, loupan, huxing);
	}
	
	/**
	 * Distinguished from the public overload by the leading typeFrom string; type and guid are
	 * always sent, everything else only when non-empty or positive.
	 */
	private HttpResult updateShare(String typeFrom,String guid,String pic,String file,String title, String desc,String picId, int length, int width,String tag, String city, 
									String loupan, String huxing){
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("type", typeFrom);
			jsonParam.put("guid", guid);
			if(!TextUtils.isEmpty(pic))
				jsonParam.put("pic1", pic);
			if(!TextUtils.isEmpty(file))
				jsonParam.put("file", file);

			if (!TextUtils.isEmpty(title))
				jsonParam.put("title", title);
			if (!TextUtils.isEmpty(desc))
				jsonParam.put("desc", desc);
			if (!TextUtils.isEmpty(picId))
				jsonParam.put("picId", picId);
			if (!TextUtils.isEmpty(tag))
				jsonParam.put("tag", tag);
			if (!TextUtils.isEmpty(city))
				jsonParam.put("city", city);
			if (!TextUtils.isEmpty(loupan))
				jsonParam.put("loupan", loupan);
			if (!TextUtils.isEmpty(huxing))
				jsonParam.put("huxing", huxing);
			if (length > 0)
				jsonParam.put("length", length);
			if (width > 0)
				jsonParam.put("width", width);
			Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=updateShare&v=v1", jsonParam);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			result.setCode(code);
			if(code==SUCCEED_CODE){
				JSONObject json = re.asJSONObject();

				int errorcode = json.optInt("errorcode");
				result.setErrorcode(errorcode);
				
				String msg = json.optString("msg");
				result.setMsg(msg);
				// Runs after every 200 response, even one whose errorcode reports failure, so the
				// cached copies are gone either way.
				deleteFile(guid, !TextUtils.isEmpty(file),!TextUtils.isEmpty(pic));
				
			}
		} catch (JSONException e) {
			// Exceptions here only print; code keeps whatever was set, and errorcode is never
			// filled.
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
		}
		
		return result;
	}
	
	/**
	 * 复制为新方案
	 * @param guid	实景方案guid
	 * @param title	标题
	 * @return
	 */
	public HttpResult copy(String guid, String title){
		HttpResult result = new HttpResult();
		JSONObject jsonParam = new JSONObject();
		try {
			if(TextUtils.isEmpty(guid)){
				result.setCode(FAIL_CODE);
			}else{
				jsonParam.put("guid", guid);
				if (!TextUtils.isEmpty(title))
					jsonParam.put("title", title);

				Response re = httpCom.post("http://home.example/loupan.php?c=mobile&a=copyShare&v=v1", jsonParam);
				int code = re.getHttpResponse().getStatusLine().getStatusCode();
				result.setCode(code);
				if(code==SUCCEED_CODE){
					JSONObject json = re.asJSONObject();
					if (json!=null) {
						int errorcode = json.optInt("errorcode");
						result.setErrorcode(errorcode);
						
						String msg = json.optString("msg");
						result.setMsg(msg);
						
						JSONObject data=json.optJSONObject("data");
						SchemeBean sb=new SchemeBean(data);
						result.setResuft(sb);
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} catch (HttpException e) {
			e.printStackTrace();
			result.setCode(e.getStatusCode());
		} 
		return result;
	}
	
	/**
	 * C3d自动另存为新方案，
	 * 当不是从我的方案进入的状态下，选择保存到我的方案，是会自动另存为新方案的
	 * @param guid	用来复制并上传到服务器的guid
	 * @param filePath 	房间路径
	 * @param picpath	封面路径
	 * @param isSave	@true 修改当前方案;@false 会另存为方案
	 */
	public void updateTheNewScheme(final String guid,final String filePath,final String picpath,final boolean isSave) {
		new Thread() {
			@Override
			public void run() {
				super.run();
				
				String mGuid=guid;
				if(!isSave){
					
					// The title ends with formatDateTime's text: eight date digits, a slash, then
					// hour and minute.
					HttpResult re =copy(guid,"新方案" + formatDateTime(System.currentTimeMillis()));
					int code = re.getErrorcode();
					if (code == SUCCESS) {
						SchemeBean mScheme = (SchemeBean) re.getResuft();
						if(mSchemeList==null)
							mSchemeList=new ArrayList<SchemeBean>();
						mSchemeList.add(0, mScheme);
						mGuid = mScheme.getGuid();
					}else{
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putInt("CODE", code);
						bundle.putString("GUID", mGuid);
						bundle.putBoolean("RECOPY", true);
						msg.setData(bundle);
						msg.what =C3DMessage.UPDATE_DESIGN;
						C3DHomeShowActivity.mHandler.sendMessage(msg);
						return;
					}
				}
				
				String fileBase64=null,picBase64=null;
				fileBase64 = getBase64ByteArr(filePath);	
				picBase64 = getBase64ByteArrByPic(picpath);
				
				// If neither file could be read, FILE_BROKEN is sent instead and nothing is
				// uploaded.
				if(fileBase64!=null||picBase64!=null){
					int code = update(mGuid,null, null, fileBase64, picBase64);
					if(code==SUCCESS){
						if(!isSave){
							// update already clears files cached under mGuid; after a copy this
							// also clears those kept under the source guid.
							if(!TextUtils.isEmpty(filePath))
								ChatFileCache.getInstance().deleteHomeFiles(guid);
							if(!TextUtils.isEmpty(picpath))
								ChatFileCache.getInstance().deleteJpgFiles(guid);
						}
					}
					if (code == SUCCESS) {
						HttpResult res =getSchemeInfo(mGuid);
						if (res.getErrorcode()==SchemeCom.SUCCESS) {
							SchemeBean se=(SchemeBean)res.getResuft();
							// With isSave true nothing above creates the cache, so it must already
							// be loaded here.
							for (int i = 0; i < mSchemeList.size(); i++) {
								if (mGuid.equals(mSchemeList.get(i).getGuid())) {
									mSchemeList.remove(i);
									mSchemeList.add(i, se);
									break;
								}
							}
						}
					}
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("CODE", code);
					bundle.putString("GUID", mGuid);
					msg.setData(bundle);
					msg.what =C3DMessage.UPDATE_DESIGN;
					C3DHomeShowActivity.mHandler.sendMessage(msg);
					// Set once an upload was attempted, even when code reports failure.
					isSchemeChange=true;
				}else{
					C3DHomeShowActivity.mHandler.sendEmptyMessage(C3DMessage.FILE_BROKEN);
				}
			}
		}.start();
	}
	
	/**
	 * 上传到实景方案
	 * @param type--来源类型
	 * @param guid--用来重复确认
	 * @param filePath--plane文件路径
	 * @param picpath--封面图片
	 * void
	 */
	public void updateNewScheme(final CollectionCom.Type type,final String guid,final String filePath,final String picpath) {
		new Thread() {
			@Override
			public void run() {
				super.run();
				String mGuid = guid;
				
				HttpResult result=null;
				switch(type){
				case INSPIRATION:
					result = updateInspirationToShare(guid, picpath, filePath);
					break;
				case HOME_STYLE:
					result = updateHuXingToShare(guid, picpath, filePath);
					break;
				case SHARE:
					result = updateShare(guid, picpath, filePath, null, null, null, -1, -1, null, null, null, null);
					break;
				default:
					break;
				}
				
				int code = -1;
				if(result!=null){
					 code =result.getErrorcode();
				}
				
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("CODE", code);
				bundle.putString("GUID", mGuid);
				msg.setData(bundle);
				msg.what =C3DMessage.UPDATE_DESIGN;
				C3DHomeShowActivity.mHandler.sendMessage(msg);
				// Marked changed and UPDATE_DESIGN sent whatever the outcome, so the receiver must check
				// CODE.
				isSchemeChange =true;
			}
		}.start();

	}
	
	/**
	 * 发布实景方案
	 * @param fileguid--plane文件GUID
	 * @param title 方案标题
	 * @param desc 描述
	 * @param filePath	JSON文件路径
	 * @param picpath	图片路径
	 * @param style	风格
	 * @param bedromm	房间个数
	 * @param tag	户型(tag与户型在一起)
	 * @param width	宽度
	 * @param length	长度
	 * @return
	 */
	public HttpResult addShare(String fileguid,String title,String desc,String filePath,String picpath,String style,int bedromm,String tag,float width,float length){
		HttpResult re = new HttpResult();
		
		String fileBase64=null,picBase64=null;
		if(!TextUtils.isEmpty(filePath))
		fileBase64 = getBase64ByteArr(filePath);	
		
		if(!TextUtils.isEmpty(picpath))
		picBase64 = getBase64ByteArrByPic(picpath);
		
		JSONObject jsonParam = new JSONObject();
		try{
			if(title!=null)
			jsonParam.put("title", title);
			if(desc!=null)
			jsonParam.put("desc", desc);
			if(fileBase64!=null)
			jsonParam.put("file", fileBase64);
			if(picBase64!=null)
			jsonParam.put("pic1", picBase64);
			if(!TextUtils.isEmpty(style))
			jsonParam.put("style", style);
			// bedromm of 0 or less, such as the -1 passed by the C3D callers, omits "bedroom".
			if(bedromm>0)
			jsonParam.put("bedroom", bedromm);
			if(!TextUtils.isEmpty(tag))
			jsonParam.put("tag", tag);
			if(width>0)
			jsonParam.put("width", width);
			if(length>0)
			jsonParam.put("length", length);
			
			Response res = httpCom.post("http://home.example/loupan.php?c=mobile&a=addShare&v=v1", jsonParam);
			int code = res.getHttpResponse().getStatusLine().getStatusCode();
			re.setCode(code);
			if(code==SUCCEED_CODE){
				JSONObject json=res.asJSONObject();
				if(json!=null){
					int errorcode = json.optInt("errorcode");
					re.setErrorcode(errorcode);
					
					String msg = json.optString("msg");
					re.setMsg(msg);
					JSONObject data=json.optJSONObject("data");
					if(data!=null){
						String guid=data.optString("guid");
						re.setResuft(guid);
					}
				}
			}
			// Inside the try, so it is skipped when any exception is thrown, apart from the 401
			// case below.
			deleteFile(fileguid, !TextUtils.isEmpty(fileBase64),!TextUtils.isEmpty(picBase64));
		}catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			if(e.getStatusCode()==401){
				deleteFile(fileguid, !TextUtils.isEmpty(fileBase64),!TextUtils.isEmpty(picBase64));
			}
			re.setCode(e.getStatusCode());
		} catch (ResponseException e) {
			e.printStackTrace();
			re.setCode(e.getStatusCode());
		} catch (HttpServerException e) {
			e.printStackTrace();
			re.setCode(e.getStatusCode());
		} catch (HttpException e) {
			e.printStackTrace();
			re.setCode(e.getStatusCode());
		} 
		return re;
	}
	
	/**
	 * 直接C3D上传到服务器，并生成用户自己的房间标题和标签
	 * @param guid--获取初始的guid
	 * @param filePath--.plane文件路径
	 * @param picPath--封面图片路径
	 * @param tag-标签
	 * @param width--宽度
	 * @param length--长度
	 */
	
	public void addSchemeC3D(final String guid,final String filePath,final String picPath,final String tag,final float width,final float length) {
		new Thread() {
			@Override
			public void run() {
				super.run();
				
				String title=(int) (width*length)+"平米的"+tag;
				// A single space is sent as the description, style is a fixed text, and -1 keeps
				// "bedroom" out.
				HttpResult re = addShare(guid, title, " ", filePath,picPath, "暂无", -1, tag, width, length);
				String mguid = guid;
				if (re.getErrorcode() == SUCCESS) {
					mguid = (String) re.getResuft();
					HttpResult sre =getSchemeInfo(mguid);
					if(sre.getErrorcode()==SUCCESS){
						if(mSchemeList==null)
							mSchemeList=new ArrayList<SchemeBean>();
						
						SchemeBean schemeBean=(SchemeBean)sre.getResuft();
						
						// Needs the 3D activity's enter parameters to be set; for the "et.m.ar"
						// entry type calibration files saved under the temporary guid are moved to
						// the real one.
						if(C3DHomeShowActivity.gAppContext.mEnterparam.type.equals("et.m.ar")){
							//更改对应标定文件的guid
							C3DCalibration.getInstance().rename2RealGuid(guid, mguid);
						}
						
						
						// Looked up after the rename, so the directory now found is the one under
						// the server's guid.
						String path = C3DCalibration.getInstance().getCalibPath()+schemeBean.getGuid();
						File file = new File(path);
						if(file.exists() && file.isDirectory()){
							schemeBean.setClib(true);
							
							if(file != null){
								SchemeBean.Clib clib = schemeBean.new Clib();
								List<String> picPaths = new ArrayList<String>();
								List<String> coordinatePaths = new ArrayList<String>();
								for(String string : file.list()){
									if(string.endsWith(".jpg")){
										picPaths.add(schemeBean.getGuid()+"/"+string);
										coordinatePaths.add(schemeBean.getGuid()+"/"+string+".s");
									}
								}
								clib.setPicList(picPaths);
								clib.setCalibInfoList(coordinatePaths);
								schemeBean.setClib(clib);
							}
						}
						mSchemeList.add(0,schemeBean);
					}
					isSchemeChange =true;
				}
				Message msg = new Message();
				Bundle bundle = new Bundle();
				// The errorcode is sent even on failure, in which case GUID is still the original
				// guid.
				bundle.putInt("CODE", re.getErrorcode());
				bundle.putString("GUID", mguid);
				msg.setData(bundle);
				msg.what =C3DMessage.UPDATE_DESIGN;
				C3DHomeShowActivity.mHandler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * A time of 0 gives an empty string instead of a formatted date.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMMdd/HH:mm");
		return mDateFormat.format(new Date(time));
	}
	
	/**
	 * Reads the whole file into a buffer sized by available(), loops read until that many bytes
	 * are in, and Base64-encodes them. A missing file or an I/O error returns null.
	 */
	private String getBase64ByteArr(String path) {
		File file = new File(path);
		if(file.exists()){
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				int lenght = fis.available();
				byte[] byteArr = new byte[fis.available()];
				for (int len = 0; len < lenght; len += fis.read(byteArr,len, lenght - len))
					;
				BASE64Encoder encoder64 = new BASE64Encoder(byteArr);
				String temp = new String(encoder64.encode());
				try{
					// Base64 output is ASCII, so this round trip through UTF-8 bytes leaves the
					// text unchanged under Android's default charset.
					temp = new String(temp.getBytes("UTF-8"));
				}catch(UnsupportedEncodingException e1){
					e1.printStackTrace();
				}
				return temp;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Like getBase64ByteArr but the picture is compressed by ImageCompressor first; a missing file
	 * or a null compressor result gives null.
	 */
	private String getBase64ByteArrByPic(String path){
		String temp = null;
		File file = new File(path);
		if(file.exists()){
			byte[] byteArr = ImageCompressor.compressImage(path);
			if(byteArr!=null){
				BASE64Encoder encoder64 = new BASE64Encoder(byteArr);
				temp = new String(encoder64.encode());
				try{
					temp = new String(temp.getBytes("UTF-8"));
				}catch(UnsupportedEncodingException e1){
					e1.printStackTrace();
				}
			}
		}
		return temp;
	}
	
	/**
	 * Returns at once; the deletions finish on their own thread, possibly after the caller has
	 * already returned its result.
	 */
	private void deleteFile(final String guid,final boolean isHome,final boolean isPic){
		new Thread(){
			@Override
				public void run() {
					super.run();
					if(isHome)
						ChatFileCache.getInstance().deleteHomeFiles(guid);
				if(isPic)
					ChatFileCache.getInstance().deleteJpgFiles(guid);
				}
		}.start();
		
	}
	
	/**
	 * Blocking form of updateTheNewScheme with no messages: a failed copy simply returns, so it
	 * must run off the main thread, where Android forbids network calls.
	 */
	public void synchronizationCopyUpdateScheme(String guid,String filePath,String picpath,boolean isSave){
		String mGuid=guid;
		if(!isSave){
			HttpResult re =copy(guid,"新方案" + formatDateTime(System.currentTimeMillis()));
			int code = re.getErrorcode();
			if (code == SUCCESS) {
				SchemeBean mScheme = (SchemeBean) re.getResuft();
				if(mSchemeList==null)
					mSchemeList=new ArrayList<SchemeBean>();
				mSchemeList.add(0, mScheme);
				mGuid = mScheme.getGuid();
			}else{
				return;
			}
		}
		String fileBase64=null,picBase64=null;
		fileBase64 = getBase64ByteArr(filePath);	
		picBase64 = getBase64ByteArrByPic(picpath);
		
		if(fileBase64!=null||picBase64!=null){
			int code = update(mGuid,null, null, fileBase64, picBase64);
			if(code==SUCCESS){
				if(!isSave){
					if(!TextUtils.isEmpty(filePath))
						ChatFileCache.getInstance().deleteHomeFiles(guid);
					if(!TextUtils.isEmpty(picpath))
						ChatFileCache.getInstance().deleteJpgFiles(guid);
				}
			}
			if (code == SUCCESS) {
				HttpResult res =getSchemeInfo(mGuid);
				if (res.getErrorcode()==SchemeCom.SUCCESS) {
					SchemeBean se=(SchemeBean)res.getResuft();
					for (int i = 0; i < mSchemeList.size(); i++) {
						if (mGuid.equals(mSchemeList.get(i).getGuid())) {
							mSchemeList.remove(i);
							mSchemeList.add(i, se);
							break;
						}
					}
				}
			}
			isSchemeChange=true;
		}
	}
	
	//先同步到唯一方案
	public void synchronizationShareOpreation(C3DEnterParam param,String guid,String filePath,String picPath){
		String ctype = param.type;
		if(ctype.equals("et.m.search")){		//家具户型
			updateNewScheme(CollectionCom.Type.HOME_STYLE,guid, filePath, picPath);
		}else if(ctype.equals("et.m.plan")){	//体验中参考方案
			updateNewScheme(CollectionCom.Type.SHARE,guid, filePath, picPath);
		}else if(ctype.equals("et.m.muse")||ctype.equals("et.m.collect")){	//灵感
			updateNewScheme(CollectionCom.Type.INSPIRATION,guid, filePath, picPath);
		}else if(ctype.equals("et.m.create")){
			createRoomAddShare(param,guid, filePath, picPath);
		}
	}
	
	/**
	 * Builds the same area-plus-tag title as addSchemeC3D, but takes sizes and room type from the
	 * enter parameters.
	 */
	public HttpResult createRoomAddShare(C3DEnterParam param,String guid,String filePath,String picPath){
		float width=param.width;
		float length=param.length;
		
		C3DRoom c3dRoom = new C3DRoom();
		c3dRoom.type=param.roomType;
		c3dRoom.type2Name();
		
		// type2Name sets name from the room type, and name is used as a string resource id.
		String tag=HomeApplication.getContext().getResources().getString(c3dRoom.name);
		String title=(int) (width*length)+"平米的"+tag;
		String desc=" ";
		HttpResult re = addShare(guid,title, desc, filePath, picPath, "暂无", -1, tag, width, length);
		return re;
	}
	
	//添加到我的方案
	public  HttpResult addFavourite(String guid){
		return CollectionCom.getInstance().addFavourite(CollectionCom.Type.SHARE, guid);
	}

	//从我的方案移除
	public HttpResult deleteFavourite(String guid){
		// Removes the guid from the SHARE collection through CollectionCom.
		return CollectionCom.getInstance().deleteFavourite(CollectionCom.Type.SHARE, guid);
	}
	
}
