package com.nd.android.chat.ui.widge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.audio.AudioDownloadManager;
import com.nd.android.u.chat.audio.AudioException;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.image.DefaultBitmaps;
import com.nd.android.u.chat.image.FaceDisplay;
import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.u.chat.listener.FaceClickListener;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageAttachment;
import com.nd.android.u.chat.message.MessageItem;
import com.nd.android.u.chat.message.MessageParser;
import com.nd.android.u.chat.model.LocationInfo;
import com.nd.android.u.chat.upload.ImageAction;
import com.nd.android.u.chat.util.TimeFormatUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * One row of the chat list (ChatMessageAdapter): the time, the sender's face and name, and the
 * message as a text bubble with its pictures, a voice bubble, a location or a share card. A row is
 * bound again for other messages, so setInfo sets every view a branch relies on.
 */
public class ChatItemView extends LinearLayout {
	private static final String SHARE_PREFIX = "#99_share_info#";
	private static final int VOICE = 20480;

	Context context;
	Activity activity;
	Handler handler;
	private final int displayMode;
	MessageItem item;
	ImsMessage message;

	private TextView timeText;
	private ImageView myFace;
	private ImageView heFace;
	private TextView myNameText;
	private TextView heNameText;
	private LinearLayout myLayout;
	private LinearLayout heLayout;
	private LinearLayout myContent;
	private LinearLayout heContent;
	private ImageView failedImage;
	private LinearLayout myTalkLayout;
	private LinearLayout heTalkLayout;
	private AnimImageView myTalkAnim;
	private AnimImageView heTalkAnim;
	private TextView myDurationText;
	private TextView heDurationText;
	private ProgressBar progressBar;
	private ImageView myVoiceStatus;
	private ImageView heVoiceStatus;
	private LinearLayout myShareLayout;
	private LinearLayout heShareLayout;
	private RelativeLayout goodsLayout;
	private FaceClickListener faceClickListener;

