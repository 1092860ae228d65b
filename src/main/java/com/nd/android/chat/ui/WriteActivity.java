/*
 * Screen for drawing on a HandTextView in two modes, handwriting and sketch, which the right
 * header button toggles through onHeaderReady. findViews binds the widgets and links the overlay
 * view to the HandTextView. onInitListeners routes every control to one WriteClickListener, and
 * onInitData sets the mode views and color highlight, so both need findViews to have run first. In
 * write mode the drawing can be saved as a JPEG returned to the caller, collected as a saved item,
 * or cleared. Clear, save, collect and background setting all do nothing in sketch mode.
 */
package com.nd.android.chat.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.handwrite.HandTextView;
import com.nd.android.u.chat.handwrite.OverlayInputView;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.model.SelectableItem;
import com.nd.android.u.chat.ui.dialog.CustomViewDialog;
import com.nd.android.u.chat.util.ImageFileUtil;
import com.nd.android.u.chat.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WriteActivity extends HeaderActivity {
	/**
	 * Request code passed by pickImage to the gallery picker.
	 */
	private final static int PICK_IMAGE_REQUEST = 3;

	/**
	 * Palette indexes understood by selectColor; index 5 highlights the default color button and
	 * has no constant.
	 */
	public final static int COLOR_RED_INDEX = 0;
	public final static int COLOR_YELLOW_INDEX = 1;
	public final static int COLOR_GREEN_INDEX = 2;
	public final static int COLOR_BLUE_INDEX = 3;
	public final static int COLOR_BLACK_INDEX = 4;

	/**
	 * Values of mode: the screen starts in MODE_WRITE, and onHeaderReady flips between the two.
	 */
	public final static int MODE_SKETCH = 0;
	public final static int MODE_WRITE = 1;

	protected int mode = MODE_WRITE;
	/**
	 * Index of the highlighted palette button. It is 0, red, until set, because int fields default
	 * to zero, so onInitData highlights red unless it was changed earlier.
	 */
	protected int currentColor;
	protected HandTextView handTextView;
	protected OverlayInputView overlayInputView;

	protected LinearLayout writeLayout;
	protected LinearLayout writeDeleteLayout;
	protected LinearLayout writeEnterLayout;
	protected LinearLayout scrawlClearLayout;
	protected LinearLayout scrawlSendLayout;
	protected LinearLayout scrawlCollectLayout;
	
	protected Button backButton;
	protected Button redButton;
	protected Button yellowButton;
	protected Button greenButton;
	protected Button blueButton;
	protected Button blackButton;
	protected Button defaultColorButton;
	protected ImageView sizeMicroView;
	protected ImageView sizeSmallView;
	protected ImageView sizeBigView;

	protected ImageView deleteView;
	protected ImageView skipView;
	protected ImageView enterView;

	protected Button scrawlClearButton;
	protected Button sendButton;
	protected Button collectButton;


	protected AlertDialog colorDialog;
	/**
	 * Created with the activity and handed to the HandTextView in findViews.
	 */
	protected Handler handler = new WriteHandler(this);

	@Override
	protected void onInitData()
	{
		super.onInitData();
		// updateModeViews and selectColor both touch views bound in findViews, which must already
		// have run.
		updateModeViews();
		btnRight.setVisibility(View.VISIBLE);
		selectColor(currentColor);

	}
	/**
	 * One listener shared by all controls, created as a field initializer so it exists before
	 * onInitListeners attaches it.
	 */
	protected View.OnClickListener writeClickListener = new WriteClickListener(this);
	@Override
	protected void onInitListeners()
	{
		super.onInitListeners();
		writeEnterLayout.setOnClickListener(writeClickListener);
		writeDeleteLayout.setOnClickListener(writeClickListener);
		scrawlClearLayout.setOnClickListener(writeClickListener);
		scrawlSendLayout.setOnClickListener(writeClickListener);
		scrawlClearButton.setOnClickListener(writeClickListener);
		sendButton.setOnClickListener(writeClickListener);
		collectButton.setOnClickListener(writeClickListener);
		scrawlCollectLayout.setOnClickListener(writeClickListener);

		redButton.setOnClickListener(writeClickListener);
		yellowButton.setOnClickListener(writeClickListener);
		greenButton.setOnClickListener(writeClickListener);
		blueButton.setOnClickListener(writeClickListener);
		blackButton.setOnClickListener(writeClickListener);
		defaultColorButton.setOnClickListener(writeClickListener);
		sizeMicroView.setOnClickListener(writeClickListener);
		sizeSmallView.setOnClickListener(writeClickListener);
		sizeBigView.setOnClickListener(writeClickListener);
		deleteView.setOnClickListener(writeClickListener);
		skipView.setOnClickListener(writeClickListener);
		enterView.setOnClickListener(writeClickListener);
		backButton.setOnClickListener(writeClickListener);

	}
       /**
        * Runs the parent's onInitViews itself before binding this screen's views. Then it links
        * the overlay view to the HandTextView and gives the HandTextView this activity's handler.
        */
       protected void findViews()
       {
	    super.onInitViews();
	    writeLayout= (LinearLayout) findViewById(R.id.write_layout);
	    writeDeleteLayout= (LinearLayout) findViewById(R.id.write_layout_delete);
	    writeEnterLayout = (LinearLayout) findViewById(R.id.write_layout_enter);
	    backButton = (Button) findViewById(R.id.write_bt_back);
	    redButton = (Button) findViewById(R.id.write_bt_red);
	    yellowButton= (Button) findViewById(R.id.write_bt_yellow);
	    greenButton = (Button) findViewById(R.id.write_bt_green);
	    blueButton = (Button) findViewById(R.id.write_bt_blue);
	    blackButton = (Button) findViewById(R.id.write_bt_black);
	    defaultColorButton = (Button) findViewById(R.id.write_bt_color);
	    sizeMicroView = (ImageView) findViewById(R.id.write_bt_size_micro);
	    sizeSmallView = (ImageView) findViewById(R.id.write_bt_size_small);
	    sizeBigView = (ImageView) findViewById(R.id.write_bt_size_big);
	    deleteView = (ImageView) findViewById(R.id.write_bt_delete);
	    skipView = (ImageView) findViewById(R.id.write_bt_skip);
	    enterView = (ImageView) findViewById(R.id.write_bt_enter);
	    scrawlClearButton = (Button) findViewById(R.id.scrawl_bt_clear);
	    sendButton= (Button) findViewById(R.id.scrawl_bt_send);
	    collectButton = (Button) findViewById(R.id.scrawl_bt_collect);
	    scrawlClearLayout = (LinearLayout) findViewById(R.id.scrawl_layout_clear);
	    scrawlSendLayout = (LinearLayout) findViewById(R.id.scrawl_layout_send);
	    scrawlCollectLayout = (LinearLayout) findViewById(R.id.scrawl_layout_collect);
	    handTextView = (HandTextView) findViewById(R.id.write_handwriteview);
	    overlayInputView = (OverlayInputView) findViewById(R.id.write_overlayinputview);
	    overlayInputView.setHandTextView(handTextView);
	    // Only highlights the micro line-size icon; selectSize does not change the pen width.
	    selectSize(0);
	    handTextView.setHandler(handler);
       }

	/**
	 * Shows the write toolbar in write mode and sets the header texts; the right button is
	 * labelled with the other mode's title. In write mode send is enabled only when the
	 * HandTextView's stack is non-empty. Sketch mode hides the toolbar and leaves the send
	 * button's state as it was.
	 */
	protected void updateModeViews() {
		if (mode == MODE_WRITE) {
			writeLayout.setVisibility(View.VISIBLE);
			btnRight.setText("涂鸦");
			titleText.setText("手写");
			if(handTextView.getmStack().size() == 0) 
			{
				sendButton.setEnabled(false);
			}
			else
			{
				sendButton.setEnabled(true);
			}
		} else {
			writeLayout.setVisibility(View.GONE);
			btnRight.setText("手写");
			titleText.setText("涂鸦");
		}
	}

	/**
	 * Write mode only: clears the drawing and disables send, as updateModeViews does for an empty
	 * stack. Any exception from the view is printed and swallowed.
	 */
	protected void clearHandwriting() {
		try {
			if (mode == MODE_WRITE) {
				handTextView.clear();
				sendButton.setEnabled(false);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Write mode only. Writes the drawing to a new file in the image directory, named by the
	 * current milliseconds plus ".jpg", compressed as JPEG at quality 85. Its file URI goes back
	 * to the caller in an ACTION_SEND intent with RESULT_OK. The finally block recycles the
	 * bitmap, closes the stream and finishes the activity in every case, so on an IOException or a
	 * null bitmap the caller gets no RESULT_OK.
	 */
	protected void saveImage()
	{
		if (mode == MODE_WRITE) {
			Bitmap bitmap = null;
			FileOutputStream fos = null;
			try {
				File file = new File(ImageFileUtil.getImageDir(), System
						.currentTimeMillis()
						+ ".jpg");
				// An IOException here, from file creation or from opening the stream, skips
				// straight to the finally block.
				file.createNewFile();
				fos = new FileOutputStream(file);
				bitmap = handTextView.getBitmap();
				if (bitmap != null) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
					fos.flush();
					Uri uri = Uri.fromFile(file);
					setResult(Activity.RESULT_OK, new Intent(Intent.ACTION_SEND,
							uri));
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bitmap != null)
					bitmap.recycle();
				if (fos != null)
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

				finish();
			}
		}
	}
	/**
	 * Write mode only. An empty stack is refused with a toast. Otherwise the bitmap is saved
	 * through the message center under a millisecond-time filename. Only if that save succeeds is
	 * a SelectableItem with that filename as title inserted into the collection DAO; a failed save
	 * shows a failure toast.
	 */
	protected void collectImage()
	{
		if (mode == MODE_WRITE) {
			if(handTextView.getmStack().size() == 0) {
				ToastUtil.show(this, "不能收藏空图片!");
			}
			else if(handTextView.getmStack().size() != 0)
			{
				Bitmap bitmap = handTextView.getBitmap();
				String filename = System
					.currentTimeMillis()
					+ ".jpg";
				if(ChatGlobals.getInstance().getMessageCenter().saveBitmap(filename, bitmap)){
				
				SelectableItem item= new SelectableItem();
				item.setTimestamp(ChatGlobals.userId);
				item.setTitle(filename);
				ChatManager.getInstance().getCollectionDao().insert(item);
				ToastUtil.show(this, "收藏成功!");
				}
				else
				{
					ToastUtil.show(this, "收藏失败!");
				}
			}
			
		}
	}

	/**
	 * Asks any app that can supply an image for one; the result returns under PICK_IMAGE_REQUEST,
	 * 3.
	 */
	protected void pickImage()
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent,
				PICK_IMAGE_REQUEST);
	}
	/**
	 * Resets all six color buttons to their normal background, then highlights the one for index
	 * i. For example, selectColor(2) leaves only green highlighted, and an index outside 0 to 5
	 * leaves none highlighted. Only button looks and currentColor change, not the HandTextView.
	 */
	protected void selectColor(int i) {
		currentColor = i;

		redButton.setBackgroundResource(R.drawable.bt_color_red_normal);
		yellowButton.setBackgroundResource(R.drawable.bt_color_yellow_normal);
		greenButton.setBackgroundResource(R.drawable.bt_color_green_normal);
		blueButton.setBackgroundResource(R.drawable.bt_color_blue_normal);
		blackButton.setBackgroundResource(R.drawable.bt_color_black_normal);
		defaultColorButton.setBackgroundResource(R.drawable.bt_color_default_normal);

		switch (i) {
		case COLOR_RED_INDEX:
			redButton.setBackgroundResource(R.drawable.bt_color_red_over);
			break;
		case COLOR_YELLOW_INDEX:
			yellowButton
					.setBackgroundResource(R.drawable.bt_color_yellow_over);
			break;
		case COLOR_GREEN_INDEX:
			greenButton
					.setBackgroundResource(R.drawable.bt_color_green_over);
			break;
		case COLOR_BLUE_INDEX:
			blueButton
					.setBackgroundResource(R.drawable.bt_color_blue_over);
			break;
		case COLOR_BLACK_INDEX:
			blackButton
					.setBackgroundResource(R.drawable.bt_color_black_over);
			break;
		case 5:
			defaultColorButton
					.setBackgroundResource(R.drawable.bt_color_default_over);
			break;
		}
	}

	/**
	 * Ignored in sketch mode and for a null bitmap.
	 */
	protected void setBackgroundImage(Bitmap bitmap)
	{
		if (mode == MODE_WRITE) {
			if(bitmap!=null)
				handTextView.setBgBitmap(bitmap);
		}
	}

	/**
	 * Builds a fresh dialog on each call, seeded with the HandTextView's cursor color and given a
	 * WriteColorPickListener for this activity; colorDialog keeps the latest one.
	 */
	void showColorDialog() {
		WriteColorPickListener listener = new WriteColorPickListener(this);
		colorDialog = new CustomViewDialog(this, listener, handTextView
				.getCursorColor()).create();
		colorDialog.show();
	}

	/**
	 * Same reset-then-highlight scheme as selectColor for the three line-size icons: 0 is micro, 1
	 * small and 2 big, and other values highlight none.
	 */
	protected void selectSize(int i)
	{
		sizeMicroView.setBackgroundResource(R.drawable.line_size1);
		sizeSmallView.setBackgroundResource(R.drawable.line_size2);
		sizeBigView.setBackgroundResource(R.drawable.line_size3);
		switch(i)
		{
		case 0:
			sizeMicroView
					.setBackgroundResource(R.drawable.line_size1_over);
			break;
		case 1:
			sizeSmallView
					.setBackgroundResource(R.drawable.line_size2_over);
			break;
		case 2:
			sizeBigView
					.setBackgroundResource(R.drawable.line_size3_over);
			break;

		}
	}
	/**
	 * Flips the mode and redraws the mode views, for example from MODE_WRITE (1) to MODE_SKETCH
	 * (0).
	 */
	@Override
	protected void onHeaderReady()
	{
		super.onHeaderReady();
		if (mode == MODE_SKETCH) {
			mode = MODE_WRITE;
		} else {
			mode = MODE_SKETCH;
		}

		updateModeViews();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the HandTextView after the parent's teardown has run.
		handTextView.release();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forces portrait orientation on every resume.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	
}
