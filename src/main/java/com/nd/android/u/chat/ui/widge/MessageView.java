/*
 * Builds one chat-list row that shows a single message: a text-and-picture bubble, a timed
 * voice-style bubble, or a card parsed from a JSON payload. The constructor inflates the row
 * layout once and keeps its child views in fields; initDetailEntity then binds a DetailEntity by
 * setting visibility on those same views, so every bind must set each view it relies on. The bound
 * entity lives in mEntity, which helper methods read and which click listeners read again at click
 * time. Pictures go through the static display method, which tags each ImageView with its URL so
 * late results for a reused row are dropped. setActivity must be called before a card of kind
 * "lginfo" is tapped.
 */
package com.nd.android.u.chat.ui.widge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.ChatConfiguration;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.audio.AudioDownloadManager;
import com.nd.android.u.chat.audio.AudioFileNotFoundException;
import com.nd.android.u.chat.audio.AudioPlayer;
import com.nd.android.u.chat.audio.AudioUploadManager;
import com.nd.android.u.chat.com.ImageCom;
import com.nd.android.u.chat.data.ChatGlobalVariable;
import com.nd.android.u.chat.data.proxy.BackToLoginProxy;
import com.nd.android.u.chat.data.proxy.ObtainDetailProxy;
import com.nd.android.u.chat.event.UserFaceImgOnClickListeren;
import com.nd.android.u.chat.image.ImageCache;
import com.nd.android.u.chat.image.ProfileImageCacheCallback;
import com.nd.android.u.chat.image.SimpleChatHeadImageLoader;
import com.nd.android.u.chat.image.SimpleImageLoader;
import com.nd.android.u.chat.message.DetailEntity;
import com.nd.android.u.chat.message.ImageMessage;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.Smileyhelper;
import com.nd.android.u.chat.service.SendBroadcastMsg;
import com.nd.android.u.chat.ui.ReadImageActivity;
import com.nd.android.u.chat.utils.CommUtil;
import com.nd.android.u.chat.utils.FileHelper;
import com.nd.android.u.chat.utils.MD5Arithmetic;
import com.nd.android.u.chat.utils.NetWorkUtils;
import com.nd.android.u.chat.utils.SdCardUtils;
import com.nd.android.u.chat.utils.TextHelper;
import com.nd.android.u.chat.utils.TimeUtils;
import com.nd.android.u.chat.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row view meant to be rebound many times; views keep whatever state the previous bind left unless
 * a later bind changes it.
 */
public class MessageView extends LinearLayout {
	private static final String TAG = "MessageView";

	/**
	 * Colour for "receiving" and "tap to receive" prompts under pictures, while
	 * RECEIVE_PROMPT_COLOR is used for prompts on the other party's pictures.
	 */
	private final int TITLE_COLOR = Color.rgb(4, 73, 190);
	private final int RECEIVE_PROMPT_COLOR = Color.rgb(236, 247, 212);
	private final int MINWIDTH = 100;
	private LinearLayout heTextLayout;
	private LinearLayout heTextContent;
	private LinearLayout myTextLayout;
	private LinearLayout myTextContent;
	private ImageView myTextfailed;
	private TextView timeText;
	private ImageView myface;
	private ImageView heface;
	/**
	 * A single listener instance serves both avatars; showUserFace changes its fid on every bind,
	 * so it always points at the sender of the message bound last.
	 */
	private UserFaceImgOnClickListeren frienddetailonClick;
	private TextView heUserNameText;
	private TextView myUserNameText;
	private Context mContext;
	private LinearLayout heTalkLayout;
	private LinearLayout heSharelayout;
	private LinearLayout meSharelayout;
	private LinearLayout myTalkLayout;
	private AnimImageView heTalkAnim;
	private AnimImageView myTalkAnim;
	private TextView heDurationText;
	private TextView myDurationText;
	private ImageView myAudioStatusImg;
	private ImageView heAudioStatusImg;
	private ProgressBar progressbar;
	/**
	 * Entity from the most recent initDetailEntity call; displayContent, addImgView, the voice
	 * layout helpers and every click listener here read it, so a listener acts on whatever entity
	 * is bound when it fires.
	 */
	private DetailEntity mEntity;
	/**
	 * Only passed to goToInspirationActivity for "lginfo" cards; it stays null until setActivity
	 * is called.
	 */
	private Activity act;
	private RelativeLayout goodsInfoLayout = null;
	private TextView goodsInfoView = null;
	private TextView goodsPriceView = null;
	private ImageView goodsImg = null;
	private TextView heShareTitleView = null;
	private TextView heShareMsgView = null;
	private ImageView heShareImg = null;
	private TextView meShareTitleView = null;
	private TextView meShareMsgView = null;
	private ImageView meShareImg = null;
	

	/**
	 * Supplies the Activity used for "lginfo" card navigation; call it before binding or tapping
	 * such cards.
	 */
	public void setActivity(Activity actTemp) {
		act = actTemp;
	}

