package com.nd.tq.home.manager;

import com.nd.tq.home.com.HttpResult;
import com.nd.tq.home.com.SmartDecorationCom;

/**
 * Singleton facade over SmartDecorationCom. Every method wraps the returned HttpResult in a
 * ManagerResult through fromHttpResult, so callers only ever get a ManagerResult.
 */
public class SmartDecorationManager extends BaseManager{

	private SmartDecorationManager() {
	}

	public static SmartDecorationManager getInstane(){
		return Holder.instance;
	}
	
	/**
	 * Holder idiom: the instance is created on the first getInstane call, and JVM class
	 * initialization makes that thread-safe without locking.
	 */
	private static class Holder{
		public static final SmartDecorationManager instance = new SmartDecorationManager();
	}
	/**
	 * Type values passed to SmartDecorationCom. getSuiteList and getSingleRoomList fix them, so
	 * callers of those two never pass a type.
	 */
	public static final int SUITE = 0;
	public static final int SINGLE_ROOM = 1;
	
	/**
	 * 热门推荐
	 */
	public final static int HOT_RECOMMEND = 1;
	
	/**
	 * 精品推荐
	 */
	public final static int BEST_RECOMMEND = 2;
	
	/**
	 * 户型推荐
	 */
	public final static int AMOUNT_RECOMMEND = 3;
	
	/**
	 * 业主推荐
	 */
	public final static int BUSINESS_RECOMMEND = 4;

	/**
	 * 获取智能套房&一室一厅的样板间程式,可以获取到的信息有风格,房间等标签
	 * @param type
	 * @return
	 */
	public ManagerResult getFilterTypes(int type) {
		HttpResult httpResult = SmartDecorationCom.getInstance().getFilterTypes(type);
		ManagerResult result = new ManagerResult();
		result.fromHttpResult(httpResult);
		return result;
	}
	/**
	 * 获取简易风格列表
	 * @return
	 */
	public ManagerResult getSimpleStyle() {
		HttpResult httpResult = SmartDecorationCom.getInstance().getSimpleStyle();
		ManagerResult result = new ManagerResult();
		result.fromHttpResult(httpResult);
		return result;
	}
	
	/**
	 * 获取智能套房&一室一厅的列表
	 * @param type								类型
	 * @param style								逗号分隔的所有选中的风格筛选id,例如 1,2,3
	 * @param roomNum							居室数
	 * @param parlourNum						客厅数
	 * @param toiletNum							厕所数
	 * @param room								房间筛选
	 * @param minArea							最小面积
	 * @param maxArea							最大面积
	 * @param orderType							排序
	 * @param sort								排序方式
	 * @param page								当前页数
	 * @return
	 */
	public ManagerResult getSmartDecorationList(int type, String style, int roomNum,
			int parlourNum, int toiletNum,
			String room, int minArea, int maxArea, int orderType,
			String sort, int page) {
		HttpResult httpResult = SmartDecorationCom.getInstance().getSmartDecorationList(type, style, roomNum, parlourNum, toiletNum, room, minArea, maxArea, orderType, sort, page);
		ManagerResult result = new ManagerResult();
		result.fromHttpResult(httpResult);
		return result;
	}
	
	/**
	 * 获取智能套房&一室一厅的户型详情
	 * @param type
	 * @param guid						信息guid
	 * @return
	 */
	public ManagerResult getSmartDecorationInfo(int type, String guid){
		HttpResult httpResult = SmartDecorationCom.getInstance().getSmartDecorationInfo(type, guid);
		ManagerResult result = new ManagerResult();
		result.fromHttpResult(httpResult);
		return result;
	}
	
	/**
	 * 获取一室一厅列表
	 * 
	 * @param style
	 *            逗号分隔的所有选中的风格筛选id,例如 1,2,3
	 * @param roomTag
	 *            房间筛选
	 * @param minArea
	 *            最小面积
	 * @param maxArea
	 *            最大面积
	 * @param orderType
	 *            排序
	 * @param sort
	 *            排序方式
	 * @param page
	 *            当前页数
	 * @return
	 */
	public ManagerResult getSingleRoomList(String style, String roomTag, int minArea, int maxArea, int orderType,
			String sort, int page) {
		// Single rooms take no room, parlour or toilet count filter, so -1 fills all three slots.
		HttpResult httpResult = SmartDecorationCom.getInstance().getSmartDecorationList(SINGLE_ROOM, style, -1, -1, -1, roomTag, minArea, maxArea, orderType, sort, page);
		ManagerResult result = new ManagerResult();
		result.fromHttpResult(httpResult);
		return result;
	}
	/**
	 * 获取智能套房列表
	 * 
	 * @param style
	 *            逗号分隔的所有选中的风格筛选id,例如 1,2,3
	 * @param roomNum
	 *            居室数
	 * @param parlourNum
	 *            客厅数
	 * @param toiletNum
	 *            厕所数
	 * @param minArea
	 *            最小面积
	 * @param maxArea
	 *            最大面积
	 * @param orderType
	 *            排序
	 * @param sort
	 *            排序方式
	 * @param page
	 *            当前页数
	 * @return
	 */
	public ManagerResult getSuiteList(String style, int roomNum,
			int parlourNum, int toiletNum,
			int minArea, int maxArea, int orderType,
			String sort, int page) {
		// Suites take no room-tag filter, so the inherited IGNORE_STRING fills the room slot.
		HttpResult httpResult = SmartDecorationCom.getInstance().getSmartDecorationList(SUITE, style, roomNum, parlourNum, toiletNum, IGNORE_STRING, minArea, maxArea, orderType, sort, page);
		ManagerResult result = new ManagerResult();
		result.fromHttpResult(httpResult);
		return result;
	}


}
