/*
 * Runs a chat screen on top of ChatBottomActivity. It fills the input box from the launching
 * intent, loads the history, and handles shared text and shared pictures. Camera, gallery and
 * shared pictures all go to SendImageActivity through onAudioModeChanged, and the request code
 * that comes back to onActivityResult decides whether a background send task starts or a file is
 * sent at once. sendFile builds and saves an image message, then sendMessageByType puts a transfer
 * record on a ChatManager queue chosen by the chat target's type. captureFile, uploadFile,
 * imageUri and sendTask carry state between these steps, so each result handler relies on values
 * set before the other activity was launched.
 */
package com.nd.android.chat.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.d.util.ActivityResultListener;
import com.nd.android.u.chat.AppConfig;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.android.u.chat.image.BitmapScaler;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageAttachment;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.message.MessageItem;
import com.nd.android.u.chat.model.LocationInfo;
import com.nd.android.u.chat.model.MessageInfo;
import com.nd.android.u.chat.model.TransferInfo;
import com.nd.android.u.chat.model.TransferRecord;
import com.nd.android.u.chat.model.TransferSpec;
import com.nd.android.u.chat.util.CommonUtil;
import com.nd.android.u.chat.util.FileUtil;
import com.nd.android.u.chat.util.ImageFileUtil;
import com.nd.android.u.chat.util.StorageUtils2;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.TaskListener;
import com.nd.android.net.task.TaskParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChatActivity extends ChatBottomActivity {
	/**
	 * Camera output file, or the file named by the SHARE_PICTURE extra; its URI is stored in
	 * imageUri.
	 */
	protected File captureFile;
	/**
	 * Copy made by prepareImage in the image directory; buildImageMessage reads its path and
	 * length, so it must be set first.
	 */
	protected File uploadFile;
	protected Bitmap previewBitmap;
	/**
	 * At most one task runs at a time (see startSendTask); a running task is cancelled in
	 * onDestroy.
	 */
	protected ApiTask sendTask;

	/**
	 * Put into ChatGlobals.chatSettings while the activity is resumed and cleared on pause and
	 * destroy.
	 */
	protected MessageInfo chatSession;
	/**
	 * Gets every activity result, whatever its result code, before this activity's own handling.
	 */
	private ActivityResultListener resultListener;

	protected AdapterView.OnItemClickListener menuItemClickListener = new ChatMenuItemClickListener(this);

	/**
	 * 处理分享照片的流程
	 */
	private void loadSharedPicture() {
		// Only a non-empty extra acts; passing true opens SendImageActivity with request code 5,
		// so an OK result starts the send task.
		String filepath = getIntent().getStringExtra("SHARE_PICTURE");
		if (!TextUtils.isEmpty(filepath)) {
			captureFile = new File(filepath);
			imageUri = Uri.fromFile(captureFile);

			onAudioModeChanged(true);
		}
	}

	/**
	 * 处理分享商品宝贝的流程：发送文字
	 * 
	 * @param intent
	 */
	private void handleShareIntent(Intent intent) {
		String goods = intent.getStringExtra("goods");
		if (goods != null) {
			int flag = 0;
			try {
				JSONObject json = new JSONObject(goods);
				if (json.has("flag")) {
					flag = json.getInt("flag");
				}
			} catch (Exception e) {
			}

			// With flag 1, the goods JSON is compared with the last history message. If that body
			// is a "#99_share_info#" share with the same guid, nothing is sent, so delivering the
			// same intent again does not repeat the share. For example, goods
			// {"flag":1,"guid":"a"} against the last body #99_share_info#{"guid":"a"} returns
			// early. A parse error leaves flag at 0, and the text is sent.
			if (flag == 1 && chatHistory != null && chatHistory.size() > 0) {
				String message = ((MessageItem) chatHistory.get(chatHistory.size() - 1)).getMessage().getBody();
				boolean needSend = false;
				if (!TextUtils.isEmpty(message) && message.startsWith("#99_share_info#")) {
					needSend = true;
				}

				if (needSend) {
					try {
						// The prefix is removed so the rest parses as JSON; a parse error or a
						// missing guid falls through to sending.
						message = message.substring("#99_share_info#".length());
						JSONObject shareInfo1 = new JSONObject(goods);
						JSONObject shareInfo2 = new JSONObject(message);
						if (shareInfo1.getString("guid").equals(shareInfo2.getString("guid"))) {
							return;
						}
					} catch (Exception e) {
					}
				}
			}
			sendChatText(goods);
		}
	}

	@Override
	protected void onInitListeners() {
		super.onInitListeners();
		favoriteGrid.setOnItemClickListener(menuItemClickListener);
		listView.setOnItemLongClickListener(new ChatItemLongClickListener(this));
	}

	public TaskListener uploadListener = new ChatTaskListener(this);

	public void takePhoto() {
		// Without mounted external storage a toast is shown and the camera is not launched.
		if (!StorageUtils2.isExternalStorageMounted()) {
			ToastUtil.showToast(this,
					"\u6ca1\u6709SD\u5361\uff0c\u62cd\u7167\u529f\u80fd\u6682\u4e0d\u80fd\u4f7f\u7528!");
			return;
		}

		try {
			// The millisecond timestamp gives each capture its own file name.
			captureFile = new File(ImageFileUtil.getImageDir(), "upload" + System.currentTimeMillis() + ".jpg");

			imageUri = Uri.fromFile(captureFile);
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// The camera writes to EXTRA_OUTPUT, so the code 2 handler ignores the result data and
			// reuses the imageUri set here. onStart resets isCameraOpen.
			startActivityForResult(i, 2);
			AppConfig.isCameraOpen = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void pickImage() {
		if (!StorageUtils2.isExternalStorageMounted()) {
			ToastUtil.showToast(this,
					"\u6ca1\u6709SD\u5361\uff0c\u53d1\u9001\u56fe\u7247\u529f\u80fd\u6682\u4e0d\u80fd\u4f7f\u7528!");
			return;
		}

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// The picked URI comes back under request code 3 and is then passed to SendImageActivity
		// with code 5.
		startActivityForResult(intent, 3);
	}

	public void startSendTask() {
		// A request made while the previous task is still running is dropped. The empty TaskParams
		// means the task gets what it needs from this activity.
		if (sendTask == null || sendTask.getStatus() != AsyncTask.Status.RUNNING) {
			sendTask = new ChatSendImageTask(this);
			sendTask.setListener(uploadListener);
			TaskParams params = new TaskParams();

			sendTask.execute(params);
		}
	}

	protected void openSendImage() {
		// Used for request code 6; it starts SendImageActivity without waiting for a result and
		// passes no fid or gid, unlike onAudioModeChanged.
		Bundle extras = new Bundle();
		extras.putParcelable("uri", imageUri);
		extras.putString("collect", "");
		Intent intent = new Intent(this, SendImageActivity.class);
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * 构建图片消息并保存
	 */
	protected ImsMessage buildImageMessage() {
		// A single attachment of type 259 at position 0 points at uploadFile.
		List<MessageAttachment> attachments = new ArrayList<MessageAttachment>();

		MessageAttachment attachment = new MessageAttachment();
		attachment.setPosition(0);
		attachment.setType(259);
		draftMessage = new ImsMessage();

		draftMessage.setExtra2(CommonUtil.generateUniqueId());
		draftMessage.setFromUid(ChatGlobals.userId);
		// Type 0 is a one-to-one chat addressed by fid; every other type is marked with group flag
		// 1 instead.
		if (chatTarget.getType() == 0) {
			draftMessage.setFriendUid(chatTarget.getFid());
		} else {
			draftMessage.setFromUid(ChatGlobals.userId);
			draftMessage.setGroupFlag(1);
		}
		// The body is U+FFFC, the object replacement character, in place of the image.
		draftMessage.setBody("\ufffc");
		draftMessage.setChatTarget(chatTarget);
		draftMessage.setTargetName(ContactManager.getInstance().getNickName(chatTarget));

		attachment.setValue(uploadFile.getPath());

		attachment.setSize(uploadFile.length());
		attachment.setSelected(true);
		attachment.setPlaceholder(false);
		attachments.add(attachment);
		draftMessage.setBoxType(0);
		draftMessage.setSessionKey("");
		draftMessage.setImages(attachments);
		// Seconds since the epoch; sendMessageByType replaces this with the gid for target types 2
		// and 3.
		draftMessage.setParsedId((int) (System.currentTimeMillis() / 1000));

		// The draft is saved locally before it is queued, and it also stays in the draftMessage
		// field.
		saveMessage(draftMessage);

		return draftMessage;
	}

	protected void prepareImage(Uri uri) {

		uploadFile = null;
		imageUri = uri;
		// The decoded preview is also what gets written when the content URI has no file path.
		previewBitmap = BitmapScaler.decodeBitmap(ChatActivity.this, imageUri, false);

		File source = null;
		// A content URI is resolved to a file path through MediaStore; without one the decoded
		// preview is written to the upload file. Any other URI is treated as a file path, and that
		// file is copied as it is.
		if (uri.getScheme().equals("content")) {
			String path = getPathFromUri(imageUri);
			source = path == null ? null : new File(path);

		} else {
			source = new File(imageUri.getPath());
		}

		try {
			// Each call makes a new timestamped name; createNewFile only ensures the file exists
			// before the data is written into it.
			uploadFile = new File(ImageFileUtil.getImageDir(), "upload" + System.currentTimeMillis() + ".jpg");

			if (!uploadFile.exists()) {
				uploadFile.createNewFile();
			}
			if (source == null) ImageFileUtil.saveBitmap(uploadFile, previewBitmap);
			FileUtil.copyFile(source, uploadFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void sendMessageByType(ImsMessage message, String sourceImageFile) {
		// Data is set from the message's string form before the fields below are changed.
		message.setData(message.toString());
		message.setExtraFlag(400);
		message.setFromUid(ChatGlobals.userId);
		message.setBoxType(0);

		// Type 0 goes to the single queue through toRecord and updates the conversation keyed by
		// friend uid. Types 1 to 4 go to the group queue through toBean and update the
		// conversation keyed by chatTarget. Any other type queues nothing.
		switch (chatTarget.getType()) {
		case 0:{
							TransferInfo task = MessageConverter.toRecord(message);
							ChatManager.getInstance().getSingleQueue().add(task);
							ConversationManager.getInstance().putUserItem(message.getFriendUid(), message);

		} break;
		// The group cases differ only in the service type source: chunk size for 1, retry limit
		// for 2 and 3 (which also set parsedId to the gid), and version for 4.
		case 1:{
			message.setGroupFlag(1);
			message.setTargetName(ContactManager.getInstance().getNickName(chatTarget));
			message.setServiceType(TransferSpec.getChunkSize());
			message.setGroupFlag(1);
			TransferRecord grpTask = MessageConverter.toBean(message);
			ChatManager.getInstance().getGroupQueue().add(grpTask);
			ConversationManager.getInstance().putItem(chatTarget, message);
		} break;
		case 2:
		case 3:{
			message.setGroupFlag(1);
			message.setTargetName(ContactManager.getInstance().getNickName(chatTarget));
			message.setParsedId(chatTarget.getGid());
			message.setServiceType(TransferSpec.getRetryLimit());
			
			TransferRecord grpTask = MessageConverter.toBean(message);
			ChatManager.getInstance().getGroupQueue().add(grpTask);
			ConversationManager.getInstance().putItem(chatTarget, message);
		} break;
		case 4:{
			message.setGroupFlag(1);
			message.setTargetName(ContactManager.getInstance().getNickName(chatTarget));
			message.setServiceType(TransferSpec.getVersion());
							
			TransferRecord task = MessageConverter.toBean(message);
			ChatManager.getInstance().getGroupQueue().add(task);
			ConversationManager.getInstance().putItem(chatTarget, message);
						}
		break;
		}
	}

	public void setResultListener(ActivityResultListener resultListener) {
		this.resultListener = resultListener;
	}

	/**
	 * A null file does nothing. Otherwise the message is built and saved, given the file path,
	 * queued, and then submitted to the contact cache.
	 */
	public void sendFile(File file) {
		if (file != null) {
			ImsMessage msg = buildImageMessage();
			msg.setImagePath(file.getPath());
			msg.setChatTarget(chatTarget);
			msg.setFilePath(file.getPath());
			sendMessageByType(msg, file.getPath());
			ChatGlobals.getContactCache().submit(msg);
		}
	}

	@Override
	protected void onAudioModeChanged(boolean isAudioMode) {
		// Nothing happens unless imageUri is set. The flag only picks the request code, 5 for true
		// and 7 for false, and both start the send task on OK. A SHARE_PICTURE intent adds the
		// 3DFile flag, and the target is passed as fid for type 0 and as gid otherwise.
		Bundle extras = new Bundle();
		if (imageUri != null) {
			if (!TextUtils.isEmpty(getIntent().getStringExtra("SHARE_PICTURE"))) {
				extras.putBoolean("3DFile", true);
			}
			extras.putParcelable("uri", imageUri);

			if (chatTarget.getType() == 0) {
				extras.putLong("fid", chatTarget.getFid());
			} else {
				extras.putLong("gid", chatTarget.getGid());
			}
			
			Intent intent = new Intent(this, SendImageActivity.class);
			intent.putExtras(extras);
			if (isAudioMode) {
				startActivityForResult(intent, 5);
			} else {
				startActivityForResult(intent, 7);
			}
		}
	}

	protected String getPathFromUri(Uri uri) {
		// Null when the query gives no cursor, no file path column or no row. managedQuery ties
		// the cursor to this activity's lifecycle.
		Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		int index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		return index < 0 || !cursor.moveToFirst() ? null : cursor.getString(index);
	}

	@Override
	public void onRequestDone(Bundle result) {
		// The activity closes when the reported gid matches a target of type 1 or 4.
		if (result.containsKey("gid")) {
			long gid = result.getLong("gid");
			if (chatTarget.getGid() == gid && (chatTarget.getType() == 1
					|| chatTarget.getType() == 4)) {
				finish();
			}
		}
	}

	

	@Override
	protected boolean setupChat(Bundle savedInstanceState) {
		boolean result = false;
		

		// Nothing is set up unless the superclass succeeds. The layout comes before views and
		// listeners, and shares are handled after loadMessages so the duplicate check can see the
		// history.
		if (super.setupChat(savedInstanceState)) {
			setContentView(R.layout.chat);
			onInitViews();
			if (getIntent().hasExtra("content")) {
				String content = getIntent().getStringExtra("content");
				inputEdit.setText(content);
			} else {
				inputEdit.setText("");
			}
			loadMessages();
			onInitListeners();

			refreshState();

			handleShareIntent(getIntent());

			loadSharedPicture();
			result = true;
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Forwarded before the RESULT_OK filter, so cancelled results reach the listener too.
		if (resultListener != null) {
			resultListener.onActivityResult(requestCode, resultCode, data);
		}

		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			// A picked location is sent as chat text built from its toString.
			case 1: {
				if (data != null) {
					LocationInfo info = (LocationInfo) data.getSerializableExtra("position");
					sendChatText(info.toString());
				}
			}
				break;
			case 2: {
				onAudioModeChanged(false);
			}
				break;
			case 3: // 从相册选择照片
				if (data != null) {
					imageUri = data.getData();
					onAudioModeChanged(true);
				}
				break;
			// Code 4 prepares and sends the image directly, without SendImageActivity or the send
			// task.
			case 4: {
				if (data != null) {
					imageUri = data.getData();
					prepareImage(imageUri);

					sendFile(uploadFile);
				}
				break;
			}
			case 5:{
				if (data != null) {
					imageUri = data.getData();
					startSendTask();
				}
			}
			break;
			case 6:
				if (data != null) {
					imageUri = data.getData();
					openSendImage();
				}
				break;
			case 7:
				if (data != null) {
					imageUri = data.getData();
					startSendTask();
				}
				break;

			}
		}

	}

	@Override
	public void onBackPressed() {
		// Back first hides the favorites grid, then the smiley panel, and only then leaves the
		// screen.
		if (favoriteGrid.getVisibility() == View.VISIBLE) {
			favoriteGrid.setVisibility(View.GONE);
		} else if (smileyLayout.getVisibility() == View.VISIBLE) {
			smileyLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void onDestroy() {
		if (previewBitmap != null) {
			previewBitmap = null;

		}

		// Cleared here as well as in onPause.
		ChatGlobals.chatSettings = null;

		// cancel(true) may interrupt the running upload.
		if (sendTask != null && sendTask.getStatus() == AsyncTask.Status.RUNNING) {
			sendTask.cancel(true);
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Updating the intent lets later getIntent calls, such as in loadSharedPicture and
		// onAudioModeChanged, see the new extras.
		setIntent(intent);

		if (intent.hasExtra("content")) {
			String content = intent.getStringExtra("content");
			inputEdit.setText(content);
		} else {
			inputEdit.setText("");
		}

		handleShareIntent(intent);

		loadSharedPicture();
	}

	@Override
	public void onPause() {
		super.onPause();
		ChatGlobals.chatSettings = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restored on every resume because onPause clears it.
		ChatGlobals.chatSettings = chatSession;
	}

	@Override
	 public void onStart() {
			super.onStart();
			if (chatAdapter != null) {
				chatAdapter.refresh();
			}

			onInitData();
			// Clears the flag that takePhoto set when it launched the camera.
			AppConfig.isCameraOpen = false;
	 }
	@Override
	protected void onStop() {
		super.onStop();
		
	}


	@Override
	public void onRelease() {
		// Redraws the list from the adapter's current data.
		chatAdapter.notifyDataSetChanged();
	}
}