	/**
	 * displayMode 1 lets the sender retry a picture that failed to upload; handler may be null.
	 */
	public ChatItemView(Context context, Handler handler, int displayMode) {
		super(context);
		this.context = context;
		this.handler = handler;
		this.displayMode = displayMode;
		LayoutInflater.from(context).inflate(R.layout.list_say_item, this, true);
		timeText = (TextView) findViewById(R.id.messagedetail_time_tv);
		myFace = (ImageView) findViewById(R.id.messagedetail_row_face_me);
		heFace = (ImageView) findViewById(R.id.messagedetail_row_face_he);
		myNameText = (TextView) findViewById(R.id.messagedetail_myusername_tv);
		heNameText = (TextView) findViewById(R.id.messagedetail_heusername_tv);
		myLayout = (LinearLayout) findViewById(R.id.messagedetail_row_layout_me);
		heLayout = (LinearLayout) findViewById(R.id.messagedetail_row_layout_he);
		myContent = (LinearLayout) findViewById(R.id.messagedetail_row_text_me);
		heContent = (LinearLayout) findViewById(R.id.messagedetail_row_text_he);
		failedImage = (ImageView) findViewById(R.id.msg_state_failed_img);
		myTalkLayout = (LinearLayout) findViewById(R.id.chatting_to_anim_area);
		heTalkLayout = (LinearLayout) findViewById(R.id.chatting_from_anim_area);
		myTalkAnim = (AnimImageView) findViewById(R.id.chatting_to_voice_loading);
		heTalkAnim = (AnimImageView) findViewById(R.id.chatting_from_voice_loading);
		myDurationText = (TextView) findViewById(R.id.chatting_to_voice_duration);
		heDurationText = (TextView) findViewById(R.id.chatting_from_voice_duration);
		progressBar = (ProgressBar) findViewById(R.id.chatting_to_voice_progressbar);
		myVoiceStatus = (ImageView) findViewById(R.id.chatting_to_voice_unupload);
		heVoiceStatus = (ImageView) findViewById(R.id.chatting_to_voice_undownload);
		myShareLayout = (LinearLayout) findViewById(R.id.me_share_layout);
		heShareLayout = (LinearLayout) findViewById(R.id.he_share_layout);
		goodsLayout = (RelativeLayout) findViewById(R.id.goods_layout);

		// One listener serves both faces; setInfo points it at the sender on each bind.
		faceClickListener = new FaceClickListener(context);
		myFace.setOnClickListener(faceClickListener);
		heFace.setOnClickListener(faceClickListener);
		myTalkLayout.setOnClickListener(myTalkAnim);
		heTalkLayout.setOnClickListener(heTalkAnim);
		// A voice file that is not here: the sender uploads it again, the receiver downloads it.
		myVoiceStatus.setOnClickListener(new VoiceMessageSendListener(this));
		heVoiceStatus.setOnClickListener(new VoiceMessagePostListener(this));
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The feedback conversation: the other party has no card to open.
	 */
	public void useCompactLayout() {
		heFace.setOnClickListener(null);
	}

	/**
	 * mode 0 shows the time only when showTimestamp is set; other modes always show it and also
	 * show the names.
	 */
	public void setInfo(MessageItem item, int mode, boolean showTimestamp, int position) {
		this.item = item;
		this.message = item.getMessage();
		if (message == null) {
			return;
		}
		// Position 1 marks a message of this user (set where the rows are built).
		boolean mine = item.getPosition() == 1;

		timeText.setVisibility(mode != 0 || showTimestamp ? View.VISIBLE : View.GONE);
		timeText.setText(TimeFormatUtils.formatTimestamp(item.getCreatedDate(), 1));

		myFace.setVisibility(mine ? View.VISIBLE : View.GONE);
		heFace.setVisibility(mine ? View.GONE : View.VISIBLE);
		FaceDisplay.setFaceImage(mine ? myFace : heFace, message.getSenderId());
		faceClickListener.setUid(message.getSenderId());

		myNameText.setVisibility(mode == 1 && mine ? View.VISIBLE : View.GONE);
		heNameText.setVisibility(mode == 1 && !mine ? View.VISIBLE : View.GONE);
		if (mode == 1) {
			myNameText.setText(ChatGlobals.nickName);
			// The item's "sender" is the message's sequence key (the delete handlers read it): the name is the contact's.
			heNameText.setText(ContactManager.getInstance().getDisplayName(message.getSenderId()));
		}

		// A message that did not reach the server stays marked until it is sent again.
		failedImage.setVisibility(mine && !item.isVisible() ? View.VISIBLE : View.GONE);
		progressBar.setVisibility(View.GONE);
		myVoiceStatus.setVisibility(View.GONE);
		heVoiceStatus.setVisibility(View.GONE);

		myLayout.setVisibility(mine ? View.VISIBLE : View.GONE);
		heLayout.setVisibility(mine ? View.GONE : View.VISIBLE);
		myContent.setVisibility(View.GONE);
		heContent.setVisibility(View.GONE);
		myTalkLayout.setVisibility(View.GONE);
		heTalkLayout.setVisibility(View.GONE);
		myDurationText.setVisibility(View.GONE);
		heDurationText.setVisibility(View.GONE);
		myShareLayout.setVisibility(View.GONE);
		heShareLayout.setVisibility(View.GONE);
		goodsLayout.setVisibility(View.GONE);

		String body = message.getBody();
		if (!TextUtils.isEmpty(body) && body.startsWith(SHARE_PREFIX)) {
			showShareCard(body.substring(SHARE_PREFIX.length()), mine);
		} else if (message.getMsgType() == VOICE) {
			showVoice(mine);
		} else {
			LinearLayout content = mine ? myContent : heContent;
			content.setVisibility(View.VISIBLE);
			showContent(content, body, mine);
		}
	}

	/**
	 * Flag 1 is a goods card, flag 2 a share card on the sender's side. Bad JSON or another flag
	 * leaves the bubble empty.
	 */
	private void showShareCard(String shareJson, boolean mine) {
		try {
			JSONObject json = new JSONObject(shareJson);
			int flag = json.optInt("flag", 0);
			if (flag == 1) {
				goodsLayout.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.goods_info)).setText(json.optString("name"));
				((TextView) findViewById(R.id.goods_price)).setText(json.optString("price"));
				ImageDisplay.display((ImageView) findViewById(R.id.goods_img), json.optString("image_url"));
				goodsLayout.setOnClickListener(new JsonGuidClickListener(this, json));
			} else if (flag == 2) {
				LinearLayout layout = mine ? myShareLayout : heShareLayout;
				layout.setVisibility(View.VISIBLE);
				((TextView) findViewById(mine ? R.id.me_share_title : R.id.he_share_title)).setText(json.optString("name"));
				((TextView) findViewById(mine ? R.id.me_share_price : R.id.he_share_price)).setText(json.optString("price"));
				ImageDisplay.display((ImageView) findViewById(mine ? R.id.me_share_img : R.id.he_share_img),
						json.optString("image_url"));
				layout.setOnClickListener(mine ? new JsonTypeClickListener(this, json) : new JsonMessageClickListener(this, json));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The bubble grows with the length: min(seconds * 10, 180) + 100 pixels. A voice file that
	 * cannot be read shows no length and cannot be played.
	 */
	private void showVoice(boolean mine) {
		LinearLayout talkLayout = mine ? myTalkLayout : heTalkLayout;
		AnimImageView anim = mine ? myTalkAnim : heTalkAnim;
		TextView durationText = mine ? myDurationText : heDurationText;
		talkLayout.setVisibility(View.VISIBLE);
		durationText.setVisibility(View.VISIBLE);
		anim.setMyTalk(mine);
		int seconds;
		try {
			seconds = message.getDurationSeconds();
			anim.setFileName(message.getFilePath());
		} catch (AudioException e) {
			seconds = 0;
			anim.setFileName(null);
			// The file is not here: a received voice still downloading shows progress, any other
			// shows the icon that uploads or downloads it again.
			if (!mine && AudioDownloadManager.getInstance().isContinue(message.getName())) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				(mine ? myVoiceStatus : heVoiceStatus).setVisibility(View.VISIBLE);
			}
		}
		durationText.setText(seconds != 0 ? seconds + "\"" : "");
		ViewGroup.LayoutParams params = talkLayout.getLayoutParams();
		if (params != null) {
			params.width = Math.min(seconds * 10, 180) + 100;
			talkLayout.setLayoutParams(params);
		}
	}

	/**
	 * The text with its emoticons, then each picture under it. A location shows its address and
	 * opens the map.
	 */
	private void showContent(LinearLayout content, String body, boolean mine) {
		content.removeAllViews();
		content.setOnClickListener(null);
		if (body != null && LocationInfo.isLocationMessage(body)) {
			LocationInfo location = LocationInfo.parse(body, true);
			if (location != null) {
				addText(content, location.getAddress());
				content.setOnClickListener(new LocateClickListener(this, location));
			}
			return;
		}
		String text = MessageParser.getInstance().getPlainText(message);
		if (!TextUtils.isEmpty(text)) {
			addText(content, text);
		}
		List images = message.getImages();
		if (images == null) {
			return;
		}
		for (Object o : images) {
			MessageAttachment attachment = (MessageAttachment) o;
			if (attachment.getType() == 256 || attachment.getType() == 258 || attachment.getType() == 259) {
				addImage(content, attachment, mine);
			}
		}
	}

	private void addText(LinearLayout content, String text) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setFocusable(false);
		content.addView(textView);
	}

