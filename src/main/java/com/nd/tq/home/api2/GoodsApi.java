/*
 * Wraps MarkerApi calls in ApiResults. Several methods share the eight-argument
 * MarkerApi.updateMarker, each filling different positions and leaving the rest null, so a value's
 * position decides how it is used, not its parameter name. getGoodsCount returns MarkerApi's int
 * status code directly instead of an ApiResult.
 */
package com.nd.tq.home.api2;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.MarkerApi;

public class GoodsApi extends BaseApi{

	GoodsApi(){}
	
	public static GoodsApi getInstance(){
		return GoodsApiHolder.instance;
	}
	
	public int getGoodsCount(String share){
		return MarkerApi.getInstance().queryStatusCode(share);
	}

	public ApiResult getMarkerList(int page, int limit) {
		
		ApiResult result= new ApiResult();
		
		ApiResponse res= MarkerApi.getInstance().getMarkerList(page, limit);
		
		result.copyFrom(res);
		
		return result;
	}

	public ApiResult searchGoods(String key, String search) {
		ApiResult result= new ApiResult();
		
		// key goes in the first position and search in the fourth; the other six are null.
		ApiResponse res= MarkerApi.getInstance().updateMarker(key, null, null, search, null, null, null, null);
		
		result.copyFrom(res);
		return result;
	}
	
	public ApiResult getGoodsByCategory(String search, String url, String icon){
		
		ApiResult result= new ApiResult();
		
		// Here search takes the first position, and url and icon the seventh and eighth.
		ApiResponse res= MarkerApi.getInstance().updateMarker(search, null, null, null, null, null, url, icon);
		
		result.copyFrom(res);
		
		return result;
	}

	public ApiResult getGoodsByFilter(String key, String filter, String ghtml, String shape) {
		ApiResult result= new ApiResult();
		
		// key, filter and ghtml fill the first three positions and shape the fifth.
		ApiResponse res= MarkerApi.getInstance().updateMarker(key, filter, ghtml, null, shape, null, null, null);
		
		result.copyFrom(res);
		
		return result;
	}

	public ApiResult getGoodsByRange(String key, String search, String goods, String floor, String source) {
		ApiResult result= new ApiResult();
		
		// key goes first, search third, goods fifth, and floor and source seventh and eighth.
		ApiResponse res= MarkerApi.getInstance().updateMarker(key, null, search, null, goods, null, floor, source);
		
		result.copyFrom(res);
		
		return result;
	}

	public ApiResult queryGoods(String key, String search, String goods,
			String floor, String source, String deal, String brand) {
		ApiResult result= new ApiResult();
		
		// Uses createMarker instead, whose seven arguments follow the same order as this method's
		// parameters.
		ApiResponse res= MarkerApi.getInstance().createMarker(key, search, goods, floor, source, deal, brand);
		result.copyFrom(res);
		
		return result;
	}
	public ApiResult getAllGoods(){
		ApiResult result= new ApiResult();
		
		// Takes no arguments; the data comes from MarkerApi.getBannerImages.
		ApiResponse res= MarkerApi.getInstance().getBannerImages();
		result.copyFrom(res);
		
		return result;
	}
	
	public ApiResult getGoodsDetail(String goods){
		ApiResult result= new ApiResult();
		
		// goods is handed to MarkerApi.getGoodsList.
		ApiResponse res= MarkerApi.getInstance().getGoodsList(goods);
		result.copyFrom(res);
		return result;
	}
	
	public ApiResult modifyMarker(String guid, String title, String cover, String file){
		ApiResult result= new ApiResult();
		
		ApiResponse res= MarkerApi.getInstance().modifyMarker(guid, title, cover, file);
		
		result.copyFrom(res);
		
		return result;
	}

	public ApiResult getMarker(String guid) {
		ApiResult result= new ApiResult();
		
		ApiResponse res= MarkerApi.getInstance().getMarker(guid);
		result.copyFrom(res);
		
		return result;
	}
}
