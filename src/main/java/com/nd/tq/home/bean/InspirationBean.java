/*
 * Maps one inspiration record from the server's JSON into a serializable bean that screens read
 * through getters and setters. The full parse in gen(JSONObject) fills counts, flags, URLs, room
 * images and a nested designer. The two-argument constructor runs a shorter parse that fills only
 * a few fields. toSmartDecorationBean reuses the full parse and then replaces the title. A null
 * JSON object passed to either constructor leaves every field at its Java default.
 */
package com.nd.tq.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InspirationBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String guid;
	private String title;// 灵感标题
	private String cover;// 灵感封面
	/**
	 * Set from is_digg equal to 1; any other number, or a missing key, gives false.
	 */
	private boolean isDigg;// 是否赞过
	private int digg;// 点赞数
	private String description;// 灵感描述
	private int totalCommentNum;// 总评论数
	private int favorNum;// 收藏数
	private int goodsNum;// 商品数
	private boolean isRecommend;// 是否推荐
	private String homeStyleUrl;// web预览地址
	private String shareUrl;// 分享地址
	private String viewUrl;// 预览地址
	/**
	 * Stays null unless the full parse finds imgInfo as an array or object; an empty imgInfo gives
	 * an empty list rather than null.
	 */
	private List<RoomTag> roomTypes;// 房间类型
	private String bedRooms;// 户型
	private String area;// 面积
	private boolean is3d;// 是否是3d
	private String _3dFileUrl;// 3d文件下载地址
	private String style;// 风格
	private InspirationDesignerBean designer;// 设计师信息
	private boolean isFav;// 是否收藏
	/**
	 * True only when the JSON field from equals 2.
	 */
	private boolean isTopic;// 是否为专题灵感
	private String topicId;// 专题id
	private String workssetGuid;//员工作品集id

	public InspirationBean() {
	}

	public InspirationBean(JSONObject jbject) {
		if (jbject != null) {
			gen(jbject);
		}
	}

	public InspirationBean(JSONObject jbject, int action) {
		if (jbject != null) {
			gen(jbject, action);
		}
	}

	private void gen(JSONObject jbject) {
		this.id = jbject.optString("id");
		this.guid = jbject.optString("guid");
		// fname wins over title when both keys exist; with neither, title keeps its current value,
		// so a fresh bean stays null.
		if (jbject.has("fname"))
			title = jbject.optString("fname");
		else if (jbject.has("title"))
			title = jbject.optString("title");

		cover = jbject.optString("cover");
		// tempDigg is a scratch int reused for each 0/1 flag below; optInt yields 0 for a missing
		// or non-numeric key, so those flags default to false.
		int tempDigg = jbject.optInt("is_digg");
		isDigg = tempDigg == 1;
		digg = jbject.optInt("digg");
		description = jbject.optString("desc");
		totalCommentNum = jbject.optInt("comments");
		favorNum = jbject.optInt("favors");
		goodsNum = jbject.optInt("goodsNum");
		// recommend is compared as a string, so a numeric 1 in the JSON still matches after
		// optString turns it into "1".
		String temp = jbject.optString("recommend");
		isRecommend = temp.equals("1");
		// homeStyleUrl and viewUrl are both read from view_url, so they start out equal.
		homeStyleUrl = jbject.optString("view_url");
		shareUrl = jbject.optString("share_url");
		viewUrl = jbject.optString("view_url");
		bedRooms = jbject.optString("bedrooms");
		area = jbject.optString("area");
		tempDigg = jbject.optInt("is_3d");
		is3d = tempDigg == 1;
		_3dFileUrl = jbject.optString("home");
		tempDigg = jbject.optInt("is_fav");
		isFav = tempDigg == 1;
		tempDigg = jbject.optInt("from");
		isTopic = tempDigg == 2;
		setStyle(jbject.optString("style"));

		// imgInfo may come either as an array or as an object keyed by room
		JSONArray roomTypeArray = jbject.optJSONArray("imgInfo");
		if (roomTypeArray != null) {
			roomTypes = new ArrayList();
			// Array elements keep their array order; each element has to be a JSON object for its
			// img and desc to be read.
			for (int i = 0; i < roomTypeArray.length(); i++) {
				JSONObject tempRoom = roomTypeArray.optJSONObject(i);

				String tempImage = tempRoom.optString("img");
				String tempDes = tempRoom.optString("desc");

				RoomTag room = new RoomTag();
				room.setImage(tempImage);
				room.setDescription(tempDes);
				roomTypes.add(room);
			}
		} else {
			JSONObject roomTypeObject = jbject.optJSONObject("imgInfo");
			if (roomTypeObject != null) {
				// In the object form, room order follows the order keys() returns, and the keys
				// themselves are dropped.
				Iterator it = roomTypeObject.keys();
				roomTypes = new ArrayList();
				while (it.hasNext()) {
					JSONObject tempRoom = roomTypeObject.optJSONObject(it
							.next().toString());
					String tempImage = tempRoom.optString("img");
					String tempDes = tempRoom.optString("desc");
					RoomTag room = new RoomTag();
					room.setImage(tempImage);
					room.setDescription(tempDes);
					roomTypes.add(room);
				}
			}
		}
		// A new designer is always attached: uid, face and sex from the top level are set first,
		// then designerInfo, when present, is parsed over them by fromJson, which reads its own
		// uid, face and sex plus the contact fields.
		designer = new InspirationDesignerBean();
		String id = jbject.optString("uid");
		String avater = jbject.optString("face");
		String sex = jbject.optString("sex");
		designer.setAvater(avater);
		designer.setId(id);
		designer.setSex(sex);
		JSONObject deignerObject = jbject.optJSONObject("designerInfo");
		if (deignerObject != null) {
			designer.fromJson(deignerObject);
		}
	}

	/**
	 * Short parse: only id, guid, style, title, isFav and cover are filled; counts, URLs, room
	 * types and designer stay at their defaults.
	 */
	private void gen(JSONObject jbject, int action) {
		this.id = jbject.optString("id");
		this.guid = jbject.optString("guid");
		this.setStyle(jbject.optString("style"));
		if (jbject.has("fname"))
			title = jbject.optString("fname");
		else if (jbject.has("title"))
			title = jbject.optString("title");
		int tempDigg = jbject.optInt("is_fav");
		isFav = tempDigg == 1;
		cover = jbject.optString("cover");
	}

	
	/**
	 * Topic-list mapping: the record's own guid becomes topicId while fitment_guid becomes guid,
	 * and the liked flag comes from is_digged instead of is_digg; a new designer is built from
	 * uid, face and sex.
	 */
	private void genFromGetTopicList(JSONObject jbject){
		this.topicId = jbject.optString("guid");
		this.guid = jbject.optString("fitment_guid");
		 this._3dFileUrl = jbject.optString("home");
		title = jbject.optString("title");
		cover=jbject.optString("cover");
		digg=jbject.optInt("digg");
		is3d=jbject.optInt("is_3d")==1;
		isDigg=jbject.optInt("is_digged")==1;
		designer = new InspirationDesignerBean();
		String id = jbject.optString("uid");
		String avater = jbject.optString("face");
		String sex = jbject.optString("sex");
		designer.setAvater(avater);
		designer.setId(id);
		designer.setSex(sex);
		
	}
	public String getArea() {
		return area;
	}

	public String getBedRooms() {
		return bedRooms;
	}

	public String getCover() {
		return cover;
	}

	public String getDescription() {
		return description;
	}

	public InspirationDesignerBean getDesigner() {
		return designer;
	}

	public int getDigg() {
		return digg;
	}

	public int getFavorNum() {
		return favorNum;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public String getGuid() {
		return guid;
	}

	public String getHomeStyleUrl() {
		return homeStyleUrl;
	}

	public String getId() {
		return id;
	}

	public List<RoomTag> getRoomTypes() {
		return roomTypes;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getStyle() {
		return style;
	}

	public String getTitle() {
		return title;
	}

	public String getTopicId() {
		return topicId;
	}

	public int getTotalCommentNum() {
		return totalCommentNum;
	}

	public String getViewUrl() {
		return viewUrl;
	}

	public String getWorkssetGuid() {
		return workssetGuid;
	}

	public String get_3dFileUrl() {
		return _3dFileUrl;
	}

	public boolean isDigg() {
		return isDigg;
	}

	public boolean isFav() {
		return isFav;
	}

	public boolean isIs3d() {
		return is3d;
	}

	public boolean isRecommend() {
		return isRecommend;
	}

	public boolean isTopic() {
		return isTopic;
	}


	public void setArea(String area) {
		this.area = area;
	}

	public void setBedRooms(String bedRooms) {
		this.bedRooms = bedRooms;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDesigner(InspirationDesignerBean designer) {
		this.designer = designer;
	}

	/**
	 * Overloaded: this boolean form sets the liked flag isDigg, while the int form below sets the
	 * like count digg.
	 */
	public void setDigg(boolean isDigg) {
		this.isDigg = isDigg;
	}

	public void setDigg(int digg) {
		this.digg = digg;
	}

	public void setFav(boolean isFav) {
		this.isFav = isFav;
	}

	public void setFavorNum(int favorNum) {
		this.favorNum = favorNum;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setHomeStyleUrl(String homeStyleUrl) {
		this.homeStyleUrl = homeStyleUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs3d(boolean is3d) {
		this.is3d = is3d;
	}

	public void setRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}

	public void setRoomTypes(List<RoomTag> roomTypes) {
		this.roomTypes = roomTypes;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setTotalCommentNum(int totalCommentNum) {
		this.totalCommentNum = totalCommentNum;
	}


	public void setViewUrl(String viewUrl) {
		this.viewUrl = viewUrl;
	}

	public void setWorkssetGuid(String workssetGuid) {
		this.workssetGuid = workssetGuid;
	}
	public void set_3dFileUrl(String _3dFileUrl) {
		this._3dFileUrl = _3dFileUrl;
	}

	/**
	 * Runs the full parse, then overwrites title with rname; a missing rname leaves an empty
	 * string, replacing any fname or title just read.
	 */
	public void toSmartDecorationBean(JSONObject jObject){
		gen(jObject);
		title = jObject.optString("rname");
	}
}
