/*
 * Holds one published room design: its author, title, description, layout counts, dimensions,
 * share link and photos, parsed from JSON in the constructor. Beside the parsed pics list it keeps
 * a separate render list, set only through setCloudRender, whose CloudRenderBean entries feed the
 * cover and photo getters. getCover picks the image shown for the design by falling back from the
 * cover string to the flagged or newest render and then to the first pic.
 * setCover(CloudRenderBean) moves the cover flag and updates that string together. The inner Clib
 * holds two more lists and a count of one of them.
 */
package com.nd.tq.home.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchemeBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/** 发布时间 */
	public long addtime;
	/** 用户UID */
	public long uid;
	/** 用户头像 */
	public String avatar;
	/** 方案描述 */
	public String desc;
	/** 原图地址 */
	public String file;
	/** 方案标题 */
	public String title;
	/** 用户昵称 */
	public String nickname;
	/** 方案GUID */
	public String guid;
	private float width, lenght;
	private String city;
	public String shareUrl;
	private String lgid;
	private String tag;
	private String houseTyle, buiding;
	public List<String> picList;//实景图片
	private List cloudPhotos;
	public String cover;
	private boolean fav;
	/**
	 * The constructor fills cover through optString, so a missing key gives an empty string that
	 * falls through here; e.g. cover "", no renders and pics ["p1","p2"] return "p1".
	 */
	public String getCover() {
		if (!TextUtils.isEmpty(cover)){
			return cover;
		}
		if (getCloudRenderCover()!=null){
			return getCloudRenderCover();
		}
		if (picList != null && picList.size() > 0) {
			return picList.get(0);
		}
		return null;
	}

	/** 1表示支持3d看样板房，0 表示不支持 */
	private int is_3d;
	/**
	 * 房间是否是单间 1是 0否;
	 */
	private int isSingleRoom = 0;
	private int kitchen;// 厨房
	private int room;
	private int hall;
	private int toilet;
	private long favTime;
	/** 房间类型 */
	private int roomType;

	/**
	 * Not read from JSON; set only through setClib(boolean).
	 */
	private boolean isClib;
	private Clib clib;
	/** 分享图片地址 */
	private String shareImgUrl;

	public SchemeBean() {
		isSingleRoom = 0;
	}

	public SchemeBean(JSONObject jsonObject) {
		if (jsonObject != null) {
			// Every read shares one try whose exception is swallowed, so the first failing read
			// ends parsing: e.g. a length of "abc" makes parseFloat throw and leaves width, city,
			// shareUrl, picList, fav and cover at their defaults. The has checks guard only absent
			// keys, not wrong types.
			try {
				if (jsonObject.has("addtime")) {
					addtime = jsonObject.getLong("addtime");
				}
				if (jsonObject.has("favtime")) {
					favTime = jsonObject.getLong("favtime");
				}
				if (jsonObject.has("uid")) {
					uid = jsonObject.getLong("uid");
				}
				if (jsonObject.has("avatar")) {
					avatar = jsonObject.getString("avatar");
				}
				if (jsonObject.has("desc")) {
					desc = jsonObject.getString("desc");
				}
				if (jsonObject.has("file")) {
					file = jsonObject.getString("file");
				}
				if (jsonObject.has("title")) {
					title = jsonObject.getString("title");
				}
				if (jsonObject.has("username")) {
					nickname = jsonObject.getString("username");
				}
				if (jsonObject.has("guid")) {
					guid = jsonObject.getString("guid");
				}
				if (jsonObject.has("is_3d")) {
					is_3d = jsonObject.getInt("is_3d");
				}
				if (jsonObject.has("lgid")) {
					lgid = jsonObject.getString("lgid");
				}
				if (jsonObject.has("huxing")) {
					houseTyle = jsonObject.getString("huxing");
				}
				if (jsonObject.has("loupan")) {
					buiding = jsonObject.getString("loupan");
				}
				if (jsonObject.has("huxing_chu")) {
					kitchen = jsonObject.getInt("huxing_chu");
				}
				if (jsonObject.has("huxing_shi")) {
					room = jsonObject.getInt("huxing_shi");
				}

				if (jsonObject.has("huxing_ting")) {
					hall = jsonObject.getInt("huxing_ting");
				}
				if (jsonObject.has("huxing_wei")) {
					toilet = jsonObject.getInt("huxing_wei");
				}
				if (jsonObject.has("danjian")) {
					isSingleRoom = jsonObject.getInt("danjian");
				}
				if (jsonObject.has("tag")) {
					tag = jsonObject.getString("tag");
				}
				if (jsonObject.has("length")) {
					lenght = Float.parseFloat(jsonObject.getString("length"));
				}
				if (jsonObject.has("width")) {
					width = Float.parseFloat(jsonObject.getString("width"));
				}
				if (jsonObject.has("city")) {
					city = jsonObject.getString("city");
				}
				if (jsonObject.has("share_url")) {
					shareUrl = jsonObject.getString("share_url");
				}

				// picList is replaced only when pics is present; otherwise it stays null, which
				// getCover and getCloudPhotos treat as no photos.
				if (jsonObject.has("pics")) {
					JSONArray array = jsonObject.getJSONArray("pics");
					if (array != null) {
						picList = new ArrayList<String>();
					}
					for (int i = 0; i < array.length(); i++) {
						picList.add(array.getString(i));

					}
				}
				
				// fav is true only for an is_fav of exactly 1.
				fav = jsonObject.optInt("is_fav")==1;
				cover = jsonObject.optString("cover");
			} catch (Exception e) {
			}
		}
	}

	public long getAddtime() {
		return addtime;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBuiding() {
		return buiding;
	}

	public String getCity() {
		return city;
	}

	public Clib getClib() {
		return clib;
	}
	/**
	 * With renders present, the reused cloudPhotos list is cleared and refilled from each render's
	 * album in list order on every call, so it follows adds and deletes; otherwise picList itself
	 * is returned, possibly null.
	 */
	public List getCloudPhotos(){
		if (cloudRender!=null&&cloudRender.size()>0){
			if (cloudPhotos==null){
				cloudPhotos=new ArrayList<String>();
			}
			cloudPhotos.clear();
			for(CloudRenderBean bean:(List<CloudRenderBean>) cloudRender){
				cloudPhotos.add(bean.getAlbum());
			}
			return cloudPhotos;
		}
		return picList;
	}
	/**
	 * Raw list that the casts below treat as CloudRenderBean entries; null until setCloudRender is
	 * called.
	 */
	private List cloudRender;
	public List getCloudRenderAlbum() {
		return cloudRender;
	}
	/**
	 * With several flagged renders the loop keeps the last one; with none, or an empty album, it
	 * falls back to the newest render, and an empty list ends in null.
	 */
	public String getCloudRenderCover(){
		if (cloudRender!=null){
			String coverPath=null;
			for(CloudRenderBean bean:(List<CloudRenderBean>) cloudRender){
				if (bean.isCover())
					coverPath=bean.getAlbum();
			}
			if (TextUtils.isEmpty(coverPath)){
				coverPath=getNewestPic();
			}
			return coverPath;
		}
		return null;
	}
	/**
	 * Only a strictly later time replaces the pick, so ties keep the earlier entry and renders
	 * with addTime 0 or below are never chosen; e.g. times 5, 9, 9 pick the second.
	 */
	public String getNewestPic(){
		if (cloudRender!=null){
			long time=0;
			String bean=null;
			for(CloudRenderBean b:(List<CloudRenderBean>) cloudRender){
				if (b.getAddTime()>time){
					time=b.getAddTime();
					bean=b.getAlbum();
				}
			}
			return bean;
		}
		return null;
	}
	public String getDesc() {
		return desc;
	}

	public long getFavTime() {
		return favTime;
	}

	public String getFile() {
		return file;
	}

	public String getGuid() {
		return guid;
	}

	public int getHall() {
		return hall;
	}

	public String getHouseTyle() {
		return houseTyle;
	}

	public int getIsSingleRoom() {
		return isSingleRoom;
	}

	public int getIs_3d() {
		return is_3d;
	}

	public int getKitchen() {
		return kitchen;
	}

	public float getLenght() {
		return lenght;
	}

	public String getLgid() {
		return lgid;
	}

	public String getNickname() {
		return nickname;
	}

	public List<String> getPicList() {
		return picList;
	}

	public int getRoom() {
		return room;
	}

	public int getRoomType() {
		return roomType;
	}

	public String getShareImgUrl() {
		return shareImgUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getTag() {
		return tag;
	}

	public String getTitle() {
		return title;
	}

	public int getToilet() {
		return toilet;
	}

	public long getUid() {
		return uid;
	}

	public float getWidth() {
		return width;
	}

	public boolean isClib() {
		return isClib;
	}

	public boolean isFav() {
		return fav;
	}

	public void setAddtime(long addtime) {
		this.addtime = addtime;
	}


	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBuiding(String buiding) {
		this.buiding = buiding;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setClib(Clib clib) {
		this.clib = clib;
	}

	public void setClib(boolean isClib) {
		this.isClib = isClib;
	}
	public void setCloudPhotos(List cloudPhotos){
		this.cloudPhotos=cloudPhotos;
	}
	/**
	 * Stores the caller's list itself, which addCloudRender and deleteCloudRender then change in
	 * place.
	 */
	public void setCloudRender(List render) {
		cloudRender = render;
	}

	/**
	 * Acts only when bean is in the render list by List.contains equality. findCover returns the
	 * first flagged entry, so clearing it before flagging bean leaves bean the sole cover when at
	 * most one was flagged; the album is also copied into cover so getCover returns it first.
	 */
	public void setCover(CloudRenderBean bean){
		if (cloudRender!=null&&cloudRender.size()>0&&cloudRender.contains(bean)){
			CloudRenderBean b=findCover();
			if (b!=null)
				b.setCover(false);
			bean.setCover(true);
			setCover(bean.getAlbum());
		}
	}
	public CloudRenderBean findCover(){
		if (cloudRender!=null&&cloudRender.size()>0){
			for(CloudRenderBean bean:(List<CloudRenderBean>) cloudRender){
				if (bean.isCover())
					return bean;
			}
		}
		return null;
	}
	/**
	 * New renders go to the front, capped at 12: with 12 already present, or no list set, nothing
	 * is added and false is returned.
	 */
	public boolean addCloudRender(CloudRenderBean bean) {
		boolean add = false;
		if (cloudRender != null && cloudRender.size() < 12) {
			cloudRender.add(0, bean);
			add = true;
		}
		return add;
	}

	/**
	 * The result shows only whether the list was non-empty, not whether bean was found; the cover
	 * flag and cover string are left as they were.
	 */
	public boolean deleteCloudRender(CloudRenderBean bean) {
		boolean delete = false;
		if (cloudRender != null && cloudRender.size() > 0) {
			cloudRender.remove(bean);
			delete = true;
		}

		return delete;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFav(boolean fav) {
		this.fav = fav;
	}

	public void setFavTime(long favTime) {
		this.favTime = favTime;
	}

	public void setFile(String file) {
		this.file = file;
	}


	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setHall(int hall) {
		this.hall = hall;
	}

	public void setHouseTyle(String houseTyle) {
		this.houseTyle = houseTyle;
	}

	public void setIsSingleRoom(int isSingleRoom) {
		this.isSingleRoom = isSingleRoom;
	}

	public void setIs_3d(int is3d) {
		is_3d = is3d;
	}

	public void setKitchen(int kitchen) {
		this.kitchen = kitchen;
	}

	public void setLenght(float lenght) {
		this.lenght = lenght;
	}

	public void setLgid(String lgid) {
		this.lgid = lgid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPicList(List<String> picList) {
		this.picList = picList;
	}

	public void setRoom(int room) {
		this.room = room;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public void setShareImgUrl(String shareImgUrl) {
		this.shareImgUrl = shareImgUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setToilet(int toilet) {
		this.toilet = toilet;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	/**
	 * Non-static inner class, so each Clib holds its enclosing SchemeBean and serializing a Clib
	 * also serializes that bean.
	 */
	public class Clib implements Serializable {
		private static final long serialVersionUID = 1366219742629695739L;
		private List calibInfoList;
		private List picList;

		public Clib() {
		}

		public List getCalibInfoList() {
			return calibInfoList;
		}

		public List getPicList() {
			return picList;
		}

		/**
		 * -1 marks an unset picture list, kept apart from 0 for an empty one.
		 */
		public int getTotal() {
			return picList != null ? picList.size() : -1;
		}

		public void setCalibInfoList(List calibInfoList) {
			this.calibInfoList = calibInfoList;
		}

		public void setPicList(List picList) {
			this.picList = picList;
		}
	}
}
