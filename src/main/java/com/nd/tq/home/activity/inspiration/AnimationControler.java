/*
 * Plays a shared-image transition over a fragment. A tapped list item's image is copied into an
 * overlay ImageView and moved from the item's on-screen rectangle up to the top edge of the root
 * view, while the title, main content and a black root background cross-fade; the exit runs the
 * same steps in reverse. init must run first to store the fragment and the views. prepareStart
 * then records the item and its rectangle and starts startAnimIn after the first layout that has a
 * nonzero root height. startAnimOut moves the overlay back to the stored rectangle and then asks
 * the shared FragmentControler to remove the fragment.
 */
package com.nd.tq.home.activity.inspiration;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

@SuppressLint("NewApi")
public class AnimationControler {
    
	/**
	 * Set by both animator sets when they start and cleared when they end; startAnimOut checks it
	 * so an exit can't begin while any transition is running.
	 */
	private boolean isAnimating;
	
	/**
	 * Used only when the exit ends, as the fragment to remove from FragmentControler.
	 */
	private Fragment mFragment;
	private Activity mActivity;
	// 画面view
	private View mRootView;
	// scale 装饰view
	private ImageView mScaleIv;
	// avator 装饰view
	private ImageView mAvatorIv;
	// 移动的title view
	private View titleView;
	// 移动的主体view
	private View mainView;
	
	// scale装饰view实际的位置
	private Rect scaleRect = new Rect();
	
	// avator装饰view实际的位置
	private Rect avatorRect = new Rect();
	
	private View mItemView;
	/**
	 * The item's own image is hidden while the overlay copy stands in for it, and shown again when
	 * the copy hands back.
	 */
	private ImageView mItemScaleIv;
	private ImageView mItemAvatorIv;

    private int width;
	/**
	 * 初始化
	 */
	public void init(Fragment fragment, ImageView scaleImageView , ImageView avator , View rootview , View title , View main){
		this.mFragment = fragment;
		this.mActivity = fragment.getActivity();
		this.mRootView =rootview;
		this.mScaleIv = scaleImageView;
		this.mAvatorIv = avator;
	    this.titleView = title;
		this.mainView = main;
	}
	
