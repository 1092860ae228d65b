/*
 * Lists the user's collected inspiration images and lets them reload the list, page through it,
 * open an item or remove it from the collection. getData fetches a page from CollectionCom on a
 * worker thread and posts the result to the host BaseActivity's handler. There it replaces or
 * extends lgList, moves current_page and decides whether load-more stays on. MyAdapter binds each
 * DuitangInfo to a row. Its favourite icon opens a confirm dialog that leads to deleteLgColection,
 * which deletes through InspirationManager and removes the item from lgList on success.
 */
package com.nd.tq.home.activity.collection;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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

/**
 * 灵感列表
 * 
 */
public class PicFragment extends BaseFragment implements XListView.IXListViewListener {
	private XListView listView;
	private MyAdapter adapter;

	private int column_count = 2;
	private int item_width;
	/**
	 * page_count is the page size asked of the server, and it is also the measure for whether
	 * another page may exist.
	 */
	private int page_count = 20;
	private int current_page = 1;

	private List<DuitangInfo> lgList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.collect_pic_layout, null);

		Display display = context.getWindowManager().getDefaultDisplay();
		// Each item is half the screen width plus 2 px, so a 720 px wide display gives 362. The
		// adapter scales image heights to this width.
		item_width = display.getWidth() / column_count + 2;

		listView = (XListView) view.findViewById(R.id.listView);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date()));
		// This later call wins over the one above, so load-more stays off until getData sees a
		// full page.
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
	 * context must be a BaseActivity, because the result is posted through its handler. A refresh
	 * asks for page 1 and a load-more asks for current_page + 1.
	 */
	private void getData(final boolean isRefresh) {
		new Thread() {
			public void run() {
				final HttpResult re = CollectionCom.getInstance()
						.getCollectionList(
								"inspirationg",
								isRefresh ? 1 : (current_page + 1),
								page_count, "image");
				((BaseActivity) context).handler.post(new Runnable() {
					public void run() {
						listView.stopLoadMore();
						listView.stopRefresh();
						if (re.getCode() == 200) {
							listView
									.setRefreshTime(new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss")
											.format(new Date()));
							List<DuitangInfo> duitangs = (List<DuitangInfo>) re
									.getResuft();
							// A refresh replaces the whole list and resets the page. A load-more
							// appends, first creating the list if no refresh has filled it yet.
							if (isRefresh) {
								lgList = duitangs;
								current_page = 1;
							} else {
								if (lgList == null)
									lgList = new ArrayList<DuitangInfo>();
								lgList.addAll(duitangs);
								current_page++;
							}
							// Load-more is enabled only when the list is exactly whole pages long.
							// For example, 40 items after page 2 (2 × 20) means another page may
							// exist, while 35 items or an empty page turn it off.
							if (duitangs.isEmpty()) {
								listView.setPullLoadEnable(false);
							} else if (lgList.size() == current_page
									* page_count)
								listView.setPullLoadEnable(true);
							else
								listView.setPullLoadEnable(false);
							adapter.notifyDataSetChanged();
						} else {
							ToastUtils.display(context, "网络异常，请稍后再试");
						}

					}
				});
			}
		}.start();
	}

	private void gotoInspritionDetail(View v, final DuitangInfo _info) {
		// This is set again on every bind, so a recycled row always opens the item it currently
		// shows.
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("guid", _info.getGuid());
				Intent it = new Intent(context, InspirationDetailActivity.class);
				it.putExtra("GUID", _info.getGuid());
				startActivity(it);
			}
		});
	}

	/**
	 * 取消收藏
	 */
	private void cancelCollect(final int type, View v, final DuitangInfo _info) {
		// The tap only opens a confirm dialog, and deleteLgColection runs from the dialog's
		// listener.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogTool.ShowAlertDialog(context, "提示", "确定删除该收藏?", "确定",
						"取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								deleteLgColection(type, _info);
							}
						});
			}
		});

	}

	private static final int DELETE_PIC_COLLECTION = 14;

	/**
	 * 取消收藏
	 * 
	 * @param type
	 * @param info
	 */
	private void deleteLgColection(int type, final DuitangInfo info) {
		// The progress indicator is shown here and is dismissed in the posted runnable whatever
		// the result.
		context.showProgress();
		new Thread() {
			public void run() {
				ManagerResult result = InspirationManager.getInstance()
						.deleteFavourite(info.getGuid());
				int c = result.getErrorCode();
				// An error code of 0 becomes 200 so the success check matches the 200 used by
				// getData. Any other code counts as a failure.
				if (c == 0) {
					c = 200;
				}
				final int code = c;
				// This flag is set on every delete attempt, whether it succeeds or not, from the
				// worker thread.
				SchemeActivity.isRefreshing = true;
				((BaseActivity) context).handler.post(new Runnable() {
					@Override
					public void run() {
						context.dismissProgress();
						if (code == 200) {
							// The item is removed by equals on the same object bound to the row,
							// and then the list redraws.
							lgList.remove(info);
							ToastUtils.display(context, "删除成功!");
							adapter.notifyDataSetChanged();
						} else {
							ToastUtils.display(context, "删除失败!");
						}
					}
				});
			}
		}.start();

	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list, before the first successful load, shows as empty.
			return lgList == null ? 0 : lgList.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.infos_list1, null);
			}
			final DuitangInfo dInfo = lgList.get(position);
			final TextView timeView = (TextView) convertView
					.findViewById(R.id.news_time);
			final TextView titleView = (TextView) convertView
					.findViewById(R.id.news_title);
			final ImageView picv = (ImageView) convertView
					.findViewById(R.id.news_pic);
			ImageLoader.getInstance().displayImage(dInfo.getIsrc(), picv,
					Options.getListOptions(), new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							if (picv != null) {
								if (loadedImage == null)
									picv.setImageResource(R.drawable.c3d_no_picture);
								else {
									// The height keeps the bitmap's aspect ratio at item_width,
									// using integer math. A 400×600 bitmap with item_width 362
									// gives 600 × 362 / 400 = 543.
									int layoutHeight = (int) (loadedImage
											.getHeight() * item_width / loadedImage
											.getWidth());
									picv.getLayoutParams().width = item_width;
									picv.getLayoutParams().height = layoutHeight;
									picv.setImageBitmap(loadedImage);
								}
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});
			titleView.setText(dInfo.getMsg());
			// getAddTime is in seconds, so it is multiplied by 1000 to get milliseconds and then
			// formatted with the default locale's date format.
			timeView.setText(SimpleDateFormat.getDateInstance().format(
					new Date(dInfo.getAddTime() * 1000L)));
			// Both branches set the 3D tag, so a recycled row never keeps a stale tag from an
			// earlier item.
			if (dInfo.getIs_3d() == 1) {
				((TextView) convertView.findViewById(R.id.tv3D))
						.setVisibility(View.VISIBLE);
			} else {
				((TextView) convertView.findViewById(R.id.tv3D))
						.setVisibility(View.GONE);
			}
			ImageView imgFav = (ImageView) convertView
					.findViewById(R.id.imgFav);
			cancelCollect(DELETE_PIC_COLLECTION, imgFav, dInfo);
			gotoInspritionDetail(picv, dInfo);
			return convertView;
		}

	}

}
