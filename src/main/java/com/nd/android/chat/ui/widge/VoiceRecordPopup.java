/*
 * Push-to-talk recorder shown in a PopupWindow with a mic image and volume meter; it records
 * microphone audio to an AMR file and reports the path to a caller's handler. startRecording opens
 * a MediaRecorder and starts an AmplitudeSampler whose samples reach setVolume through the
 * VoiceRecordHandler in handler. stopRecording or notifyRecordFinished end it, and recordings
 * under 1.5 seconds are deleted. The recording flag and recorder are shared with the sampler
 * thread.
 */
package com.nd.android.chat.ui.widge;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.util.ImageFileUtil;
import com.nd.android.u.chat.util.ToastUtil;

import java.io.File;

public class VoiceRecordPopup {
	
	
	private View contentView;
	/**
	 * Package-private so VoiceRecordHandler can check and dismiss it.
	 */
	PopupWindow popupWindow;
	private VolumeView volumeView;

	private Activity activity;
	
	private ImageView smallMicImage;
	private ImageView bigMicImage;
	
	private int currentState = 0;	//当前状态，0：普通态，1：点中态
	
	/**
	 * Created with the popup, so bound to the looper of the constructing thread.
	 */
	Handler handler = new VoiceRecordHandler(this);
	
	private Handler callbackHandler = null;	//回调handler
	
	/**
	 * Non-null only between startRecording and the next stopRecording; the sampler reads it from
	 * its own thread.
	 */
	MediaRecorder recorder;
	
	boolean recording;
	private AmplitudeSampler amplitudeSampler;
	
	private String audioFilePath = "";
	
	private long startTime;
	
	private boolean hasError = false;
	
	/**
	 * Time of the last too-short toast, so that toast appears at most once per 2 seconds.
	 */
	private long lastTooShortToast = 0l;
	
	public VoiceRecordPopup(Activity activity, Handler callbackHandler)
	{
		this.activity = activity;
		this.callbackHandler = callbackHandler;
		// The views must exist before the touch listener is attached to bigMicImage.
		initViews();
		setupTouchListener();
	}
	
	private void setupTouchListener() {
		
		bigMicImage.setOnTouchListener(new VoiceTouchListener(this));

	}

	private void initViews()
	{
		contentView = activity.getLayoutInflater().inflate(R.layout.audio_item, null);
		volumeView = (VolumeView)contentView.findViewById(R.id.volumeView);
		smallMicImage = (ImageView)contentView.findViewById(R.id.audio_item_img_small);
		bigMicImage = (ImageView)contentView.findViewById(R.id.audio_item_img_big);
		
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
	}
	
	public void togglePopup()
	{
		if (popupWindow.isShowing())
			popupWindow.dismiss();
		else
		{
		     popupWindow.showAtLocation((View) activity.findViewById(R.id.chat_foot_layout_talk_btn), Gravity.CENTER, 0, 0); 
		     popupWindow.setFocusable(true);
		}
	}
	
	public void setVolume(int volume)
	{
		volumeView.setVolume(volume);
	}
	
	/**
	 * Swaps the mic images; switching to the big one also focuses it and forwards this touch event
	 * to it, and currentState becomes 1.
	 */
	public void toggleMicImage(MotionEvent event) {
		
		if (smallMicImage.getVisibility() == View.VISIBLE)
		{
			smallMicImage.setVisibility(View.GONE);
			bigMicImage.setVisibility(View.VISIBLE);
			bigMicImage.requestFocus();
			bigMicImage.dispatchTouchEvent(event);
			
			currentState = 1;
		}
		else
		{
			smallMicImage.setVisibility(View.VISIBLE);
			bigMicImage.setVisibility(View.GONE);
			
			currentState = 0;
		}
	}
	
	public int getState()
	{
		return currentState;
	}
	
	public void dismissPopup()
	{
		if (popupWindow.isShowing())
			popupWindow.dismiss();
	}

	public boolean startRecording()
	{
		// Clearing the flag first makes any sampler still looping exit, so the join below can
		// return.
		recording = false;
		
		try
		{
			recorder = new MediaRecorder();  
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			
			// A new file per recording, named androidVoice plus the current milliseconds with an
			// .amr extension.
			audioFilePath = ImageFileUtil.getDir("audio") + File.separator 
					+ "androidVoice" + System.currentTimeMillis() + ".amr";
			if (!new File(audioFilePath).exists())
				new File(audioFilePath).createNewFile();
			
			recorder.setOutputFile(audioFilePath);
			recorder.prepare();
			recorder.start();
			
			// Taken only after start() succeeds; stopRecording measures the duration from here.
			startTime = System.currentTimeMillis();
			
			if (amplitudeSampler != null)
			{
				try {
					amplitudeSampler.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Once joined the old thread has ended, so a new sampler starts; recording is set
			// before start() so its loop condition holds.
			if (amplitudeSampler == null || amplitudeSampler.getState() != Thread.State.RUNNABLE)
			{
				recording = true;
				amplitudeSampler = new AmplitudeSampler(this);
				amplitudeSampler.start();
			}
			
			return true;
		}
		catch(Exception ex)
		{
			// Any setup failure hides the popup, shows a toast, sets hasError and releases the
			// recorder through stopRecording, whose result is ignored.
			ex.printStackTrace();
			if (popupWindow != null && popupWindow.isShowing())
				popupWindow.dismiss();
			ToastUtil.show(activity, "录音时遇到错误");
			hasError = true;
			stopRecording();
			
			return false;
		}
	}
	
	public void notifyRecordFinished()
	{
		// Only recordings that stopRecording accepted are reported, with the path under key
		// fileName.
		if (stopRecording() && callbackHandler != null)
		{
			Message msg = callbackHandler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("fileName", audioFilePath);
			msg.setData(data);
			callbackHandler.sendMessage(msg);
		}		
	}
	
	public boolean stopRecording()
	{
		if (recorder != null)
		{
			recording = false;
			try {
				// stop() throws RuntimeException, for example when no data was recorded, so it is
				// caught and the recorder is still reset and released.
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder.reset();   
			recorder.release();   
			recorder = null; 
		}

		// Only a RUNNABLE sampler is joined; one sleeping in its 100 ms pause is TIMED_WAITING and
		// exits on its own once it sees the cleared flag.
		if (amplitudeSampler != null && amplitudeSampler.isAlive() && amplitudeSampler.getState() == Thread.State.RUNNABLE)
		{
			try {
				amplitudeSampler.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Example: stopping 1200 ms after start deletes the file and returns false; the toast is
		// skipped if one appeared under 2000 ms ago.
		if (System.currentTimeMillis() - startTime < 1500) {
			if (System.currentTimeMillis() - lastTooShortToast > 2000) {
				lastTooShortToast = System.currentTimeMillis();
				ToastUtil.show(activity, "录音时间太短，无效");
			}
			new File(audioFilePath).delete();
			return false;
		} else
			return true;
	}
	
	
	
}
