/*
 * Shows a countdown guide overlay that hides itself when the countdown ends. showGuid resets the
 * count to the interval (3 seconds by default), makes the view visible and starts a
 * java.util.Timer that first fires after one second and then every second. The timer task runs on
 * the timer thread: it decrements mTime and posts the value to mHandler, which updates the label
 * and calls dismissGuid at 0. dismissGuid stops the timer, plays the fade-out animation and
 * notifies the IResult listener. The shared isOver flag makes showGuid ignore calls while a
 * countdown runs and stops the task once the timer is stopped.
 */
package com.nd.tq.home.C3D.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.tq.home.R;

import java.util.Timer;
import java.util.TimerTask;

public class C3DHomeMarkerGuidView extends RelativeLayout  {
	private final int TIME_DEFAULT = 3;
	
	TextView tvTime;
	
	private IResult mRltListener;
	private Context mContext;
	private Animation mAnimOut;
	private Timer mTimer;
	private MyTimerTask mTask;

	public C3DHomeMarkerGuidView(Context context) {
		this(context, null);
	}
	
	public C3DHomeMarkerGuidView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		
	}
	
	public C3DHomeMarkerGuidView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		mContext = context;
		
		initViews();
	}
	
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.c3d_marker_guid, this);
		tvTime = (TextView) findViewById(R.id.c3d_marker_guid_time);
		
		mAnimOut = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_out);
		// When the fade-out ends, the animation is cleared and the view is set INVISIBLE, so it
		// stays hidden instead of returning to its visible pre-animation state.
		mAnimOut.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation arg0) {}
			public void onAnimationRepeat(Animation arg0) {}
			public void onAnimationEnd(Animation arg0) {
				C3DHomeMarkerGuidView.this.clearAnimation();
				C3DHomeMarkerGuidView.this.setVisibility(INVISIBLE);
			}
		});
	}

	/**
	 * Synchronized because both the timer thread (MyTimerTask.run) and the main thread
	 * (dismissGuid) call it. Both fields are nulled because a cancelled Timer cannot schedule
	 * again and a TimerTask cannot be rescheduled, so showGuid builds fresh ones.
	 */
	final synchronized void stopTimer() {
		if (mTimer != null || mTask != null) {
			isOver = true;
			
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
			mTask = null;
		}
	}
	
	public void dismissGuid() {
		stopTimer();
		startAnimation(mAnimOut);
		if (mRltListener != null)
			mRltListener.onGuidOver();
	}
	
	private int mInteval = TIME_DEFAULT;
	public void setGuidInterval(int sec) {
		mInteval = sec;
	}
	
	public interface IResult {
		public void onGuidOver();
	}
	public void setResultListener(IResult listener) {
		mRltListener = listener;
	}
	
	
	int mTime;
	boolean isOver = true;
	public void showGuid() {
		if (isOver) {
			// With the default interval of 3, the label reads 3s, then 2s, 1s and 0s on successive
			// ticks, and dismissGuid runs at 0.
			mTime = mInteval;
			clearAnimation();
			setVisibility(View.VISIBLE);
			tvTime.setText(mTime+"s");

			if (mTask == null) {
				mTask = new MyTimerTask();
			}
			if (mTimer == null) {
				mTimer = new Timer();
				mTimer.schedule(mTask, 1000, 1000);
				isOver = false;
			}
		}
		
	}
	
	/**
	 * Built during view construction, so it uses that thread's Looper, and label updates reach
	 * tvTime on that thread rather than the timer thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				int time = msg.arg1;
				// Values below zero can arrive from the last tick and are not shown.
				if (time >= 0) {
					tvTime.setText(time+"s");
				}
				
				if (time == 0) {
					dismissGuid();
				}
			}
			super.handleMessage(msg);
		};
	};
	
	private class MyTimerTask extends TimerTask {
		
		@Override
		public void run() {
			if (!isOver) {
				
				mTime --;
				// Once the count drops below zero the timer is stopped, so this is the task's
				// final tick.
				if (mTime < 0) {
					stopTimer();
				}
	
				Message m  = new Message();
				m.what = 0;
				m.arg1 = mTime;
				mHandler.sendMessage(m);
			}
		}
	}

}
