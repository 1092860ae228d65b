/*
 * Runs the bottom input area of the chat screen. It switches between typing and a voice talk
 * button, opens the collected-items panel, sizes the smiley and app panels for the screen
 * orientation, and inserts smiley markup into the edit box. It also saves picked images and stops
 * audio on pause. It builds on the header layer: onInitViews, onInitData and onInitListeners each
 * call super first, then bind the bottom widgets, so inherited views such as smileyLayout,
 * viewFlow and audioImage already exist when adjustPanelHeight and the listeners use them.
 * gridHeight is captured on the first portrait sizing and reused for landscape.
 */
package com.nd.android.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Message;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.apps.AppListManager;
import com.nd.android.u.chat.audio.AudioPlayer;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.message.MessageStatus;
import com.nd.android.u.chat.message.SmileyManager;
import com.nd.android.u.chat.model.SelectableItem;
import com.nd.android.u.chat.util.ImageFileUtil;
import com.nd.android.u.chat.ui.adapter.AppAdapter;
import com.nd.android.u.chat.ui.adapter.SmileyAdapter;
import com.nd.android.u.chat.ui.adapter.SmileyGridAdapter;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 聊天的逻辑处理类
 * 处理底部的Layout
 * 
 */
public class ChatBottomActivity extends ChatHeaderActivity {
	protected boolean audioMode = false;
	protected boolean pendingSend = false;
	/**
	 * Set by addToHistory to the file Uri of the saved copy of the chosen image.
	 */
	protected Uri imageUri;
	protected AppAdapter appAdapter;

	/**
	 * Stays -1 until the first portrait sizing stores two sevenths of the screen height; after
	 * that, landscape panels reuse that height instead of the fixed 160.
	 */
	private int gridHeight = -1;
	/**
	 * One listener is shared by the audio icon, the audio layout, the send button and the type
	 * selector, so it must tell them apart by the clicked view.
	 */
	protected View.OnClickListener sendClickListener = new SendClickListener(this);
	protected AdapterView.OnItemLongClickListener longClickListener = new FavoriteLongClickListener(
			this);
	protected AdapterView.OnItemClickListener itemClickListener = new FavoriteItemClickListener(
			this);

	private int panelState = 0;

	private View footView;

	@Override
	protected void onInitViews() {
		super.onInitViews();
		// These views are looked up here because onInitListeners, toggleInputMode and
		// adjustPanelHeight use them without null checks.
		inputEdit = (EditText) findViewById(R.id.chat_edit);
		sendButton = (Button) findViewById(R.id.chat_btn_send);
		favoriteGrid = (GridView) findViewById(R.id.chat_grid_app);
		inputMethodManager = (InputMethodManager) inputEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		appAdapter = new AppAdapter(this);
		// The app grid is filled once, from whatever list AppListManager returns at this point.
		appAdapter.setItems(AppListManager.getInstance().getChatApps());
		favoriteGrid.setAdapter(appAdapter);
		footView = findViewById(R.id.chat_foot);
	}

	@Override
	protected void onInitData() {
		super.onInitData();
		// Sizes the panels for the starting orientation; onConfigurationChanged repeats this on
		// each rotation.
		adjustPanelHeight();
	}

	@Override
	protected void onInitListeners() {
		super.onInitListeners();
		audioImage.setOnClickListener(sendClickListener);
		audioLayout.setOnClickListener(sendClickListener);
		sendButton.setOnClickListener(sendClickListener);
		typeSelectedImage.setOnClickListener(sendClickListener);
		// Taps and long taps on collected items go to the favorite listeners; a long tap can lead
		// to removeCollected.
		collectGrid.setOnItemClickListener(itemClickListener);
		collectGrid.setOnItemLongClickListener(longClickListener);
	}

