/*
 * Shows an order-confirmation screen for shopping-cart items passed in the launching Intent,
 * grouped by store in an expandable list, with a header for the delivery address and a total
 * price. On creation it starts a background fetch of the default address. That result, or one
 * picked in another screen and returned to onActivityResult, is stored in receiver and drawn by
 * showReceiver, which also enables or disables the order button. Pressing that button flattens
 * every store's goods into one list, tags each item with its store, and sumbitOrder sends them
 * with the receiver id on a worker thread. Worker threads hand results back through handler before
 * any view is touched.
 */
package com.nd.tq.home.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.u.chat.image.SimpleImageLoader;
import com.nd.android.u.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.Receiver;
import com.nd.tq.home.bean.ShopCartBean;
import com.nd.tq.home.com.HttpResult;
import com.nd.tq.home.com.OrderCom;
import com.nd.tq.home.com.ReceiverCom;
import com.nd.tq.home.util.other.ActivityManager;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.activity.search.ChooseReceiverActivity;
import com.nd.tq.home.activity.search.GoodsDetailActivity;
import com.nd.tq.home.activity.search.OrderGenerateActivity;
import com.nd.tq.home.activity.search.OrderListActivity;

import java.util.ArrayList;
import java.util.List;

public class PlaceOrderActivity extends BaseActivity {
	/**
	 * Store groups from the "shopCartBeanList" extra; the adapter's groupPosition indexes this
	 * list, and childPosition indexes that group's goods list.
	 */
	private List<ShopCartBean> list;

