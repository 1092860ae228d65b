/*
 * Shows a paged, pull-to-refresh list of inspiration items, with a title bar that slides out of
 * view as the list scrolls and a filter dialog that narrows results by space and style. Network
 * calls run on plain background threads and report back through one main-thread Handler by message
 * code; the Handler then updates the pull state, the adapter, toasts and the list background. A
 * refresh asks for page 1 and starts a fresh list, while a pull-up asks for page + 1 and appends.
 * The title bar offset lives in headerTop, moved by scroll deltas and finished by an animation
 * when scrolling stops.
 */
package com.nd.tq.home.activity.inspiration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.u.chat.ui.dialog.LoadingProgress;
import com.nd.android.u.chat.utils.ToastUtils;
import com.nd.android.u.uap.ui.dialog.SysExitDialog;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.im.MainMenuActivity;
import com.nd.tq.home.bean.DesignParamsVo;
import com.nd.tq.home.bean.FilterInfo;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.MenuFilterItem;
import com.nd.tq.home.bean.MenuFilterTypes;
import com.nd.tq.home.manager.InspirationManager;
import com.nd.tq.home.manager.ManagerResult;
import com.nd.tq.home.util.other.TelephoneUtil;
import com.nd.tq.home.view.im.FilterDialog;
import com.nd.tq.home.view.im.InspirationPullToRefreshBase;
import com.nd.tq.home.view.im.InspirationPullToRefreshListView;
import com.nd.tq.home.view.im.MultiGridView;
import com.nd.tq.home.widget.adapter.FilterAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class MainFragment extends Fragment {

	public static DesignParamsVo curDpv;
	private Context mContext;
	private View mRoot;
	private InspirationPullToRefreshListView mPullLv;
	private ListView mListView;
	private InspirationAdapter mySchemeAdapter;
	private LoadingProgress mLoadingView;

	private List<InspirationBean> inspirationList;
	/**
	 * Total item count reported by the server for the current filter. It is written on the worker
	 * thread and read by the Handler to decide whether more pages exist.
	 */
	private int count = 0;
	private final int MSG_LOAD_INSPIRATION = 1;
	private final int MSG_LOAD_FAIL = 2;
	private final int MSG_LOAD_FILTERS = 3;
	/**
	 * Used only in the more-pages test, not sent to the server. With count 12: page 2 gives 12 >
	 * 10, so there is more; page 3 gives 12 > 15, so there is none.
	 */
	private final int pageSize = 5;

	/**
	 * Last page loaded successfully. It is 0 before the first load and reset to 1 by every
	 * successful refresh.
	 */
	private int page;

	/**
	 * Filter values passed to getInspirationList. They are null until a filter is applied and
	 * become empty strings when cleared through the text views.
	 */
	private String style;
	private String space;

	private LinearLayout lvFilterLv;
	private FrameLayout flSpaceContainer;
	private FrameLayout flStyleContainer;
	private MultiGridView gvStyle;
	private MultiGridView gvSpace;
	private TextView tvChooseSpace;
	private TextView tvChooseStyle;

	private Animation mRightIn;
	private Animation mRightOut;

	private FilterDialog filterDialog;

	private List<MenuFilterItem> styleList;
	private List<MenuFilterItem> spaceList;
	private FilterAdapter styleAdapter;
	private FilterAdapter spaceAdapter;

	private View realHeader;// 真正在顶部的悬停的标题栏

	private ListViewScrollObserver ob;

	private int headerHeight;// 标题栏高度
	/**
	 * Kept between -headerHeight (fully hidden) and 0 (fully shown) by onNewScroll's clamping.
	 */
	private int headerTop;// 悬停顶部topmargin
	private boolean scrollingUp;// 是否向上滑动
	/**
	 * Set to true when headerTop equals the observer's scrollHeight; while true, onScrollIdle
	 * leaves the bar where it is.
	 */
	private boolean snapped = true; // 快照头部
	private android.widget.FrameLayout.LayoutParams realHeaderLayoutParams;// 头部参数
	private Animation animation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.inspiration_main_fragment_layout,
				null);
		realHeader = mRoot.findViewById(R.id.inspiration_mainfg_title);
		mRoot.findViewById(R.id.inspiration_filter_tv).setOnClickListener(
				mClickListener);
		mPullLv = (InspirationPullToRefreshListView) mRoot
				.findViewById(R.id.inspirationlist);

		// The adapter starts with no data; the Handler fills it after each successful load.
		mySchemeAdapter = new InspirationAdapter(mContext, null);
		mySchemeAdapter.setShowUse2Home(false);
		mListView = mPullLv.getRefreshableView();
		mListView.setAdapter(mySchemeAdapter);
		mListView.setDivider(null);
		mListView.setVerticalScrollBarEnabled(false);
		setLastUpdateTime(mPullLv);
		mPullLv.setPullLoadEnabled(true);
		mPullLv.setScrollLoadEnabled(false);

		// 下拉刷新与上拉加载
		mPullLv.setOnInspirationRefreshListener(new InspirationPullToRefreshBase.OnInspirationRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					InspirationPullToRefreshBase<ListView> refreshView) {
				// The handler appends each result page to inspirationList, so a successful refresh
				// starts a new list in loadData, or the old items would stay in front.
				loadData(true);
				sendMenuBroadcast(2);
			}

			@Override
			public void onPullUpToRefresh(
					InspirationPullToRefreshBase<ListView> refreshView) {
				loadData(false);
			}

		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// ListView positions count header views, so they are subtracted to get the adapter
				// index; clicks on headers or footers fall outside the range and are ignored.
				int p = position - mListView.getHeaderViewsCount();
				if (p < 0 || p > mySchemeAdapter.getCount() - 1) {
					return;
				}
				InspirationAdapter.ViewHolder holder = (InspirationAdapter.ViewHolder) view.getTag();
				InspirationBean sb = mySchemeAdapter.getItem(p);
				if (sb != null) {

					String guid = sb.getGuid();
					// The tapped row and its two images go along with the guid to the detail
					// fragment.
					View[] views = { view, holder.imgScheme, holder.imgHead };
					Bundle b = new Bundle();
					b.putString("guid", guid);
					b.putInt("runType", 0);
					FragmentControler.getInstance().startCaseDetailFragment(b,
							views, mContext);
				}
				// Hides the bottom bar on every click within range, even when the item is null.
				sendMenuBroadcast(1);
			}
		});

		ob = new ListViewScrollObserver(mListView);
		ob.setOnScrollUpAndDownListener(new ListViewScrollObserver.OnListViewScrollListener() {
			@Override
			public void onScrollUpDownChanged(int delta, int scrollHeight,
					int minHeight, boolean arriveBoundary,
					ListViewScrollObserver.State arriveBoundaryType) {
				// Moves the bar by this delta first, then records whether the bar now sits at the
				// observer's reported scroll height.
				onNewScroll(delta);
				snap(headerTop == scrollHeight);
				// Reaching the DOWN boundary shows the bottom bar and reaching UP hides it,
				// matching the codes in sendMenuBroadcast.
				if (arriveBoundaryType == ListViewScrollObserver.State.DOWN) {
					sendMenuBroadcast(2);
				} else if (arriveBoundaryType == ListViewScrollObserver.State.UP) {
					sendMenuBroadcast(1);
				}
			}

			@Override
			public void onScrollIdle() {
				MainFragment.this.onScrollIdle();
			}
		});

		// The bar's height is only known after layout. The list's first child is then resized to
		// that height so list content begins below the overlaid bar. The listener removes itself
		// after one pass, using the method name that exists on each API level.
		mListView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						headerHeight = realHeader.getHeight();
						realHeaderLayoutParams = (FrameLayout.LayoutParams) realHeader
								.getLayoutParams();
						View v = mListView.getChildAt(0);
						ViewGroup.LayoutParams lp = v.getLayoutParams();
						lp.height = headerHeight;
						v.setLayoutParams(lp);
						if (Build.VERSION.SDK_INT >= 16) {
							mListView.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						} else {
							mListView.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}
					}
				});

		// Starts the filter request; if the network is down this posts a failure message instead.
		initAdapterData();

		// Starts the first list load by triggering a pull-down refresh.
		mPullLv.doPullRefreshing(true, 100);
		return mRoot;
	}

	// 通知MainMenuActivity显示或隐藏底部栏
	private void sendMenuBroadcast(int code) {
		// Acts only when the hosting activity is a child of MainMenuActivity. Code 1 hides the
		// bottom bar and any other code shows it.
		if (getActivity().getParent() instanceof MainMenuActivity) {
			if (code == 1) {
				((MainMenuActivity) getActivity().getParent())
						.showBottomBar(false);
			} else {
				((MainMenuActivity) getActivity().getParent())
						.showBottomBar(true);
			}
		}
	}

	/**
	 * Stops a running bar animation so a new scroll or animation does not fight with its per-frame
	 * margin updates.
	 */
	private void cancelAnimation() {
		if (animation != null) {
			realHeader.clearAnimation();
			animation = null;
		}
	}

	/**
	 * Clamps the delta so headerTop stays in range. With headerHeight 120 and headerTop -100, a
	 * delta of -50 would reach -150, so it becomes -20 and headerTop lands at -120. A zero delta
	 * returns early and leaves scrollingUp unchanged.
	 */
	private void onNewScroll(int delta) {
		cancelAnimation();

		if (delta > 0) {
			if (headerTop + delta > 0) {
				delta = -headerTop;
			}
		} else if (delta < 0) {
			if (headerTop + delta < -headerHeight) {
				delta = -(headerHeight + headerTop);
			}
		} else {
			return;
		}

		scrollingUp = delta < 0;

		headerTop = headerTop + delta;
		// A layout pass is requested only when the margin actually changes, for example not while
		// the bar stays fully hidden.
		if (realHeaderLayoutParams.topMargin != headerTop) {
			realHeaderLayoutParams.topMargin = headerTop;
			Log.e("inspiration", "topMargin=" + headerTop);
			realHeader.setLayoutParams(realHeaderLayoutParams);
		}
	}

	private void snap(boolean newValue) {
		if (snapped != newValue) {
			snapped = newValue;
		}
	}

	/**
	 * When scrolling stops with the bar partly visible, finishes its movement in the direction of
	 * the last scroll.
	 */
	private void onScrollIdle() {
		if (!snapped) {
			if (headerTop > 0) {
				return;
			}

			// Already fully hidden, so there is nothing to animate.
			if (headerTop <= -headerHeight) {
				return;
			}

			if (scrollingUp) {
				hideHeader();
			} else {
				showHeader();
			}
		}
	}

	private void showHeader() {
		animateHeader(headerTop, 0);
	}

	private void hideHeader() {
		animateHeader(headerTop, -headerHeight);
	}

	/**
	 * Interpolates the top margin from startTop to endTop.
	 */
	private void animateHeader(float startTop, float endTop) {
		Log.e("inspiration", "animateHeader");
		cancelAnimation();
		final float deltaTop = endTop - startTop;

		animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// headerTop follows every frame, so a scroll that cancels the animation continues
				// from the animated position.
				headerTop = (int) (startTop + deltaTop * interpolatedTime);
				realHeaderLayoutParams.topMargin = headerTop;
				realHeader.setLayoutParams(realHeaderLayoutParams);
			}
		};

		// The duration scales with the distance to travel. With headerHeight 120, moving from -30
		// to -120 gives -90/120*300 = -225, so the animation lasts 225 ms; a full-height move
		// takes 300 ms.
		long duration = (long) (deltaTop / (float) headerHeight * 300);
		animation.setDuration(Math.abs(duration));// 按位移比例计算，最长300毫秒
		realHeader.startAnimation(animation);
	}

	/**
	 * 初始化过滤条件
	 * 
	 * @param filterList
	 */
	private void initFilterDialog(List<FilterInfo> filterList) {
		// The dialog is built once; later filter loads only replace its data. doFilter reads index
		// 0 as space and index 1 as style, which matches the order the Handler builds the list in.
		if (filterDialog == null) {
			filterDialog = new FilterDialog(getActivity(), filterList);
			filterDialog.setTitle(getString(R.string.ins_filter_long));
			filterDialog
					.setDoFilterListener(new FilterDialog.DoFilterListener() {
						@Override
						public void doFilter() {
							List<FilterInfo> data = filterDialog.getData();
							if (data != null) {
								space = data.get(0).currentItem;
								style = data.get(1).currentItem;
								mPullLv.doPullRefreshing(true, 100);
							}
						}
					});
		} else {
			filterDialog.setData(filterList);
		}
	}

	/**
	 * 初始化筛选条件
	 */
	private void initAdapterData() {

		// Without a network the filter dialog is never built, so the filter button does nothing.
		if (!TelephoneUtil.isNetworkAvailable(mContext)) {
			SendMsg(MSG_LOAD_FAIL, 20000);
		} else {
			showLoading();
			new Thread() {
				@Override
				public void run() {
					super.run();
					ManagerResult mr = InspirationManager.getInstance()
							.getInspirationFilters();
					if (mr.getCode() == 200) {
						if (mr.getErrorCode() == 0) {
							// The same list instances are cleared and refilled, so any FilterInfo
							// that already holds them sees the new items.
							if (styleList == null) {
								styleList = new ArrayList();
							} else {
								styleList.clear();
							}
							if (spaceList == null) {
								spaceList = new ArrayList();
							} else {
								spaceList.clear();
							}
							MenuFilterTypes filterTypes = (MenuFilterTypes) mr
									.getResult();
							styleList.addAll(filterTypes.getStyleFilter());
							spaceList.addAll(filterTypes.getRoomFilter());
							// For MSG_LOAD_FILTERS, a code of 0 means success and 1 means any HTTP
							// or server error.
							SendMsg(MSG_LOAD_FILTERS, 0);
						} else {
							SendMsg(MSG_LOAD_FILTERS, 1);
						}
					} else {
						SendMsg(MSG_LOAD_FILTERS, 1);
					}
				}
			}.start();
		}

	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			// Taps before the filter options arrive do nothing, because the dialog does not exist
			// yet.
			case R.id.inspiration_filter_tv:
				if (filterDialog != null) {
					filterDialog.show();
				}
				break;
			case R.id.inspiration_filter_back:
				if (lvFilterLv.getVisibility() == View.VISIBLE) {
					lvFilterLv.startAnimation(mRightOut);
				}

				break;
			case R.id.inspiration_filter_done:
				if (lvFilterLv.getVisibility() == View.VISIBLE) {
					lvFilterLv.startAnimation(mRightOut);
					updateInspirationFilterData();
				}

				break;
			case R.id.inspiration_filter_all:
				if (lvFilterLv.getVisibility() == View.VISIBLE) {
					tvChooseSpace.setText(null);
					tvChooseStyle.setText(null);
					styleAdapter.reset();
					spaceAdapter.reset();
					lvFilterLv.startAnimation(mRightOut);
					updateInspirationFilterData();
				}

				break;
			// Toggles the style options container and swaps the arrow icon to match; the space row
			// below works the same way.
			case R.id.inspiration_filter_style_rl:
				if (flStyleContainer.getVisibility() == View.VISIBLE) {
					flStyleContainer.setVisibility(View.GONE);
					((ImageView) mRoot
							.findViewById(R.id.inspiration_filter_style_iv))
							.setImageResource(R.drawable.sp_right);
				} else {
					flStyleContainer.setVisibility(View.VISIBLE);
					((ImageView) mRoot
							.findViewById(R.id.inspiration_filter_style_iv))
							.setImageResource(R.drawable.ins_down);
				}
				break;

			case R.id.inspiration_filter_space_rl:
				if (flSpaceContainer.getVisibility() == View.VISIBLE) {
					flSpaceContainer.setVisibility(View.GONE);
					((ImageView) mRoot
							.findViewById(R.id.inspiration_filter_space_iv))
							.setImageResource(R.drawable.sp_right);

				} else {
					flSpaceContainer.setVisibility(View.VISIBLE);
					((ImageView) mRoot
							.findViewById(R.id.inspiration_filter_space_iv))
							.setImageResource(R.drawable.ins_down);
				}
				break;

			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so mContext is already set when the adapter and
		// loading dialog are created.
		mContext = activity;
	}

	protected void updateInspirationFilterData() {
		space = tvChooseSpace.getText().toString();
		style = tvChooseStyle.getText().toString();
		mPullLv.doPullRefreshing(true, 100);
	}

	@SuppressWarnings("static-access")
	private void setLastUpdateTime(InspirationPullToRefreshListView lv) {

		// Label such as "03-14 09:05", refreshed after every successful load.
		SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
		String text = mDateFormat.format(new Date(System.currentTimeMillis()));

		lv.setLastUpdatedLabel(text);
	}

	private void loadData(final boolean refresh) {

		if (!TelephoneUtil.isNetworkAvailable(mContext)) {
			SendMsg(MSG_LOAD_FAIL, 20000);
		} else {
			// A blocking loading dialog appears only on refresh; pull-up loads rely on the list's
			// own footer state.
			if (refresh) {
				showLoading();
			}

			new Thread() {
				@Override
				public void run() {
					super.run();
					ManagerResult result = InspirationManager.getInstance()
							.getInspirationList(style, space,
									refresh ? 1 : page + 1);
					if (result.getCode() == 200) {
						if (result.getErrorCode() == 0) {
							count = result.getCount();
							// The new list and the page number are set on the worker thread before
							// the message is posted, so the Handler's more-pages check already
							// sees the updated page.
							if (refresh || inspirationList == null) {
								inspirationList = new ArrayList<InspirationBean>();
							}

							if (refresh) {
								page = 1;
							} else {
								page++;
							}
							sendMsg(MSG_LOAD_INSPIRATION, mHandler, result);
						} else {
							// A server error code with HTTP 200 reports code 200, which falls
							// through to the generic load-failure toast.
							SendMsg(MSG_LOAD_FAIL, result.getCode());
						}
					} else {
						SendMsg(MSG_LOAD_FAIL, result.getCode());
					}

				}
			}.start();
		}
	}

	/**
	 * Carries an int in the "CODE" bundle entry. sendMsg instead carries an object with no bundle,
	 * so the Handler reads its code as 0.
	 */
	private void SendMsg(int what, int code) {
		Message msg = new Message();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putInt("CODE", code);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Every message dismisses the loading dialog, whether it reports success, failure or
			// filters.
			stopLoading();
			int code = msg.getData().getInt("CODE");
			switch (msg.what) {

			case MSG_LOAD_INSPIRATION: {
				mPullLv.onPullDownRefreshComplete();
				mPullLv.onPullUpRefreshComplete();

				// Compares the total count against items loaded so far (page * pageSize) to enable
				// or disable further pull-up loads.
				if (count > page * pageSize) {
					mPullLv.setHasMoreData(true);
				} else {
					mPullLv.setHasMoreData(false);
				}

				setLastUpdateTime(mPullLv);

				ManagerResult mr = (ManagerResult) msg.obj;
				List<InspirationBean> list = (List<InspirationBean>) mr
						.getResult();

				inspirationList.addAll(list);
				mySchemeAdapter.setData(inspirationList);
			}
				break;
			case MSG_LOAD_FAIL: {
				mPullLv.onPullDownRefreshComplete();
				mPullLv.onPullUpRefreshComplete();
				// 401 asks the user to log in, 20000 (posted when the network is unavailable) asks
				// them to enable it, and every other code shows the generic load-failure text.
				if (code == 404) {
					ToastUtils.display(mContext, R.string.loadingfail);
				} else if (code == 401) {

					ToastUtils.display(mContext, R.string.not_login);

				} else if (code == 20000) {

					ToastUtils.display(mContext, R.string.please_enable_network);

				} else {
					ToastUtils.display(mContext, R.string.loadingfail);
				}

				mPullLv.setClickable(true);
				break;
			}

			case MSG_LOAD_FILTERS:
				stopLoading();
				if (code == 0) {
					// The space entry is added before the style entry, matching the indexes
					// doFilter reads.
					List<FilterInfo> filterList = new ArrayList();
					FilterInfo spaceF = new FilterInfo();
					spaceF.name = "空间";
					spaceF.tag = "推荐标签";
					spaceF.filterItemList = spaceList;
					filterList.add(spaceF);

					FilterInfo styleF = new FilterInfo();
					styleF.name = "风格";
					styleF.tag = "推荐标签";
					styleF.filterItemList = styleList;
					filterList.add(styleF);
					initFilterDialog(filterList);
				} else {
					ToastUtils.display(mContext, "获得筛选条目失败");
				}
				break;

			default:
				break;
			}
			// Runs after every message, but it does nothing until inspirationList exists, so
			// failures before the first successful load leave the background unchanged.
			setListBackgroud();
		};
	};

	private void showLoading() {
		stopLoading();
		mLoadingView = new LoadingProgress(mContext);
		mLoadingView.setCanceledOnTouchOutside(false);
		mLoadingView.show();

	}

	private void stopLoading() {
		if (mLoadingView != null) {
			mLoadingView.dismiss();
			mLoadingView = null;
		}
	}

	public void setListBackgroud() {
		if (inspirationList != null && mPullLv != null) {
			// An empty result shows the no-content drawable behind the list.
			if (inspirationList.size() <= 0) {
				mPullLv.setBackgroundResource(R.drawable.no_content);
			} else {
				mPullLv.setBackgroundResource(R.drawable.case_detail_black_mask);
			}
		}
	}

	public void sendMsg(int what, Handler handler, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/**
	 * Always consumes the back press and shows the exit confirmation dialog instead.
	 */
	public boolean onBackPress() {
		SysExitDialog dialog = new SysExitDialog(getActivity());
		dialog.show();

		return true;
	}

}
