/*
 * Routes favourite actions for goods and merchants to a single static CollectionOnClick handler
 * registered by another module. Each int method forwards its id and returns the handler's result,
 * or 404 when no handler is set. The two navigation methods simply do nothing in that case.
 * Setting a new handler replaces the old one, and setting null turns every call back into the
 * fallback.
 */
package com.nd.android.u.uap.proxy;

/**
 * 收藏信息回调接口
 * 此类包括以下方法：
 * 收藏/取消收藏代理
 * 跳转到商户/商品信息收藏列表界面
 * @see CollectionOnClick
 *
 */
public class CollectionListener {
	/**
	 * It is public and static, so one handler serves the whole process. It can also be assigned
	 * directly without going through setCollectionListener.
	 */
	public static CollectionOnClick mCollectionListener = null; 
			
	public static void setCollectionListener(CollectionOnClick collectionListener){
		mCollectionListener = collectionListener;
	}
	
	public static int collecteGoods(String gid) {
		if (mCollectionListener != null){
			return mCollectionListener.collecteGoods(gid);
		}
		return 404;
	}
	
	public static int collecteBusiness(String bid) {
		if (mCollectionListener != null){
			return mCollectionListener.collecteBusiness(bid);
		}
		return 404;
	}
	
	public static int delGoodsCollection(String gid) {
		if (mCollectionListener != null){
			return mCollectionListener.delGoodsCollection(gid);
		}
		return 404;
	}
	
	public static int delBusinessCollection(String bid) {
		if (mCollectionListener != null){
			return mCollectionListener.delBusinessCollection(bid);
		}
		return 404;
	}
	
	public static void gotoGoodsCollectionList(){
		if (mCollectionListener != null){
			mCollectionListener.gotoGoodsCollectionList();				
		}
	}

	public static void gotoBusinessCollectionList() {
		if (mCollectionListener != null){
			mCollectionListener.gotoBusinessCollectionList();				
		}		
	}
	
	//接口说明:收藏/取消收藏代理.
	//未设置代理时返回“404”：没有对应的处理方法
    public interface CollectionOnClick {
    	//收藏商品
    	public int collecteGoods(String gid);
    	//收藏商户
    	public int collecteBusiness(String bid);
    	//取消收藏商品
    	public int delGoodsCollection(String gid);
    	//取消收藏商户
    	public int delBusinessCollection(String bid);   
        //跳转到商品信息收藏列表界面.   
        public void gotoGoodsCollectionList();        
        //跳转到商户信息收藏列表界面.   
        public void gotoBusinessCollectionList();  
    }
}
