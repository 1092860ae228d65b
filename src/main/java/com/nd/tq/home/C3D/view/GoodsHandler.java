/*
 * Applies results posted by the loader threads to the owner's views, keyed by msg.what, on the
 * thread whose looper the handler was created on. Codes 1 and 2 fill the first- and second-level
 * menu adapters; 3, 7, 8 and 15 carry an ApiResponse of goods; 4, 5 and 6 arrive after the loader
 * has already filled the owner's result list; 0, 11 and 12 end the pull refresh and show a toast.
 * Other codes open the fitment editor, return to the AR view or report no network.
 */
package com.nd.tq.home.C3D.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.C3D.Bean.C3DFitment;
import com.nd.tq.home.R;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.ResourceMenu;
import com.nd.tq.home.util.ImageNames;

import java.util.List;

		class GoodsHandler extends Handler{
			
			final C3DHomeAllGoodsView owner;

			GoodsHandler(C3DHomeAllGoodsView owner) {
				this.owner = owner;
            }

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1: {
					// The first-level list is revealed on its first load; msg.obj must be an
					// ApiResponse whose data is a List of ResourceMenu.
					if (owner.mFirstListView.getVisibility() != View.VISIBLE) {
						owner.mFirstListView.setVisibility(View.VISIBLE);
						owner.mFirstDivider.setVisibility(View.VISIBLE);
					}

					ApiResponse response = (ApiResponse) msg.obj;
					owner.mResourceMenuList = (List<ResourceMenu>) response
							.getData();
					owner.mMenuFirstAdapter.setResourceList(owner.mResourceMenuList);
					break;
				}
				case 2: {
					if (owner.mSecListView.getVisibility() != View.VISIBLE) {
						owner.mSecListView.setVisibility(View.VISIBLE);
						owner.mSecDivider.setVisibility(View.VISIBLE);
					}
					// A new second-level selection hides the third level so the third list from an
					// earlier pick is not shown beside it.
					owner.mThirdListView.setVisibility(View.INVISIBLE);
					owner.mThirdDivider.setVisibility(View.INVISIBLE);
					ResourceMenu menu = (ResourceMenu) msg.obj;
					List items = menu.getMenuItemList();
					owner.mMenuSecAdapter.setMenuItemList(items);
					break;
				}
				case 0: {
					// Both pull directions are completed because the failed load may have come
					// from either a refresh or a load-more.
					owner.mPullGv.onPullDownRefreshComplete();
					owner.mPullGv.onPullUpRefreshComplete();
					owner.mGridViewAdapter.notifyDataSetChanged();
					Toast.makeText(owner.mContext, "暂无相关商品", 1000).show();
					break;
				}
				case 11: {
					owner.mPullGv.onPullDownRefreshComplete();
					owner.mPullGv.onPullUpRefreshComplete();
					Toast.makeText(owner.mContext, "暂无此筛选", 1000).show();
					break;
				}
				case 9: {
					// 获取地址筛选条件成功.显示
					owner.showCategoryContainer(8);
					break;
				}
				case 3:// 设置筛选商品内容
				case 7:// 获取默认首页
				case 8:
				{
					owner.finishPullToRefresh();
					ApiResponse response = (ApiResponse) msg.obj;
					List temp = (List) response.getData();
					// temp goes through the owner's getValidGoodsList before mGoodsResultList is
					// bound; for 3 and 8 the loader has already cleared that list when refreshing.
					owner.getValidGoodsList(temp);
					owner.mGridViewAdapter.setGoodsList(owner.mGoodsResultList);
					owner.mGridViewAdapter.notifyDataSetChanged();
					break;
				}
				case 15: // 进入搜索
				{
					owner.finishPullToRefresh();
					ApiResponse response = (ApiResponse) msg.obj;
					List temp = (List) response.getData();
					// arg1 is the loader's total hit count and mCurLoadPage is already advanced,
					// with 12 goods taken per page: 30 hits on page 3 (36) stops further loading,
					// on page 2 (24) allows more.
					if (msg.arg1 <= (owner.mCurLoadPage * 12)) {
						owner.mPullGv.setHasMoreData(false);
					} else {
						owner.mPullGv.setHasMoreData(true);
					}
					// Search results are appended rather than replaced; a refresh depends on the
					// loader having cleared the list beforehand.
					owner.mGoodsResultList.addAll(temp);
					owner.mGridViewAdapter.setGoodsList(owner.mGoodsResultList);
					owner.mGridViewAdapter.notifyDataSetChanged();
					break;
				}
				case 4:// 进入发现
				case 5:// 进入优惠
				case 6:// 进入订单
				{
					owner.finishPullToRefresh();
					// These codes carry no obj: the loader filled mGoodsResultList itself, so the
					// handler only binds it and warns when it is null or empty.
					owner.mGridViewAdapter.setGoodsList(owner.mGoodsResultList);
					owner.mGridViewAdapter.notifyDataSetChanged();
					if (owner.mGoodsResultList == null || owner.mGoodsResultList.isEmpty()) {
						Toast.makeText(owner.mContext, "暂无此分类商品", 1000).show();
					}
					break;
				}
				case 12:// 进入订单 | 优惠 没有数据
				{
					owner.mPullGv.onPullDownRefreshComplete();
					owner.mPullGv.onPullUpRefreshComplete();
					owner.mGridViewAdapter.notifyDataSetChanged();
					Toast.makeText(owner.mContext, "暂无此分类商品", 1000).show();
					break;
				}

				case 100:
					owner.mControler.backToMarerARView();
					break;
					
				case 10: //  饰品
					// The message bundle must carry id and url; the url is turned into a 256
					// thumbnail name before the fitment is opened in the edit view.
					String id = msg.getData().getString("id");
					C3DFitment f = new C3DFitment();
					f.image = ImageNames.toThumb256Name(msg.getData().getString("url"));
					f.guid = id;
					new C3DHomeFitmentEditSelectedView(owner.mContext, f).add2RootViewWithProgress();
					break;
				case 20000://无网络
					ToastUtil.show(owner.mContext, R.string.no_net_work);
					break;
				}

			}
		}