	/**
	 * 出场准备动作
	 */
	    public void prepareStart(View itmeView , ImageView itemscale, ImageView itemavator){
    	  // Call after init and after the item has been laid out, since this reads the item
    	  // image's size and on-screen position.
    	  this.mItemView = itmeView;
    	  this.mItemScaleIv = itemscale;
    	  this.mItemAvatorIv = itemavator;
    	  // Fills scaleRect with the item image's full rectangle relative to the visible window
    	  // frame; it is the start of the entry move and the target of the exit move.
    	  getWindowFixedVisableDisplayFrame(scaleRect,itemscale);
    	  mScaleIv.getLayoutParams().width= itemscale.getWidth() ;
    	  mScaleIv.getLayoutParams().height= itemscale.getHeight() ;
    	  this.width = itemscale.getWidth();
    	  // The bounds are set directly so the overlay sits on the item at once, and
    	  // getAlbumInAnimator reads these edges as its start values.
    	  mScaleIv.setLeft(scaleRect.left);
    	  mScaleIv.setRight(scaleRect.right);
    	  mScaleIv.setTop(scaleRect.top);
    	  mScaleIv.setBottom(scaleRect.bottom);
    	  // The cast needs the item image to hold a BitmapDrawable; any other drawable throws
    	  // ClassCastException.
    	  Bitmap bp = ((BitmapDrawable) itemscale.getDrawable()).getBitmap();
    	  mScaleIv.setImageBitmap(bp);

    	  // 透明过渡要等界面出来之后
    	  ViewTreeObserver viewtree = mRootView.getViewTreeObserver();
		  // The entry waits for a layout with a nonzero root height, so the fades and the move
		  // start on views that are already measured.
		  if(viewtree.isAlive()){
			  viewtree.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				  @Override
				  public void onGlobalLayout() {
					  if(mRootView.getHeight() != 0){
						  startAnimIn();
						  // Removed after the first layout that qualifies, so the entry starts
						  // once; layouts with zero height leave the listener in place.
						  mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					  }
				  }
			  });
		  }
      }
	    
	    /**
	     * 出场动画
	     */
	    public void startAnimIn(){

	    	// All five animators start together and the set ends when the longest finishes. The
	    	// overlay alpha runs through keyframes 0, 0.9 four times, then 1, spaced evenly over
	    	// 600 ms, so it reaches 0.9 at 120 ms and holds until 480 ms.
	    	AnimatorSet animset = new AnimatorSet();
	    	
	    	//移动的title
	    	ValueAnimator titleFade = getAlphaAnimation(titleView , new float[]{1f,0.0f});
	    	//移动的内体
	    	ValueAnimator mainFade = getAlphaAnimation(mainView , new float[]{0.0f,1f});
	    	//平移的图片
	    	ValueAnimator imageFade = getAlphaAnimation(mScaleIv , new float[]{0f ,0.9f ,0.9f ,0.9f ,0.9f , 1.0f});
	    	//根布局背景
	    	ValueAnimator backgroundFade = getAlphaBackgroundAnimator(mRootView , new int[]{0,255});
	    
	    	// The main fade waits 300 ms and runs 300 ms, so it ends at 600 ms together with the
	    	// other fades.
	    	mainFade.setDuration(300);
	    	mainFade.setStartDelay(300);
	    	//装饰图片移动效果
	    	ObjectAnimator imageMove = getAlbumInAnimator();
	    	imageMove.setDuration(300);
	    	
	    	animset.addListener(new AnimatorListenerAdapter() {
	    		@Override
	    		public void onAnimationStart(Animator animation) {
	    			// The item image is hidden so only the moving copy is seen. Main alpha is
	    			// zeroed here because its delayed animator doesn't apply its start value until
	    			// the delay ends.
	    			isAnimating=true;
	    				mItemScaleIv.setVisibility(View.INVISIBLE);
    					mainView.setAlpha(0);
	    		}
	    		@Override
	    		public void onAnimationEnd(Animator animation) {
	    				// Display is handed back to the item image and the overlay is hidden.
	    				mScaleIv.setVisibility(View.INVISIBLE);
	    				mItemScaleIv.setVisibility(View.VISIBLE);
	    				isAnimating = false;
	    		}
	    	});
	    	animset.playTogether(titleFade,mainFade ,backgroundFade,imageFade,imageMove);
	    	animset.start();
	    }
	    
	    /**
	     * 退场动画
	     */
	    public void startAnimOut(){
	    	// Calls made while a transition runs are dropped, not queued.
	    	if(!isAnimating){
	    	prepareExit();
	    	AnimatorSet animset = new AnimatorSet();
	    	
	    	final ValueAnimator titleFade = getAlphaAnimation(titleView , new float[]{0f,1.0f});
	    	final ValueAnimator mainFade = getAlphaAnimation(mainView , new float[]{1.0f,0f});
	    	mainFade.setDuration(300);
	    	ValueAnimator backgroundFade = getAlphaBackgroundAnimator(mRootView , new int[]{255,0});
	    	// 装饰图片移动效果
	    	ObjectAnimator imageMove = getAlbumOutAnimator();
	    	// Exit timeline: main fades out in 0–300 ms, the overlay moves back in 300–600 ms, and
	    	// the overlay fades in 600–750 ms.
	    	imageMove.setStartDelay(300);
	    	imageMove.setDuration(300);
	    	final ValueAnimator imageFade = getAlphaAnimation(mScaleIv , new float[]{1f,0.2f});
	    	
	    	imageFade.setStartDelay(600);
	    	imageFade.setDuration(150);
	    	// The item image reappears only once the overlay is back on scaleRect at 600 ms, so
	    	// the two line up while the overlay fades.
	    	imageFade.addListener(new AnimatorListenerAdapter() {
	    	  @Override
	    	  public void onAnimationStart(Animator animation) {
	    		  mItemScaleIv.setVisibility(View.VISIBLE);
	    	  }
	    	});
	    	animset.addListener(new AnimatorListenerAdapter() {
	    		@Override
	    		public void onAnimationStart(Animator animation) {
	    			isAnimating=true;
	    				mScaleIv.setVisibility(View.VISIBLE);
	    				mainView.setVisibility(View.VISIBLE);
	    				mItemScaleIv.setVisibility(View.INVISIBLE);
	    		}
	    		@Override
	    		public void onAnimationEnd(Animator animation) {
	    			// Removal runs after every exit animator has finished, and is skipped when the
	    			// container holds no child views.
	    			FragmentControler mControler = FragmentControler.getInstance();
	    			if(!mControler.isEmpty()){
	    				mControler.removeFragment(mFragment);				
	    			}
	    			isAnimating = false;
	    		}
	    	});
	    	
	    	animset.playTogether(
	    			titleFade,
	    			mainFade,
	    			backgroundFade,
	    			imageFade,
	    			imageMove
	    			);
	    	animset.start();
	    	}
	    }
	    
		private void prepareExit(){
	    	
	    }
	    
	    
	    /**
	     * 获取渐变动画
	     */
	    public ValueAnimator getAlphaAnimation(View view ,float[] values){
	    	// Animates the view's alpha through the given keyframes, spaced evenly over 600 ms;
	    	// callers change the duration or delay where their timing differs.
	    	ObjectAnimator animator = ObjectAnimator.ofFloat(
	    			view, "alpha", values);
	    	animator.setDuration(600);
	    	return animator;
	    }
	    
	    /**
	     * 根view alpha渐变
	     */
	    public final ValueAnimator getAlphaBackgroundAnimator(final View view ,int[] values){
	    	 // The animated int becomes the alpha of a black background; for example, 128 sets
	    	 // ARGB (128, 0, 0, 0), which is half-transparent black. setBackgroundColor replaces
	    	 // whatever background the view had.
	    	 ValueAnimator animator = ValueAnimator.ofInt(values);
	    	 animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	        @Override
	         public final void onAnimationUpdate(ValueAnimator animation) {
	         int alpha = (Integer) animation.getAnimatedValue();
	        	 int color = Color.argb(alpha, 0,0, 0);
	        	 view.setBackgroundColor(color);
	         }
	    	  });
	    	 animator.setDuration(600);
	    	 return animator;
	     }
	    
	    /**
	     * 获取图片出场移动动画
	     * return ObjectAnimator
	     */
	    public ObjectAnimator getAlbumInAnimator(){
	    	// Entry target. Left goes to 0 while right stays, so the overlay widens out to the
	    	// root's left edge. Top goes to 0 and bottom goes to the current height, so it slides
	    	// up and keeps its height. For example, bounds (100, 400, 300, 550) end as (0, 0, 300,
	    	// 150).
	    	int [] leftValues = {mScaleIv.getLeft(),0};
	    	PropertyValuesHolder left =PropertyValuesHolder.ofInt("left", leftValues);
	    	int[] rightValues = {mScaleIv.getRight() ,mScaleIv.getRight()};
	    	PropertyValuesHolder right =PropertyValuesHolder.ofInt("right", rightValues);
	    	int[] topValues = {scaleRect.top,0};
	    	PropertyValuesHolder top =PropertyValuesHolder.ofInt("top", topValues);
	    	int[] bottomValues = {scaleRect.bottom,mScaleIv.getHeight()};
	    	PropertyValuesHolder bottom =PropertyValuesHolder.ofInt("bottom", bottomValues);
	         // The property names drive the View setLeft, setTop, setRight and setBottom setters,
	         // which change the bounds without a layout pass.
	         return ObjectAnimator.ofPropertyValuesHolder(mScaleIv, left,top,right,bottom);
	    }
	    
	    /**
	     * 获取图片入场移动动画
	     * return ObjectAnimator
	     */
	    public ObjectAnimator getAlbumOutAnimator(){
	    	// Exit target: each edge runs from the overlay's current bounds back to the rectangle
	    	// recorded in prepareStart.
	    	int [] leftValues = {mScaleIv.getLeft(),scaleRect.left};
	    	PropertyValuesHolder left =PropertyValuesHolder.ofInt("left", leftValues);
	    	int[] rightValues = {mScaleIv.getRight() ,scaleRect.right};
	    	PropertyValuesHolder right =PropertyValuesHolder.ofInt("right", rightValues);
	    	int[] topValues = {mScaleIv.getTop(),scaleRect.top};
	    	PropertyValuesHolder top =PropertyValuesHolder.ofInt("top", topValues);
	    	int[] bottomValues = {mScaleIv.getBottom(),scaleRect.bottom};
	    	PropertyValuesHolder bottom =PropertyValuesHolder.ofInt("bottom", bottomValues);
	        return ObjectAnimator.ofPropertyValuesHolder(mScaleIv, left,top,right,bottom);
	    }
	    
	private void getWindowFixedVisableDisplayFrame(Rect rect, View view) {
		
        // The visible frame's origin is kept before rect is reused for the global rectangle.
        // Subtracting it gives frame-relative coordinates: with a frame top of 50, a global top of
        // 350 becomes 300.
        view.getWindowVisibleDisplayFrame(rect);

        // make the global rect relative to the visible window frame, then restore the clipped height
        Point point = new Point(rect.left, rect.top);
        view.getGlobalVisibleRect(rect);
        rect.offset(-point.x, -point.y);
        
        // The global visible rect covers only the unclipped part of the view, and skip is the
        // hidden height. For example, a view of height 200 with 150 visible and a top of 0 is
        // given a top of -50.
        int skip = view.getHeight() - rect.height();
        if (skip > 0) {
            if (rect.top == 0) {// top is wrong
                rect.top -= skip;
            } else {// bottom is wrong
                rect.bottom += skip;
            }
        }
        
	}

}