	/**
	 * Listener that sends empty message 5557 to the handler given to the constructor.
	 */
	class MyMsgOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// A null handler makes the click do nothing.
			if (handler != null)
				handler.sendEmptyMessage(5557);
		}

	}

	/**
	 * Inflation and view lookup happen once here; module is later checked in addImgView, where
	 * only module 1 attaches retry listeners to failed picture uploads.
	 */
	public MessageView(Context context, Handler handler, int module) {
		super(context);
		mContext = context;
		this.handler = handler;
		this.module = module;
		getView();
	}

	/**
	 * The avatar listener is attached only in getView, which runs once from the constructor, so
	 * after this call later binds never restore heface clicks for this row.
	 */
	public void removeHefaceClick() {
		heface.setOnClickListener(null);
	}

	/**
	 * Inflates with attachToRoot true, so the layout's children become children of this view and
	 * the findViewById calls below resolve against it.
	 */
	private void getView() {
		LayoutInflater.from(mContext).inflate(R.layout.list_say_item, this,
				true);
		heTextLayout = (LinearLayout) findViewById(R.id.messagedetail_row_layout_he);
		heTextContent = (LinearLayout) findViewById(R.id.messagedetail_row_text_he);
		myTextLayout = (LinearLayout) findViewById(R.id.messagedetail_row_layout_me);
		myTextContent = (LinearLayout) findViewById(R.id.messagedetail_row_text_me);
		myTextfailed = (ImageView) findViewById(R.id.msg_state_failed_img);
		timeText = (TextView) findViewById(R.id.messagedetail_time_tv);
		myface = (ImageView) findViewById(R.id.messagedetail_row_face_me);
		heface = (ImageView) findViewById(R.id.messagedetail_row_face_he);
		// The same listener goes on both avatars, so whichever avatar is visible opens the fid set
		// in showUserFace.
		frienddetailonClick = new UserFaceImgOnClickListeren(mContext);
		myface.setOnClickListener(frienddetailonClick);
		heface.setOnClickListener(frienddetailonClick);
		heUserNameText = (TextView) findViewById(R.id.messagedetail_heusername_tv);
		myUserNameText = (TextView) findViewById(R.id.messagedetail_myusername_tv);

		heTalkLayout = (LinearLayout) findViewById(R.id.chatting_from_anim_area);
		heSharelayout = (LinearLayout) findViewById(R.id.he_share_layout);
		meSharelayout = (LinearLayout) findViewById(R.id.me_share_layout);
		myTalkLayout = (LinearLayout) findViewById(R.id.chatting_to_anim_area);
		heTalkAnim = (AnimImageView) findViewById(R.id.chatting_from_voice_loading);
		myTalkAnim = (AnimImageView) findViewById(R.id.chatting_to_voice_loading);
		heDurationText = (TextView) findViewById(R.id.chatting_from_voice_duration);
		myDurationText = (TextView) findViewById(R.id.chatting_to_voice_duration);
		myAudioStatusImg = (ImageView) findViewById(R.id.chatting_to_voice_unupload);
		heAudioStatusImg = (ImageView) findViewById(R.id.chatting_to_voice_undownload);
		// The one progress bar in the row; initDetailEntityByFriend hides it on every bind and
		// only setHeTalkLayout shows it again, while a download is still running.
		progressbar = (ProgressBar) findViewById(R.id.chatting_to_voice_progressbar);
		heShareTitleView = (TextView)findViewById(R.id.he_share_title);
		heShareMsgView = (TextView)findViewById(R.id.he_share_price);
		heShareImg = (ImageView)findViewById(R.id.he_share_img);
		meShareTitleView = (TextView)findViewById(R.id.me_share_title);
		meShareMsgView = (TextView)findViewById(R.id.me_share_price);
		meShareImg = (ImageView)findViewById(R.id.me_share_img);
		
		// Tapping either voice bubble only toggles its AnimImageView; setFileName in the voice
		// layout helpers decides what that view holds.
		myTalkLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myTalkAnim.toggleAnim();
			}
		});

		heTalkLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				heTalkAnim.toggleAnim();
			}
		});
		
		goodsInfoLayout = (RelativeLayout)findViewById(R.id.goods_layout);
		goodsImg = (ImageView)findViewById(R.id.goods_img);
		goodsInfoView = (TextView)findViewById(R.id.goods_info);
		goodsPriceView = (TextView)findViewById(R.id.goods_price);
	}

	/**
	 * Handler used by MyMsgOnClickListener; it may be null.
	 */
	private Handler handler;
	private int module;

	/**
	 * Only show types 0 to 3 are rendered; any other show type returns without touching the views,
	 * so the row keeps the look of its previous message. type 1 also shows user names, and type 0
	 * shows the time only when dayShow is true.
	 */
	public void initDetailEntity(DetailEntity entity, int type, boolean dayShow,
			final int position) {
		switch (entity.getShowType()) {
		case 0:
		case 1:
		case 2:
		case 3:
			initDetailEntityByFriend(entity, type, dayShow, position);
			break;
		default:
			break;
		}
	}

	/**
	 * Binding order: store the entity, set the time, set the avatars, set the failure marker, then
	 * pick the card path or the normal path. The card path hides nearly everything and re-shows
	 * only what the card flag needs.
	 */
	private void initDetailEntityByFriend(DetailEntity entity, int type,
			boolean dayShow, final int position) {
		mEntity = entity;
		showTimeText(type, dayShow);
		showUserFace(entity, type);
		// The failure marker is hidden only when msgState is true and the generated id is not in
		// the no-ack list. A message still waiting for an ack gets msgState cleared to false, so
		// later binds show it as failed straight away.
		if (entity.isMsgState()) {
			if (!ChatGlobalVariable.getInstance().getNoAckMsgList()
					.contains(entity.getGenerateId())) {
				myTextfailed.setVisibility(View.GONE);
			} else {
				entity.setMsgState(false);
				myTextfailed.setVisibility(View.VISIBLE);
			}
		} else {
			entity.setMsgState(false);
			myTextfailed.setVisibility(View.VISIBLE);
		}
		// Reset here because a reused row may still show the progress bar from an earlier voice
		// message.
		progressbar.setVisibility(View.GONE);
		String msg = entity.getMsg().getData();
		boolean isShareInfo = false;
		// A null or empty payload, or one without the "#99_share_info#" prefix, takes the normal
		// message path.
		if (!TextUtils.isEmpty(msg)) {
			if (msg.startsWith("#99_share_info#")) {
				isShareInfo = true;
			} else {
				isShareInfo = false;
			}
		}
		if (isShareInfo) {
			// Everything is hidden first because the row is reused; each flag case below turns
			// back on only its own views.
			myTextLayout.setVisibility(View.GONE);
			myDurationText.setVisibility(View.GONE);
			heTextLayout.setVisibility(View.GONE);
			myTextContent.setVisibility(View.GONE);
			myTalkLayout.setVisibility(View.GONE);
			myAudioStatusImg.setVisibility(View.GONE);
			myface.setVisibility(View.GONE);
			heface.setVisibility(View.GONE);
			goodsInfoLayout.setVisibility(View.GONE);

			heTextLayout.setVisibility(View.GONE);
			heDurationText.setVisibility(View.GONE);
			heTextContent.setVisibility(View.GONE);
			heTalkLayout.setVisibility(View.GONE);
			heAudioStatusImg.setVisibility(View.GONE);

			heSharelayout.setVisibility(View.GONE);
			meSharelayout.setVisibility(View.GONE);
			
			if (entity.getMsg().getData() != null) {
				try {
					// The payload after the prefix must be a JSON object. Any parse or read
					// failure falls into the empty catch at the end, leaving the row with
					// everything hidden.
					String shareInfoTemp = msg.substring("#99_share_info#".length());
					final JSONObject json = new JSONObject(
							shareInfoTemp);
					// flag defaults to 0 when absent; only 1 and 2 show anything, so every other
					// value leaves a blank row.
					int flagTemp = 0;
					if(json.has("flag")) {
						flagTemp = json.getInt("flag");
					}
					switch(flagTemp) {
					// flag 1 shows the goods card no matter who sent it, and no avatar is shown
					// with it.
					case 1:
						goodsInfoLayout.setVisibility(View.VISIBLE);
						if (!json.isNull("name")) {
							goodsInfoView.setText(json
									.getString("name"));
						}
						if (!json.isNull("price")) {
							goodsPriceView.setText(json
									.getString("price"));
						}
						if (!json.isNull("image_url")) {
							// Goods images are loaded from a 256 thumbnail URL built from
							// image_url, whereas flag 2 cards below load image_url unchanged.
							String imgUrl = CommUtil.getThumbImageURL_256(json.getString("image_url"));
							SimpleImageLoader.display(goodsImg, imgUrl);
						}
						
						// The listener keeps the parsed json, so a tap reads guid from the payload
						// of this bind; without a guid the tap does nothing.
						goodsInfoLayout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (json.has("guid")) {
									try {
										BackToLoginProxy.goToGoodsDetailActivity(mContext, json.getString("guid"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						});
						break;
					// flag 2 places the card on the local user's side when whoSay is 1 and on the
					// other side for any other value.
					case 2:
						if (entity.getWhoSay() == 1) {
							myface.setVisibility(View.VISIBLE);
							myTextLayout.setVisibility(View.VISIBLE);
							meSharelayout.setVisibility(View.VISIBLE);
							if (!json.isNull("name")) {
								meShareTitleView.setText(json
										.getString("name"));
							}
							if (!json.isNull("price")) {
								meShareMsgView.setText(json
										.getString("price"));
							}
							if (!json.isNull("image_url")) {
								SimpleImageLoader.display(

								meShareImg, json
										.getString("image_url"));
							}
							
							meSharelayout
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											// Dispatch on "type": goods falls back to an empty
											// guid when guid is missing. lginfo needs guid and
											// also reads loadUrl. shareinfo, hxinfo and roominfo
											// read their key directly, so a missing key throws and
											// the catch below turns the tap into a no-op. Any
											// other type does nothing.
											if (json.has("type")) {
												try {
													String type = json
															.getString("type");
													String guid = "";
													if (json.has("guid")) {
														guid = json
																.getString("guid");
													}
													if (type.equals("goods")) {
														BackToLoginProxy.goToGoodsDetailActivity(
																mContext, guid);
													} else if (type
															.equals("lginfo")) {
														if (json.has("guid")) {
															BackToLoginProxy
																	.goToInspirationActivity(
																			act,
																			json.getString("loadUrl"),
																			json.getString("guid"));
														}
													} else if (type
															.equals("shareinfo")) {
														BackToLoginProxy
																.goToSchemeDetailActivity(
																		mContext,
																		json.getString("guid"));
													} else if (type
															.equals("hxinfo")) {
														BackToLoginProxy
																.goToHouseStyleWebActivity(
																		mContext,
																		json.getString("loadUrl"));
													} else if (type
															.equals("roominfo")) {
														BackToLoginProxy
																.goToSchemeWebActivity(
																		mContext,
																		json.getString("loadUrl"));
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}
									});
						} else {
							// Mirror of the branch above for the other party's card, with the same
							// tap dispatch.
							heTextLayout.setVisibility(View.VISIBLE);
							heface.setVisibility(View.VISIBLE);
							heSharelayout.setVisibility(View.VISIBLE);
							if (!json.isNull("name")) {
								heShareTitleView.setText(json
										.getString("name"));
							}
							if (!json.isNull("price")) {
								heShareMsgView.setText(json
										.getString("price"));
							}
							if (!json.isNull("image_url")) {
								SimpleImageLoader.display(

								heShareImg, json
										.getString("image_url"));
							}
							heSharelayout
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											if (json.has("type")) {
												try {
													String type = json
															.getString("type");
													String guid = "";
													if (json.has("guid")) {
														guid = json
																.getString("guid");
													}
													if (type.equals("goods")) {
														BackToLoginProxy.goToGoodsDetailActivity(
																mContext, guid);
													} else if (type
															.equals("lginfo")) {
														if (json.has("guid")) {
															BackToLoginProxy
																	.goToInspirationActivity(
																			act,
																			json.getString("loadUrl"),
																			json.getString("guid"));
														}
													} else if (type
															.equals("shareinfo")) {
														BackToLoginProxy
																.goToSchemeDetailActivity(
																		mContext,
																		json.getString("guid"));
													} else if (type
															.equals("hxinfo")) {
														BackToLoginProxy
																.goToHouseStyleWebActivity(
																		mContext,
																		json.getString("loadUrl"));
													} else if (type
															.equals("roominfo")) {
														BackToLoginProxy
																.goToSchemeWebActivity(
																		mContext,
																		json.getString("loadUrl"));
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}
									});
						}
						break;
					}
				} catch (Exception ex2) {

				}
			}
		} else {
			// Normal path: whoSay 1 puts the message on the local user's side, and any other value
			// on the other side.
			if (entity.getWhoSay() == 1) {
				myface.setVisibility(View.VISIBLE);
				heface.setVisibility(View.GONE);
				// Any type except 20480 is rendered as text plus pictures through displayContent;
				// type 20480 shows the timed bubble that setMyTalkLayout sizes and fills.
				if (entity.getMsg().getType() != 20480) {
					heSharelayout.setVisibility(View.GONE);
					meSharelayout.setVisibility(View.GONE);
					goodsInfoLayout.setVisibility(View.GONE);
					myTextLayout.setVisibility(View.VISIBLE);
					myDurationText.setVisibility(View.GONE);
					heTextLayout.setVisibility(View.GONE);
					myTextContent.setVisibility(View.VISIBLE);
					myTalkLayout.setVisibility(View.GONE);
					displayContent(myTextContent, 0);
					myAudioStatusImg.setVisibility(View.GONE);
				} else {
					heSharelayout.setVisibility(View.GONE);
					meSharelayout.setVisibility(View.GONE);
					goodsInfoLayout.setVisibility(View.GONE);
					myTextLayout.setVisibility(View.VISIBLE);
					myDurationText.setVisibility(View.VISIBLE);
					heTextLayout.setVisibility(View.GONE);
					myTextContent.setVisibility(View.GONE);
					myTalkLayout.setVisibility(View.VISIBLE);
					// Marks the anim view as the local user's bubble; the other side passes false.
					myTalkAnim.setMyTalk(true);
					setMyTalkLayout();
				}
			} else {
				myface.setVisibility(View.GONE);
				heface.setVisibility(View.VISIBLE);
				if (entity.getMsg().getType() != 20480) {
					heSharelayout.setVisibility(View.GONE);
					meSharelayout.setVisibility(View.GONE);
					goodsInfoLayout.setVisibility(View.GONE);
					myTextLayout.setVisibility(View.GONE);
					heTextLayout.setVisibility(View.VISIBLE);
					heTextContent.setVisibility(View.VISIBLE);
					heTalkLayout.setVisibility(View.GONE);
					heDurationText.setVisibility(View.GONE);
					heAudioStatusImg.setVisibility(View.GONE);
					// tag 1 makes addImgView use the other-side prompts and the
					// RECEIVE_PROMPT_COLOR tint.
					displayContent(heTextContent, 1);
				} else {
					heSharelayout.setVisibility(View.GONE);
					meSharelayout.setVisibility(View.GONE);
					goodsInfoLayout.setVisibility(View.GONE);
					myTextLayout.setVisibility(View.GONE);
					heTextLayout.setVisibility(View.VISIBLE);
					heDurationText.setVisibility(View.VISIBLE);
					heTextContent.setVisibility(View.GONE);
					heTalkLayout.setVisibility(View.VISIBLE);
					heTalkAnim.setMyTalk(false);
					// Shown at first; setHeTalkLayout hides it when the local file exists or a
					// download is in progress.
					heAudioStatusImg.setVisibility(View.VISIBLE);
					setHeTalkLayout();
				}
			}
			// Names are set only on this path, so card rows keep the name visibility left by the
			// previous bind.
			setUserName(type);
		}
	}

	//播放皮肤动画
	private void setMyTalkLayout() {
		// Bubble width grows with duration: duration times 10, capped at 180, plus 100. For
		// example, 5 seconds gives 150 and 30 seconds gives 300, capped to 180, so 280; width
		// always lies between 100 and 280. If getDuration throws, the bubble drops to 100 wide
		// with the status icon as a retry button, and the method returns early. When layout params
		// are null, both the sizing and this early failure path are skipped.
		int lenght = 0;
		LayoutParams params = (LayoutParams) myTalkLayout.getLayoutParams();
		if (null != params) {
				try {
					lenght = mEntity.getMsg().getDuration()
							* 10;
					if (lenght > 180) {
						lenght = 180;
					}
					lenght += 100;
					params.width = lenght;
					myTalkLayout.setLayoutParams(params);
				} catch (AudioFileNotFoundException e) {
					// Failure path: no duration text, no file for playback, and the status icon
					// becomes a tap target.
					myDurationText.setText("");
					myAudioStatusImg.setVisibility(View.VISIBLE);
					if (null != params) {
						params.width = 100;
						myTalkLayout.setLayoutParams(params);
					}
					myTalkAnim.setFileName(null);
					// The retry copies the payload data into the audio URL before handing the
					// message to AudioUploadManager, then broadcasts a notify so other views
					// refresh; without an SD card it only shows a toast.
					myAudioStatusImg.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (SdCardUtils.isSdCardExist()) {
								mEntity.getMsg().setAudioUrl(
										mEntity.getMsg().getData());
								AudioUploadManager.getInstance().doUploadAudio(mEntity.getMsg());
								SendBroadcastMsg.getInstance().sendNotifyMsg();
							} else {
								ToastUtils.display(mContext, "未检测到SD卡，语音对讲的功能暂时不可用!");
							}
						}
					});
					return;
				}
		}
		//如果是是播放状态，开始动画
		if(AudioPlayer.getInstance().getFileName() != null){
			// The animation runs only when the player's current file equals this message's file
			// name; an empty file name always stops it. When the player has no file, the animation
			// is left as it is.
			if(!AudioPlayer.getInstance().getFileName().equals(mEntity.getMsg().getAudioFileName())
					|| "".equals(mEntity.getMsg().getAudioFileName())){
				myTalkAnim.stop();
			}else {
				myTalkAnim.start();
			}
		}
		// A missing file name is derived here, after the animation check above. With extraflag
		// other than 400 it becomes "androidVoice" plus the MD5 of the payload data plus ".amr"
		// inside the Audio base folder; with extraflag 400 the data itself is used as the path. An
		// IOException from getBasePath leaves the name unset.
		if (mEntity.getMsg().getAudioFileName() == null
				|| "".equals(mEntity.getMsg().getAudioFileName())) {
			try {
				if (mEntity.getMsg().getExtraflag() != 400) {
					File filePath = FileHelper
							.getBasePath("Audio");
					String filename = "androidVoice"
							+ MD5Arithmetic.getMd5(mEntity.getMsg().getData())
							+ ".amr";
					File file = new File(filePath, filename);
					mEntity.getMsg().setAudioFileName(file.getPath());
				} else {
					mEntity.getMsg().setAudioFileName(mEntity.getMsg().getData());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The status icon shows only for a message marked faulty whose data key is not being
		// continued by AudioDownloadManager.
		if (mEntity.getMsg().isAudioFault()
				&& !AudioDownloadManager.getInstance().isContinue(
						mEntity.getMsg().getData())) {
			myAudioStatusImg.setVisibility(View.VISIBLE);
		} else {
			myAudioStatusImg.setVisibility(View.GONE);
		}
		// Hands the anim view the file to play; this may still be null if the derivation above
		// failed.
		myTalkAnim.setFileName(mEntity.getMsg().getAudioFileName());
		try {
			// Duration is shown with a trailing double quote, for example 12 gives 12"; zero shows
			// nothing.
			if (mEntity.getMsg().getDuration() != 0) {
				myDurationText.setText(mEntity.getMsg().getDuration() + "\"");
			} else {
				myDurationText.setText("");
			}
		} catch (AudioFileNotFoundException e) {
			// A throw at this point turns the status icon into a download retry, unlike the upload
			// retry used when sizing fails above.
			myDurationText.setText("");
			myTalkAnim.setFileName(null);
			myAudioStatusImg.setVisibility(View.VISIBLE);
			myAudioStatusImg.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (SdCardUtils.isSdCardExist()) {
								mEntity.getMsg().setAudioUrl(
										mEntity.getMsg().getData());
								AudioDownloadManager.getInstance()
										.doDownloadAudio(mEntity.getMsg());
								SendBroadcastMsg.getInstance().sendNotifyMsg();
							} else {
								ToastUtils.display(mContext, "未检测到SD卡，语音对讲的功能暂时不可用!");
							}
						}
					});
		}
	}
	//播放皮肤动画
	private void setHeTalkLayout() {
		// The other party's file path is derived the same way as the local one, but it is stored
		// on the message only when the file already exists on disk, and whether it exists decides
		// between the playback branch and the download branch.
		int lenght = 0;
		File file = null;
		try {
			File filePath = FileHelper
					.getBasePath("Audio");
			String filename = "androidVoice"
					+ MD5Arithmetic.getMd5(mEntity.getMsg().getData())
					+ ".amr";
			file = new File(filePath, filename);
			if (file != null && file.exists()) {
				mEntity.getMsg().setAudioFileName(file.getPath());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Set before the existence check, so this may pass null or a name kept from earlier; the
		// failure branches below overwrite it with null.
		heTalkAnim.setFileName(mEntity.getMsg().getAudioFileName());
		// File present: hide the status icon and size the bubble with the same rule as
		// setMyTalkLayout, from 100 to 280.
		if (file != null && file.exists()) {
			heAudioStatusImg.setVisibility(View.GONE);
			LayoutParams params = (LayoutParams) heTalkLayout.getLayoutParams();
			if (null != params) {
				try {
					lenght = mEntity.getMsg().getDuration()
							* 10;
					if (lenght > 180) {
						lenght = 180;
					}
					lenght += 100;
					params.width = lenght;
					heTalkLayout.setLayoutParams(params);
				} catch (AudioFileNotFoundException e) {
					// Failure while reading the duration collapses the bubble to 100 wide and
					// makes the status icon start a download; returning early skips the animation
					// check.
					e.printStackTrace();
					heTalkAnim.setFileName(null);
					heDurationText.setText("");
					heAudioStatusImg.setVisibility(View.VISIBLE);
					LayoutParams paramsTemp = (LayoutParams) heTalkLayout
							.getLayoutParams();
					if (null != paramsTemp) {
						paramsTemp.width = 100;
						heTalkLayout.setLayoutParams(paramsTemp);
					}
					heAudioStatusImg.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (SdCardUtils.isSdCardExist()) {
								AudioDownloadManager.getInstance()
										.doDownloadAudio(mEntity.getMsg());
								SendBroadcastMsg.getInstance().sendNotifyMsg();
							} else {
								ToastUtils.display(mContext, "未检测到SD卡，语音对讲的功能暂时不可用!");
							}
						}
					});
					return;
				}
			}
			try {
				// Same duration text rule as the local side: seconds followed by a double quote,
				// or empty for zero.
				if (mEntity.getMsg().getDuration() != 0) {
					heDurationText.setText(mEntity.getMsg().getDuration()
							+ "\"");
				} else {
					heDurationText.setText("");
				}
			} catch (AudioFileNotFoundException e) {
				// Same collapse-and-download fallback as the sizing failure above, but this one
				// also copies the data into the audio URL first.
				heDurationText.setText("");
				heAudioStatusImg.setVisibility(View.VISIBLE);
				heTalkAnim.setFileName(null);
				LayoutParams params1 = (LayoutParams) heTalkLayout
						.getLayoutParams();
				if (null != params1) {
					params1.width = 100;
					heTalkLayout.setLayoutParams(params1);
				}
				heAudioStatusImg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (SdCardUtils.isSdCardExist()) {
							mEntity.getMsg().setAudioUrl(
									mEntity.getMsg().getData());
							AudioDownloadManager.getInstance().doDownloadAudio(
									mEntity.getMsg());
							SendBroadcastMsg.getInstance().sendNotifyMsg();
						} else {
							ToastUtils.display(mContext, "未检测到SD卡，语音对讲的功能暂时不可用!");
						}
					}
				});
				return;
			}
			// Unlike the local side, an empty file name is not treated specially here; only
			// equality with the player's current file starts the animation.
			if(AudioPlayer.getInstance().getFileName() != null){
				if(!AudioPlayer.getInstance().getFileName().equals(mEntity.getMsg().getAudioFileName())){
					heTalkAnim.stop();
				}else {
					heTalkAnim.start();
				}
			}
			if ((mEntity.getMsg().getAudioFileName() == null || "".equals(mEntity.getMsg().getAudioFileName()))
					&& file != null && file.exists()) {
				mEntity.getMsg().setAudioFileName(file.getPath());
			}
		} else {
			// File missing: a download still in progress shows the progress bar with an empty
			// duration; otherwise the bubble collapses to 100, the status icon starts a download
			// on tap, and the animation is stopped.
			if (AudioDownloadManager.getInstance().isContinue(
					mEntity.getMsg().getData())) {
				heAudioStatusImg.setVisibility(View.GONE);
				heDurationText.setText("");
				progressbar.setVisibility(View.VISIBLE);
			} else {
				heAudioStatusImg.setVisibility(View.VISIBLE);
				LayoutParams params1 = (LayoutParams) heTalkLayout
						.getLayoutParams();
				if (null != params1) {
					params1.width = 100;
					heTalkLayout.setLayoutParams(params1);
				}
				heTalkAnim.setFileName(null);
				heAudioStatusImg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (SdCardUtils.isSdCardExist()) {
							mEntity.getMsg().setAudioUrl(
									mEntity.getMsg().getData());
							AudioDownloadManager.getInstance().doDownloadAudio(
									mEntity.getMsg());
							SendBroadcastMsg.getInstance().sendNotifyMsg();
						} else {
							ToastUtils.display(mContext, "未检测到SD卡，语音对讲的功能暂时不可用!");
						}
					}
				});
				heTalkAnim.stop();
			}
		}
	}

	/**
	 * type 0 shows the time only when dayShow is true; every other type always shows it. The date
	 * comes from mEntity, so this must run after mEntity is assigned.
	 */
	private void showTimeText(int type, boolean dayShow) {
		if (type == 0) {
			if (dayShow) {
				timeText.setVisibility(View.VISIBLE);
				timeText.setText(TimeUtils.parseDate(mEntity.getDate(),
						1));
			} else
				timeText.setVisibility(View.GONE);
		} else {
			timeText.setVisibility(View.VISIBLE);
			timeText.setText(TimeUtils.parseDate(mEntity.getDate(),
					1));
		}
	}

	/**
	 * 显示用户头像。
	 */
	private void showUserFace(DetailEntity entity, int type) {
		// The local user's avatar is loaded by ChatConfiguration.mUid; the other party's image is
		// loaded by friendId, while the click target fid is set from fromUid.
		if (entity.getWhoSay() == 1) {
			myface.setVisibility(View.VISIBLE);
			heface.setVisibility(View.GONE);
			SimpleChatHeadImageLoader.displayByUser(myface,
					ChatConfiguration.mUid);
			frienddetailonClick.setFid(ChatConfiguration.mUid);
		} else {
			myface.setVisibility(View.GONE);
			heface.setVisibility(View.VISIBLE);
			SimpleChatHeadImageLoader.displayByUser(heface, entity.getMsg()
					.getFriendId());
			frienddetailonClick.setFid(entity.getMsg().getFromUid());
		}

	}

	/**
	 * type 1 shows one name on the sender's side: the local user name for whoSay 1, otherwise the
	 * friend's comment name passed through TextHelper.getFliteStr. Any other type hides both
	 * names.
	 */
	public void setUserName(int type) {
		if (type == 1) {
			if (mEntity.getWhoSay() == 1) {
				myUserNameText.setVisibility(View.VISIBLE);
				heUserNameText.setVisibility(View.GONE);
				myUserNameText.setText(ChatConfiguration.mUserName);
			} else {
				myUserNameText.setVisibility(View.GONE);
				heUserNameText.setVisibility(View.VISIBLE);
				heUserNameText
						.setText(TextHelper
								.getFliteStr(ObtainDetailProxy.getInstance()
										.getUserComment(
												mEntity.getMsg()
														.getFriendId())));
			}
		} else {
			heUserNameText.setVisibility(View.GONE);
			myUserNameText.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the bubble from the message text and its ordered picture list. Image positions are
	 * offsets into the original text; countIndex adds the length of every marker already inserted,
	 * so later positions still line up. Example: with text "abcdef", type 257 at 2 with URL "x"
	 * inserts a 13-character marker, giving "ab&<img>x<img>&cdef" and countIndex 13. A picture at
	 * 4 then cuts at 17, emitting "ab", the marker and "cd", then the picture, then "ef".
	 */
	public void displayContent(LinearLayout layout, int tag) {
		try {
			if (layout != null) {
				// Clears views from the previous bind, since this row's layouts are reused.
				layout.removeAllViews();
			}
			int countIndex = 0;
			int start = 0;
			ImsMessage message = mEntity.getMsg();// 取得消息
			String text = message.getText();
			// A single trailing newline is dropped so the last text view does not end with an
			// empty line.
			if (text != null && text.length() != 0
					&& text.lastIndexOf("\n") == text.length() - 1) {
				text = text.substring(0, text.length() - 1);
			}
			List<ImageMessage> imgMsglist = message.getImagemsgList();
			if (imgMsglist != null && imgMsglist.size() != 0) {
				for (ImageMessage imageMessage : imgMsglist) {
					// Types 256, 258 and 259 become separate picture views; 257 is inlined into
					// the text as a marker; any other type is skipped.
					switch (imageMessage.getType()) {
					case 256:
					case 258:
					case 259:
						// Text before a picture is emitted only when the text is not blank and not
						// just the object replacement character U+FFFC.
						if (text != null && !"".equals(text.trim())
								&& !"\uFFFC".equals(text)) {
							// Both branches cut from start to the shifted position. If start lies
							// past that position, substring throws, the catch at the end takes it,
							// and the views already added stay.
							if (imageMessage.getPosition() + countIndex < text
									.length()
									&& start < imageMessage.getPosition()
											+ countIndex) {
								String content = text.substring(start,
										imageMessage.getPosition() + countIndex);
								start = countIndex + imageMessage.getPosition();
								addTextView(layout, content);
							} else {
								String content = text.substring(start,
										imageMessage.getPosition() + countIndex);
								start = countIndex + imageMessage.getPosition();
								addTextView(layout, content);
							}
						}
						// Each picture gets its own sub-layout, added in order, so pictures sit
						// between the text segments around them.
						LinearLayout subLayout = new LinearLayout(mContext);
						layout.addView(subLayout);
						addImgView(layout, subLayout, imageMessage, tag);
						break;

					case 257:
						// Marker format is "&<img>" plus the image URL plus "<img>&"; it stays
						// inside the text and reaches addTextView with the surrounding segment.
						String smilyStr = "&<img>"
								+ imageMessage.getImgurl()
								+ "<img>&";

						// The marker is inserted when the shifted position is inside the text and
						// appended when it equals the length. A position past the end inserts
						// nothing, yet countIndex still grows below.
						if (text != null && !text.equals("")) {
							if (imageMessage.getPosition() + countIndex < text
									.length()) { // 全文的长度大于图片的位置加上前面所有的图片长度。
								text = text.substring(0, imageMessage
										.getPosition() + countIndex)
										+ smilyStr
										+ text.substring(imageMessage
												.getPosition() + countIndex);
							} else if (imageMessage.getPosition() + countIndex == text
									.length()) {
								text = text.substring(0, imageMessage
										.getPosition() + countIndex)
										+ smilyStr;

							}
						} else {
							text = smilyStr;
						}
						// Counts the marker's length so that every later position is shifted past
						// it.
						countIndex += smilyStr.length();
						break;
					}
				}
			}
			// The tail after the last picture is emitted only if start has not reached the end;
			// U+FFFC characters are removed first and a blank result emits nothing.
			if (start != text.length()) {
				text = text.replace("\uFFFC", "");
				if (text != null && !"".equals(text.trim())
						&& !"\uFFFC".equals(text)) {
					String str = text.substring(start);
					addTextView(layout, str);
				}
			}
		} catch (RuntimeException e) {
			// Any RuntimeException ends rendering early; the layout keeps whatever text and
			// pictures were already added.
			e.printStackTrace();
		}
	}

	/**
	 * Each text segment gets a freshly inflated chat_item_text view with a minimum height of 30,
	 * whose text is the spannable built by Smileyhelper. LinkMovementMethod makes links inside it
	 * respond to taps.
	 */
	public void addTextView(LinearLayout layout, String text) {

		LayoutInflater factory = LayoutInflater.from(mContext);
		View view = factory.inflate(R.layout.chat_item_text, null);
		TextView textView = (TextView) view;

		textView.setTextColor(Color.BLACK);
		textView.setMinHeight(30);
		textView.setText(Smileyhelper.getInstance().getSpannableString(text));
		textView.setFocusable(false);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		// setMovementMethod can turn focusability back on, so focusable is cleared again after it;
		// the first call alone would not hold.
		textView.setFocusable(false);
		layout.addView(textView);
	}

	/**
	 * Only types 256, 258 and 259 are drawn, and the URL is rewritten to a share-file download URL
	 * keyed by the local uid. Checks run in order and the first match wins: no SD card, then a
	 * pending upload, then a known download error, then a cached image, then a download already
	 * running. After those, network type 1 loads at once and any other network waits for a tap.
	 */
	public void addImgView(LinearLayout layout1, LinearLayout subLayout,
			final ImageMessage imgmsg, int tag) {
		String url = imgmsg.getImgurl();
		int type = imgmsg.getType();
		switch (type) {
		case 256:
		case 258:
		case 259:
			url = ImageCom.getInstance().getShareFileServiceDownUrl(
					imgmsg.getImgurl(), ChatConfiguration.mUid);
			LayoutInflater inflate = LayoutInflater.from(mContext);
			View view = inflate.inflate(R.layout.chat_list_image, null);
			subLayout.addView(view);
			ImageView imgView = (ImageView) view
					.findViewById(R.id.chat_list_image);
			final TextView textView = (TextView) view
					.findViewById(R.id.chat_list_image_tx);
			final TextView lengTextView = (TextView) view
					.findViewById(R.id.chat_list_image_size);
			// Without an SD card only a failure prompt and the default failure bitmap are shown,
			// with no tap action; tag 0 words it as a send failure and tag 1 as a receive failure.
			if (!SdCardUtils.isSdCardExist()) {
				if (tag == 0) {
					textView.setText("发送失败");
				} else {
					textView.setText("接收失败");
					textView.setTextColor(RECEIVE_PROMPT_COLOR);
				}
				Bitmap bitmap = ImageCache.mFailDefaultUploadBitmap;
				imgView.setImageBitmap(bitmap);
				break;
			}
			// An extraflag 400 message with no upload URL yet is marked as uploading. The image
			// path is copied into both filePath and uploadUrl, so later binds skip this step.
			if (mEntity.getMsg().getExtraflag() == 400
					&& (mEntity.getMsg().getUploadUrl() == null || "".equals(mEntity
							.getMsg().getUploadUrl()))) {
				imgmsg.setUploading(true);
				// Present in the upload manager means no error; absent means the upload is treated
				// as failed.
				if (ChatConfiguration.getUploadImageManager().contains(
						imgmsg.getImgurl())) {
					imgmsg.setUploaderror(false);
				} else {
					imgmsg.setUploaderror(true);
				}
				mEntity.getMsg().setFilePath(imgmsg.getImgurl());
				mEntity.getMsg().setUploadUrl(imgmsg.getImgurl());
			}
			// Uploading pictures never reach the download checks below.
			if (imgmsg.isUpload()) {
				if (imgmsg.isUploaderror()) {
					textView.setText("发送失败");
					Bitmap bitmap = ImageCache.mFailDefaultUploadBitmap;
					imgView.setImageBitmap(bitmap);
					// Retry on tap is attached only when module is 1, using the multi-user
					// uploader for messages sent to more than one user.
					if (module == 1) {
						if (mEntity.getMsg().isSendMoreUser()) {
							imgView.setOnClickListener(new UpLoadImageToMoreUserOnClickListener(
									textView, imgView, imgmsg));
						} else {
							imgView.setOnClickListener(new UpLoadImageOnClickListener(
									textView, imgView, imgmsg));
						}
					}
				} else {
					textView.setText("图片发送中");
					if (imgmsg.getLength() > 0) {
						lengTextView.setText(imgmsg.getLengthStr());
						lengTextView.setVisibility(View.VISIBLE);
					} else {
						lengTextView.setVisibility(View.GONE);
					}
					// While sending, the picture comes from the local upload URL set above, and
					// its size is shown when the length is positive.
					display(imgView, mEntity.getMsg().getUploadUrl());
				}
				break;
			}
			// A URL that earlier failed to download shows the failure bitmap; tapping retries
			// through LoadImageOnClickListener.
			if (ChatConfiguration.getmProfileImageCacheManager().errorContain(
					url)) {
				if (tag == 0) {
					textView.setText("下载失败");
				} else {
					textView.setText("接收失败");
					textView.setTextColor(RECEIVE_PROMPT_COLOR);
				}
				imgView.setImageBitmap(ImageCache.mFailDefaultUploadBitmap);

				LoadImageOnClickListener myImgClick = new LoadImageOnClickListener(
						imgView, textView, url);

				imgView.setOnClickListener(myImgClick);

				break;
			}
			// A cached image is shown straight away with a success prompt, and tapping opens the
			// full view; only tag 0 shows the size.
			if (ChatConfiguration.getmProfileImageCacheManager()
					.getImageManager().contains(url)) {
				display(imgView, url);
				if (tag == 0) {
					textView.setText("发送成功");// 更新发送成功。
					if (imgmsg.getLength() > 0) {
						lengTextView.setText(imgmsg.getLengthStr());
						lengTextView.setVisibility(View.VISIBLE);
					} else {
						lengTextView.setVisibility(View.GONE);
					}
				} else {
					textView.setTextColor(RECEIVE_PROMPT_COLOR);
					textView.setText("接收成功");
				}

				imgView.setOnClickListener(new MyImgLookOnClickListener(url));
				break;
			}
			// Placeholder bitmap shown until the download below delivers the real image.
			imgView.setImageBitmap(getLocalBitmap(R.drawable.start));
			if (ChatConfiguration.getmProfileImageCacheManager().isDownLoading(
					url)) {
				textView.setText("接收中");
				textView.setTextColor(TITLE_COLOR);
			} else {
				// Network type 1 clears any error mark and loads at once; any other type shows
				// "receive" and waits for a tap on either the text or the picture.
				int apnType = NetWorkUtils.getAPNType(mContext);
				// 网络类型为 1 时直接加载
				if (apnType == 1) {
					textView.setText("接收中");
					textView.setTextColor(TITLE_COLOR);
					ChatConfiguration.getmProfileImageCacheManager()
							.removeErrorUrl(url);
					display(imgView, url);
				} else {
					textView.setText("接收");
					textView.setTextColor(TITLE_COLOR);

					LoadImageOnClickListener myImgClick = new LoadImageOnClickListener(
							imgView, textView, url);
					textView.setOnClickListener(myImgClick);
					imgView.setOnClickListener(myImgClick);
				}
			}
			break;
		}
	}

	/**
	 * Tap-to-load action: clears the URL's error mark and requests the image again through
	 * display, which tags the view so the result lands only if the view still shows this URL.
	 */
	class LoadImageOnClickListener implements OnClickListener {
		ImageView imgView;
		String url;
		TextView textView;

		public LoadImageOnClickListener(ImageView imgView, TextView textView,
				String url) {
			super();
			this.imgView = imgView;
			this.url = url;
			this.textView = textView;
		}

		@Override
		public void onClick(View v) {
			textView.setText("接收中");
			ChatConfiguration.getmProfileImageCacheManager().removeErrorUrl(url);
			display(imgView, url);
		}

	}

	/**
	 * Decodes a raw resource into a Bitmap; the stream is closed in finally even when decoding
	 * throws.
	 */
	public Bitmap getLocalBitmap(int rid) {

		Resources res = mContext.getResources();

		InputStream is = res.openRawResource(rid);

		BitmapDrawable bmpDraw;
		try {
			bmpDraw = new BitmapDrawable(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		Bitmap bmp = bmpDraw.getBitmap();

		return bmp;

	}

	/**
	 * Opens ReadImageActivity with the image URL under the "url" extra.
	 */
	class MyImgLookOnClickListener implements OnClickListener {
		String url;

		public MyImgLookOnClickListener(String url) {
			super();
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			intent.putExtras(bundle);
			intent.setClass(mContext, ReadImageActivity.class);
			mContext.startActivity(intent);
		}

	}

	/**
	 * Retry for a failed single-recipient upload: flags are reset to uploading without error and
	 * the default upload bitmap is shown. The whole bound message is then re-queued, and a
	 * broadcast tells other views to refresh.
	 */
	class UpLoadImageOnClickListener implements OnClickListener {
		ImageView imgView;
		ImageMessage imgmsg;
		String url;
		TextView textView;

		public UpLoadImageOnClickListener(TextView textView,
				ImageView imgView, ImageMessage imgmsg) {
			super();
			this.textView = textView;
			this.imgView = imgView;
			this.imgmsg = imgmsg;
		}

		@Override
		public void onClick(View v) {
			textView.setText("图片发送中");
			imgmsg.setUploading(true);
			imgmsg.setUploaderror(false);
			imgView.setImageBitmap(ImageCache.mDefaultUploadBitmap);
			// Uses mEntity at click time, so this re-uploads whatever message the row holds when
			// tapped.
			ChatConfiguration.getUploadImageManager().doUploadImage(mEntity.getMsg());
			SendBroadcastMsg.getInstance().sendNotifyUploadImage();
		}

	}

	/**
	 * Same retry as UpLoadImageOnClickListener but sends to the message's receive user list.
	 */
	class UpLoadImageToMoreUserOnClickListener implements OnClickListener {
		ImageView imgView;
		ImageMessage imgmsg;
		String url;
		TextView textView;

		public UpLoadImageToMoreUserOnClickListener(TextView textView,
				ImageView imgView, ImageMessage imgmsg) {
			super();
			this.textView = textView;
			this.imgView = imgView;
			this.imgmsg = imgmsg;
		}

		@Override
		public void onClick(View v) {
			textView.setText("图片发送中");
			imgmsg.setUploading(true);
			imgmsg.setUploaderror(false);
			imgView.setImageBitmap(ImageCache.mDefaultUploadBitmap);
			ChatConfiguration
					.getUploadImageManager()
					.doUploadImageToMoreUser(
							mEntity.getMsg(),
							mEntity.getMsg().getReceiveUserList());
			SendBroadcastMsg.getInstance().sendNotifyUploadImage();
		}

	}

	/**
	 * Null views and null or empty URLs are ignored. The view is tagged with the URL before the
	 * request, so the callback can tell whether the view was rebound to another URL in the
	 * meantime.
	 */
	public static void display(ImageView imageView, String url) {
		if (imageView == null || url == null || "".equals(url)) {
			return;
		}
		imageView.setTag(url);
		// Sets whatever bitmap getUpLoad returns now and passes it a callback for this view.
		imageView.setImageBitmap(ChatConfiguration.getmProfileImageCacheManager()
						.getUpLoad(url, createImageViewCallback(imageView)));
	}

	/**
	 * The callback updates the view only while its tag still equals the delivered URL, so a reused
	 * row showing another image is left alone.
	 */
	public static ProfileImageCacheCallback createImageViewCallback(
			final ImageView imageView) {
		return new ProfileImageCacheCallback() {
			@Override
			public void refresh(String url, Bitmap bitmap) {
				if (imageView.getTag() != null
						&& url.equals(imageView.getTag())) {
					// Null or recycled bitmaps are ignored and the current image stays.
					if (bitmap != null && !bitmap.isRecycled()) {
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		};
	}
}