	/**
	 * A picture being uploaded shows "sending", one whose upload failed shows "failed" and, for
	 * the sender in display mode 1, sends it again on a tap. Otherwise it loads and a tap opens it
	 * full size.
	 */
	private void addImage(LinearLayout content, MessageAttachment attachment, boolean mine) {
		View view = LayoutInflater.from(context).inflate(R.layout.chat_list_image, null);
		content.addView(view);
		ImageView imageView = (ImageView) view.findViewById(R.id.chat_list_image);
		TextView statusText = (TextView) view.findViewById(R.id.chat_list_image_tx);
		TextView sizeText = (TextView) view.findViewById(R.id.chat_list_image_size);
		sizeText.setText(attachment.getSizeText());
		// The upload callbacks set the placeholder flag once an upload is over and clear the selected
		// flag only when it went through: both set is a picture that failed to go.
		if (attachment.isPlaceholder() && attachment.isSelected()) {
			statusText.setText("发送失败");
			imageView.setImageBitmap(DefaultBitmaps.failedBitmap);
			if (mine && displayMode == 1) {
				imageView.setOnClickListener(new ImageSendClickListener(this, statusText, imageView, attachment));
			}
		} else if (attachment.isSelected()) {
			statusText.setText("图片发送中");
			ImageDisplay.display(imageView, attachment.getValue());
		} else {
			statusText.setText(mine ? "发送成功" : "接收成功");
			// The value is the picture's file key on the share server, under its sender; the message
			// centre caches it by that download URL (UploadWorker keeps an upload there), where the
			// full-size view reads it.
			String url = ImageAction.getInstance().buildDownloadUrl(message.getSenderId(), attachment.getValue());
			ImageDisplay.loadBitmap(imageView, url);
			imageView.setOnClickListener(new ImageOpenClickListener(context, url));
		}
	}

}
