/*
 * Shows a floating panel for the furniture item selected in the 3D home scene, and lets the user
 * edit that item. The panel loads the item's goods details on a worker thread and shows its name,
 * price and favourite state. Two seek bars scale and rotate the item. add2RootView must run first:
 * it inflates the layout, wires the listeners, positions the panel and starts the load. Renderer
 * work is queued on the GL thread, while every widget change goes back through mHandler. The
 * fields mGuid, vPos and mGoods are shared by renderer events, worker threads and the handler.
 */
package com.nd.tq.home.C3D.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DFitment;
import com.nd.tq.home.C3D.Bean.C3DPoint;
import com.nd.tq.home.C3D.Bean.C3DSelectedObject;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DMessage;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.im.codec.DialogClickCallback;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.view.im.MySeekBar;

@SuppressLint("NewApi")
public class C3DHomeMarkerGoodsInfoView extends C3DHomeBaseView{
	private int mLayout = R.layout.c3d_home_filment_info;
	
	private ImageView mC3dFavImage;
	private View mRootView;
	
	TextView mScaleText;
	MySeekBar mScaleSeekbar;
	
	TextView mRotateText;
	MySeekBar mRotateSeekbar;
	
	Goods mGoods;
	String mGuid;
	boolean mFav;
	/**
	 * Set only when the first goods load finishes; until then dispatchGoodsSelectedEvent ignores
	 * selection events.
	 */
	boolean hasInited;
	/**
	 * Screen position of the selected item, used to put the panel on the opposite half of the
	 * screen.
	 */
	private C3DPoint vPos;
	
	private final int MSG_LOAD_GOODS = 0;
	private final int MSG_INIT_STATUS = 1;
	private final int MSG_UPDATE_SCALE = 2;
	private final int MSG_UPDATE_ROTATE = 3;
	private final int MSG_GOODS_CHANGE = 4;
	private final int MSG_UPDATE_ROOTVIEW = 5;
	private final int MSG_QUIT = 6;
	
	/**
	 * With a null fitment, mGuid and vPos stay null, so initGoodsInfo loads nothing and the panel
	 * stays invisible.
	 */
	public C3DHomeMarkerGoodsInfoView(Context context,C3DFitment fitment) {
		super(context);
		if (fitment != null ) {
			this.vPos = fitment.vPos;
			this.mGuid = fitment.guid;
		}
	}
	
