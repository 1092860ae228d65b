/*
 * Shows a preview panel for one furnishing item over the 3D scene, with two pull-to-refresh lists:
 * goods similar to the current item and the user's saved schemes. add2RootView must run first,
 * because it inflates mCurrentView, which every view field and listener is bound from. Loading an
 * item resets a progress bar and queues C3DHomeRenderer.LoadFitMent on the GL thread. The renderer
 * reports back through dispatchLoadOverEvent or dispatchLoadErrorEvent. List pages are fetched on
 * worker threads and handed to mHandler as messages, and only the handler's callbacks change
 * lists, adapters and views.
 */
package com.nd.tq.home.C3D.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DEnterParam;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.api.SchemeManager;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.im.codec.DialogClickCallback;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.util.ImageNames;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

public class C3DHomeGoodsSinglePreviewHandleView extends C3DHomeBaseView {
	/**
	 * Panel states: updateUI and updateListView use them to pick what is visible, and
	 * updateAdapter uses them to pick the data source.
	 */
	private final int SHOW_NULL = 0;
	private final int SHOW_SIMILAR_GOODS = 1;
	private final int SHOW_MY_SCHEME = 2;
	/**
	 * Message codes for mHandler. Worker threads, renderer callbacks and the progress listener
	 * post these instead of touching views directly.
	 */
	private final int MSG_INIT_SIMILAR_GOODS = 0;
	private final int MSG_INIT_GOODS_ERROR = 1;
	private final int MSG_INIT_SCHEME_LIST = 2;
	private final int MSG_UPDATE_INFO_CONTAINER = 3;
	private final int MSG_UPDATE_INFO_CHECK = 4;

	/**
	 * Progress-bar codes: 5 sets the step carried in arg1, 6 jumps to the total and 7 hides the
	 * bar.
	 */
	private final int MSG_UPDATE_PROGRESSVIEW_AUTO = 5;
	private final int MSG_TOTAL_PROGRESSVIEW_AUTO = 6;
	private final int MSG_DISMISS_PROGRESSVIEW_AUTO = 7;

	private final int MSG_LOAD_GOODS_ERROR = 8;
	private final int MSG_INIT_SCHEME_ERROR = 9;

	private int mLayout = R.layout.c3d_home_goods_single_preview_handle_view;

	private LinearLayout mContainer;
	private RelativeLayout mChangeContainer;
	private RelativeLayout mListContainer;
	private RelativeLayout mJoinContainer;

	private View mViewGap;
	private TextView mListTilte;

	private ListView mSchemeLV;
	private ListView mSimilarLV;
	C3DHomeJoinHouseAdapter mSchemeAdapter;
	SimilarAdapter mSimilarAdapter;

	PullToRefreshListView lvScheme;
	PullToRefreshListView lvSimilar;

	C3DHomeMyProgressView mProgressView;

	/**
	 * Both lists stay null until a first page loads successfully, and updateListView treats null
	 * as "never loaded" to start an automatic refresh.
	 */
	List mSchemeList;
	List mSimilarList;

	/**
	 * Number of the last page loaded for each list; a pull-down resets it to 1 and a successful
	 * pull-up adds one.
	 */
	int mSimilarPage;
	int mSchemePage;
	String mGuid;

	View mTempGoodsView;
	/**
	 * The colour item whose check mark is currently shown, so the next selection can hide it.
	 */
	View mTempView;

	C3DHomeGoodsInfoContainer mInfoContainer;

	public C3DHomeGoodsSinglePreviewHandleView(Context context, String guid) {
		super(context);
		mGuid = guid;
	}

	/**
	 * Resets the bar to 0 and shows it before asking the renderer to load the guid; the bar is
	 * hidden later by the dismiss or error messages.
	 */
	final void LoadGoods(String guid) {
		mProgressView.setCurrentProgress(0);
		mProgressView.setVisibility(View.VISIBLE);
		updateFitment(guid);
	}

