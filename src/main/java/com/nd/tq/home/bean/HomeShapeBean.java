/*
 * Models a floor plan record and fills it from several JSON shapes: detail info, list items and
 * requirement schemes, each with its own key names. Each parser assigns only the fields its
 * payload carries and leaves the rest untouched. The info and list paths derive the community name
 * from the plan name via genCoummunityName, while the scheme paths read it directly. The
 * edit-scheme path also resolves a full city address from the area code through AreaDao.
 */
package com.nd.tq.home.bean;

import android.text.TextUtils;

import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.area.db.AreaDao;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class HomeShapeBean  implements Serializable{
	private static final long serialVersionUID = -1244962275961497272L;
	private String id;
	private String cityCode;
	private String cityName;
	private String guid;
	/**
	 * The info and list parsers truncate this to a whole number, while the scheme parsers keep
	 * fractions.
	 */
	private float  area;
	private String homeShape;
	private String name;
	private String image;
	private String url;
	private String loupan;
	private String loupanId;
	private int viewTimes;
	private int downloadTimes;
	  /**
	   * useArea and the three filter lists are only ever set through their setters; no parser here
	   * fills them.
	   */
	  private  int useArea;
	  private  int room;
	  private  int parlour;
	  private  int toilet;
	  private List parlourFilters;
	  private List roomFilters;
	  private List toiletFilters;
	private boolean fav;
	private boolean recommend;
	/**
	 * 值为文件名，不是链接
	 */
	private String homeFile;

	/**
	 * area is read with optInt, so a value such as 89.6 is truncated to 89 before widening to
	 * float. fav and recommend are true only for exactly 1. genCoummunityName must run after name
	 * is assigned.
	 */
	public void fromInfoJson(JSONObject resultJson) {
		this.id=resultJson.optString("id");
		this.cityCode=resultJson.optString("code");
		this.cityName=resultJson.optString("cityarea");
		this.guid=resultJson.optString("guid");
		this.area=resultJson.optInt("area");
		this.homeShape=resultJson.optString("rooms");
		this.name=resultJson.optString("name");
		this.fav=resultJson.optInt("is_fav")==1;
		this.recommend=resultJson.optInt("is_recommend")==1;
		this.homeFile=resultJson.optString("home_file");
		this.image=resultJson.optString("image");
		this.viewTimes=resultJson.optInt("viewtimes");
		this.downloadTimes=resultJson.optInt("downtimes");
	  genCoummunityName();	
	}
	/**
	 * List payloads name keys differently: the layout text comes from room while the room count
	 * comes from houseroom. View counts, fav and home_file are not touched.
	 */
	public void fromListJson(JSONObject resultJson) {
		this.id=resultJson.optString("id");
		this.image=resultJson.optString("img");
		this.name=resultJson.optString("name");
		this.area=resultJson.optInt("area");
		this.guid=resultJson.optString("guid");
		this. url=resultJson.optString("url");
		this.homeShape=resultJson.optString("room");
		this.room=resultJson.optInt("houseroom");
		this.parlour=resultJson.optInt("hall");
		this.toilet=resultJson.optInt("toilet");
		this.cityCode=resultJson.optString("areacode");
		this.cityName=resultJson.optString("lp_city");
		genCoummunityName();
		
		
	}
	/**
	 * id is copied from guid so both identify the plan, and area uses optDouble, so a missing key
	 * leaves NaN. Room counts change only when an hx object is present, and loupan is taken as
	 * given rather than derived.
	 */
	public void fromRequireScheme(JSONObject resultJson) {
		this.loupanId=resultJson.optString("rd_lp_id");
		this.loupan=resultJson.optString("rd_lp_name");
		this.cityCode=resultJson.optString("rd_lp_areacode");
		this.guid=resultJson.optString("rd_hx_id");
		this.id=this.guid;
		this.name=resultJson.optString("rd_hx_name");
		this.image=resultJson.optString("rd_hx_img");
	    this.area=(float)resultJson.optDouble("rd_room_area");
	   JSONObject shapeJson=resultJson.optJSONObject("hx");
	   if(shapeJson!=null){
		   this.room=shapeJson.optInt("shi_num");
		   this.parlour=shapeJson.optInt("ting_num");
		   this.toilet=shapeJson.optInt("wei_num");
	   }
		
	}
	/**
	 * 解析后再由地区码查出城市名
	 */
	private void analyFromEditRequireScheme(JSONObject resultJson) {
		this.loupanId=resultJson.optString("rd_lp_id");
		this.loupan=resultJson.optString("rd_lp_name");
		this.cityCode=resultJson.optString("rd_lp_areacode");
		this.guid=resultJson.optString("rd_hx_id");
		this.id=this.guid;
		this.name=resultJson.optString("rd_hx_name");
		this.image=resultJson.optString("rd_hx_img");
	    this.area=(float)resultJson.optDouble("rd_room_area");
	   JSONObject shapeJson=resultJson.optJSONObject("hx");
	   if(shapeJson!=null){
		   this.room=shapeJson.optInt("shi_num");
		   this.parlour=shapeJson.optInt("ting_num");
		   this.toilet=shapeJson.optInt("wei_num");
	   }
	   // Runs after cityCode is assigned, so the lookup uses this payload's area code; cityName is
	   // replaced by whatever getFullAddress returns.
	   cityName=new AreaDao(HomeApplication.getInstance()).getFullAddress(cityCode) ;
		
	}
	/**
	 * 楼盘名取户型名中"户型图"之前或第一个数字之前的部分
	 */
	private void genCoummunityName (){
	  if(!TextUtils.isEmpty(name)){
		 if(!name.contains("户型图")) {
			 StringBuilder  sb=new StringBuilder();
			  for(int i=0;i<name.length();i++){
				   char ch=name.charAt(i);
				 if(isDigital(ch+"")){break;}
				  sb.append(ch);
			  }
			  if(sb.length()>0){
				  loupan=sb.toString();}else{
					  loupan=name;
				  }
		 }else{
		loupan=name.substring(0, name.indexOf("户型图"));}
	  }
	}
	/**
	 * Tests one character by parsing it, so any character Integer.valueOf accepts as a decimal
	 * digit counts, full-width digits included; a lone sign or a letter does not.
	 */
	private boolean isDigital(String str){
		 try{
			 Integer.valueOf(str);
			 return true;
		 }catch(Exception e){return false; }
		
	}
	
	
	
	
	public  int getUseArea() {
		return useArea;
	}
	public void setUseArea(int useArea) {
		this.useArea = useArea;
	}
	public int getRoom() {
		return room;
	}
	public void setRoom(int room) {
		this.room = room;
	}
	public int getParlour() {
		return parlour;
	}
	public void setParlour(int parlour) {
		this.parlour = parlour;
	}
	public int getToilet() {
		return toilet;
	}
	public void setToilet(int toilet) {
		this.toilet = toilet;
	}
	public String getLoupan() {
		return loupan;
	}
	public void setLoupan(String loupan) {
		this.loupan = loupan;
	}
	public String getLoupanId() {
		return loupanId;
	}
	public void setLoupanId(String loupanId) {
		this.loupanId = loupanId;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public float getArea() {
		return area;
	}
	public void setArea(float area) {
		this.area = area;
	}
	public String getHomeShape() {
		return homeShape;
	}
	public void setHomeShape(String homeShape) {
		this.homeShape = homeShape;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public List getParlourFilters() {
		return parlourFilters;
	}
	public void setParlourFilters(List parlourFilters) {
		this.parlourFilters = parlourFilters;
	}
	public List getRoomFilters() {
		return roomFilters;
	}
	public void setRoomFilters(List roomFilters) {
		this.roomFilters = roomFilters;
	}
	public List getToiletFilters() {
		return toiletFilters;
	}
	public void setToiletFilters(List toiletFilters) {
		this.toiletFilters = toiletFilters;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public boolean isFav() {
		return fav;
	}
	public void setFav(boolean fav) {
		this.fav = fav;
	}
	public int getViewTimes() {
		return viewTimes;
	}
	public void setViewTimes(int viewTimes) {
		this.viewTimes = viewTimes;
	}
	public int getDownloadTimes() {
		return downloadTimes;
	}
	public void setDownloadTimes(int downloadTimes) {
		this.downloadTimes = downloadTimes;
	}
	public boolean isRecommend() {
		return recommend;
	}
	public void setRecommend(boolean recommend) {
		this.recommend = recommend;
	}
	public String getHomeFile() {
		return homeFile;
	}
	public void setHomeFile(String homeFile) {
		this.homeFile = homeFile;
	}




}
