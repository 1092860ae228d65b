/*
 * Background loader that fetches goods for one type code and reports back through the owner's
 * handler with a msg.what that GoodsHandler switches on. The page is 1 on a refresh, otherwise one
 * past mCurLoadPage; for the paged types 3, 8 and 15 the counter changes and the list is cleared
 * only after a status 200 response. Types 4, 5 and 6 clear mGoodsResultList and fill it here from
 * the goods cache, nearby carts and orders, while 3, 7, 8 and 15 send the ApiResponse in msg.obj.
 * Failures are reported as 0, 11 or 12.
 */
package com.nd.tq.home.C3D.view;

import android.os.Message;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.api.OrderApi;
import com.nd.tq.home.api.OrderApi2;
import com.nd.tq.home.api.ShopCartService;
import com.nd.tq.home.bean.MenuFilter;
import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.bean.ShopCartBean;

import java.util.List;

		class LoadGoodsThread extends Thread{
			
			final C3DHomeAllGoodsView owner;

			LoadGoodsThread(C3DHomeAllGoodsView owner, final boolean refresh,
                    final int type) {

                this.owner = owner;
				this.refresh = refresh;
				this.type = type;
                
            }

			private final boolean refresh;
			private final int type;

			@Override
			public void run() {
				Message msg = new Message();
				// Example: mCurLoadPage 2 without refresh requests page 3; the counter moves only
				// after a successful response, so a failed load asks for the same page next time.
				int page = refresh ? 1 : owner.mCurLoadPage + 1;
				
				if (type == 3 || type == 8) { // 自定义筛选
					owner.mMenuFilter.setPage(page);
					int sortType = (Integer) owner.mCategoryMarFilter.getTag();
					ApiResponse response = GoodsCache.getInstance().loadGoodsForFilter(owner.mMenuFilter, false);
					if (response.getStatusCode() == 200) {
						// The refresh clears the list only once the new response is in hand, so
						// the old goods stay in place when the request fails.
						if (refresh) {
							owner.mCurLoadPage = 1;
							owner.mGoodsResultList.clear();
						} else {
							owner.mCurLoadPage++;
						}
						msg.obj = response;
						msg.what = type;
						owner.mHandler.sendMessage(msg);
					} else {
						// 3 fails through 0 and 8 through 11; in the handler these differ in their
						// toast text, and 0 also notifies the grid adapter.
						if (type == 3)
							msg.what = 0;
						else
							msg.what = 11;
						owner.mHandler.sendMessage(msg);
					}
				} else if (type == 4) { // 进入发现

					owner.mGoodsResultList.clear();
					// An empty cache is refreshed synchronously on this thread; msg.what falls
					// back to 0 when the cache is still null afterwards.
					if (GoodsCache.getInstance().getGoods() == null) {
						
							GoodsCache.getInstance().refreshGoods();
							owner.getValidGoodsList(GoodsCache.getInstance().getGoods());
							msg.what = GoodsCache.getInstance().getGoods() != null ? type : 0;
							owner.mHandler.sendMessage(msg);
						
					} else {
						if(GoodsCache.getInstance().getGoods() != null) {
							
							owner.getValidGoodsList(GoodsCache.getInstance().getGoods());
							msg.what = type;
							owner.mHandler.sendMessage(msg);
							
						} else {
							msg.what = 0;
							owner.mHandler.sendMessage(msg);
						}
					}
				} else if (type == 5) { // 进入优惠
					owner.mGoodsResultList.clear();
				
					// The nearby-cart lookup uses these fixed coordinates, not the device
					// position; an exception leaves response null, which is reported as 0.
					double longitude = 106.503794;
				
					double latitude = 29.619691;
					ApiResponse response = null;
					try {
						response = ShopCartService.getInstance().getCartListNearby(-1, -1, latitude, longitude);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if 	(response != null && response.getResultCode() == 0) {
						List<ShopCartBean> list = (List<ShopCartBean>) response
								.getData();
						// A successful response with no carts reports 12 instead of 0, so the
						// handler shows the empty-category toast.
						if (list != null && !list.isEmpty()) {
							for (ShopCartBean shopCart : list) {
								if (shopCart != null
										&& shopCart.getGoodsList() != null) {
									owner.getValidGoodsList(shopCart.getGoodsList());

								}
							}
							msg.what = type;
							owner.mHandler.sendMessage(msg);
						} else {
							msg.what = 12;
							owner.mHandler.sendMessage(msg);
						}
					} else {
						msg.what = 0;
						owner.mHandler.sendMessage(msg);
					}
				} else if (type == 6) { // 进入订单

					owner.mGoodsResultList.clear();
					// The order list cached on OrderApi is used first; only when it is null is
					// OrderApi2 queried, and an exception there leaves it null, reported as 12.
					List<OrderBean> orderList = OrderApi.getInstance().orderList;
					if (orderList == null) {
					
						try {
							orderList = (List<OrderBean>) OrderApi2.getInstance()
									.getOrderList(1, 10, "", 119.306228, 26.201959)
									.getData();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
					if (orderList != null) {
						if (orderList != null) {
							for (OrderBean order : orderList) {
								if (order != null && order.getGoodsList() != null) {
									owner.getValidGoodsList(order.getGoodsList());

								}
							}
						}
						msg.what = type;
						owner.mHandler.sendMessage(msg);
					} else {
						msg.what = 12;
						owner.mHandler.sendMessage(msg);
					}
				} else if (type == 7) {// 默认首页

					owner.mGoodsResultList.clear();
					ApiResponse response = GoodsCache.getInstance()
							.getDefaultGoods();
					// The default list needs both status 200 and result code 0; failing either
					// reports 0.
					if (response.getStatusCode() == 200) {
						if (response.getResultCode() == 0) {
							msg.obj = response;
							msg.what = type;
							owner.mHandler.sendMessage(msg);
						} else {
							msg.what = 0;
							owner.mHandler.sendMessage(msg);
						}
					} else {
						msg.what = 0;
						owner.mHandler.sendMessage(msg);
					}
				}else if (type == 15) { // 进入搜索
					
					// Search builds a fresh MenuFilter holding only the page and keyword, while
					// types 3 and 8 reuse the owner's mMenuFilter.
					MenuFilter filter = new MenuFilter();
					filter.setPage(page);
					
					filter.setKeyword(owner.searchText);
					int sortType = (Integer) owner.mCategoryMarFilter.getTag();
					ApiResponse response = GoodsCache.getInstance().loadFilteredGoods(filter,sortType, false);
					if (response.getStatusCode() == 200) {
						if (response.getResultCode() == 0) {
							// totalNum travels in arg1 for GoodsHandler's has-more check against
							// mCurLoadPage * 12.
							int totalNum = response.getTotalNum();
							if (refresh) { 
								owner.mCurLoadPage = 1;
								owner.mGoodsResultList.clear();
							} else {
								owner.mCurLoadPage++;
							}
							msg.obj = response;
							msg.what = type;
							msg.arg1 = totalNum;
							owner.mHandler.sendMessage(msg);
						} else {
							msg.what = 0;
							owner.mHandler.sendMessage(msg);
						}
					} else {
						msg.what = 0;
						owner.mHandler.sendMessage(msg);
					}
				}
			}
		}
