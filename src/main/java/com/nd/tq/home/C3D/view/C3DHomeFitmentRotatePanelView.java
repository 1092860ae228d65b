/*
 * Shows a panel for rotating the selected fitment or floor tile with a seek bar. On attach it
 * inflates its layout and wires the buttons and seek bar. It also queues a read of the selected
 * object's rotation on the GL thread and posts that value back through mHandler to set the
 * starting progress. Each seek bar change writes the angle into the selected object and queues a
 * renderer call. Auto-select is switched off while the panel is up, and every exit path (ok,
 * cancel/more, either dialog button) switches it back on.
 */
package com.nd.tq.home.C3D.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.C3D.Bean.C3DSelectedObject;
import com.nd.tq.home.C3D.C3DHomeRenderer;
import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.guide.IndicatedGuideView;
import com.nd.tq.home.im.codec.DialogClickCallback;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.util.PreferenceUtils;
import com.nd.tq.home.view.im.MySeekBar;

public class C3DHomeFitmentRotatePanelView extends C3DHomeBaseView{

    View                             guideView;
	private int   mLayout = R.layout.c3dhome_fitment_rotate_panel;
	TextView mSeekBarText ;
	MySeekBar mSeekbar ;
	/**
	 * Starting angle normalised to 0..359; reset and cancel restore the object to this value.
	 */
	int mInitProgress;
	@SuppressLint("NewApi")
	Handler  mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, so the views can be touched here even though the angle was
			// read on the GL thread.
			if(mSeekbar!=null){
				int progress = msg.arg1;
				// Folds any angle into the seek bar range, e.g. -90 becomes 360-90 = 270 and 450
				// becomes 90.
				if(progress<0){
					progress = 360-Math.abs(progress)%360;
				}else {
					progress = progress%360;
				}
				mInitProgress = progress;
				Log.e("rotatepanel", "angle = "+msg.arg1+",progress = "+progress);
				mSeekbar.setProgress(progress);
				// The label shows an offset from the middle of the bar: with a max of 360,
				// progress 270 is shown as 90.
				progress = progress-mSeekbar.getMax()/2;
				int left = 0 ;
				// If the thumb bounds cannot be read, the label is left unchanged, although the
				// progress has already been set.
				try{
					left = mSeekbar.getSeekBarThumb().getBounds().left;
				}catch(Throwable e){
					return ;
				}
				mSeekBarText.setText(progress+"");
				mSeekBarText.setX(left);
			}
		}
	};
	public C3DHomeFitmentRotatePanelView(Context context) {
	    super(context);
	}

	public void add2RootView() {
		mCurrentView = (View)mInflater.inflate( mLayout, null);
		addView(mCurrentView );
		mControler.addViewWithFlag(this, 1);
		// Consuming every touch on this layout keeps touches from reaching the views underneath
		// the panel.
		mCurrentView.findViewById(R.id.lay).setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		initBtnEvent();
		initGoodsRotate();
		// Disables auto-select in the renderer so other objects are not picked up while rotating.
		setAutoSelect(false);
	}

	/*
	 * 因为正处于家具旋转阶段，不要切换到其它面板
	 */
	@Override
	public boolean dispatcheDoubleClickSelectedEvent(C3DSelectedObject object) {
		return true;
	}

	/**
	 * A click on empty space is also consumed, so the panel stays open.
	 */
	@Override
	public boolean dispatcheOnClickNothingEvent() {
		return true;
	}
	private void initBtnEvent(){
		mCurrentView.findViewById(R.id.cancel).setOnClickListener(mRotatePanelClickListener);
		mCurrentView.findViewById(R.id.more).setOnClickListener(mRotatePanelClickListener);
		mCurrentView.findViewById(R.id.ok).setOnClickListener(mRotatePanelClickListener);
		mCurrentView.findViewById(R.id.reset).setOnClickListener(mRotatePanelClickListener);
		mSeekBarText = (TextView) mCurrentView.findViewById(R.id.seekbar_text);
		mSeekbar = (MySeekBar) mCurrentView.findViewById(R.id.seekbar);
		mSeekbar.setOnSeekBarChangeListener(mSeekBarListener);
		// Must run after mCurrentView is inflated, because the guide view is added into it.
		initGudiePages();
	}
	private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
		
		@SuppressLint("NewApi")
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		
		@SuppressLint("NewApi")
		@Override
		public void onProgressChanged(final SeekBar seekBar, int progress,
				boolean fromUser) {
			if(seekBar instanceof MySeekBar){
				// The label value is computed here, but the label update is posted to the seek bar
				// so it runs on the UI thread after this callback.
				final int currentProgress = progress-seekBar.getMax()/2;
				int left = 0 ;
				try{
					left = ((MySeekBar)seekBar).getSeekBarThumb().getBounds().left;
				}catch(Throwable e){
					return ;
				}
				final int textWidth = left;
				seekBar.post(new Runnable() {
					@SuppressLint("NewApi")
					@Override
					public void run() {
						mSeekBarText.setText(currentProgress+"");
						mSeekBarText.setX(textWidth);
						mSeekBarText.invalidate();
					}
				});
				// The renderer gets the raw progress, not the centred label value.
				setFitmentAngle(progress);
			}
		}
	};
	private void initGoodsRotate(){
		// The selected object is read on the GL thread and its rotation is handed to mHandler,
		// which updates the views on the main thread.
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			
			@Override
			public void run() {
				final C3DSelectedObject object = C3DHomeShowActivity.getSelectedFitment();
				if(object!=null){
					Message msg = new Message();
					msg.arg1 = (int) object.rotate;
					mHandler.sendMessage(msg);
				}
			}
		});
	}

    private void initGudiePages() {
        // The guide is only shown for type 3 objects, and only while the "floorrotateGuide"
        // preference is false; the same key is passed to the guide view.
        if (C3DHomeShowActivity.getSelectedFitment().type == 3
                && !PreferenceUtils.getBoolean(mContext, "floorrotateGuide", false)) {
            int [] guides = {
                    R.drawable.c3dhome_floor_rotate_guide_one, R.drawable.c3dhome_floor_rotate_guide_two,
                    R.drawable.c3dhome_floor_rotate_guide_three, R.drawable.c3dhome_floor_rotate_guide_four,
                    R.drawable.c3dhome_floor_rotate_guide_five, R.drawable.c3dhome_floor_rotate_guide_six
            };
            IndicatedGuideView indicatedGuideView = new IndicatedGuideView(mContext, guides, "floorrotateGuide") {
                // Removing the guide relies on mCurrentView being a RelativeLayout.
                @Override
                public void finishGuide() {
                    ((RelativeLayout) mCurrentView).removeView(guideView);
                }
            };
            indicatedGuideView.initViews();
            guideView = indicatedGuideView.getView();
            stopLoading();
            ((RelativeLayout) mCurrentView).addView(guideView);
        }
    }

	private View.OnClickListener mRotatePanelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.more:
			case R.id.cancel: {
                // A type 3 object whose rotation differs from the starting value asks before
                // leaving; otherwise the start angle is restored and the panel closes.
                if (C3DHomeShowActivity.getSelectedFitment().type == 3
                        && C3DHomeShowActivity.getSelectedFitment().rotate != mInitProgress) {
                    showQuitDialog();
					break;
				}
				setFitmentAngle(mInitProgress);
				setAutoSelect(true);
				mControler.showNextAfterClearTop();
				break;
			}
			case R.id.ok: {
				applyOperation();
				setAutoSelect(true);
				mControler.showNextAfterClearTop();
				break;
			}
			case R.id.reset: {
				// Setting the progress fires onProgressChanged, which pushes the restored angle to
				// the renderer.
				mSeekbar.setProgress(mInitProgress);
				break;
			}

			default:
				break;
			}
		}
	};
	
	/**
	 * 确定选择该位置
	 */
	final void applyOperation(){
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			
			@Override
			public void run() {
				C3DHomeRenderer.ApplyOperation();
			}
		});
	}
	
	
	/**
	 * 根据滚动条位移来设置家具或地砖角度
	 */
	final void setFitmentAngle(final int angle){
		C3DSelectedObject o = C3DHomeShowActivity.getSelectedFitment();
		// The field is set at once on the calling thread, so cancel's comparison sees the latest
		// angle; only the renderer call is queued.
		o.rotate = angle;
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			
			@Override
			public void run() {
                // Type 1 rotates the object, and type 3 rotates the tile texture coordinates;
                // other types only have the field updated.
                if (C3DHomeShowActivity.getSelectedFitment().type == 1)
                    C3DHomeRenderer.SetSelectedRotate(angle);
                else  if (C3DHomeShowActivity.getSelectedFitment().type == 3)//地砖
                    C3DHomeRenderer.SetSelectFloorTileRotateUV(angle);

			}
		});
	}

	/**
	 * 当旋转地砖发生变化是弹出退出对话框
	 */
	final void showQuitDialog() {
        // "是" applies the rotation and "否" restores the starting angle; both leave the panel.
        DialogFactory.showUntitledThreeButtonDialog(mContext,
                mContext.getResources().getString(R.string.tq_c3d_quit_home_tip), "是", "否",
                new DialogClickCallback() {

                    @Override
                    public void onClick(Dialog dialog) {
                        //应用
                        applyOperation();
                        setAutoSelect(true);
                        mControler.showNextAfterClearTop();
                    }
                }, new DialogClickCallback() {

                    @Override
                    public void onClick(Dialog dialog) {
                        //取消
                        setFitmentAngle(mInitProgress);
                        setAutoSelect(true);
                        mControler.showNextAfterClearTop();
                    }
                }, null);
	}

	@Override
	public void setAutoSelect(final boolean autoSelect) {
		C3DHomeShowActivity.cHomeGLSurfaceQueueEvent(new Runnable() {
			
			@Override
			public void run() {
				// Both branches pass the same value to the renderer.
				if(autoSelect){
					C3DHomeRenderer.SetAutoSelect(autoSelect);
				}else{
					C3DHomeRenderer.SetAutoSelect(autoSelect);
				}
			}
		});
	}
}
