/*
 * Lists a scheme's goods with a thumbnail, name and price, plus a "where to buy" button. A tap on
 * the button, when the application flag GOTO_TAOABO_VERSION is on and no request is pending,
 * starts a background thread that fetches the goods detail. The thread posts the result to the
 * adapter's own handler. The handler clears the pending flag, refreshes the list and passes a
 * keyword built from color, style and category name to ActionCount.goToTaoBao. isLoading links the
 * tap, the thread and the handler.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.com.GoodsCom;
import com.nd.tq.home.com.HttpResult;
import com.nd.tq.home.common.ActionCount;
import com.nd.tq.home.util.other.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SchemeGoodsListAdapter extends BaseAdapter {
	private List<Goods> dataList;
	private  Context mContext;
	private DisplayImageOptions options;
	private Handler mHandler;
	private static final int ACT_DELETE=1;
	private static final int ACT_ADD=2;
	private boolean isDataChange = false;
	private AddListener addlistener;
	/**
	 * Set by a tap and cleared only when the handler gets the result, so only one detail request
	 * runs at a time and taps made in between are ignored.
	 */
	private boolean isLoading = false;


	public SchemeGoodsListAdapter(Context ctx,List<Goods> list,AddListener addLister){
		this.mContext=ctx;
		this.dataList=list;
		addlistener = addLister;
		// Shows a loading stub while an image downloads and a no-picture image for an empty URI,
		// and caches images in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.pic_loading)
		.showImageForEmptyUri(R.drawable.c3d_no_picture)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
	}
	public void setData(List<Goods> list){
		this.dataList=list;
		notifyDataSetChanged();
	}
	public void setHandler(Handler handler){
		mHandler=handler;
	}
	@Override
	public int getCount() {
		return dataList!=null?dataList.size():0;
	}
	public void refresh(){
		notifyDataSetChanged();	
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(final int position, View contverView, ViewGroup arg2) {
		ViewHodler viewHodler;
		if(contverView==null){
			contverView=LayoutInflater.from(mContext).inflate(R.layout.scheme_goods_item, null);
			viewHodler=new ViewHodler(contverView);
			// The flag is read only when a row is first inflated, so a recycled row keeps the
			// button style or hidden state it got then.
			if(HomeApplication.getInstance().GOTO_TAOABO_VERSION){
				viewHodler.tvAdd.setBackgroundResource(R.drawable.red_long_selector_back);
			}else{
				viewHodler.tvAdd.setVisibility(View.GONE);
			}
			contverView.setTag(viewHodler);
		}else{
			viewHodler=(ViewHodler) contverView.getTag();
		}
		 // Indexing relies on getCount reporting 0 for a null list, so no row is requested then.
		 final Goods goods=dataList.get(position);
		 viewHodler.tvName.setText(goods.getName());
		 viewHodler.tvPrice.setText("￥"+goods.getPrice());
		 ImageLoader.getInstance().displayImage(CommonUtils.getThumbImageURL_128(goods.getImage()), viewHodler.imgGoods,options);
		 viewHodler.tvAdd.setText(mContext.getString(R.string.whereToBuy));
		 viewHodler.tvAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<Goods> list=new ArrayList<Goods>();
				list.add(goods);
				if(HomeApplication.getInstance().GOTO_TAOABO_VERSION && !isLoading){
					isLoading = true;
					getGoodsInfo(goods);
				}
			}
		 });
		return contverView;
	}
	// loads the goods details in the background and hands the result to handler
	private void getGoodsInfo(final Goods sGoods){
		new Thread(){
			public void run() {
				super.run();
				// On a non-200 code the tapped goods is sent on instead, so the handler still has
				// color, style and category to build a keyword from.
				HttpResult hr = GoodsCom.getInstance().getGoodsDetail(sGoods.guid,"");
				Goods mGoods;
				if(hr.getCode() == 200){
					 mGoods = (Goods)hr.getResuft();
				}else{
					mGoods = sGoods;
				}
				Message msg = new Message();
				msg.what = hr.getCode();
				msg.obj = mGoods;
				handler.sendMessage(msg);
			};
			
		}.start();
	}
	class ViewHodler{
		  TextView tvName,tvPrice,tvSellNum,tvAdd;
		  ImageView imgGoods;
		  ImageView loadingView;
	  
	  public ViewHodler(View v){
		  imgGoods=(ImageView) v.findViewById(R.id.imgIcon);
		  tvName=(TextView) v.findViewById(R.id.tvTitle);
		  tvPrice=(TextView) v.findViewById(R.id.tvPrice);
		  tvSellNum=(TextView) v.findViewById(R.id.tvSollNum);
		  tvAdd=(TextView) v.findViewById(R.id.tvAddList);
		  loadingView=(ImageView) v.findViewById(R.id.loadingImg);
	  }
  }
  public interface AddListener{
	  public void addOnClick(int act,Goods product);
  }

	/**
	 * Built with the no-argument constructor when the adapter is created, so it is tied to that
	 * thread's looper, and handleMessage runs there rather than on the worker thread.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what=msg.what;
			isLoading = false;
			Goods mGoods = (Goods)msg.obj;
			String keyword = "";
			if(mGoods!=null){
				 // Example: color "white", style "modern" and category "sofa" give "white modern
				 // sofa"; a null goods leaves the keyword empty.
				 keyword = mGoods.color+" "+mGoods.style+" "+mGoods.getCid2Name();
			}
			notifyDataSetChanged();
			ActionCount.goToTaoBao(mContext,keyword,false,"bh.click","et.m.plan",mGoods!=null?mGoods.getCid2Name():"");
		}

	};
}
