package com.nd.tq.home.api;

/**
 * GoodsCache 单例的持有类
 */
class ClientHolder {
	/**
	 * @fieldName: instance
	 * @fieldType: GoodsCache
	 * @Description: ClientHolder的保存实例
	 */
	public static final GoodsCache instance = new GoodsCache();
}