	/**
	 * 点击语音键，发生的状态切换
	 * 
	 */
	public void toggleInputMode() {
		// The visibility of inputEdit serves as the mode flag. Voice mode hides the keyboard and
		// closes both panels, while returning to text mode shows the keyboard but leaves the
		// panels closed.
		if (inputEdit.getVisibility() == View.VISIBLE) {
			inputEdit.setVisibility(View.GONE);
			talkButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
			inputMethodManager.hideSoftInputFromWindow(
					inputEdit.getWindowToken(), 0);
			audioImage.setImageResource(R.drawable.bt_text_btn);
			if (favoriteGrid.getVisibility() == View.VISIBLE) {
				favoriteGrid.setVisibility(View.GONE);
			}
			if (smileyLayout.getVisibility() == View.VISIBLE) {
				smileyLayout.setVisibility(View.GONE);
			}
		} else {
			inputEdit.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.VISIBLE);
			talkButton.setVisibility(View.GONE);
			inputMethodManager.showSoftInput(inputEdit, 0);
			audioImage.setImageResource(R.drawable.bt_audio_btn);

		}
	}

	public void showAppPanel() {
		// Acts only when the smiley layout is hidden, so a second call while it is open changes
		// nothing. Each opening reloads the current user's collected items from the store.
		if (smileyLayout.getVisibility() == View.GONE) {
			favoriteGrid.setVisibility(View.GONE);
			smileyLayout.setVisibility(View.VISIBLE);
			List messages = ChatManager.getInstance()
					.getCollectionDao().listByUid(ChatGlobals.userId);
			collectAdapter.setImages(messages);
			collectAdapter.notifyDataSetChanged();
		}

	}

	public void openImagePicker() {
		// Asks any app that can supply openable images; the chosen item comes back through the
		// activity result under request code 6.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(intent, 6);
	}

	public void adjustPanelHeight() {
		// Orientation is judged by comparing display width and height, not by the configuration
		// object.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		ViewGroup.LayoutParams smileyParams = smileyLayout.getLayoutParams();
		ViewGroup.LayoutParams favoriteParams = favoriteGrid.getLayoutParams();
		if (width > height) {
			// The column count and page size are static adapter fields, so they affect every
			// smiley grid. The page count must be refreshed and the adapter reattached so that
			// viewFlow rebuilds its pages with 7 columns by 2 rows, which is 14 per page.
			SmileyGridAdapter.columnCount = 7;
			SmileyAdapter.pageSize = 7 * 2;
			SmileyGridAdapter.refreshPageCount();
			viewFlow.setAdapter(smileyAdapter);
			smileyAdapter.notifyDataSetChanged();
			// Example: after a portrait sizing on a 1280-pixel-high screen, gridHeight is 365 and
			// landscape panels get 365. If the app started in landscape, they get 160.
			if (gridHeight != -1) {
				if (smileyParams != null) {
					smileyParams.height = gridHeight;
				}
				if (smileyParams != null) {
					favoriteParams.height = gridHeight;
				}
			} else {
				if (smileyParams != null) {
					smileyParams.height = 160;
				}
				if (smileyParams != null) {
					favoriteParams.height = 160;
				}
			}
		} else {
			// Portrait uses 5 columns by 5 rows, which is 25 smileys per page.
			SmileyGridAdapter.columnCount = 5;
			SmileyAdapter.pageSize = 5 * 5;
			SmileyGridAdapter.refreshPageCount();
			viewFlow.setAdapter(smileyAdapter);
			smileyAdapter.notifyDataSetChanged();
			if (smileyParams != null) {
				// Example: with a screen height of 1280, 1280 * 3 / 7 is 548 in integer math, so
				// both panels become 548 pixels high.
				smileyParams.height = height * 3 / 7;
			}
			if (smileyParams != null) {
				favoriteParams.height = height * 3 / 7;
			}
			if (gridHeight == -1) {
				// Only set the first time. With a height of 1280 it becomes 2560 / 7, which is
				// 365.
				gridHeight = height * 2 / 7;
			}
		}
	}

	@Override
	public void onLayoutChange(int oldFace, int newFace) {
		// 覆写父类的部分方法
		int index = inputEdit.getSelectionStart();
		// insertSmiley returns the whole new text, and setText replaces the box contents with it,
		// so the caret is lost and must be placed again below.
		SpannableString cs = SmileyManager.getInstance().insertSmiley(oldFace,
				newFace, index, inputEdit.getText());
		inputEdit.setText(cs);
		// move the cursor behind the inserted face markup
		inputEdit.setSelection(index + ("" + oldFace).length()
				+ "&<img>".length()
				+ "<img>&".length());
		inputEdit.requestFocus();
	}

	@Override
	public void onMessageReceived(MessageStatus status) {
		if (status != null) {
			// 993 works as the delete key for the input field
			if (status.getStatus() == 993) {
				// A down and up pair of DEL events goes straight to the edit box, removing the
				// character before the cursor just as a hardware key would.
				KeyEvent event0 = new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL);
				KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_DEL);
				inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event0);
				inputEdit.onKeyUp(KeyEvent.KEYCODE_DEL, event1);
			} else {
				int state = status.getStatus();
				ApplicationInfo info = this.getApplicationInfo();
				// The status label is looked up as a drawable name in this app's package. A result
				// of 0 means no such drawable exists, and then nothing is sent.
				int id = getResources().getIdentifier(status.getLabel(),
						"drawable", info.packageName);
				if (id != 0) {
					if (adapterHandler != null) {
						// The adapter handler receives what = 0, with the status in arg1 and the
						// drawable id in arg2.
						Message msg = new Message();
						msg.arg2 = id;
						msg.arg1 = state;
						msg.what = 0;
						adapterHandler.sendMessage(msg);
					}
				}
			}
		}
	}

	void removeCollected(SelectableItem item) {
		// Deletes from the store by user id and item title, then from the adapter's list in
		// memory, so the grid updates without a reload.
		ChatManager.getInstance().getCollectionDao().deleteByUidAndKey(ChatGlobals.userId, item.getTitle());
		collectAdapter.getImages().remove(item);
		collectAdapter.notifyDataSetChanged();
	}

	/**
	 * Empty hook for subclasses; addToHistory calls it with false after saving an image.
	 */
	protected void onAudioModeChanged(boolean newMode) {
	}

	protected void addToHistory(String filePath) {
		try {
			// The copy is named after the current time in milliseconds inside the image directory.
			File backup = new File(ImageFileUtil.getImageDir(),
					System.currentTimeMillis() + "");
			ImageFileUtil.saveBitmap(backup, ChatGlobals.getMessageCenter()
					.decodeBitmapFromFile(filePath));
			imageUri = Uri.fromFile(backup);
			onAudioModeChanged(false);
		} catch (IOException e) {
			// On an IOException, imageUri keeps its previous value and onAudioModeChanged is not
			// called.
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// viewFlow gets the new configuration before the panels are resized, so its pages match
		// the new column count.
		viewFlow.onConfigurationChanged(newConfig);
		adjustPanelHeight();
		smileyAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops any voice message that is playing when the screen leaves the foreground.
		AudioPlayer.getInstance().stop();
	}

}
