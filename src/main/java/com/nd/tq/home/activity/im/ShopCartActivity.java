/*
 * Shows the shopping cart as an expandable list: each group is a store (ShopCartBean) and each
 * child is one goods item. The user can select items one at a time, per store or all at once, and
 * change quantities. The bottom button then either places an order for the selection or, in edit
 * mode, deletes it. onCreate first renders any list ShoppingCartCom already holds, then starts a
 * location request whose callback runs getData, which fetches the cart on a background thread and
 * posts the result back through handler. choosegoodslist holds the selected items and is the only
 * input of refreashOrderUI, which recomputes the selected count and total price.
 */
package com.nd.tq.home.activity.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nd.android.u.api.util.Log;
import com.nd.android.u.chat.image.SimpleImageLoader;
import com.nd.android.u.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.ShopCartBean;
import com.nd.tq.home.com.HttpResult;
import com.nd.tq.home.com.ShoppingCartCom;
import com.nd.tq.home.util.other.ActivityManager;
import com.nd.tq.home.view.im.MySrcollView;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.activity.search.CommentActivity;
import com.nd.tq.home.activity.search.GoodsDetailActivity;
import com.nd.tq.home.activity.search.RoutePlanActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopCartActivity extends BaseActivity implements MySrcollView.onStarScrollStatusListenr
{
	/**
	 * Screen width in pixels, applied to each child row's info layout so that the info part alone
	 * spans the screen inside the row's MySrcollView.
	 */
	private int srcW = 0;
	/**
	 * False means the bottom button places an order; true means it deletes in batch. Only
	 * rightOnClick flips it, and child rows read it when they bind.
	 */
	private boolean isEditState;
	private ExpandableListView listView;
	private GoodAdapter adapter = null;
	
	/**
	 * Goods objects taken from list whose choose flag is set; placing an order, batch delete and
	 * the totals all read from here.
	 */
	private ArrayList<Goods> choosegoodslist = new ArrayList<Goods>();
	/**
	 * Groups shown by GoodAdapter; at start it may be the same instance ShoppingCartCom holds, and
	 * a successful fetch replaces it.
	 */
	private List<ShopCartBean> list = new ArrayList<ShopCartBean>();
	/**
	 * gIndex and cIndex record the group and child whose remark is being edited in
	 * CommentActivity; both stay -1 until a comment row is clicked, and onActivityResult ignores
	 * the result while either is -1.
	 */
	private int gIndex = -1;
	private int cIndex = -1;
	private LocationClient mLocClient;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_list_layout);
		TitleBar titleBar = (TitleBar)findViewById(R.id.titleBar);
		titleBar.init(this, getResources().getString(R.string.mygoodlist), getResources().getString(R.string.edit), rightOnClick);
		
		// Reusing the cached list lets the cart render before the network reply; with no cache the
		// empty list stays and the progress indicator is shown further down.
		if (ShoppingCartCom.getInstance().list != null) 
		{
			list = ShoppingCartCom.getInstance().list;
		}
		
		
		srcW = getWindowManager().getDefaultDisplay().getWidth();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics); 
		listView = (ExpandableListView)findViewById(R.id.goodlist);
		listView.setDivider(null);
		
		
	    ((CheckBox)findViewById(R.id.goods_selectall_cb)).setOnClickListener(new OnClickListener()
	    {        public void onClick(View v)
	      {
		      boolean isChecked = ((CheckBox) v).isChecked();
		      choosegoodslist.clear();
		      for (ShopCartBean shopCartBean : list) 
		      {
		    	  shopCartBean.setChecked(isChecked);
		    	  for (Goods goods : shopCartBean.getGoodsList()) 
		    	  {
		    		  goods.setChoose(isChecked);
		    		  if (isChecked) 
		    		  {
		    			  choosegoodslist.add(goods);
					  }
				  }
			  }
		      refreashOrderUI();
		      if (adapter != null) 
		      {
		    	  adapter.notifyDataSetChanged();
			  }
	      }
	    });
		
		((LinearLayout)findViewById(R.id.orderMoreBtn)).setOnClickListener(onClick);
		
		// The adapter reads the list field on every call, so reassigning list later is picked up
		// by notifyDataSetChanged without a new adapter.
		adapter = new GoodAdapter();
		
		listView.setAdapter(adapter);
		// 遍历所有group,将所有项设置成默认展开
		int groupCount = adapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			listView.expandGroup(i);
		}
		
		// Seeds the selection from items already flagged as chosen in the cached list, so the
		// totals match the checkboxes on first display.
		for (ShopCartBean shopCartBean : list) 
		{
			for (Goods goods : shopCartBean.getGoodsList()) 
			{
				if (goods.isChoose()) 
				{
					choosegoodslist.add(goods);
				}
			}
		}
		refreashOrderUI();
	
		// The progress indicator is shown only when nothing is cached; each outcome posted by
		// getData dismisses it.
		if (list.isEmpty()) 
		{
			showProgress();
		}
		// The registered listener is the only caller of getData here, so the cart is fetched only
		// once a location report arrives.
		mLocClient = new LocationClient(this);   
		
		mLocClient.registerLocationListener( new BDLocationListener() 
	    {
			@Override
			public void onReceivePoi(BDLocation poiLocation) 
			{
				
			}
		    
		    @Override
		    public void onReceiveLocation(BDLocation location) 
		    {
		    	// With a null location the coordinates stay 0 and the fetch still runs, so the
		    	// cart loads even without a position fix.
		    	double longitude = 0;
		    	double latitude = 0;
		    	if (location != null) 
		    	{
		    		longitude = location.getLongitude();
		    		latitude = location.getLatitude();
		 
		    		Log.d("location", location.getAddrStr() + ", longitude=" + longitude + ", latitude=" + latitude);
				}
		    	getData(longitude , latitude);
		    }
		} ); 
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");	// 返回百度加密过的经纬度
		option.setAddrType("all");		    
		option.setScanSpan(-1);	
		mLocClient.setLocOption(option); 
		mLocClient.start();
	}
	
	/**
	 * Runs the cart request on a new thread and posts all UI work through handler. HTTP 200 with
	 * errorcode 0 replaces list; HTTP 200 with any other errorcode shows a failure toast. Any
	 * other HTTP code, or an exception, falls through to the network-error toast. The return after
	 * the 200 branch keeps those cases from also showing the network toast.
	 */
	private void getData( final double longitude ,  final double latitude   ) 
	{
		new Thread()
		{
			@Override
			public void run()
			{
				try 
				{
					final HttpResult re = ShoppingCartCom.getInstance().getShoppingCartList(1, 100 ,  longitude ,   latitude   );
					if (re.getCode() == 200) 
					{
						if (re.getErrorcode() == 0) 
						{
							handler.post(new Runnable()
							{
								@Override
								public void run() 
								{
									dismissProgress();
									// The old selection refers to items of the list being
									// replaced, so it is cleared first; the totals then read zero
									// until the user selects again.
									choosegoodslist.clear();
									list = ( List<ShopCartBean> )re.getResuft();
									refreashOrderUI();
									adapter.notifyDataSetChanged();
									// The adapter creates no expansion state for new groups, so
									// every group is expanded again after the data change.
									int groupCount = adapter.getGroupCount();
									for (int i = 0; i < groupCount; i++) 
									{
										listView.expandGroup(i);
									}
								}
							});
						}
						else
						{
							handler.post(new Runnable()
							{
								@Override
								public void run() 
								{
									dismissProgress();
									Toast.makeText(context, "获取购物车列表失败", Toast.LENGTH_SHORT).show();
								}
							});
						}
						return;
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				handler.post(new Runnable()
				{
					@Override
					public void run() 
					{
						dismissProgress();
						Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
		
	}
	
	
	/**
	 * Keeps at most one row's scroll view open: when a different row reports a scroll, the
	 * previously recorded one is turned back. Only a status of 2 records the reporting view as the
	 * new open row.
	 */
	@Override
    public void onScroll(View view, int status)
    {
      if ((this.mlastScrollView != null) && (this.mlastScrollView != view)) {
        this.mlastScrollView.turnBack();
      }
      if (status == 2) {
        this.mlastScrollView = ((MySrcollView)view);
      }
    }
	
	/**
	 * Sums quantity and quantity times parsed price over choosegoodslist. For example, chosen
	 * items with num 2 at price "3.5" and num 1 at price "10" give a count of 3 and "￥17.0". An
	 * item whose price fails to parse still adds to the count but not to the total.
	 */
	private void refreashOrderUI() 
	{
		int chooiesNum = 0;
		float totalprice = 0;
		for (Goods g :choosegoodslist) 
		{
			chooiesNum += g.num;
			try
			{
				float itemPrice = Float.valueOf(g.getPrice());
				totalprice += ( g.num * itemPrice );
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		// A zero count disables the bottom button in both modes, so ordering or deleting needs at
		// least one chosen item with a quantity above zero.
		if (chooiesNum == 0) 
		{
			findViewById(R.id.orderMoreBtn).setBackgroundResource(R.drawable.dd_btn);
			findViewById(R.id.orderMoreBtn).setEnabled(false);
		}
		else
		{
			findViewById(R.id.orderMoreBtn).setBackgroundResource(R.drawable.blue_btn_seletor);
			findViewById(R.id.orderMoreBtn).setEnabled(true);
		}
		((TextView)findViewById(R.id.orderNumTxt)).setText(chooiesNum + "");
		((TextView)findViewById(R.id.goods_order_totalprice_tv)).setText("￥" + totalprice);
	}
	
	
	/**
	 * Title bar right button. The labels are chosen from the state before the flip, then
	 * isEditState is toggled. The final notify rebinds every child row so the quantity controls
	 * and swipe behaviour follow the new mode.
	 */
	private View.OnClickListener rightOnClick = new OnClickListener()
    {
	    @Override
	    public void onClick(View v)
	    {
	    	if (isEditState) 
	    	{
	    		((TextView)v).setText(R.string.edit);
	    		findViewById(R.id.orderMoreBtn).setBackgroundResource(R.drawable.blue_btn_seletor);
	    		((TextView)findViewById(R.id.orderBtn)).setText("下单");
	    		((TextView)findViewById(R.id.orderNumTxt)).setTextColor(getResources().getColor(R.color.red1));
			}
	    	else
	    	{
	    		((TextView)v).setText("完成");
	    		findViewById(R.id.orderMoreBtn).setBackgroundResource(R.drawable.yellow_btn_seletor);
	    		((TextView)findViewById(R.id.orderBtn)).setText("批量删除");
	    		((TextView)findViewById(R.id.orderNumTxt)).setTextColor(getResources().getColor(R.color.grey));
			}
	    	
	    	isEditState = !isEditState;
	    	
	    	if (adapter != null) 
	    	{
				adapter.notifyDataSetChanged();
			}
	    }
    };
    
    /**
     * Bottom button handler. An empty selection only shows a toast matching the mode. In edit mode
     * it asks for confirmation and deletes; otherwise it groups the selection by store and opens
     * PlaceOrderActivity.
     */
    private OnClickListener onClick = new OnClickListener()
    {
	    @Override
	    public void onClick(View v)
	    {
	    	switch (v.getId())
			{
				case R.id.orderMoreBtn:
				{
					if (choosegoodslist.isEmpty()) 
					{
						if (isEditState) 
			    		{
			    			Toast.makeText(ShopCartActivity.this, "请勾选商品后再删除", Toast.LENGTH_SHORT).show();
						}
						else
						{
							Toast.makeText(ShopCartActivity.this, "请勾选商品后再下单", Toast.LENGTH_SHORT).show();
						}
						return;
					}
					if (isEditState) 
					{
						showDeletedialog(choosegoodslist.size(), new OnClickListener() 
						{
							@Override
							public void onClick(View v) 
							{
								// A copy is passed because deleteGoods removes items from
								// choosegoodslist while iterating its argument; iterating
								// choosegoodslist itself would fail with a
								// ConcurrentModificationException.
								List<Goods> goodsList = new ArrayList<Goods>();
								goodsList.addAll(choosegoodslist);
								deleteGoods(goodsList);
							}
						});
						return;
					}
					// Builds new ShopCartBean objects holding only the chosen items, keeping the
					// originals in list untouched. keys records store ids already added. For
					// example, choosing A and B from store s1 and C from s2 in the order A, C, B
					// yields [s1:{A,B}, s2:{C}].
					ArrayList<ShopCartBean> shopCartBeanList = new ArrayList<ShopCartBean>();
					List<String> keys = new ArrayList<String>();
					for (Goods goods : choosegoodslist) 
					{
						for (ShopCartBean shopCartBean : list) 
						{
							if (shopCartBean.getGoodsList().contains(goods)) 
							{
								if (keys.contains(shopCartBean.getId())) 
								{
									for (ShopCartBean st : shopCartBeanList) 
									{
										if (st.getId().equals(shopCartBean.getId())) 
										{
											st.getGoodsList().add(goods);
											break;
										}
									}
								}
								else
								{
									keys.add(shopCartBean.getId());
									ShopCartBean s = new ShopCartBean();
									s.setId(shopCartBean.getId());
									s.setStore(shopCartBean.getStore());
									List<Goods> GoodsList = new ArrayList<Goods>();
									GoodsList.add(goods);
									s.setGoodsList(GoodsList);
									shopCartBeanList.add(s);
								}
								// Each chosen item is assigned to the first store whose goods list
								// contains it, then the search moves on to the next item.
								break;
							}
						}
					}
					Intent intent = new Intent(ShopCartActivity.this, PlaceOrderActivity.class);
					// The ArrayList goes through the Serializable overload of putExtra, so
					// ShopCartBean and its contents must serialize.
					intent.putExtra("shopCartBeanList", shopCartBeanList);
					startActivity(intent);
					break;
				}

				default:
					break;
			}
	    }
    };
    
    /**
     * Row scroll view that onScroll last recorded as open; it stays null until a row first reports
     * status 2.
     */
    private MySrcollView mlastScrollView;  
    
    /**
     * Child row views cached in the row's tag so a recycled row skips the findViewById lookups.
     */
    class ChildViewHodler
    {
      LinearLayout infoLayout;
      TextView clickView;
      CheckBox checkView;
      TextView goodsNameView;
      TextView specNameView;
      TextView priceView;
      ImageView goopPicView;
      LinearLayout goodsInfoView;
      TextView commentInfoView;
      MySrcollView scrollview;
      View deleteView;
      TextView totalPriceView;
      View lineView;
      TextView numView;

    }

	/**
	 * Adapter over list: groups are stores and children are their goods. Ids are plain positions,
	 * and every listener is reattached on each bind because rows are recycled.
	 */
	public class GoodAdapter extends BaseExpandableListAdapter
	{
		@Override
		public Object getChild(int groupPosition, int childPosition)
		{
			return list.get(groupPosition).getGoodsList().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition)
		{
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
		{
			return goodsInfoView(groupPosition ,childPosition, convertView);
		}
		
		private View goodsInfoView ( final int groupPosition ,final int childPosition , View convertView)
		{
			final ChildViewHodler childViewHodler;
			// A recycled view without a tag cannot supply a holder, so it is treated like a
			// missing view and a fresh row is inflated.
			if (convertView == null || convertView. getTag() == null) 
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.goods_child_item_1, null);
				childViewHodler = new ChildViewHodler();
				childViewHodler.goodsNameView = (TextView)convertView.findViewById(R.id.goodsNameTxt);
				childViewHodler.deleteView =  convertView.findViewById(R.id.deleteView);
				childViewHodler.scrollview = (MySrcollView)convertView.findViewById(R.id.scrollview);
				childViewHodler.infoLayout = (LinearLayout)convertView.findViewById(R.id.infoLayout);
				childViewHodler.goopPicView = (ImageView)convertView.findViewById(R.id.goodPic);
				childViewHodler.checkView = (CheckBox)convertView.findViewById(R.id.goodCheck);
				childViewHodler.goodsInfoView = (LinearLayout)convertView.findViewById(R.id.goodsInfiLayout);
				childViewHodler.commentInfoView = (TextView)convertView.findViewById(R.id.commentLayout);
				childViewHodler.priceView = (TextView)convertView.findViewById(R.id.priceTxt);
				childViewHodler.specNameView = (TextView)convertView.findViewById(R.id.goodsSpecNameTxt);
				childViewHodler.numView = (TextView)convertView.findViewById(R.id.numtv);
				childViewHodler.totalPriceView = (TextView)convertView.findViewById(R.id.total_price_tv);
				childViewHodler.lineView = convertView.findViewById(R.id.goods_child_item_line);
				
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(srcW, LinearLayout.LayoutParams.WRAP_CONTENT);
				
				childViewHodler.infoLayout.setLayoutParams(lp);
				
				// Each row reports its scroll state to this activity, which is how onScroll keeps
				// a single row open.
				childViewHodler.scrollview.setStartScrollStatusListener(ShopCartActivity.this);
				
				convertView.setTag(childViewHodler);
			}
			else
			{
				childViewHodler = (ChildViewHodler)convertView.getTag();
			}
			
			// Horizontal swiping is turned off in edit mode.
			childViewHodler.scrollview.enbled = !isEditState;
			
			if (isEditState) 
			{
				childViewHodler.deleteView.setVisibility(View.GONE);
				convertView.findViewById(R.id.numView).setVisibility(View.VISIBLE);
				
				// In edit mode the quantity controls are shown and turnOn is posted, so it runs on
				// the main thread after the current bind has returned.
				new Handler().post(new Runnable()
                {
                  public void run()
                  {
                	  childViewHodler.scrollview.turnOn();
                  }
                });
			}
			else
			{
				convertView.findViewById(R.id.numView).setVisibility(View.GONE);
				childViewHodler.deleteView.setVisibility(View.GONE);
				childViewHodler.scrollview.turnBack();
			}
			
			// Separator bottom margin: the last child of the last group gets orderHideView's
			// current height plus 13, the last child of any other group gets 13, and all others
			// get 0. getHeight returns 0 before that view has been laid out.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)childViewHodler.lineView.getLayoutParams();
			if ((groupPosition == list.size() - 1)
					&& (childPosition == list.get(groupPosition).getGoodsList().size() - 1)) 
			{
				params.bottomMargin = findViewById(R.id.orderHideView).getHeight() + 13;
			}
			else
			{
				if (childPosition == list.get(groupPosition).getGoodsList().size() - 1) 
				{
					params.bottomMargin = 13;
				}
				else
				{
					params.bottomMargin = 0;
				}
			}
			childViewHodler.lineView.setLayoutParams(params);
			
			// Captured as final so every listener set below acts on the goods bound to this row at
			// bind time.
			final Goods goods = list.get(groupPosition).getGoodsList().get(childPosition);
			
			childViewHodler.deleteView.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					showDeletedialog(1, new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							List<Goods> goodsList = new ArrayList<Goods>();
							goodsList.add(goods);
							deleteGoods(goodsList);
						}
					});
				}
				
			});
			if (goods != null) 
			{
				try
				{
					// The row total is unit price times quantity; when the price does not parse,
					// the text is left as it was.
					float priceItem = Float.valueOf(goods.getPrice()) * goods.num; 
					childViewHodler.totalPriceView.setText("￥" + priceItem);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			
				if (TextUtils.isEmpty(goods.getRemark())) 
				{
					childViewHodler.commentInfoView.setText("+点击添加商品印象");
				}
				else
				{
					childViewHodler.commentInfoView.setText(goods.getRemark());
				}
				childViewHodler.numView.setText(goods.num + "");
				childViewHodler.specNameView.setText(goods.specName);
				// Quantity is shown in both numView and num_tv, so each button updates both texts.
				final TextView numTextView = (TextView)convertView.findViewById(R.id.num_tv); 
				numTextView.setText(goods.num + "");
				convertView.findViewById(R.id.num_minus).setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// Minus stops at 0 and plus at 999. Changes only touch the local Goods
						// object, and the order totals are refreshed only when the item counts
						// toward the selection.
						if (goods.num > 0) 
						{
							goods.num--;
						}
						
						childViewHodler.numView.setText(goods.num + "");
						numTextView.setText(goods.num + "");
						
						try
						{
							float price = Float.valueOf(goods.getPrice()) * goods.num; 
							childViewHodler.totalPriceView.setText("￥" + price);
						}
						catch (Exception e) 
						{
							e.printStackTrace();
						}
						
						if (goods.isChoose()) 
						{
							refreashOrderUI();
						}
					}
				});
				convertView.findViewById(R.id.num_add).setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						if (goods.num < 999) 
						{
							goods.num++;
						}
						childViewHodler.numView.setText(goods.num + "");
						numTextView.setText(goods.num + "");
						try
						{
							float price = Float.valueOf(goods.getPrice()) * goods.num; 
							childViewHodler.totalPriceView.setText("￥" + price);
						}
						catch (Exception e) 
						{
							e.printStackTrace();
						}
						
						if (goods.isChoose()) 
						{
							refreashOrderUI();
						}
					}
				});
				childViewHodler.goodsNameView.setText(goods.getName());
				childViewHodler.priceView.setText("￥" + goods.getPrice());
				SimpleImageLoader.display(childViewHodler.goopPicView, goods.getThumbImageURL_128());
				childViewHodler.goodsInfoView.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// Any GoodsDetailActivity is first removed through ActivityManager, and a
						// new one is started with the store id and the item's GUID.
						ActivityManager.getInstance().remove(GoodsDetailActivity.class);
						
						Intent intent = new Intent(context, GoodsDetailActivity.class);
						intent.putExtra("storeId", list.get(groupPosition).getStore().getId());
						intent.putExtra("GUID", list.get(groupPosition).getGoodsList().get(childPosition).guid);
						startActivity(intent);
					}
				});
				// Long press offers two options by index: 0 opens details like a tap does, and 1
				// deletes this single item without the confirmation dialog.
				childViewHodler.goodsInfoView.setOnLongClickListener(new View.OnLongClickListener()
				{
					@Override
					public boolean onLongClick(View v) 
					{
						new AlertDialog.Builder(context)  
						.setTitle("主题功能")
						.setItems(new String [] {"查看详情" , "删除" }, new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog, int which) 
							{
								switch (which) 
								{
									case 0:
									{
										ActivityManager.getInstance().remove(GoodsDetailActivity.class);
										
										Intent intent = new Intent(context, GoodsDetailActivity.class);
										intent.putExtra("storeId", list.get(groupPosition).getStore().getId());
										intent.putExtra("GUID", list.get(groupPosition).getGoodsList().get(childPosition).guid);
										startActivity(intent);
										break;
									}
									case 1:
									{
										List<Goods> goodsList = new ArrayList<Goods>();
										goodsList.add(goods);
										deleteGoods(goodsList);
										break;
									}
									default:
										break;
								}
							}
						})
						.create()
						.show();
						return true;
					}
				});
				childViewHodler.commentInfoView.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						Intent intent = new Intent(context, CommentActivity.class);
						// The positions are stored before launch, and request code 1 is matched in
						// onActivityResult to write the returned remark back.
						gIndex = groupPosition;
						cIndex = childPosition;
						intent.putExtra("GOODS", (Serializable) list.get(groupPosition).getGoodsList().get(childPosition));
						startActivityForResult(intent, 1);
					}
				});
				
				childViewHodler.checkView.setChecked(goods.isChoose());
				
				// Checking an item adds it to the selection. Unchecking removes it, clears the
				// select-all box and the store flag, and rebinds so the store checkbox updates.
				// The item's own flag is set last; refreashOrderUI reads only choosegoodslist, so
				// this order does not change the totals.
				childViewHodler.checkView.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						if (((CheckBox)v).isChecked()) 
						{
							choosegoodslist.add(goods); 
						}
						else
						{
							choosegoodslist.remove(goods); 
							
							((CheckBox)findViewById(R.id.goods_selectall_cb)).setChecked(false);
							
							list.get(groupPosition).setChecked(false);
							
							adapter.notifyDataSetChanged();
						}
						refreashOrderUI();
						list.get(groupPosition).getGoodsList().get(childPosition).setChoose(((CheckBox)v).isChecked());
					}
				});
			}
			
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition)
		{
			// A store whose goods list is null shows as having no children.
			return list.get(groupPosition).getGoodsList() != null ? list.get(groupPosition).getGoodsList().size() :0 ;
		}

		@Override
		public Object getGroup(int groupPosition)
		{
			return list.get(groupPosition);
		}

		@Override
		public int getGroupCount()
		{
			// A null list is reported as zero groups.
			return list != null ? list.size() : 0;
		}

		@Override
		public long getGroupId(int groupPosition)
		{
			return groupPosition;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
		{
			final GroupViewHodler groupViewHodler;
			
			// Group rows are reused through the tag. The navigation listener is attached on every
			// bind.
			if (convertView == null) 
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.good_list_item, null);
				groupViewHodler = new GroupViewHodler(); 
				groupViewHodler.itemName = (TextView)convertView.findViewById(R.id.itemName);
				groupViewHodler.itemlabel = (TextView)convertView.findViewById(R.id.itemlabel);
				groupViewHodler.itemdistance = (TextView)convertView.findViewById(R.id.itemdistance);
				groupViewHodler.checkBox = (CheckBox)convertView.findViewById(R.id.group_cb);
				
				convertView.setTag(groupViewHodler);
			}
			else
			{
				groupViewHodler = (GroupViewHodler)convertView.getTag();
			}
			// The navigation icon opens RoutePlanActivity with the store's coordinates.
			convertView.findViewById(R.id.group_navigation_iv).setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					startActivity(new Intent(ShopCartActivity.this, RoutePlanActivity.class)
	                .putExtra("longitude",  list.get(groupPosition).getStore().getLongitude()).putExtra("latitude", list.get(groupPosition).getStore().getLatitude()));
				}
			});
			groupViewHodler.itemName.setText(list.get(groupPosition).getStore().name);
			groupViewHodler.itemdistance.setText(list.get(groupPosition).getStore().distance);
			groupViewHodler.itemlabel.setText(list.get(groupPosition).getStore().address);
			// The store checkbox mirrors the stored group flag on every bind, so changes made
			// elsewhere show after notifyDataSetChanged.
			groupViewHodler.checkBox.setChecked(list.get(groupPosition).isChecked());
			
			// Store checkbox: sets the store flag and every item's flag. Checking adds only items
			// not yet selected, so the selection gains no duplicates here; unchecking removes them
			// and clears select-all. Checking never sets select-all, even when every store ends up
			// chosen.
			groupViewHodler.checkBox.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					boolean checked = ((CheckBox)v).isChecked();
					list.get(groupPosition).setChecked(checked);
					for (Goods goods : list.get(groupPosition).getGoodsList()) 
					{
						goods.setChoose(checked);
						if (checked) 
						{
							if (!choosegoodslist.contains(goods)) 
							{
								choosegoodslist.add(goods);
							}
						}
						else
						{
							choosegoodslist.remove(goods);
						}
					} 
					if (adapter != null)
					{
						adapter.notifyDataSetChanged();
					}
					if (!checked) 
					{
						((CheckBox)findViewById(R.id.goods_selectall_cb)).setChecked(false);
					}
					refreashOrderUI();
				}
			});
			
			
			// Tapping the store header toggles the checkbox by hand, then applies the same
			// selection update as the checkbox listener.
			convertView.findViewById(R.id.item_ll).setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					boolean checked = groupViewHodler.checkBox.isChecked();
					checked = !checked;
					groupViewHodler.checkBox.setChecked(checked); 
					list.get(groupPosition).setChecked(checked);
					for (Goods goods : list.get(groupPosition).getGoodsList()) 
					{
						goods.setChoose(checked);
						if (checked) 
						{
							if (!choosegoodslist.contains(goods)) 
							{
								choosegoodslist.add(goods);
							}
						}
						else
						{
							choosegoodslist.remove(goods);
						}
					}
					if (adapter != null) 
					{
						adapter.notifyDataSetChanged();
					}
					if (!checked) 
					{
						((CheckBox)findViewById(R.id.goods_selectall_cb)).setChecked(false);
					}
					refreashOrderUI();
				}
			});
			
			return convertView;
		}

		@Override
		public boolean hasStableIds()
		{
			// Ids are positions that shift when data changes, so they are reported as unstable.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition)
		{
			// Children are not selectable; each row handles its own clicks through the listeners
			// set in goodsInfoView.
			return false;
		}
	}
	
	class OrderHodler 
	{
		/**订单*/
		TextView orderView;
		/**日期*/
		CheckBox dateView;
	}
	
	/**
	 * Group row views cached in the tag by getGroupView.
	 */
	class GroupViewHodler 
	{
		/**商家名称*/
		TextView itemName;
		/**标签*/
		TextView itemlabel;
		/**距离*/
		TextView itemdistance;
		CheckBox checkBox;
	}
	
	
	/**
	 * Confirmation dialog on a custom layout showing the number of items; num only affects the
	 * message. The window feature and flags are set before show(), and the layout is installed on
	 * the window after show(). OK dismisses and then calls confirmClick; Cancel only dismisses.
	 */
	private void showDeletedialog(int num , final OnClickListener confirmClick )
    {
    	final AlertDialog myDialog = new AlertDialog.Builder(this).create();
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        myDialog.show();
        myDialog.getWindow().setFormat(PixelFormat.RGBA_8888);
        myDialog.getWindow().setContentView(R.layout.simple_dialog_layout);
        myDialog.findViewById(R.id.btnClose).setVisibility(View.GONE);
        myDialog.findViewById(R.id.tvTitle).setVisibility(View.GONE);
        TextView textView = ((TextView)myDialog.findViewById(R.id.tvMsg));
        textView.setText("删除所选的" + num +"件商品");
        textView.setTextColor(Color.GRAY);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.topMargin = 70;
        params.bottomMargin = 70;
        textView.setLayoutParams(params);
        myDialog.findViewById(R.id.btnOk).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) 
            {
            	myDialog.dismiss();
            	confirmClick.onClick(v);
            }
        });
        myDialog.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) 
            {
            	myDialog.dismiss();
            }
        });
	}
	
	/**
	 * Deletes on a new thread with the same three outcomes as getData. On success each deleted
	 * item is removed from the selection if it was chosen, and from the first store containing it.
	 * Stores left empty are collected and removed after the loop, so list is not modified while
	 * being iterated. For example, deleting A and B from a store holding only those two empties
	 * it, and the store disappears.
	 */
	private void deleteGoods(final List<Goods> goodsList) 
	{
		showProgress();
		new Thread()
		{
			@Override
			public void run()
			{
				try 
				{
					final HttpResult re = ShoppingCartCom.getInstance().deleteGoods(goodsList);
					if (re.getCode() == 200) 
					{
						if (re.getErrorcode() == 0) 
						{
							handler.post(new Runnable()
							{
								@Override
								public void run() 
								{
									dismissProgress();
									Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
									List<ShopCartBean> buffList = new ArrayList<ShopCartBean>();
									for (Goods g : goodsList) 
									{
										// Items deleted from a row or by long press while unchosen
										// were never in choosegoodslist, so only chosen ones need
										// removing.
										if (g.isChoose) 
										{
											choosegoodslist.remove(g);
										}
										for (ShopCartBean shopCartBean : list) 
										{
											boolean b = shopCartBean.getGoodsList().remove(g);
											if (b) 
											{
												if (shopCartBean.getGoodsList().isEmpty()) 
												{
													buffList.add(shopCartBean);
												}
												break;
											}
										}
									}
									list.removeAll(buffList);
									adapter.notifyDataSetChanged();
									refreashOrderUI();
								}
							});
						}
						else
						{
							handler.post(new Runnable()
							{
								@Override
								public void run() 
								{
									dismissProgress();
									Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
								}
							});
						}
						return;
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				handler.post(new Runnable()
				{
					@Override
					public void run() 
					{
						dismissProgress();
						Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
		
	}
	
	/**
	 * Applies the remark returned by CommentActivity to the item recorded by the comment click,
	 * then rebinds so the comment text updates.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null)  
		{
			String remark = data.getStringExtra("remark");
			if (gIndex != -1 && cIndex != -1) 
			{
				list.get(gIndex).getGoodsList().get(cIndex).setRemark(remark);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Stopping the location client keeps its listener from calling getData after the activity
		// is gone.
		if (mLocClient != null)
		{
			mLocClient.stop();
		}
		super.onDestroy();
	}
}