	/**
	 * Fetches the item's detail on a new thread and posts the Goods to mHandler, which fills and
	 * shows mInfoContainer on the handler's thread.
	 */
	private void getGoodsData(final String goodsGuid) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				ApiResponse repsonse = GoodsCache.getInstance()
						.loadNearbyStoreGoodsDetail(goodsGuid, "");
				Goods goods = (Goods) repsonse.getData();
				Message msg = new Message();
				msg.obj = goods;
				msg.what = MSG_UPDATE_INFO_CONTAINER;
				mHandler.sendMessage(msg);
			}
		};
		thread.start();
	}

	/**
	 * Position of the checked row in the similar list, -1 for none; it is reset to -1 whenever a
	 * pull-down replaces the list.
	 */
	int mTmpPosition = -1;

	/**
	 * Binds buttons, containers, the info panel and the progress bar from mCurrentView, so it must
	 * follow inflation in add2RootView.
	 */
	private void initBtnEvent() {
		mCurrentView.findViewById(R.id.right_exit)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						C3DHomeShowActivity.gAppContext.activityGoBack();
					}
				});
		mContainer = (LinearLayout) mCurrentView
				.findViewById(R.id.single_preview_color_list);

		mChangeContainer = (RelativeLayout) mCurrentView
				.findViewById(R.id.rl_change_container);
		mJoinContainer = (RelativeLayout) mCurrentView
				.findViewById(R.id.rl_join_container);
		mListContainer = (RelativeLayout) mCurrentView
				.findViewById(R.id.rl_change_list_container);
		mListTilte = (TextView) mCurrentView
				.findViewById(R.id.single_preview_list_header_tv);
		mViewGap = (View) mCurrentView
				.findViewById(R.id.c3d_home_goods_single_view);
		mCurrentView.findViewById(R.id.single_preview_type_similar)
				.setOnClickListener(mSinglePreviewHandleClickListener);
		mCurrentView.findViewById(R.id.single_preview_type_scheme)
				.setOnClickListener(mSinglePreviewHandleClickListener);
		mCurrentView.findViewById(R.id.single_preview_exit)
				.setOnClickListener(mSinglePreviewHandleClickListener);
		mInfoContainer = (C3DHomeGoodsInfoContainer) mCurrentView
				.findViewById(R.id.ic_container);

		mInfoContainer.setViewClickListener(new C3DHomeGoodsInfoContainer.ViewClickListener() {
			@Override
			public void match() {
			}

			@Override
			public void preview() {
			}

			@Override
			public void close() {
				mInfoContainer.setVisibility(View.GONE);
			}
		});

		mProgressView = (C3DHomeMyProgressView) mCurrentView
				.findViewById(R.id.single_preview_progress);
		mProgressView.setColors(mContext.getResources().getColor(R.color.c9),
				mContext.getResources().getColor(R.color.cF),
				0);
		mProgressView.setCurrentProgress(0);
		// The bar counts steps out of 10; the auto listener below moves it one step at a time.
		mProgressView.setTotalProgress(10);
		mProgressView
				.setDisplayAutoListener(new C3DHomeMyProgressView.onAutoUpdateListener() {

					@Override
					public void updateUI(int currentProgress, int totalProgress) {

						// At the total it cancels any pending step and hides the bar after 200 ms.
						// Otherwise it schedules the next step 100 ms later only while that step
						// stays below the total. With a total of 10, current 8 schedules 9, and
						// current 9 schedules nothing, so the bar waits at 9 until
						// MSG_TOTAL_PROGRESSVIEW_AUTO sets it to 10.
						if (currentProgress == totalProgress
								&& totalProgress > 0) {
							mHandler.removeMessages(MSG_UPDATE_PROGRESSVIEW_AUTO);
							mHandler.sendEmptyMessageDelayed(
									MSG_DISMISS_PROGRESSVIEW_AUTO, 200);
						} else {
							currentProgress++;
							if (currentProgress < totalProgress) {
								sendMsg(currentProgress,
										MSG_UPDATE_PROGRESSVIEW_AUTO, 100);
							}
						}
					}
				});
	}

	/**
	 * Inflates three colour items into mContainer, which initBtnEvent must already have bound. The
	 * middle one (i == 1) starts checked and is recorded in mTempView.
	 */
	private void initGoodsColorItems() {
		for (int i = 0; i < 3; i++) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.c3d_home_goods_single_preview_item, null);
			MyViewHolder holder = new MyViewHolder();
			holder.mText = (TextView) view.findViewById(R.id.tv_goods_color);
			holder.mImage = (ImageView) view
					.findViewById(R.id.image_goods_color);
			holder.mImageCheck = (ImageView) view
					.findViewById(R.id.image_goods_color_check);
			view.setTag(holder);
			view.setOnClickListener(mSinglePreviewClickListener);
			if (i == 1) {
				holder.mImageCheck.setVisibility(View.VISIBLE);
				mTempView = view;
			}
			mContainer.addView(view, i);
		}
	}

	/**
	 * Single selection among the colour items: tapping an unchecked item checks it and unchecks
	 * the previous one; tapping the checked item changes nothing.
	 */
	private OnClickListener mSinglePreviewClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			MyViewHolder vh = (MyViewHolder) v.getTag();
			if (vh != null && vh.mImageCheck.getVisibility() != View.VISIBLE) {
				vh.mImageCheck.setVisibility(View.VISIBLE);
				MyViewHolder oldHolder = (MyViewHolder) mTempView.getTag();
				oldHolder.mImageCheck.setVisibility(View.GONE);
				mTempView = v;
			}
		}
	};

	/**
	 * The similar and scheme buttons switch the panel and then show or first-load the matching
	 * list; exit only restores the panel layout and keeps both lists' data.
	 */
	private OnClickListener mSinglePreviewHandleClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.single_preview_type_similar:
				updateUI(SHOW_SIMILAR_GOODS);
				updateListView(SHOW_SIMILAR_GOODS);
				break;
			case R.id.single_preview_type_scheme:
				updateUI(SHOW_MY_SCHEME);
				updateListView(SHOW_MY_SCHEME);
				break;
			case R.id.single_preview_exit:
				updateUI(SHOW_NULL);
				break;
			}
		}
	};

	/**
	 * Shared by colour items (mText, mImage, mImageCheck) and similar-goods rows (mImage,
	 * mImageCheck, mImageInfo); each leaves the other fields null.
	 */
	class MyViewHolder {
		TextView mText;
		ImageView mImage;
		ImageView mImageInfo;
		ImageView mImageCheck;
	}

	/**
	 * Configures both pull-to-refresh lists the same way: transparent dividers 10dp high, a custom
	 * scrollbar thumb, and paging in both directions.
	 */
	private void initListView() {
		lvScheme = (PullToRefreshListView) mCurrentView
				.findViewById(R.id.lv_single_my_scheme);
		mSchemeLV = lvScheme.getRefreshableView();
		mSchemeAdapter = new C3DHomeJoinHouseAdapter(mContext, null);
		// The scheme adapter passes the tapped scheme's guid and detail guid, which
		// joinGoodsToHouse receives as its two parameters.
		mSchemeAdapter.setOnJoinHouseListener(new C3DHomeJoinHouseAdapter.OnJoinHouseListener() {
			@Override
			public void onJoin(String guid, String detailGuid) {
				joinGoodsToHouse(guid, detailGuid);
			}
		});
		mSchemeLV.setDivider(mContext.getResources().getDrawable(
				R.color.transparent));
		mSchemeLV.setDividerHeight(mContext.getResources().getDimensionPixelSize(R.dimen.dp10));
		mSchemeLV.setSelector(mContext.getResources().getDrawable(
				R.color.transparent));
		setCustomLvScrollbar(mSchemeLV);
		lvScheme.setPullLoadEnabled(true);
		lvScheme.setPullRefreshEnabled(true);
		setLastUpdateTime(lvScheme);
		// Pull-down reloads page 1 and replaces the list; pull-up requests the next page and
		// appends it.
		lvScheme.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				updateAdapter(SHOW_MY_SCHEME, true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				updateAdapter(SHOW_MY_SCHEME, false);
			}
		});
		mSchemeLV.setAdapter(mSchemeAdapter);

		lvSimilar = (PullToRefreshListView) mCurrentView
				.findViewById(R.id.lv_single_similar_goods);
		mSimilarLV = lvSimilar.getRefreshableView();
		mSimilarLV.setDivider(mContext.getResources().getDrawable(
				R.color.transparent));
		mSimilarLV.setDividerHeight(mContext.getResources().getDimensionPixelSize(R.dimen.dp10));
		setCustomLvScrollbar(mSimilarLV);
		lvSimilar.setPullLoadEnabled(true);
		lvSimilar.setPullRefreshEnabled(true);
		setLastUpdateTime(lvSimilar);
		lvSimilar.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				updateAdapter(SHOW_SIMILAR_GOODS, true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				updateAdapter(SHOW_SIMILAR_GOODS, false);
			}
		});
		mSimilarAdapter = new SimilarAdapter(null);
		mSimilarLV.setAdapter(mSimilarAdapter);
		// Tapping the already-checked row is ignored. Any other row loads that item into the
		// scene, hides the info panel and redraws, so the check mark moves to the new position.
		mSimilarLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(final AdapterView parent, View v,
					final int position, final long id) {
				MyViewHolder vh = (MyViewHolder) v.getTag();
				if (vh != null && mTmpPosition != position) {
					mTmpPosition = position;
					Goods goods = (Goods) mSimilarList.get(position);
					LoadGoods(goods.getGuid());
					mInfoContainer.setVisibility(View.GONE);
					mSimilarAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Holds a reference to the list it is given, not a copy, so it sees later changes to
	 * mSimilarList once notifyDataSetChanged is called; a null list shows no rows.
	 */
	class SimilarAdapter extends BaseAdapter {
		private List mList;

		SimilarAdapter(List data) {
			mList = data;
		}

		final void setGoodsList(List list) {
			mList = list;
		}

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList != null ? mList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			MyViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.c3d_home_goodslist_item, parent, false);
				holder = new MyViewHolder();
				holder.mImage = (ImageView) convertView
						.findViewById(R.id.imageview_goods_image);
				holder.mImageCheck = (ImageView) convertView
						.findViewById(R.id.imageview_goods_check);
				holder.mImageInfo = (ImageView) convertView
						.findViewById(R.id.imageview_goods_info);
				convertView.setTag(holder);
			} else {
				holder = (MyViewHolder) convertView.getTag();
			}
			// Guards against a position beyond the current list, which leaves a recycled view's
			// previous content in place.
			if (mList != null && mList.size() > position) {
				Goods goods = (Goods) mList.get(position);
				if (mList.get(position) != null) {
					String url = ImageNames.toThumb256Name(goods.getImage());
					ImageDisplay.displayImage2(holder.mImage, url);
				}

				holder.mImageInfo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				// Recycled rows must have the check mark cleared explicitly, otherwise a reused
				// view would still show a check from its earlier position.
				if (mTmpPosition == position) {
					holder.mImageCheck.setVisibility(View.VISIBLE);
					mTempGoodsView = convertView;
				} else {
					holder.mImageCheck.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
	}

	/**
	 * Sets the scheme guid globally and marks the existing enter parameters with addFitment. It
	 * also stores the previewed item's guid in addFitmentGuid before replacing the enter
	 * parameters with a saved house-plan entry titled by the second argument. It then asks the
	 * renderer to load the house.
	 */
	final void joinGoodsToHouse(String mNumberGuid, String schemeName) {
		C3DHomeShowActivity.gAppContext.guid = mNumberGuid;
		getEnterParam().setAction("addFitment");
		C3DHomeShowActivity.addFitmentGuid = mGuid;
		C3DEnterParam param = new C3DEnterParam();
		param.modelType = "house";
		param.type = "et.m.plan";
		param.title = schemeName;
		param.is_save = true;
		param.action = "addFitment";
		setEnterParam(param);
		C3DHomeRenderer.loadHouse();
	}

	/**
	 * arg1 carries the value for the message, here the progress step that
	 * MSG_UPDATE_PROGRESSVIEW_AUTO applies after the delay.
	 */
	final void sendMsg(int position, int msg, int delayTime) {
		Message message = new Message();
		message.arg1 = position;
		message.what = msg;
		mHandler.sendMessageDelayed(message, delayTime);
	}

	/**
	 * Uses reflection on the platform View's private scroll cache to swap the vertical scrollbar
	 * thumb drawable. If any field or method is absent, the exception is printed and the list
	 * keeps its default scrollbar.
	 */
	private void setCustomLvScrollbar(ListView list) {
		try {
			Field f = View.class.getDeclaredField("mScrollCache");
			f.setAccessible(true);
			Object scrollCache = f.get(list);

			f = scrollCache.getClass().getDeclaredField("scrollBar");
			f.setAccessible(true);
			Object scrollBarDrawable = f.get(scrollCache);
			Method method = scrollBarDrawable.getClass().getDeclaredMethod(
					"setVerticalThumbDrawable", Drawable.class);
			method.setAccessible(true);
			method.invoke(scrollBarDrawable,
					getResources().getDrawable(R.drawable.scrollbar));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Three-button dialog shown after a load failure: the first button retries loading the current
	 * mGuid and dismisses the dialog, and the other two callbacks do nothing.
	 */
	final void showErrorloadDialog() {
		DialogFactory.showUntitledThreeButtonDialog(mContext, mContext.getResources()
				.getString(R.string.c3d_home_scheme_page_715_hint), mContext
				.getResources().getString(R.string.c3d_home_scheme_page_715),
				mContext.getResources().getString(
						R.string.c3d_home_scheme_page_717),
				new DialogClickCallback() {
					@Override
					public void onClick(Dialog dialog) {
						LoadGoods(mGuid);
						dialog.dismiss();
					}
				}, new DialogClickCallback() {

					@Override
					public void onClick(Dialog dialog) {

					}
				}, new DialogClickCallback() {
					@Override
					public void onClick(Dialog dialog) {

					}
				});
	}

	/**
	 * Runs the request on a new thread. A pull-down asks for page 1, and a pull-up asks for the
	 * stored page + 1: 8 goods per page, or 5 schemes. For example, after the first load (page 1),
	 * a pull-up requests page 2 and sets the counter to 2 on success. The counter changes only on
	 * status 200, so a failed pull-up is retried with the same page.
	 */
	final void updateAdapter(final int type, final boolean isPageUpDate) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				final Message msg = new Message();
				if (type == SHOW_SIMILAR_GOODS) {
					ApiResponse response = GoodsCache.getInstance()
							.loadGoodsCategoryDetail(
									mGuid,
									(isPageUpDate ? 1 : mSimilarPage + 1),
									8);
					if (response.getStatusCode() == 200) {
						// The list is created here, before the message is posted, so the handler
						// can always addAll into it; after a failed first load it stays null, and
						// the next showing retries.
						if (mSimilarList == null) {
							mSimilarList = new LinkedList<Goods>();
						}
						if (isPageUpDate) {
							mSimilarPage = 1;
							// arg1 = 1 tells the handler to clear the list before appending, which
							// turns a pull-down into a replace.
							msg.arg1 = 1;

						} else {
							mSimilarPage++;
						}
						msg.obj = response;
						msg.what = MSG_INIT_SIMILAR_GOODS;
						mHandler.sendMessage(msg);
					} else {
						msg.what = MSG_INIT_GOODS_ERROR;
						mHandler.sendMessage(msg);
					}
				} else if (type == SHOW_MY_SCHEME) {
					ApiResponse response = SchemeManager.getInstance()
							.listSchemes((isPageUpDate ? 1 : mSchemePage + 1), 5);
					if (response.getStatusCode() == 200) {
						if (mSchemeList == null) {
							mSchemeList = new LinkedList();
						}
						if (isPageUpDate) {
							mSchemePage = 1;
							msg.arg1 = 1;
						} else {
							mSchemePage++;
						}
						msg.obj = response;
						msg.what = MSG_INIT_SCHEME_LIST;
						mHandler.sendMessage(msg);
					} else {
						msg.what = MSG_INIT_SCHEME_ERROR;
						mHandler.sendMessage(msg);
					}
				}
			}
		};
		thread.start();
	}

	/**
	 * Records the guid as both the current item and the activity's backup guid, then queues the
	 * renderer load on the GL thread rather than calling it from the current thread.
	 */
	private void updateFitment(final String guid) {
		mGuid = guid;
		C3DHomeShowActivity.gAppContext.guid_bak = mGuid;
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {
				C3DHomeRenderer.LoadFitMent(guid);
			}
		});
	}

	/**
	 * The first time a list is shown (its data still null) it starts the loading indicator and
	 * triggers a refresh after 100 ms; later showings only swap which list is visible.
	 */
	final void updateListView(int type) {
		if (type == SHOW_SIMILAR_GOODS) {
			if (mSimilarList == null) {
				beginLoading();
				lvSimilar.setVisibility(View.VISIBLE);
				lvScheme.setVisibility(View.GONE);
				lvSimilar.startRefreshing(true, 100L);
			} else {
				lvSimilar.setVisibility(View.VISIBLE);
				lvScheme.setVisibility(View.GONE);
			}
		} else if (type == SHOW_MY_SCHEME) {
			if (mSchemeList == null) {
				beginLoading();
				lvSimilar.setVisibility(View.GONE);
				lvScheme.setVisibility(View.VISIBLE);
				lvScheme.startRefreshing(true, 100L);
			} else {
				lvScheme.setVisibility(View.VISIBLE);
				lvSimilar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * SHOW_NULL restores the default layout with the exit button. Both list states hide the exit
	 * button and the gap view and set the list title. The scheme list hides the join container,
	 * and the similar list hides the change container.
	 */
	final void updateUI(int flag) {
		if (flag == SHOW_NULL) {
			mListContainer.setVisibility(View.GONE);
			mInfoContainer.setVisibility(View.GONE);
			mJoinContainer.setVisibility(View.VISIBLE);
			mChangeContainer.setVisibility(View.VISIBLE);
			mViewGap.setVisibility(View.VISIBLE);
			mCurrentView.findViewById(R.id.right_exit).setVisibility(
					View.VISIBLE);
		} else if (flag == SHOW_MY_SCHEME) {
			mJoinContainer.setVisibility(View.GONE);
			mInfoContainer.setVisibility(View.GONE);
			mViewGap.setVisibility(View.GONE);
			mListContainer.setVisibility(View.VISIBLE);
			mChangeContainer.setVisibility(View.VISIBLE);
			mCurrentView.findViewById(R.id.right_exit)
					.setVisibility(View.GONE);
			mListTilte.setText(R.string.c3d_home_scheme_page_film);
		} else if (flag == SHOW_SIMILAR_GOODS) {
			mChangeContainer.setVisibility(View.GONE);
			mViewGap.setVisibility(View.GONE);
			mListContainer.setVisibility(View.VISIBLE);
			mJoinContainer.setVisibility(View.VISIBLE);
			mCurrentView.findViewById(R.id.right_exit)
					.setVisibility(View.GONE);
			mListTilte.setText(R.string.c3d_home_scheme_page_similar_goods);
		}
	}

	/**
	 * Order matters: the layout must be inflated and added before initBtnEvent and initListView
	 * look up views in it. The view is registered with the controller under flag 2, and the
	 * initial guid's load is queued on the GL thread.
	 */
	public void add2RootView() {
		mCurrentView = mInflater.inflate(mLayout, null);
		addView(mCurrentView);
		mControler.addViewWithFlag(this, 2);
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {
				C3DHomeRenderer.LoadFitMent(mGuid);
			}
		});
		initBtnEvent();
		initListView();
	}

	/**
	 * Load callbacks are forwarded as messages so the progress bar and dialog change on the
	 * handler's thread; both report the event as handled.
	 */
	@Override
	public boolean dispatchLoadErrorEvent() {
		mHandler.sendEmptyMessage(MSG_LOAD_GOODS_ERROR);
		return true;
	}

	@Override
	public boolean dispatchLoadOverEvent() {
		mHandler.sendEmptyMessage(MSG_TOTAL_PROGRESSVIEW_AUTO);
		return true;
	}

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * this view; every view update from background work goes through here.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_INIT_SIMILAR_GOODS:
				finishPullToRefresh(lvSimilar);
				ApiResponse response = (ApiResponse) msg.obj;
				List resList = (List) response.getData();
				// A pull-down reply replaces the list and clears the checked position, since old
				// positions no longer match the new rows.
				if (msg.arg1 == 1) {
					mTmpPosition = -1;
					mSimilarList.clear();
				}
				mSimilarList.addAll(resList);
				mSimilarAdapter.setGoodsList(mSimilarList);
				mSimilarAdapter.notifyDataSetChanged();
				stopLoading();
				break;
			case MSG_INIT_GOODS_ERROR:
				finishPullToRefresh(lvSimilar);
				Toast.makeText(mContext, "occur error", 1000).show();
				stopLoading();
				break;
			case MSG_INIT_SCHEME_ERROR:
				finishPullToRefresh(lvScheme);
				Toast.makeText(mContext, "occur error", 1000).show();
				stopLoading();
				break;
			case MSG_INIT_SCHEME_LIST:
				finishPullToRefresh(lvScheme);
				ApiResponse schemeResponse = (ApiResponse) msg.obj;
				List schemeResList = (List) schemeResponse.getData();
				if (msg.arg1 == 1) {
					mSchemeList.clear();
				}
				mSchemeList.addAll(schemeResList);
				// The scheme adapter receives the same list object each time through setData.
				mSchemeAdapter.setData(mSchemeList);
				stopLoading();
				break;
			case MSG_UPDATE_INFO_CONTAINER:
				Goods goods = (Goods) msg.obj;
				mInfoContainer.updateInfo(goods);
				mInfoContainer.setVisibility(View.VISIBLE);
				break;
			case MSG_UPDATE_INFO_CHECK:
				// arg1 holds a status code here; anything other than 200 shows a toast and
				// restores the check state for the id passed in obj.
				if (msg.arg1 != 200) {
					Toast.makeText(mContext, "add candidate failed!", 1000)
							.show();
					mInfoContainer.restoreImgCheck((String) msg.obj);
				}
				break;
			case MSG_UPDATE_PROGRESSVIEW_AUTO:
				mProgressView.setCurrentProgress(msg.arg1);
				break;
			case MSG_TOTAL_PROGRESSVIEW_AUTO:
				// Jumping to the total lets the auto listener see current == total and hide the
				// bar 200 ms later.
				mProgressView.setCurrentProgress(mProgressView
						.getTotalProgress());
				break;
			case MSG_DISMISS_PROGRESSVIEW_AUTO:
				mProgressView.setVisibility(View.GONE);
				break;
			case MSG_LOAD_GOODS_ERROR:
				mProgressView.setVisibility(View.GONE);
				showErrorloadDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Ends both pull directions because the reply does not record which one started the request,
	 * then refreshes the last-updated label.
	 */
	protected void finishPullToRefresh(PullToRefreshListView mListView) {
		mListView.finishPullDownRefresh();
		mListView.finishPullUpRefresh();
		setLastUpdateTime(mListView);
	}
}