	/**
	 * Needs mCurrentView already inflated and must run before updateRootViewPosition, which uses
	 * mRootView. The panel starts invisible until a position is known, and the rotate row is
	 * hidden unless the enter type is "et.m.static.ar".
	 */
	private void initBtnEvent() {
		mRootView = mCurrentView.findViewById(R.id.c3d_select_good_info);
		mRootView.setVisibility(View.INVISIBLE);
		mC3dFavImage = (ImageView)mCurrentView.findViewById(R.id.c3d_sel_fav);
		mC3dFavImage.setOnClickListener(mClickListener);
		mCurrentView.findViewById(R.id.c3d_sel_back).setOnClickListener(mClickListener);
		mCurrentView.findViewById(R.id.c3d_sel_replace).setOnClickListener(mClickListener);
		mCurrentView.findViewById(R.id.c3d_sel_del).setOnClickListener(mClickListener);
		mScaleText = (TextView) mCurrentView.findViewById(R.id.c3d_sel_scale_num);
		mScaleSeekbar = (MySeekBar) mCurrentView.findViewById(R.id.c3d_sel_scale_seekbar);
		mScaleSeekbar.setOnSeekBarChangeListener(mSeekBarListener);
		mRotateText =(TextView) mCurrentView.findViewById(R.id.c3d_sel_rotate_num);
		mRotateSeekbar = (MySeekBar) mCurrentView.findViewById(R.id.c3d_sel_rotate_seekbar);
		mRotateSeekbar.setOnSeekBarChangeListener(mRotateSeekBarListener);
		if (!getEnterParam().type.equals("et.m.static.ar")) {
			mCurrentView.findViewById(R.id.c3d_sel_rotate).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Runs on the handler after each load; if mGoods is still null, neither the favourite state
	 * nor the scale and rotation are read.
	 */
	final void initComponent() {
		if (mGoods != null) {
			((TextView)mCurrentView.findViewById(R.id.c3d_sel_goods_name)).setText(mGoods.name);
			((TextView)mCurrentView.findViewById(R.id.c3d_sel_good_price)).setText("¥" + mGoods.priceRange);
			initGoodsFav();
			initGoodsStatus();
		}
	}
	
	private void initGoodsFav() {
		if (mGuid != null) {
			mFav = GoodsCache.getInstance().containsGoods(mGuid);
			initSelectedFavImage(mFav);
		}
	}
	
	private android.view.View.OnClickListener mClickListener = new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.c3d_sel_fav:
				Analytics.logAction("12720009000", "");
				// The icon flips at once, and the cache change is then made off the UI thread by
				// saveFavResult.
				mFav = !mFav;
				initSelectedFavImage(mFav);
				saveFavResult(mFav);
				break;
			case R.id.c3d_sel_back:
				// The rotation angle is logged only if the rotate bar has fired at least once.
				Analytics.logAction("12720010000", ""+lastScale);
				if (hasRotated) {
					Analytics.logAction("12720011000", ""+lastAngle);
				}
				cancelSelected();
				mControler.showNextAfterClearTop();
				break;
			case R.id.c3d_sel_replace:
				Analytics.logAction("12720012000", "");
				new C3DHomeSelectedGoodsReplaceView(mContext, mGuid).add2RootView();
				break;
			case R.id.c3d_sel_del:
				Analytics.logAction("12720013000", "");
				showDelConfirmDialog();
				break;
			default:
				break;
			}
		}
	};
	
	final void initSelectedFavImage(boolean fav) {
		if (fav) {
			mC3dFavImage.setImageResource(R.drawable.shape_yellow);
		} else {
			mC3dFavImage.setImageResource(R.drawable.shape_white);
		}
	}
	// 保存收藏
	final void saveFavResult(final boolean fav) {
		// The cache calls run on a worker thread. A status code of 200 counts as success, and the
		// toast text's string id travels in arg1 to the activity's handler.
		new Thread(){
			public void run() {
				super.run();
				Message msg = new Message();
				if (fav) {
					if (GoodsCache.getInstance().loadGoodsById(mGuid).getStatusCode() == 200) {
						msg.arg1 = R.string.c3d_sel_fav_success;
					} else {
						msg.arg1 = R.string.c3d_sel_fav_failed;
					}
				} else {
					if (GoodsCache.getInstance().deleteGoods(mGuid).getStatusCode() == 200) {
						msg.arg1 = R.string.c3d_sel_del_fav_success;
					} else {
						msg.arg1 = R.string.c3d_sel_del_fav_failed;
					}
				}
				msg.what = C3DMessage.TOAST_TIP;
				C3DHomeShowActivity.mHandler.sendMessage(msg);
			};
		}.start();
	}
	
	/**
	 * Shows the loading state, then fetches on a worker thread. The result is kept only if the
	 * call succeeds (result code 0) and guid still equals mGuid, so a late reply for an earlier
	 * selection is dropped and mGoods keeps its old value. MSG_LOAD_GOODS is sent either way, so
	 * loading always stops.
	 */
	final void initGoodsInfo(final String guid){
		if ( guid != null) {
			beginLoading();
			new Thread(){
				public void run() {
					ApiResponse response= GoodsCache.getInstance().loadNearbyStoreGoodsDetail(guid, "");
					if (response.getResultCode() == 0 && guid.equals(mGuid)) {
						mGoods = (Goods)response.getData();
						mGuid= mGoods.guid;
					}
					mHandler.sendEmptyMessage(MSG_LOAD_GOODS);
				};
			}.start();
		}
	}
	
	/**
	 * Reads the selected object's scale and rotation on the GL thread and hands them to the
	 * handler, with the rotation cut to an int. If nothing is selected, no message is sent and the
	 * bars keep their layout defaults.
	 */
	private void initGoodsStatus() {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			
			@Override
			public void run() {
				C3DSelectedObject selectedObject = C3DHomeShowActivity.getSelectedFitment();
				if( selectedObject != null ) {
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putFloat("scale", selectedObject.scale);
					data.putInt("angle", (int)selectedObject.rotate);
					msg.setData(data);
					msg.what = MSG_INIT_STATUS;
					mHandler.sendMessage(msg);
				}
			}
		});
	}
	
	/**
	 * The bar listeners ignore fromUser, so a setProgress call that changes the value in
	 * MSG_INIT_STATUS also runs them: it sets hasRotated and sends the same values back to the
	 * renderer.
	 */
	boolean hasRotated; 
	int lastAngle;
	float lastScale;
	
	private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			if (seekBar instanceof MySeekBar) {
				// Each step adds 0.1 to a base of 1, so progress 0 gives 1.0 and progress 5 gives
				// 1.5.
				final float scale = 1 + progress / 10.0F ;
				int sellx = 0;
				// The thumb's left edge places the label over the thumb. If it cannot be read, the
				// method returns before lastScale or the renderer is touched.
				try {
					sellx = ((MySeekBar)seekBar).getSeekBarThumb().getBounds().left;
				} catch (Throwable e) {
					return;
				}
				lastScale = scale;
				final int thumbLeft = sellx;
				// The label change is posted to the bar's UI queue, while the scale change goes to
				// the GL thread.
				seekBar.post(new Runnable() {
					
					@Override
					public void run() {
						mScaleText.setText(scale + "");
						mScaleText.setX(thumbLeft);
						mScaleSeekbar.invalidate();
					}
				});
				setFitmentScale(scale);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	};
	
	/**
	 * Only selected objects of type 1 are scaled; the type check runs on the GL thread at the
	 * moment the event is processed.
	 */
	final void setFitmentScale(final float scale) {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {
				if(C3DHomeShowActivity.getSelectedFitment().type == 1) {
					C3DHomeRenderer.SetSelectedScale(scale);
					C3DHomeRenderer.ApplyOperation();
				}
			}
		});
	}
	
	private SeekBar.OnSeekBarChangeListener mRotateSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			if (seekBar instanceof MySeekBar) {
				hasRotated = true;
				int sellx = 0;
				try {
					sellx = ((MySeekBar)seekBar).getSeekBarThumb().getBounds().left;
				} catch (Throwable e) {
					return;
				}
				lastAngle = progress;
				// The label update goes through mHandler, with the angle in arg1 and the thumb's x
				// position in arg2.
				Message msg = new Message();
				msg.arg1 = progress;
				msg.arg2 = sellx;
				msg.what = MSG_UPDATE_ROTATE;
				mHandler.sendMessage(msg);
				// Progress is passed unchanged as the angle, the same unit MSG_INIT_STATUS reads
				// back from the selected object's rotate value.
				setFitmentAngle(progress);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	};
	
	/**
	 * Type 1 rotates the object itself, type 3 rotates the floor tile's texture coordinates, and
	 * any other type is left alone.
	 */
	final void setFitmentAngle(final int angle) {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			@Override
			public void run() {
				// 根据家具类型进行处理
				if(C3DHomeShowActivity.getSelectedFitment().type == 1) {
					C3DHomeRenderer.SetSelectedRotate(angle);
					C3DHomeRenderer.ApplyOperation();
				} else if (C3DHomeShowActivity.getSelectedFitment().type == 3) {
					C3DHomeRenderer.SetSelectFloorTileRotateUV(angle);
					C3DHomeRenderer.ApplyOperation();
				}
			}
		});
	}
	
	/**
	 * Only the confirm button has a callback, and it calls delSelectedFitMent.
	 */
	final void showDelConfirmDialog() {
		DialogFactory.showUntitledThreeButtonDialog(mContext, 
				mContext.getResources().getString(R.string.text_deltip), 
				mContext.getResources().getString(R.string.delete),
				mContext.getResources().getString(R.string.ok), new DialogClickCallback() {
					
					@Override
					public void onClick(Dialog dialog) {
						delSelectedFitMent();	
					}
				}, null, null);
	}
	
	/**
	 * The new params copy only the width and height, so the side rule from an earlier call is
	 * dropped before one side is added. For example, on a 1080-pixel-wide screen, x = 540 puts the
	 * panel on the right and x = 541 puts it on the left. Without vPos, nothing changes and the
	 * panel stays hidden.
	 */
	final void updateRootViewPosition() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
		RelativeLayout.LayoutParams newParam = new RelativeLayout.LayoutParams(params.width,params.height);
		if (vPos != null) {
			int screewWidth = mContext.getResources().getDisplayMetrics().widthPixels;
			if (vPos.x <= screewWidth/2) {
				newParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else {
				newParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
			mRootView.setLayoutParams(newParam);
			mRootView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * A fresh layout is inflated on each call. If the new-all-goods view is on top, it is cleared
	 * before this view is added.
	 */
	public void add2RootView() {
		// 重新加载布局文件
		mCurrentView = mInflater.inflate(mLayout, null);
		addView(mCurrentView);
		if (mControler.getTopView() instanceof C3DHomeNewAllGoodsView) {
			mControler.clearTopChildView();
			mControler.addViewWithFlag(this, 1);
		} else {
			mControler.addViewWithFlag(this, 1);
		}
		initBtnEvent();
		updateRootViewPosition();
		initGoodsInfo(mGuid);
	}
	
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * this view; worker and GL threads reach the widgets only through it.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case  MSG_LOAD_GOODS:
				hasInited = true;
				stopLoading();
				initComponent();
				break;
			case MSG_INIT_STATUS:
				Bundle tmpData = msg.getData();
				int angle = tmpData.getInt("angle");
				float initScale = tmpData.getFloat("scale");
				if (mRotateSeekbar != null) {
					// Angles below 360 keep their value, even negative ones (for example, -30
					// stays -30), and any angle of 360 or more becomes 0 (for example, 370 gives
					// 0, not 10).
					int tmp = angle < 360 ? angle%360 : 0;
					Log.e("devtag", "angle = "+angle+",progress = "+tmp);
					mRotateSeekbar.setProgress(tmp);
					int sellx = 0;
					try {
						sellx = mRotateSeekbar.getSeekBarThumb().getBounds().left;
					} catch (Throwable e) {
						// Returning here also skips the scale bar below.
						return;
					}
					mRotateText.setText(tmp + "");
					mRotateText.setX(sellx);
				}
				
				if (mScaleSeekbar != null) {
					// Inverse of the listener's mapping, rounded to the nearest step: a scale of 1.5
					// gives progress 5, and 1.3 gives 3.
					int initScalePro = (int) Math.round((initScale - 1.0)*10.0);
					Log.e("devtag", "initScale = "+initScalePro+",scale = "+initScale);
					mScaleSeekbar.setProgress(initScalePro);
					int sellx = 0;
					try {
						sellx = mScaleSeekbar.getSeekBarThumb().getBounds().left;
					} catch (Throwable e) {
						return;
					}
					// lastScale keeps the stored scale, not the rounded value of the bar position.
					lastScale = initScale;
					mScaleText.setText(initScale + "");
					mScaleText.setX(sellx);
				}
				break;
			case MSG_UPDATE_SCALE:
				Bundle sdata = msg.getData();
				mScaleText.setText(sdata.getFloat("scale")+"");
				mScaleSeekbar.setX(sdata.getInt("left"));
				mScaleSeekbar.invalidate();
				break;
			case MSG_UPDATE_ROTATE:
				mRotateText.setText(msg.arg1 + "");
				mRotateText.setX(msg.arg2);
				mRotateSeekbar.invalidate();
				break;
			// After a switch to another item, the panel is moved and reloaded; the load message
			// then refreshes the text, favourite state and bars.
			case MSG_GOODS_CHANGE:
				updateRootViewPosition();
				initGoodsInfo(mGuid);
				break;
			case MSG_UPDATE_ROOTVIEW:
				updateRootViewPosition();
				break;
			case MSG_QUIT:
				mControler.showNextAfterClearTop();
			default:
				break;
			}
		};
	};
	

	protected void cancelSelected() {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			
			@Override
			public void run() {
				C3DHomeRenderer.Unselect();
			}
		});
	}

	@Override
	public boolean dispatchGoodsPosChangeEvent(C3DPoint tvPos,float x,float y) {
		if (tvPos != null) {
			vPos = tvPos;
			mHandler.sendEmptyMessage(MSG_UPDATE_ROOTVIEW);
		}
		return true;
	}

	@Override
	public boolean dispatchGoodsSelectedEvent(C3DFitment fitment) {
		if (hasInited) {
			if (fitment != null && !TextUtils.isEmpty(fitment.guid) && !fitment.guid.equals(mGuid)) {
				mGuid = fitment.guid;
				vPos = fitment.vPos;
				mHandler.sendEmptyMessage(MSG_GOODS_CHANGE);
			} else {
				mHandler.sendEmptyMessage(MSG_QUIT);
			}
		}
		return true;
	}

	
	/**
	 * guid must not be null, since equals is called on it; passing the current guid does not
	 * reload anything.
	 */
	public void refresh(String guid) {
		if (!guid.equals(mGuid)) {
			mGuid = guid;
			initGoodsInfo(mGuid);
		}
	}
}