	private ExpandableListView listView ;
	private MyAdapter adapter ;
	private View headerView ;
	/**
	 * Selected delivery address; null means none is known, which keeps the order button disabled
	 * and makes the header open the add-address form.
	 */
	private Receiver receiver ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.placeorder);
		// A value under this key that is not an ArrayList makes the cast throw.
		list = (ArrayList) getIntent().getSerializableExtra("shopCartBeanList") ;
		((TitleBar)findViewById(R.id.titleBar)).init(this, "确认下单");

		listView = (ExpandableListView) findViewById(R.id.placeorder_lv) ;
		
		headerView = LayoutInflater.from(context).inflate(R.layout.placeorder_header, null) ;
		// Toggles between expanding and collapsing every group; the current label text decides
		// which, so the label doubles as the toggle state.
		headerView.findViewById(R.id.placeorder_header_expand_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("全部展开".equals(((TextView)v).getText().toString())){
					((TextView)v).setText("全部收起") ;
					for (int i = 0; i < adapter.getGroupCount(); i++) {
						listView.expandGroup(i);
					}
				}else{
					((TextView)v).setText("全部展开") ;
					for (int i = 0; i < adapter.getGroupCount(); i++) {
						listView.collapseGroup(i);
					}
				}
			}
		}) ;
		// The tag set by showReceiver picks the target: "1" (an address is shown) opens the
		// receiver chooser, while anything else, including no tag yet, opens the add form, with
		// setDefault true when no receiver exists. Both launches use request code 1, which
		// onActivityResult expects.
		headerView.findViewById(R.id.placeorder_header_info_rl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("1".equals(v.getTag()))
					startActivityForResult(new Intent(context, ChooseReceiverActivity.class), 1) ;
				else
					startActivityForResult(new Intent(context, OrderGenerateActivity.class).putExtra("flag", "add").putExtra("setDefault",receiver ==null), 1) ;
		}}) ;
		// The header is added before setAdapter, an order older ListView releases required.
		listView.addHeaderView(headerView) ;
		adapter = new MyAdapter() ;
		listView.setAdapter(adapter) ;
		// Groups start expanded; the header toggle later expands or collapses them together.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
		
		// Grand total is the sum of num × parsed price across all stores. For example, 2 × "12.5"
		// plus 1 × "3" gives 28.0, shown as "￥28.0".
		float price = 0f ;
		for (ShopCartBean shopCartBean : list) {
			for (Goods goods : shopCartBean.getGoodsList()) {
				price += (goods.num * Float.valueOf(goods.getPrice())) ;
			}
		}
		
		((TextView)findViewById(R.id.placeorder_price_tv)).setText("￥"+price) ;
	
		findViewById(R.id.placeorder_price_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Covers clicks made before showReceiver has run; after that, a null receiver also
				// leaves the button disabled.
				if(receiver != null){
					List<Goods> goodsList = new ArrayList<Goods>() ;
					for (ShopCartBean shopCartBean : list) {
						for (Goods goods : shopCartBean.getGoodsList()) {
							// Writes the store onto each Goods object in place, so the beans held
							// in list are changed, not copies of them.
							goods.store = shopCartBean.getStore() ;
							goodsList.add(goods) ;
						}
					}
					sumbitOrder(goodsList) ;
				}else{
					Toast.makeText(context, "没有设置收货地址不能下单", Toast.LENGTH_SHORT).show() ;
				}
		}}) ;
		
		// The progress shown here is dismissed in each of getData's outcome branches.
		showProgress() ;
		getData() ;
	}

	/**
	 * Reads receiver.getId() on the worker thread, so receiver must be non-null when this is
	 * called; the button handler checks that first.
	 */
	private void sumbitOrder(final List<Goods> goodsList){
		showProgress() ;
		new Thread(){
			public void run() {
				try{
					final HttpResult re = OrderCom.getInstance().sumbitOrder(goodsList,receiver.getId()) ;
					// Only HTTP 200 reaches the business check: errorcode 0 means success, and any
					// other errorcode shows the failure toast.
					if(re.getCode() == 200){
						handler.post(new Runnable() {
							@Override
							public void run() {
								dismissProgress() ;
								if(re.getErrorcode() == 0){
									Toast.makeText(context, "下单成功", Toast.LENGTH_SHORT).show() ;									
									startActivity(new Intent(context,OrderListActivity.class)) ;
									// On success it starts the order list, passes ShopCartActivity
									// to ActivityManager.remove, then finishes this activity.
									ActivityManager.getInstance().remove(ShopCartActivity.class) ;
									finish() ;
								}else{
									Toast.makeText(context, "下单失败", Toast.LENGTH_SHORT).show() ;
								}
							}
						}) ;
						// The return skips the fallback network-error post below; non-200 codes
						// and exceptions both fall through to it.
						return ;
					}
				}catch(Exception e){
					e.printStackTrace() ;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						dismissProgress() ;
						Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show() ;
					}
				}) ;
			}
		}.start() ;
	}
	
	/**
	 * Tags the header row "0" or "1" for its click handler, swaps the empty hint with the address
	 * block, and switches the order button's background and enabled state. INVISIBLE keeps the
	 * address block's space when empty, while GONE drops the hint's.
	 */
	private void showReceiver(Receiver receiver){
		if(receiver == null){
			headerView.findViewById(R.id.placeorder_header_info_rl).setTag("0");
			headerView.findViewById(R.id.placeorder_header_empty_tv).setVisibility(View.VISIBLE) ;
			headerView.findViewById(R.id.placeorder_header_info_ll).setVisibility(View.INVISIBLE) ;
			findViewById(R.id.placeorder_price_btn).setBackgroundResource(R.drawable.dd_btn);
			findViewById(R.id.placeorder_price_btn).setEnabled(false) ;
		}else{
			headerView.findViewById(R.id.placeorder_header_info_rl).setTag("1");
			headerView.findViewById(R.id.placeorder_header_empty_tv).setVisibility(View.GONE) ;
			headerView.findViewById(R.id.placeorder_header_info_ll).setVisibility(View.VISIBLE) ;
			findViewById(R.id.placeorder_price_btn).setBackgroundResource(R.drawable.blue_btn_seletor);
			findViewById(R.id.placeorder_price_btn).setEnabled(true) ;
			
			((TextView)headerView.findViewById(R.id.placeorder_header_username_tv)).setText(receiver.getRealName()+"\u3000\u3000"+receiver.getPhone1()) ;
			((TextView)headerView.findViewById(R.id.placeorder_header_city_tv)).setText(receiver.getProvince().name+receiver.getCity().name+receiver.getDistrict().name) ;
			((TextView)headerView.findViewById(R.id.placeorder_header_address_tv)).setText(receiver.getAddress()) ;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both header launches use request code 1; the chosen or newly added address arrives as
		// the "receiver" extra and replaces the current one.
		if(resultCode == RESULT_OK && requestCode == 1){
			receiver = (Receiver) data.getSerializableExtra("receiver") ;
			showReceiver(receiver) ;
		}
	}
	
	/**
	 * Fetches the default address. HTTP 200 with errorcode 0 stores getResuft() in receiver; any
	 * other outcome only shows a toast and leaves receiver unchanged.
	 */
	private void getData(){
		new Thread(){
			public void run() {
				try {
					final HttpResult re = ReceiverCom.getInstance().getDefaultAddress();
					if(re.getCode() ==200){
						if(re.getErrorcode() == 0){
							// Assigned on the worker thread, then drawn through handler.
							receiver = (Receiver) re.getResuft();
							handler.post(new Runnable() {
								@Override
								public void run() {
									dismissProgress() ;
									showReceiver(receiver) ;
								}
							}) ;
						}else{
							handler.post(new Runnable() {
								@Override
								public void run() {
									dismissProgress() ;
									Toast.makeText(context, "获取默认收货人地址失败", Toast.LENGTH_SHORT).show() ;
								}
							}) ;
						}
					}else{
						handler.post(new Runnable() {
							@Override
							public void run() {
								dismissProgress() ;
								Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show() ;
							}
						}) ;
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							dismissProgress() ;
							Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show() ;
						}
					}) ;
				}
			}
		}.start();
	}
	
	/**
	 * Builds views straight from list by position: groups are stores and children are their goods.
	 * getChild and getGroup return null and every id is 0, so nothing relies on those objects or
	 * ids.
	 */
	private class MyAdapter extends BaseExpandableListAdapter{
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
			}
			// The listener is set again on every bind because convertView may be reused for
			// another position; the positions are captured as finals. A click passes
			// GoodsDetailActivity to ActivityManager.remove, then opens it with the store id and
			// the item's GUID.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityManager.getInstance().remove(GoodsDetailActivity.class) ;
					Intent intent=new Intent(context, GoodsDetailActivity.class);
					intent.putExtra("storeId", list.get(groupPosition).getStore().getId());
					intent.putExtra("GUID", list.get(groupPosition).getGoodsList().get(childPosition).guid);
					startActivity(intent) ;
				}
			}) ;
			Goods goods = list.get(groupPosition).getGoodsList().get(childPosition) ;
			((TextView)convertView.findViewById(R.id.order_list_item_name_tv)).setText(goods.getName()) ;
			((TextView)convertView.findViewById(R.id.order_list_item_price_tv)).setText("￥"+goods.getPrice()) ;
			// A price that Float.valueOf cannot parse is only logged, leaving this text unchanged.
			try{
				((TextView)convertView.findViewById(R.id.order_list_item_totalprice_tv)).setText("￥"+Float.valueOf(goods.getPrice()) * goods.num) ;
			}catch(Exception e){
				e.printStackTrace() ;
			}
			((TextView)convertView.findViewById(R.id.order_list_item_num_tv)).setText(goods.num+"") ;
			((TextView)convertView.findViewById(R.id.order_list_item_spec_tv)).setText(goods.specName);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.order_list_item_iv);
			SimpleImageLoader.display(imageView, goods.getThumbImageURL_128()) ;
			convertView.findViewById(R.id.order_list_item_time_tv).setVisibility(View.INVISIBLE) ;
			convertView.findViewById(R.id.order_list_item_line).setVisibility(View.GONE) ;
			if(childPosition == list.get(groupPosition).getGoodsList().size() - 1)
				convertView.findViewById(R.id.order_list_item_buttomline).setVisibility(View.VISIBLE) ;
			else
				convertView.findViewById(R.id.order_list_item_buttomline).setVisibility(View.VISIBLE) ;
			
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) convertView.findViewById(R.id.order_list_item_buttomline).getLayoutParams() ;
			// Bottom margin of the line: the last item of the last store gets the height of
			// placeorder_bottom_ll plus 13, the last item of any other store gets 13, and all
			// others get 0. getHeight returns 0 before that view is laid out, which leaves just
			// 13.
			if(groupPosition == list.size()-1 && childPosition == list.get(groupPosition).getGoodsList().size() - 1)
				params.bottomMargin = findViewById(R.id.placeorder_bottom_ll).getHeight() + 13 ;
			else if(childPosition == list.get(groupPosition).getGoodsList().size() - 1)
				params.bottomMargin =13 ;
			else
				params.bottomMargin = 0 ;
			convertView.findViewById(R.id.order_list_item_buttomline).setLayoutParams(params);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A null goods list counts as zero children.
			return list.get(groupPosition).getGoodsList() != null ? list.get(groupPosition).getGoodsList().size() : 0 ;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			// A null list gives zero groups, so the expand loops in onCreate do nothing.
			return list != null ? list.size() : 0;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
				ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.placeorder_item, null);
			}
			ShopCartBean shopCartBean = list.get(groupPosition) ;
			((TextView)convertView.findViewById(R.id.itemName)).setText(shopCartBean.getStore().name) ;
			// Store item count and subtotal; for example, nums 2 and 1 at "12.5" and "3" give
			// "共3件" and "￥28.0". Count is declared outside the try, so if a parse fails partway it
			// holds only the items summed before the failure.
			int count = 0 ;
			try {
				float price = 0f ;
				for (Goods goods : shopCartBean.getGoodsList()) {
					count += goods.num ;
					price += (goods.num * Float.valueOf(goods.getPrice())) ;
				}
				((TextView)convertView.findViewById(R.id.itemdistance)).setText("￥"+price) ;
			}catch (Exception e) {
				e.printStackTrace() ;
			}
			// The arrow image and the divider line follow the group's expanded state.
			if(isExpanded)
				((ImageView)convertView.findViewById(R.id.placeorder_item_iv)).setImageResource(R.drawable.bottom) ;
			else
				((ImageView)convertView.findViewById(R.id.placeorder_item_iv)).setImageResource(R.drawable.top) ;
			((TextView)convertView.findViewById(R.id.itemlabel)).setText("共"+count+"件") ;
			if(isExpanded)
				convertView.findViewById(R.id.placeorder_item_line).setVisibility(View.VISIBLE) ;
			else
				convertView.findViewById(R.id.placeorder_item_line).setVisibility(View.GONE) ;
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Reported as unstable, consistent with every id being 0.
			return false;
		}
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
