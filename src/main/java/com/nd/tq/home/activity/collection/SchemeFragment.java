/*
 * Shows the user's collected inspiration items in a pull-to-refresh list, where each row can be
 * opened or removed from the collection. Refresh and load-more both go through getData. It fetches
 * one page of 20 on a worker thread and applies the result on the host activity's handler, either
 * replacing or appending to lgList and tracking current_page. MyAdapter renders lgList, and each
 * getView call rebinds the row's favourite icon to a confirm-then-delete flow and its picture to
 * the detail screen. Deletion runs on a worker thread and prunes CollectionCom's cached scheme
 * list. It then removes the item from lgList on mHander before the result message shows a toast.
 */
package com.nd.tq.home.activity.collection;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.utils.ToastUtils;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.activity.search.SchemeActivity;
import com.nd.tq.home.activity.inspiration.InspirationDetailActivity;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.bean.DuitangInfo;
import com.nd.tq.home.bean.SchemeBean;
import com.nd.tq.home.com.CollectionCom;
import com.nd.tq.home.com.HttpResult;
import com.nd.tq.home.manager.InspirationManager;
import com.nd.tq.home.manager.ManagerResult;
import com.nd.tq.home.util.other.Options;
import com.nd.tq.home.view.im.DialogTool;
import com.nd.tq.home.widget.pulltorefresh.pla.ui.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SchemeFragment extends BaseFragment implements XListView.IXListViewListener {

	/**
	 * Pixel width given to each picture: half the display width plus 2, computed in onCreateView.
	 */
	private int item_width;
	private XListView listView;
	private List<DuitangInfo> lgList;
	private int column_count = 2;
	/**
	 * Page size sent to the server, also used to judge whether another page may exist.
	 */
	private int page_count = 20;
	/**
	 * Number of pages held in lgList: reset to 1 on refresh and incremented after each successful
	 * load-more.
	 */
	private int current_page = 1;
	private MyAdapter adapter;
	/**
	 * Used both as the delete type passed through cancelCollect and as the message what that
	 * mHander switches on.
	 */
	private final static int DELETE_LG_COLLECTION = 13;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.collect_scheme_layout, null);
		Display display = context.getWindowManager().getDefaultDisplay();
		// Example: a display 720 px wide gives 720 / 2 + 2 = 362.
		item_width = display.getWidth() / column_count + 2;
		listView = (XListView) view.findViewById(R.id.listView);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// Load-more stays off here; getData turns it on only once a full page has arrived.
		listView.setPullLoadEnable(false);
		listView.startRefreshing();
		
		return view;
	}

	@Override
	public void onRefresh() {
		getData(true);
	}

	@Override
	public void onLoadMore() {
		getData(false);
	}
	
	/**
	 * The request runs off the UI thread, and every change to lgList, current_page and the list
	 * view happens inside the runnable posted to the activity's handler.
	 */
	private void getData(final boolean isRefresh){
		
		new Thread(){
			public void run() {
				
				// Refresh always asks for page 1; load-more asks for the page after current_page,
				// e.g. page 3 when two pages are loaded.
				final HttpResult re = CollectionCom.getInstance().getCollectionList("inspirationg", isRefresh?1:current_page+1, page_count, "home");
				
				((BaseActivity)context).handler.post(new Runnable() {
					
					@Override
					public void run() {
						// Both loading indicators are stopped whatever the outcome, including a
						// non-200 code.
						listView.stopLoadMore();
						listView.stopRefresh();
						if(re.getCode() == 200){
							listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
							List<DuitangInfo> duitangs = (List<DuitangInfo>) re.getResuft();
							
							if(isRefresh){
								// The list is replaced outright and may become null; getCount
								// treats null as zero rows.
								lgList = duitangs;
								current_page = 1;
							}else{
								// A load-more can complete before any refresh has set lgList, so
								// an empty list is created to append to.
								if(lgList == null)
									lgList = new ArrayList<DuitangInfo>();
								if(duitangs != null) lgList.addAll(duitangs);
								current_page++;
							}
							
							// Example: after the second page, 40 items equals 2 * 20, so load-more
							// stays on; 35 items means the last page was short, so it turns off.
							if(duitangs == null || duitangs.isEmpty()){
								listView.setPullLoadEnable(false);
							}else if(lgList.size() == current_page*page_count){
								listView.setPullLoadEnable(true);
							}else{
								listView.setPullLoadEnable(false);
							}
							adapter.notifyDataSetChanged();
						}else{
							// On failure lgList and current_page are left unchanged.
							ToastUtils.display(context, "网络异常，请稍后再试");
						}
					}
				});
				
			};
		}.start();
		
	}
	
	/**
	 * Called from every getView, so the listener is replaced on recycled views and always acts on
	 * the row's current item.
	 */
	private void cancelCollect(final int type,View v, final DuitangInfo _info) {
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogTool.ShowAlertDialog(context, "提示", "确定删除该收藏?", "确定", "取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteLgColection(type,_info);
					}
				});
				
			}
		});
	}
	/**
	 * getErrorCode 0 is mapped to 200 so the rest of the method and mHander test a single success
	 * code.
	 */
	private void deleteLgColection(final int type, final DuitangInfo info) {
		context.showProgress();
		new Thread() {
			public void run() {
				ManagerResult result = InspirationManager.getInstance().deleteFavourite(info.getGuid()); 
				int code = result.getErrorCode();
				if(code == 0){
					code = 200;
				}
				if (code == 200) {
					switch (type) {
					case DELETE_LG_COLLECTION:
						if(CollectionCom.getInstance().getSchemeCollectionList() != null){
							// The break is needed: removing from the list and then continuing the
							// for-each would throw ConcurrentModificationException.
							for(SchemeBean scheme:CollectionCom.getInstance().getSchemeCollectionList()){
								if(scheme.getGuid().equals(info.getGuid())){
									CollectionCom.getInstance().getSchemeCollectionList().remove(scheme);
									break;
								}
							}
						}
						SchemeActivity.isRefreshing = true;
						// Posted on mHander before sendMessage, so the row is gone from lgList
						// before the success toast and its notifyDataSetChanged run.
						mHander.post(new Runnable() {
							@Override
							public void run() {
								lgList.remove(info);
								adapter.notifyDataSetChanged();
							}
						});
						break;
					default:
						break;
					}
				}
				// Sent for failures too, since mHander is what dismisses the progress dialog.
				sendMessage(code, type, mHander);
			};
		}.start();
	}

	private void sendMessage(int code, int type, Handler handler) {
		Message msg = new Message();
		msg.what = type;
		Bundle bundle = new Bundle();
		bundle.putInt("CODE", code);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	private Handler mHander = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for every message, so the progress shown in deleteLgColection is closed on
			// success and failure alike.
			context.dismissProgress();
			int code = msg.getData().getInt("CODE");
			switch (msg.what) {
			case DELETE_LG_COLLECTION:
				if (code == 200) {
					ToastUtils.display(context, "删除成功!");
					adapter.notifyDataSetChanged();
				} else {
					ToastUtils.display(context, "删除失败!");
				}
				break;
			default:
				break;
			}
		};
	};
	

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// lgList is null until the first successful refresh or load-more.
			return lgList == null?0:lgList.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A row view is inflated only when there is none to recycle; every field below is
				// rebound either way.
				convertView = LayoutInflater.from(context).inflate(R.layout.infos_list1,null);
			}
			DuitangInfo dInfo = (DuitangInfo) lgList.get(position);
			TextView timeView = (TextView) convertView.findViewById(R.id.news_time);
			TextView titleView = (TextView) convertView.findViewById(R.id.news_title);
			final ImageView picv = (ImageView) convertView.findViewById(R.id.news_pic);
			ImageLoader.getInstance().displayImage(dInfo.getIsrc(), picv, Options.getListOptions(), new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					// When the image loads, the view is resized to item_width and to a height that
					// keeps the bitmap's aspect ratio.
					if(picv != null){
						if (loadedImage == null) {
							picv.setImageResource(R.drawable.c3d_no_picture);
						} else {
							// Example: a 400 x 600 bitmap with item_width 362 gives 600 * 362 /
							// 400 = 543 in integer math.
							int picHeight = loadedImage.getHeight() * item_width/ loadedImage.getWidth();
							picv.getLayoutParams().width = item_width;
							picv.getLayoutParams().height = picHeight;
							picv.setImageBitmap(loadedImage);
							int wspec = View.MeasureSpec.makeMeasureSpec(item_width,View.MeasureSpec.EXACTLY);
							// A height spec of 0 decodes as MeasureSpec.UNSPECIFIED, so only the
							// width is fixed.
							picv.measure(wspec, 0);
						}
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
			titleView.setText(dInfo.getMsg());
			// getAddTime is multiplied by 1000, treating it as seconds and converting to the
			// milliseconds Date expects.
			timeView.setText(SimpleDateFormat.getDateInstance().format(new Date(dInfo.getAddTime() * 1000L)));
			// Both branches set visibility so a recycled row never keeps the badge from a previous
			// item.
			if(dInfo.getIs_3d() == 1)
				((TextView)convertView.findViewById(R.id.tv3D)).setVisibility(View.VISIBLE);
			else
				((TextView)convertView.findViewById(R.id.tv3D)).setVisibility(View.GONE);
			
			ImageView imgFav = (ImageView)convertView.findViewById(R.id.imgFav);
			
			cancelCollect(DELETE_LG_COLLECTION, imgFav, dInfo);
			gotoInspritionDetail(picv, dInfo);
			return convertView;
		}
	}
	
	private void gotoInspritionDetail(View v, final DuitangInfo _info) {
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("guid", _info.getGuid());
				Intent it = new Intent(context, InspirationDetailActivity.class);
				// The detail activity receives the item's guid under the extra key "GUID".
				it.putExtra("GUID", _info.getGuid());
				startActivity(it);
			}
		});
	}
}
