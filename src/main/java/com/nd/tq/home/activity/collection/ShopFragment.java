/*
 * Shows collected shops in a four-column pull-to-refresh grid. A tap opens a shop's detail screen
 * and a long press toggles it in a multi-selection. Pull-down runs update, which fetches up to 100
 * collected shops on a worker thread, stores them in businessList and refreshes the adapter from
 * CollectionCom's cached list. The delete icon asks for confirmation, then deleteShop sends one
 * request per selected shop. Results come back to mHander, which shows a toast per shop and
 * rebuilds the adapter over businessList. The selection is kept both in shopsByChooes and in each
 * cell's check icon visibility.
 */
package com.nd.tq.home.activity.collection;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.utils.ToastUtils;
import com.nd.android.u.uap.bean.BusinessInfo;
import com.nd.android.u.uap.yqcz.activity.friend.UserInfoDetailActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.com.CollectionCom;
import com.nd.tq.home.com.HttpResult;
import com.nd.tq.home.com.ShopCom;
import com.nd.tq.home.view.im.DialogTool;
import com.nd.tq.home.widget.adapter.BusinessAdapter;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment  implements View.OnClickListener{
	/**
	 * Message what used for per-shop delete results.
	 */
	private static final int DELETE_SHOP =11;
	
	private PullToRefreshGridView refreshGridView;
	private GridView gridView;
	
	private TextView tvDelete,tvShare;
	private ImageView imgDelete,imgShare;
	
	private BusinessAdapter businessAdapter = null;
	/**
	 * Shops picked by long press; update replaces it with an empty list and deleteShop clears it
	 * when done.
	 */
	private List<BusinessInfo> shopsByChooes;
	 /**
	  * Incremented and decremented alongside shopsByChooes and reset to 0 after a delete.
	  */
	 private int chooseNum = 0;

	/**
	 * Set only by a successful update; tap and long-press positions index into it, and deletes
	 * remove from it.
	 */
	private List<BusinessInfo>  businessList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.collect_shop_layout, null);
		refreshGridView = (PullToRefreshGridView) view.findViewById(R.id.gridview);
		
		// Only pull-down is enabled, since update fetches a single page of up to 100 shops.
		refreshGridView.setPullRefreshEnabled(true);
		refreshGridView.setPullLoadEnabled(false);
		refreshGridView.setScrollLoadEnabled(false);		

		shopsByChooes = new ArrayList<BusinessInfo>();
		imgShare = (ImageView) view.findViewById(R.id.img_share);
		imgShare.setOnClickListener(this);
		imgDelete = (ImageView) view.findViewById(R.id.img_delete);
		imgDelete.setOnClickListener(this);
		tvShare = (TextView) view.findViewById(R.id.tv_share);
		tvDelete = (TextView) view.findViewById(R.id.tv_delete);
		
		
		
		gridView = refreshGridView.getRefreshableView();
		gridView.setNumColumns(4);
		
		int padding = 10;
		gridView.setVerticalSpacing(padding);
		gridView.setHorizontalSpacing(padding);
		gridView.setPadding(padding, 0, padding, padding);
		// A fully transparent selector, so pressed cells show no highlight.
		gridView.setSelector(new ColorDrawable(0));
		
		businessAdapter = new BusinessAdapter(context,CollectionCom.getInstance().getBussinessCollectionList());
		gridView.setAdapter(businessAdapter);
		gridView.setLongClickable(true);
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, View convertView,int position, long id) {
				// Guards presses made before the first successful load, when there is no list to
				// index.
				if (businessList == null) {
					return true;
				}
				// The check icon's visibility on the cell's view holder is the toggle state, so
				// selection follows what the cell currently shows.
				BusinessAdapter.ViewHodler viewH = (BusinessAdapter.ViewHodler) convertView.getTag();
				if (viewH.icon_selecte.getVisibility() == View.GONE) {
					viewH.icon_selecte.setVisibility(View.VISIBLE);
					chooseNum +=1;
					shopsByChooes.add(businessList.get(position));
				} else {
					viewH.icon_selecte.setVisibility(View.GONE);
					chooseNum -= 1;
					shopsByChooes.remove(businessList.get(position));
				}

				if(shopsByChooes.size() > 0){
					imgShare.setImageResource(R.drawable.icon_share_press);
					imgDelete.setImageResource(R.drawable.icon_delete_press);
					tvShare.setTextColor(getResources().getColor(R.color.menuTxtColor));
					tvDelete.setTextColor(getResources().getColor(R.color.menuTxtColor));
				}else{
					imgShare.setImageResource(R.drawable.icon_share);
					imgDelete.setImageResource(R.drawable.icon_delete);
					tvShare.setTextColor(getResources().getColor(R.color.goods_detail_item));
					tvDelete.setTextColor(getResources().getColor(R.color.goods_detail_item));
				}
				// Returning true consumes the long press, so the tap listener does not also open
				// the shop.
				return true;
			}

		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				if (businessList == null) {
					return;
				}
				Intent it = new Intent(context, UserInfoDetailActivity.class);
				it.putExtra("shopID", businessList.get(position).getBid());
				// The detail screen is opened with shopType "1" along with the shop's bid as
				// shopID.
				it.putExtra("shopType", "1");
				startActivity(it);
			}
		});
		
		refreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				refreshGridView.setLastUpdatedLabel(InspirationCommentActivity.formatDateTime(System.currentTimeMillis()));
				update();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				
			}
		});
		
		refreshGridView.doPullRefreshing(true, 100);
		
		return view;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Rebinds the adapter to CollectionCom's cached list each time the fragment resumes.
		businessAdapter.setData(CollectionCom.getInstance().getBussinessCollectionList());
	}


	/**
	 * Reloads the collected shops.
	 */
	private void update(){
		new Thread(){
			public void run() {
				// Asks for page 1 with up to 100 shops of the "business" collection type.
				final HttpResult result = CollectionCom.getInstance().getCollectionList("business", 1, 100, null);
				((BaseActivity)context).handler.post(new Runnable() {
					
					@Override
					public void run() {
						// Any previous selection list is dropped on every reload, whatever the
						// result.
						shopsByChooes = new ArrayList<BusinessInfo>();
						refreshGridView.onPullDownRefreshComplete();
						refreshGridView.onPullUpRefreshComplete();
						if(result.getCode() == 200){
							businessList = (List<BusinessInfo>) result.getResuft();
							if(businessList == null || businessList.size() == 0)
								ToastUtils.display(context, "店铺收藏为空");
							// The adapter is fed from CollectionCom's cached list, while
							// businessList holds the result used for positions and deletes.
							businessAdapter.setData(CollectionCom.getInstance().getBussinessCollectionList());
						}else{
							ToastUtils.display(context, "店铺加载失败");
						}
					}
				});
			};
		}.start();
		
		

	}
	
	/**
	 * Packs the result code under "CODE" and the type as what, matching what mHander reads.
	 */
	private void sendMessage(int code, int type, Handler handler) {
		Message msg = new Message();
		msg.what = type;
		Bundle bundle = new Bundle();
		bundle.putInt("CODE", code);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	/**
	 * Each message reports the result for one shop. After a successful delete, a new adapter is
	 * built over businessList so removed shops disappear.
	 */
	private Handler mHander = new Handler() {
		public void handleMessage(Message msg) {
			// Progress is not dismissed here; the final runnable posted by deleteShop does that
			// after all per-shop messages.
			super.handleMessage(msg);
			int code = msg.getData().getInt("CODE");
			switch (msg.what) {
			case DELETE_SHOP:
				if(code == 200){
					ToastUtils.display(context, "删除商铺成功!");
					// The removal runnable for this shop was posted ahead of its message on the
					// same handler, so businessList already excludes it here.
					gridView.setAdapter(businessAdapter = new BusinessAdapter(context, businessList));
				}else{
					ToastUtils.display(context, "删除商铺失败!");
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Deletes the selected shops one request at a time. One message is sent per shop, so each shop
	 * gets its own toast. Only shops whose request returned 200 are removed from businessList.
	 * The thread works on a copy of the selection and posts each removal, so both lists are only
	 * touched on the UI thread.
	 */
	private void deleteShop(){
		context.showProgress();
		// Copying first lets the UI thread clear shopsByChooes without affecting the loop below.
		final List<BusinessInfo> shops = new ArrayList<BusinessInfo>(shopsByChooes);
		new Thread(){
			public void run() {
				for(int i = 0; i < shops.size(); i++){
					final BusinessInfo shop = shops.get(i);
					// Each request is made in turn on the worker thread; a failure for one shop
					// does not stop the rest.
					HttpResult result = ShopCom.getInstance().deleteFavouriteStore(shop.getBid());
					int code = result.getCode();
					if(code == 200){
						mHander.post(new Runnable() {
							@Override
							public void run() {
								businessList.remove(shop);
							}
						});
					}
					sendMessage(code, DELETE_SHOP, mHander);
					
				}
				// Queued after every per-shop message, so it runs once all results are handled: it
				// closes progress, empties the selection and restores the unselected toolbar icons
				// and colours.
				mHander.post(new Runnable() {
					@Override
					public void run() {
						context.dismissProgress();
						shopsByChooes.clear();
						chooseNum = 0;
						gridView.setAdapter(businessAdapter = new BusinessAdapter(context, businessList));
						imgShare.setImageResource(R.drawable.icon_share);
						imgDelete.setImageResource(R.drawable.icon_delete);
						tvShare.setTextColor(context.getResources().getColor(R.color.goods_detail_item));
						tvDelete.setTextColor(context.getResources().getColor(R.color.goods_detail_item));
					}
				});
			};
		}.start();
	}
	
	/**
	 * Positive-button listener for the delete confirmation dialog.
	 */
	private DialogInterface.OnClickListener delete = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			deleteShop();
		}
	};
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_delete://menu button click
			// The confirmation dialog appears only when at least one shop is selected; otherwise a
			// prompt asks the user to choose.
			if(shopsByChooes != null && shopsByChooes.size() > 0){
				DialogTool.ShowAlertDialog(context, "提示", "确定删除所选商家?", "确定", "取消", delete);
			}else{
				ToastUtils.display(context, "请选择删除商家!");
			}
			break;
		}
		
	}
}
