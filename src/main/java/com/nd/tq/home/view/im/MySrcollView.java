/*
 * A horizontal scroll view used as a swipe row. When a touch lifts, it snaps either fully left
 * (closed) or to its far right (open) and records which in isOpen. The start x is taken on the
 * first move of a gesture, and that move also sends the listener position 2. Flings run at a tenth
 * of their speed. With enabled false, touches are ignored and not consumed.
 */
package com.nd.tq.home.view.im;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 
* 类名称：MySrcollView 
* 类描述：更具 滑动的距离 自动回到固定位置 
 */
public class MySrcollView extends HorizontalScrollView{
	
	private ItemPositionListener scrollStatusListener;
	
	public boolean enabled = true;
	
	private float downX;
	
	private boolean firstMove = true;
	
	private boolean isOpen = false;

	public MySrcollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MySrcollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void scrollToLeft(){
		this.scrollTo(0, 0);
	}
	
	public void scrollToRight(){
		// Scrolling by the view's width ends at the far right, because the scroll view keeps
		// scrolling within its range.
		this.scrollTo(this.getWidth() , 0);
	}
	
	@Override
	public void fling(int velocityX) {
		super.fling(velocityX/10);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		if (enabled){
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				float dx = event.getX() - downX;
				Log.d("SRCOLL", "移动" + dx);
				// Swipe right: an open row closes after at least 50 px and otherwise stays open. A
				// closed row stays closed.
				if (dx > 0){ //两菜单 回到关闭方式
					if (isOpen){
						if (dx >= 50){
							Log.d("SRCOLL", "移动"+ "00");
							scrollToLeft();
							isOpen = false;
						}else if(isOpen){
							Log.d("SRCOLL", "移动" + " = " + this.getWidth());
							scrollToRight();
							isOpen = true;
						}
					}else{
						scrollToLeft();
					}
				} else if (event.getX() - downX < 0){ //两菜单 回到打开方式
					if (!isOpen){
						// Swipe left opens a closed row once it passes a fifteenth of the width,
						// so at width 600 that means dx of -40 or less. A dx of exactly zero snaps
						// nowhere.
						if (dx <= -this.getWidth() / 15.0f){
							scrollToRight();
							isOpen = true;
							Log.d("SRCOLL", "--移动" + " = " + this.getWidth());
						}else{
							scrollToLeft();
							isOpen = false;
							Log.d("SRCOLL", "--移动" + " = " + "00");
						}
					} else {
						scrollToRight();
						isOpen = true;
					}
				}
				firstMove = true;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!firstMove)
					break;
				downX = event.getX();
				firstMove = false;
				if (scrollStatusListener != null) { //回调，用户特定处理
					scrollStatusListener.onPositionChanged(this, 2);
				}
				break;
			default:
				break;
			}
			handled = super.onTouchEvent(event);
		}
		return handled;
	}
	
	public void setStartScrollStatusListener(ItemPositionListener l) {
		this.scrollStatusListener = l;
	}
}
