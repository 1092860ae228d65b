/*
 * Runs a floor-material picker panel over the 3D home view, with three tabs: catalogue materials
 * fetched page by page, goods matched from a photo and recoloured against it, and a history list
 * taken from the controller. Rows are appended to a horizontal container in pages of at most ten,
 * and reaching the right edge of the scroll appends the next page. Background threads post their
 * results to mHandler, which updates the rows on the thread that created the view. One row at a
 * time is checked, tracked by mTmpView, and the checked position is remembered per tab.
 * add2RootView must run first, because it inflates the layout and finds the views that everything
 * else uses.
 */
package com.nd.tq.home.C3D.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.u.chat.image.ChatFileCache;
import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.C3DViewControler.OnResumeListener;
import com.nd.tq.home.C3D.Bean.C3DSelectedObject;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.Listener.C3DViewOnTouchListener;
import com.nd.tq.home.C3D.opencv.ImageProc;
import com.nd.tq.home.activity.search.TakePhotosBySystemActivity;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.util.ImageNames;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class C3DHomeFloorDesignBakView extends C3DHomeBaseView {

	private boolean isDyeOutside;
	private RadioButton mCheckedHouse;
	private RadioButton mCheckedRoom;
	private RadioGroup mGroup;
	LinearLayout mFloorContainer;
	/**
	 * Number of rows currently in mFloorContainer, which is also the offset in the current tab's
	 * list where the next page starts.
	 */
	int mIndex;
	private String mGuid;
	private int mLayout = R.layout.activity_home_floor_designtwo;
	C3DHomeHorizontalScrollView mScrollView;
	RadioButton mTabMaterial;
	RadioButton mTabPhoto;
	RadioButton mTabHistory;
	/**
	 * Remembered checked position for each tab, used when a page is built to pre-check the
	 * matching row.
	 */
	int tab2position;
	private int tab1position;
	private int tab3position;
	ChatFileCache imageManage;
	private final int MSG_FLOOR_BEGIN_ASYN_LOADED = 0;
	private final int MSG_FLOOR_MATERIAL = 1;
	private final int MSG_FLOOR_PHOTOS = 2;
	private final int MSG_FLOOR_ERROR = 3;
	private final int MSG_LOADING_DISMISS = 4;
	private final int MSG_FLOOR_ASYN_LOADED = 5;
	private final int MSG_FLOOR_PHOTOS_EMPTY = 6;
	/**
	 * Accumulates every material page fetched so far, so returning to the material tab does not
	 * refetch.
	 */
	List mFloorGoods = new LinkedList();
	List mFloorHistoryGoods = new LinkedList();
	List mPhotoGoodsList = new ArrayList();
	View mTmpView;
	/**
	 * Server page to request next. It starts at 1 and is incremented only when the scroll reaches
	 * the end of the fetched items.
	 */
	int mPage = 1;
	/**
	 * Photo rows whose recoloured image has not yet reported back. The loading indicator is
	 * dismissed when it falls to zero.
	 */
	private int mPendingDyeCount;
	/**
	 * Photo file used as the colour source when recolouring floor images.
	 */
	String mTakePhotoPath = Environment.getExternalStorageDirectory() + "/99Home/floor.jpg";
	private final int MAT_TAB = 0;
	private final int PHO_TAB = 1;
	private final int HIS_TAB = 2;
	/**
	 * Tab whose list the container currently shows. It is compared with the target tab before the
	 * rows are cleared.
	 */
	int mCurTab = MAT_TAB;
	private EnterType mEnter = EnterType.NORMAL;

	/**
	 * Both constructors hide the fitment on the GL thread when the panel opens.
	 */
	public C3DHomeFloorDesignBakView(Context context) {
		super(context);
		showFitment(false);
	}

	public C3DHomeFloorDesignBakView(Context context, EnterType type) {
		super(context);
		showFitment(false);
		mEnter = type;
	}

	public OnResumeListener onPhotoBackListener = new OnResumeListener() {
		@Override
		public void OnPhotoResume(Intent intent) {
			// A "floorMatch" action is handled once, then cleared, so a later resume does not
			// replay it.
			if (null != getEnterParam().action && null != intent) {
				if (getEnterParam().action.equals("floorMatch")) {
					@SuppressWarnings("unchecked")
					List goodslist = (List) intent.getSerializableExtra("FLOORData");
					if (null != goodslist && !goodslist.isEmpty()) {
						mPhotoGoodsList.clear();
						mPhotoGoodsList = goodslist;
						mHandler.sendEmptyMessage(MSG_FLOOR_PHOTOS);
					} else {
						mHandler.sendEmptyMessage(MSG_FLOOR_PHOTOS_EMPTY);
					}
					getEnterParam().setAction(null);
				}
			}
		}
	};
	/**
	 * Background threads post here so that view updates run on the thread that created this
	 * handler.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FLOOR_BEGIN_ASYN_LOADED:
				String originImagePath = (String) msg.obj;
				int index = msg.arg1;
				// obj holds the original image URL and arg1 the row index, so the recoloured
				// result can be matched back to its row.
				dyeFloorAysn(originImagePath, index);
				break;
			case MSG_FLOOR_PHOTOS:
				// When the photo list arrives while the photo tab is not current, the photo-tab
				// click has already cleared the container.
				if (mCurTab == PHO_TAB) {
					mFloorContainer.removeAllViews();
					mIndex = 0;
					mTmpView = null;
				}
				if (mPhotoGoodsList != null && mPhotoGoodsList.size() > 0) {
					beginLoading();
				}
				mCurTab = PHO_TAB;
				tab2position = 0;
				// Reset before initFloorItems, which increments the count once for each photo row
				// it builds.
				mPendingDyeCount = 0;
				initFloorItems(getDisplayList(mPhotoGoodsList, mIndex), PHO_TAB);
				break;
			case MSG_FLOOR_MATERIAL:
				ApiResponse apiResponse = (ApiResponse) msg.obj;
				stopLoading();
				// A page that arrives after the user has left the material tab is dropped.
				if (mTabMaterial.isChecked() == true) {
					mCurTab = MAT_TAB;
					if (mFloorGoods != null) {
						mFloorGoods.addAll((List) apiResponse.getData());
						// Only the new rows are added, because getDisplayList starts at mIndex.
						// For example, with 10 rows shown and a second page appended to make 20
						// items, rows 10 to 19 are added.
						initFloorItems(getDisplayList(mFloorGoods, mIndex), MAT_TAB);
					} else {
						mFloorGoods = (List) apiResponse.getData();
						initFloorItems(getDisplayList(mFloorGoods, mIndex), MAT_TAB);
					}
				}
				break;
			case MSG_FLOOR_ERROR:
				stopLoading();
				Toast.makeText(mContext, "occur an error when get floor materials", 1000).show();
				break;
			case MSG_LOADING_DISMISS:
				stopLoading();
				break;
			// arg1 is the child index of the row that was recoloured. The goods is switched to the
			// recoloured file only if that file was really written. The loading indicator is
			// dismissed only when every pending photo row has reported back.
			case MSG_FLOOR_ASYN_LOADED:	
				View rView = (View) mFloorContainer.getChildAt(msg.arg1);
				if (rView != null) {
					ViewHolder rHolder = (ViewHolder) rView.getTag();
					// The recoloured image is looked up by its cache file name under the fixed
					// storage root, and the check guards against a recolour that failed after all
					// its attempts.
					String cacheFile = imageManage.getCacheFileName(msg.obj.toString()) + ".jpg";
					String fullPath = "/sdcard/91home" + cacheFile;
					
					File file = new File(fullPath);		
					if (file.exists())
					{
						rHolder.goods.setFilePath(cacheFile);
						rHolder.goods.setMatchUrlPath(true);
					}
					ImageDisplay.loadWithTag(rHolder.mImage, (String) msg.obj, null);
					if (mPendingDyeCount > 0 && --mPendingDyeCount == 0) {
						sendEmptyMessage(MSG_LOADING_DISMISS);
					}
				}
				break;
			case MSG_FLOOR_PHOTOS_EMPTY:
				// No new matches came back, so the previous photo list is shown with its stored
				// recolours, but only when switching onto the photo tab.
				if (mCurTab != PHO_TAB) {
					mCurTab = PHO_TAB;
					if (mPhotoGoodsList != null && mPhotoGoodsList.size() > 0) {
						initFloorItemsFromDyeOut(mPhotoGoodsList);
					}
				}
				break;
			}
		}
	};
	private View.OnClickListener mFloorItemClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			C3DHomeFloorDesignBakView.ViewHolder holder = (C3DHomeFloorDesignBakView.ViewHolder) v.getTag();
			// The first click checks the row. A later click on a different, unchecked row moves
			// the mark from mTmpView to it. Clicking the row that is already checked does nothing.
			if (mTmpView == null) {
				holder.mCheck.setImageResource(R.drawable.checked);
				holder.checked = true;
				mTmpView = v;
				setCurTypePosition(mCurTab, holder.position);
			} else if (holder != null && holder.checked == false) {
				holder.mCheck.setImageResource(R.drawable.checked);
				holder.checked = true;
				ViewHolder tmpHolder = (ViewHolder) mTmpView.getTag();
				tmpHolder.mCheck.setImageResource(R.drawable.uncheck);
				tmpHolder.checked = false;
				mTmpView = v;
				setCurTypePosition(mCurTab, holder.position);
			}
		}
	};
	private View.OnClickListener mFloorDesignClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.home_floor_bottom_call_openpannel:
				if (C3DHomeRenderer.IsEditMode()) {
					new C3DHomeOpenPanelView(mContext).add2RootView();
					showFitment(true);
				} else {
					new C3DHomeMainPanelView(mContext).add2RootView();
					showFitment(true);
				}
				break;
			case R.id.home_floor_tab2texturrephotos:
				// The result comes back later through dispatchActivityResumeEvent or
				// OnPhotoResume, which then fill the photo tab.
				Intent intent = new Intent(mContext, TakePhotosBySystemActivity.class);
				intent.putExtra("FROM3D", true);
				intent.putExtra("NUM", 9);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				mContext.startActivity(intent);
				if (mCurTab != PHO_TAB) {
					mFloorContainer.removeAllViews();
					mIndex = 0;
					mTmpView = null;
				}
				break;
			case R.id.home_floor_bottom_apply:
				applyFloor();
				break;
			}
		}
	};

	@SuppressLint("NewApi")
	public void add2RootView() {
		mCurrentView = mInflater.inflate(mLayout, null);
		this.addView(mCurrentView);
		mControler.addViewWithFlag(this, 2);
		imageManage = ChatFileCache.getInstance();
		C3DHomeShowActivity.setOnTouchListener(new C3DViewOnTouchListener() {
			@Override
			public void onTouch(MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mCurrentView.setAlpha(0.2f);
					break;
				case MotionEvent.ACTION_UP:
					mCurrentView.setAlpha(1.0f);
					break;
				}
			}
		});
		initBtnEvent();
	}

	/**
	 * Wires the tabs, the scroll paging and the buttons, then chooses the first content from
	 * mEnter.
	 */
	private void initBtnEvent() {
		mCurrentView.findViewById(R.id.home_floor_bottom_call_openpannel).setOnClickListener(mFloorDesignClickListener);
		mGroup = (RadioGroup) mCurrentView.findViewById(R.id.home_floor_tabhost);
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.home_floor_tab1material) {
					// Reselecting the material tab keeps the rows already shown. Switching to it
					// reuses fetched pages, or fetches when none are held.
					if (mCurTab == MAT_TAB) {
						Log.e("floordev", "mCurTab = MAT_TAB");
					} else {
						mFloorContainer.removeAllViews();
						mIndex = 0;
						mTmpView = null;
						mCurTab = MAT_TAB;
						if (mFloorGoods == null || mFloorGoods.isEmpty()) {
							getFloorItemsFromMaterial();
						} else {
							initFloorItems(getDisplayList(mFloorGoods, mIndex), MAT_TAB);
						}
					}
				} else if (checkedId == R.id.home_floor_tab3history) {
					if (mCurTab != HIS_TAB) {
						mCurTab = HIS_TAB;
						mFloorContainer.removeAllViews();
						mIndex = 0;
						mTmpView = null;
						mFloorHistoryGoods.clear();
						// History is reloaded from the controller each time the tab is entered.
						mFloorHistoryGoods.addAll(mControler.getFloorList());
						initFloorItems(getDisplayList(mFloorHistoryGoods, mIndex), HIS_TAB);
					}
				}
			}
		});
		initScrollView();
		mCurrentView.findViewById(R.id.home_floor_bottom_apply).setOnClickListener(mFloorDesignClickListener);
		mCurrentView.findViewById(R.id.home_floor_bottom_call_decorative).setOnClickListener(mFloorDesignClickListener);
		mCheckedRoom = (RadioButton) mCurrentView.findViewById(R.id.home_floor_type_actroom);
		mCheckedHouse = (RadioButton) mCurrentView.findViewById(R.id.home_floor_type_acthouse);
		mTabMaterial = (RadioButton) mCurrentView.findViewById(R.id.home_floor_tab1material);
		mTabMaterial.setOnClickListener(mFloorDesignClickListener);
		mTabPhoto = (RadioButton) mCurrentView.findViewById(R.id.home_floor_tab2texturrephotos);
		mTabPhoto.setOnClickListener(mFloorDesignClickListener);
		mTabHistory = (RadioButton) mCurrentView.findViewById(R.id.home_floor_tab3history);
		mTabPhoto.setOnClickListener(mFloorDesignClickListener);
		mFloorContainer = (LinearLayout) mCurrentView.findViewById(R.id.home_floor_items_container);
		mIndex = 0;
		// PHOTO entry restores the matched list and the saved position from the enter parameters,
		// then applies at once. applyFloor uses the row that initFloorItemsFromDyeOut pre-checked,
		// when that position falls on the first page.
		if (mEnter == EnterType.PHOTO) {
			mCurTab = PHO_TAB;
			mGroup.check(mTabPhoto.getId());
			mPhotoGoodsList.clear();
			mPhotoGoodsList.addAll(getEnterParam().mMatList);
			tab2position = getEnterParam().mFloorPosition;
			getEnterParam().setActionType(null);
			initFloorItemsFromDyeOut(getDisplayList(mPhotoGoodsList, mIndex));
			applyFloor();
		} else if (mEnter == EnterType.PREVIEW) {
			mCurTab = HIS_TAB;
			getEnterParam().setActionType(null);
			mGroup.check(mTabHistory.getId());
			mFloorHistoryGoods.clear();
			mFloorHistoryGoods.addAll(mControler.getFloorList());
			// The previewed goods is put at the head of history, so it sits at position 0.
			mFloorHistoryGoods.add(0, getEnterParam().mGoods);
			initFloorItems(getDisplayList(mFloorHistoryGoods, mIndex), HIS_TAB);
			applyFloor();
		} else if (mEnter == EnterType.WALL) {
			// WALL entry shows no list and applies the goods from the enter parameters directly.
			getEnterParam().setActionType(null);
			applyFloor();
		} else {
			mCurTab = MAT_TAB;
			mGroup.check(mTabMaterial.getId());
			getFloorItemsFromMaterial();
		}
	}

	@Override
	public boolean dispatchActivityResumeEvent(Intent intent) {
		// Same handling as OnPhotoResume, but the matches are read from the enter parameters and
		// copied into the existing list.
		if (null != getEnterParam().action) {
			if (getEnterParam().action.equals("floorMatch")) {
				List floordata = getEnterParam().mMatList;
				if (null != floordata && !floordata.isEmpty()) {
					mPhotoGoodsList.clear();
					mPhotoGoodsList.addAll(floordata);
					mHandler.sendEmptyMessage(MSG_FLOOR_PHOTOS);
				} else {
					mHandler.sendEmptyMessage(MSG_FLOOR_PHOTOS_EMPTY);
				}
				getEnterParam().setAction(null);
			}
		}
		return true;
	}

	final void getFloorItemsFromMaterial() {
		// The loading indicator started here is stopped by either the success message or the error
		// message.
		beginLoading();
		new Thread() {
			public void run() {
				ApiResponse apiresponse;
				// Requests page mPage with 10 items per page. A status of 200 forwards the whole
				// response, and any other status posts an error.
				apiresponse = GoodsCache.getInstance().loadGoodsByCategory(1005, 1026, 0, mPage, 10);				
				Message message = new Message();
				if (apiresponse.getStatusCode() == 200) {
					message.obj = apiresponse;
					message.what = MSG_FLOOR_MATERIAL;
					mHandler.sendMessage(message);
				} else {
					message.what = MSG_FLOOR_ERROR;
					mHandler.sendMessage(message);
				}
			}
		}.start();
	}

	private void initScrollView() {
		mScrollView = (C3DHomeHorizontalScrollView) this.mCurrentView.findViewById(R.id.home_floor_items_scroll);
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the scroll view still handle the touch. The scroller task
				// started on release reports the edge callbacks below.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mScrollView.startScrollerTask();
				}
				return false;
			}
		});
		mScrollView.setOnScrollStopListner(new C3DHomeHorizontalScrollView.OnScrollStopListner() {
			public void onScrollStoped() {
			}

			public void onScrollToRightEdge() {
				// Material rows come from pages already fetched until the list runs out, and then
				// the next server page is requested. Photo and history only page through memory,
				// where getDisplayList returns null once every item is shown.
				if (mTabMaterial.isChecked()) {
					if (mIndex < mFloorGoods.size()) {
						initFloorItems(getDisplayList(mFloorGoods, mIndex), MAT_TAB);
					} else {
						mPage++;
						getFloorItemsFromMaterial();
					}
				} else if (mTabPhoto.isChecked()) {
					initFloorItems(getDisplayList(mPhotoGoodsList, mIndex), PHO_TAB);
				} else if (mTabHistory.isChecked()) {
					initFloorItems(getDisplayList(mFloorHistoryGoods, mIndex), HIS_TAB);
				}
			}

			public void onScrollToMiddle() {
			}

			@Override
			public void onScrollToLeftEdge() {
			}
		});
	}

	/**
	 * An unknown tab gives position 0.
	 */
	private int getCurTypePosition(int type) {
		int position = 0;
		if (type == MAT_TAB) {
			position = tab1position;
		} else if (type == PHO_TAB) {
			position = tab2position;
		} else if (type == HIS_TAB) {
			position = tab3position;
		}
		return position;
	}

	final void setCurTypePosition(int type, int position) {
		if (type == MAT_TAB) {
			tab1position = position;
		} else if (type == PHO_TAB) {
			tab2position = position;
		} else if (type == HIS_TAB) {
			tab3position = position;
		}
	}

	// Returns a page of at most 10 items starting at start, or null if start is out of range
	final List getDisplayList(List incontaniers, int start) {
		// For 25 items, start 20 gives subList(20, 25), which is 5 items, and start 25 gives null.
		// The result is a view backed by the list that was passed in.
		if (incontaniers == null || incontaniers.isEmpty()) {
			return null;
		}
		if (start < 0 || start > (incontaniers.size() - 1)) {
			return null;
		}
		// start + 9 inside the list means a full page of 10 is available.
		if ((start + 9) < incontaniers.size()) {
			return incontaniers.subList(start, start + 10);
		} else {
			return incontaniers.subList(start, incontaniers.size());
		}
	}

	private boolean isExsitHistory(String guid) {
		if (mFloorHistoryGoods != null) {
			for (Iterator iterator = mFloorHistoryGoods.iterator(); iterator.hasNext();) {
				Goods goods = (Goods) iterator.next();
				// Entries that are null are skipped, and matching is by guid.
				if (goods != null && goods.getGuid().equals(guid))
					return true;
			}
		}
		return false;
	}

	/**
	 * Builds one row per non-null goods, giving each an absolute position of mIndex at entry plus
	 * i. It returns at once on a null page.
	 */
	final void initFloorItems(List itemsList, int type) {
		if (itemsList == null)
			return;
		int tmp_index = mIndex;
		for (int i = 0; i < itemsList.size(); i++) {
			Goods goods = (Goods) itemsList.get(i);
			if (goods != null) {
				View v = LayoutInflater.from(mContext).inflate(R.layout.activity_home_floor_design_item, mFloorContainer, false);
				ViewHolder holder = new ViewHolder();
				holder.mText = (TextView) v.findViewById(R.id.home_floor_design_item_description);
				holder.mImage = (ImageView) v.findViewById(R.id.home_floor_design_item_image);
				holder.mCheck = (ImageView) v.findViewById(R.id.home_floor_design_item_check);
				holder.checked = false;
				holder.goods = goods;
				holder.position = tmp_index + i;
				holder.mText.setText(goods.getName());
				// The branch follows the checked tab button, not the type argument.
				if (mTabPhoto.isChecked()) {
					String defaultFloorImageUrl = ImageNames.toThumb128Name(goods.getImage());
					String afterColorImageUrl = defaultFloorImageUrl + "_change";
					mPendingDyeCount++;
					updateFloorImageFromPhoto(defaultFloorImageUrl, afterColorImageUrl, holder.mImage, holder.position);
					// The goods keeps the thumbnail URL, which later loads and the "_change"
					// suffix build on.
					holder.goods.setImage(defaultFloorImageUrl);
				} else if (mTabHistory.isChecked()) {
					// History rows show the recoloured image only if a recolour was recorded for
					// that goods.
					if (goods.isMatchUrlPath()) {
						String afterColorImageUrl = goods.getImage() + "_change";
						ImageDisplay.loadBitmap(holder.mImage, afterColorImageUrl);
					} else {
						ImageDisplay.loadBitmap(holder.mImage, goods.getImage());
					}
				} else {
					ImageDisplay.loadBitmap(holder.mImage, goods.getImage());
				}
				v.setOnClickListener(mFloorItemClickListener);
				v.setTag(holder);
				// The saved position is absolute while i is relative to the page. For example,
				// saved 12 on a page starting at 10 checks i == 2, and only when no row is checked
				// yet.
				if (i == getCurTypePosition(type) - tmp_index) {
					if (mTmpView == null) {
						holder.mCheck.setImageResource(R.drawable.checked);
						holder.checked = true;
						mTmpView = v;
					}
				}
				mFloorContainer.addView(v);
				mIndex++;
			}
		}
	}

	/**
	 * Like initFloorItems, but it starts no recolouring: it shows the stored recolour when the
	 * goods is flagged as matched. The saved photo-tab position decides which row is pre-checked.
	 */
	final void initFloorItemsFromDyeOut(List itemsList) {
		if (itemsList == null) {
			return;
		}
		int tmp_index = mIndex;
		for (int i = 0; i < itemsList.size(); i++) {
			Goods goods = (Goods) itemsList.get(i);
			if (goods != null) {
				View v = LayoutInflater.from(mContext).inflate(R.layout.activity_home_floor_design_item, mFloorContainer, false);
				ViewHolder holder = new ViewHolder();
				holder.mText = (TextView) v.findViewById(R.id.home_floor_design_item_description);
				holder.mImage = (ImageView) v.findViewById(R.id.home_floor_design_item_image);
				holder.mCheck = (ImageView) v.findViewById(R.id.home_floor_design_item_check);
				holder.checked = false;
				holder.goods = goods;
				holder.position = tmp_index + i;
				holder.mText.setText(goods.getName());

				String originUrl = goods.getImage();
				String afterColorImageUrl = goods.getImage() + "_change";
				if (goods.isMatchUrlPath()) {
					ImageDisplay.loadBitmap(holder.mImage, afterColorImageUrl);
				} else {
					ImageDisplay.loadBitmap(holder.mImage, originUrl);
				}

				v.setOnClickListener(mFloorItemClickListener);
				v.setTag(holder);
				if (i == getCurTypePosition(PHO_TAB) - tmp_index) {
					if (mTmpView == null) {
						holder.mCheck.setImageResource(R.drawable.checked);
						holder.checked = true;
						mTmpView = v;
					}
				}
				mFloorContainer.addView(v);
				mIndex++;
			}
		}
	}

	// Recolours the floor image in the background, trying up to three times
	final void dyeFloorAysn(final String in_url, final int in_index) {
		// Resolves the cache paths of the original image and its "_change" variant, then recolours
		// with the photo. It tries up to three times and stops as soon as the output file exists.
		// The row is notified whether or not a file was written, and the handler checks for the
		// file.
		new Thread() {
			public void run() {
				super.run();

				String md5OriginName = imageManage.resolveCachePath(in_url);
				String in_urlChangeColor = in_url + "_change";
				String md5BlendName = imageManage.resolveCachePath(in_urlChangeColor);
				String outputPath = md5BlendName + ".jpg";

				for (int i = 0; i < 3; i++) {

					ImageProc.ChangeColor(md5OriginName, mTakePhotoPath, outputPath);

					File file = new File(outputPath);
					if (file.exists()) {

						break;

					}

				}

				Message message = new Message();
				message.arg1 = in_index;
				message.what = MSG_FLOOR_ASYN_LOADED;
				message.obj = in_urlChangeColor;
				mHandler.sendMessage(message);

			}
		}.start();
	}

	private void gen2DFloorRoomGraph() {
		// Runs on the GL thread. The camera is fitted, then edit mode is entered, or the top view
		// is used if edit mode is already on.
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {

				C3DHomeRenderer.FitCamera();
				if (!C3DHomeRenderer.IsEditMode())
					C3DHomeRenderer.EnterEditMode(1000);
				else
					C3DHomeRenderer.EnterTopEyes(1000);
			}
		});
	}

	/**
	 * WALL entry applies the goods from the enter parameters. Other entries need a checked row and
	 * otherwise show a tip. In both cases the room chooser opens after the camera change is
	 * queued.
	 */
	final void applyFloor() {
		if (mEnter == EnterType.WALL) {
			if (getEnterParam() != null) {
				gen2DFloorRoomGraph();
				C3DHomeFloorChooseRoomView view = new C3DHomeFloorChooseRoomView(mContext, getEnterParam().mGoods);
				view.add2RootView();
			}
		} else {
			if (mTmpView == null) {
				Toast.makeText(mContext, R.string.home_floor_tipfortexture, 1000).show();
			} else {
				ViewHolder holder = (ViewHolder) mTmpView.getTag();
				if (holder.goods != null) {
					Goods goods = holder.goods;
					gen2DFloorRoomGraph();
					C3DHomeFloorChooseRoomView view = new C3DHomeFloorChooseRoomView(mContext, goods);
					view.add2RootView();
				}
			}
		}
	}

	/**
	 * How the panel was opened, which decides the first tab and whether it applies immediately.
	 */
	public static enum EnterType {
		NORMAL, PHOTO, PREVIEW, WALL;
	}

	/**
	 * If the original thumbnail is not in memory, mHandler and the row index are passed to the
	 * loader. Otherwise the image is shown now and recolouring starts at once. Returns the
	 * recoloured file name with ".jpg".
	 */
	private String updateFloorImageFromPhoto(String defaultFloorImageUrl, String afterColorImageUrl, ImageView holderImageView, int i) {
		imageManage.resolveCachePath(afterColorImageUrl);

		String md5BlendName = imageManage.getCacheFileName(afterColorImageUrl);
		String afterColorImagePath = md5BlendName + ".jpg";

		boolean isCached = imageManage.isCachedInMemory(defaultFloorImageUrl);

		if (!isCached) {
			ImageDisplay.loadWithHandler(holderImageView, defaultFloorImageUrl, mHandler, i);
		} else {
			ImageDisplay.loadBitmap(holderImageView, defaultFloorImageUrl);
			dyeFloorAysn(defaultFloorImageUrl, i);
		}

		return afterColorImagePath;
	}

	/**
	 * Row tag. position is the absolute index in the tab's list, not the index within the page.
	 */
	class ViewHolder {
		int position;
		Goods goods;
		ImageView mImage;
		TextView mText;
		ImageView mCheck;
		boolean checked;

	}

	/**
	 * Fitment display and cloud bake are toggled together on the GL thread.
	 */
	final void showFitment(final boolean bshow) {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			public void run() {
				C3DHomeRenderer.ShowFitment(bshow);
				C3DHomeRenderer.EnableCloudBake(bshow);
			}
		});
	}

	public OnResumeListener getOnResumeListener() {
		return onPhotoBackListener;
	}

	@Override
	public boolean dispatchTopEyeFadeOverEvent(boolean enable) {
		if (enable) {
			C3DHomeRenderer.Gen2DRoomGraph();
		}
		return true;
	}

	@Override
	public boolean dispatcheDoubleClickSelectedEvent(C3DSelectedObject obj) {
		// Only when the material list holds at least one goods does a type 3 double-click apply
		// the match URL of the first material goods.
		if (obj.type == 3 && !mFloorGoods.isEmpty()) {
			C3DHomeRenderer.SetSelectedFloorTileMatTex(((Goods) mFloorGoods.get(0)).getMatchURL(), null);
		}
		return true;
	}

}
