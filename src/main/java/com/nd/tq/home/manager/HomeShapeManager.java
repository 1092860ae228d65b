/*
 * Singleton facade over house-layout and favourite requests. Each method creates a ManagerResult,
 * calls HomeShapeCom or CollectionCom through their getInstance singletons, and copies the
 * returned HttpResult into it. Most methods copy with fromHttpResult, but getHomeShapeList uses
 * fromCache. The accurate and vague search methods only fix the search mode and forward to
 * getHomeShapeList, so every list query takes one path. No state is kept between calls.
 */
package com.nd.tq.home.manager;

import com.nd.tq.home.com.CollectionCom;
import com.nd.tq.home.com.HomeShapeCom;
import com.nd.tq.home.com.HttpResult;

public class HomeShapeManager extends BaseManager {
	/**
	 * Values passed as searchMode to getHomeShapeList and on to HomeShapeCom.
	 */
	public static final int ACCURATE_SEARCH = 0;
	public static final int FUZZY_SEARCH = 1;

	private HomeShapeManager() {
	}

	/**
	 * The holder class is loaded on the first getInstance call, so the single instance is created
	 * lazily and only once.
	 */
	private static class Holder {
		public final static HomeShapeManager instance = new HomeShapeManager();
	}

	public static HomeShapeManager getInstance() {
		return Holder.instance;
	}

	public ManagerResult getCities() {
		ManagerResult result = new ManagerResult();
		HttpResult httpResult = HomeShapeCom.getInstance().getCitys();
		result.fromHttpResult(httpResult);
		return result;
	}

	public ManagerResult getHomeShapeFilters() {
		ManagerResult result = new ManagerResult();
		HttpResult httpResult = HomeShapeCom.getInstance().getFilters();
		result.fromHttpResult(httpResult);
		return result;
	}

	public ManagerResult getHomeShapeInfo(String homeshapeid) {
		ManagerResult result = new ManagerResult();
		HttpResult httpResult = HomeShapeCom.getInstance().getHomeShapeInfo(
				homeshapeid);
		result.fromHttpResult(httpResult);
		return result;
	}

	/**
	 * Sent under CollectionCom.Type.HOME_STYLE, whereas InspirationManager uses INSPIRATION for
	 * the same CollectionCom calls.
	 */
	public ManagerResult addFavourite(String guid) {
		ManagerResult result = new ManagerResult();
		HttpResult httpResult = CollectionCom.getInstance().addFavourite(
				CollectionCom.Type.HOME_STYLE, guid);
		result.fromHttpResult(httpResult);
		return result;
	}

	public ManagerResult deleteFavourite(String guid) {
		ManagerResult result = new ManagerResult();
		HttpResult httpResult = CollectionCom.getInstance().deleteFavourite(
				CollectionCom.Type.HOME_STYLE, guid);
		result.fromHttpResult(httpResult);
		return result;
	}

	/**
	 * 获取户型列表
	 * 
	 * @param searchMode
	 *            查找模式 ACCURATE_SEARCH为精确查找；FUZZY_SEARCH为模糊查找
	 * @param area
	 *            面积
	 * @param room
	 *            房间库
	 * @param parlour
	 *            客厅
	 * @param toilet
	 *            卫生间
	 * @param keywords
	 *            类别关键字
	 * @param page
	 *            起始页码
	 */
	public ManagerResult getHomeShapeList(int searchMode, String areacode,
			float area, int room, int parlour, int toilet, int page,
			String keywords) {
		ManagerResult result = new ManagerResult();
		// areacode is the second parameter here but the last argument to HomeShapeCom, after
		// keywords, so keep both orders in step when changing either signature.
		HttpResult httpResult = HomeShapeCom.getInstance().getHomeShapeList(
				searchMode, area, room, parlour, toilet, page, keywords,
				areacode);
		// Copied with fromCache rather than fromHttpResult, unlike the other methods in this
		// class.
		result.fromCache(httpResult);
		return result;
	}

	/**
	 * 精确查找
	 * 
	 * @param areacode
	 *            地区关键字
	 * @param area
	 *            面积
	 * @param room
	 *            房间库
	 * @param parlour
	 *            客厅
	 * @param toilet
	 *            卫生间
	 * @param page
	 *            起始页码
	 */
	public ManagerResult getAccurateSearchList(String areacode, float area,
			int room, int parlour, int toilet, int page, String keywords) {
		// Only fixes searchMode to ACCURATE_SEARCH; every other argument goes through unchanged.
		return getHomeShapeList(ACCURATE_SEARCH, areacode, area, room, parlour,
				toilet, page, keywords);
	}

	/**
	 * 模糊查找
	 * 
	 * @param areacode
	 *            地区关键字
	 * @param area
	 *            面积
	 * @param room
	 *            房间库
	 * @param parlour
	 *            客厅
	 * @param toilet
	 *            卫生间
	 * @param page
	 *            起始页码
	 */
	public ManagerResult getVagueSearchList(String areacode, float area,
			int room, int parlour, int toilet, int page, String keywords) {
		// Same as the accurate search except that searchMode is FUZZY_SEARCH.
		return getHomeShapeList(FUZZY_SEARCH, areacode, area, room, parlour,
				toilet, page, keywords);
	}
}
