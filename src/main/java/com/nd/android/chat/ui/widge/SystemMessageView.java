/*
 * Shows one system notification row, filled from an ImsMessage by bindMessage. Either constructor
 * inflates the row layout into this view and caches its child views and one face click listener.
 * Messages of kind 0 are friend-request events chosen by request type and show the sender's face
 * and name; other kinds are chosen by message type, where group notices show the group icon and
 * name instead. An unknown type of non-zero kind hides the whole row.
 */
package com.nd.android.chat.ui.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.listener.FaceClickListener;
import com.nd.android.u.chat.image.FaceDisplay;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.util.FileSizeFormatter;
import com.nd.android.u.chat.util.TimeFormatUtils;

public class SystemMessageView extends LinearLayout {
    private Context context;
    private TextView contentText;
    private TextView usernameText;
    private TextView timeText;
    private ImageView faceImage;
    private TextView causeText;
    private ImageView unreadImage;

    /**
     * Created once per view; each bind only changes its uid, so a face click follows the latest
     * message.
     */
    private FaceClickListener faceClickListener;

    public SystemMessageView(Context context) {
        super(context);
        this.context = context;
        getView();
    }

    public SystemMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getView();
    }

    /**
     * 加载页面
     */
    private void getView() {
        LayoutInflater.from(context).inflate(R.layout.system_message_item, this, true);
        contentText = (TextView) findViewById(R.id.system_message_item_content);
        faceImage = (ImageView) findViewById(R.id.system_message_item_face);
        causeText = (TextView) findViewById(R.id.system_message_item_cause);
        usernameText = (TextView) findViewById(R.id.system_message_item_username);
        timeText = (TextView) findViewById(R.id.system_message_item_tv);
        unreadImage = (ImageView) findViewById(R.id.system_message_item_img_unread);

        faceClickListener = new FaceClickListener(context);
        faceImage.setOnClickListener(faceClickListener);

    }

    /**
     * 绑定消息实体类及数据
     */
    public void bindMessage(ImsMessage message) {
    	// Made visible first so a row hidden by an earlier unknown type shows again. A null
    	// message leaves the earlier contents in place.
    	this.setVisibility(View.VISIBLE);
        if (message != null) {
            long uid = message.getUid();

            timeText.setText(TimeFormatUtils.formatRelativeTime(message.getDate()));
            // Kind 0: 65 is a request, 1 an acceptance, 3 a refusal, as the texts say. An unknown
            // request type leaves content and cause from an earlier bind, though face, name and
            // uid are still updated.
            if (message.getKind() == 0) {

                switch (message.getRequestType()) {
                    case 65: {//系统消息－－加好友请求
                        contentText.setText("请求加你为好友.");
                        // Replaced below whenever the body is non-empty; with an empty body the
                        // cause view is hidden anyway.
                        causeText.setText(FileSizeFormatter.format(message.getBody()));
                        if (message.getBody() == null || "".equals(message.getBody())) {
                            causeText.setVisibility(View.GONE);
                        } else{
                            causeText.setVisibility(View.VISIBLE);
                            causeText.setText(context.getString(R.string.cause)+message.getBody());
                        }
                        break;
                    }
                    case 1: {//同意加好友
                        contentText.setText("通过了你的添加为好友请求.");
                        if (message.getBody() == null || "".equals(message.getBody())) {
                            causeText.setVisibility(View.GONE);
                        } else {
                            causeText.setVisibility(View.VISIBLE);
                            causeText.setText(context.getString(R.string.cause)+message.getBody());
                        }
                        break;
                    }
                    case 3: {
                        contentText.setText("拒绝了你的添加好友请求.");
                        causeText.setText(FileSizeFormatter.format(message.getBody()));
                        if (message.getBody() == null || "".equals(message.getBody())) {
                            causeText.setVisibility(View.GONE);
                        } else {
                            causeText.setVisibility(View.VISIBLE);
                            causeText.setText(context.getString(R.string.cause)+message.getBody());
                        }
                        break;
                    }
                    default:
                        break;
                }
                FaceDisplay.setFaceImage(faceImage, uid);
                usernameText.setText(FileSizeFormatter.format(ContactManager.getInstance().getUserName(uid)));
                faceClickListener.setUid(uid);
            } else {
                switch (message.getMessageType()) {
                    // Group notices: the group icon and group name replace the sender's, and the
                    // click listener gets uid -1.
                    case 10001:
                    case 10009:
                        faceImage.setImageResource(R.drawable.group_face);
                        usernameText.setText(FileSizeFormatter.format(ContactManager.getInstance().getGroupName(message.getGroupId())));
                        causeText.setVisibility(View.GONE); 
                        contentText.setText(FileSizeFormatter.format(message.getBody()));
                        faceClickListener.setUid(-1L);
                        break;
                    // These types take the reason from getCause, not from the body as the kind-0
                    // cases do.
                    case 10003:
                    case 10004:
                    case 10005:
                    case 10006:
                    case 10007:
                        contentText.setText(FileSizeFormatter.format(message.getBody()));
                        FaceDisplay.setFaceImage(faceImage, uid);
                        usernameText.setText(FileSizeFormatter.format(ContactManager.getInstance().getUserName(uid)));
                        faceClickListener.setUid(uid);
                        if (message.getCause() == null || "".equals(message.getCause())) {
                            causeText.setVisibility(View.GONE);
                        } else {
                            causeText.setVisibility(View.VISIBLE);
                            causeText.setText(context.getString(R.string.cause)+message.getCause());
                        }
                        break;
                    case 10008: {
                        if (message.getStatusCode() == 1) {
                            contentText.setText(FileSizeFormatter.format(message.getBody()));
                        } else {
                            contentText.setText(FileSizeFormatter.format(message.getBody()));
                        }
                        FaceDisplay.setFaceImage(faceImage, uid);
                        usernameText.setText(FileSizeFormatter.format(ContactManager.getInstance().getUserName(uid)));
                        faceClickListener.setUid(uid);
                        causeText.setVisibility(View.GONE);
                        break;
                    }
                    // Hides the row, but the unread marker below is still set.
                    default: {
                    	this.setVisibility(View.GONE);
                    	break;
                    }
                }
            }
            // Only state 0 shows the unread marker; any other value hides it.
            if (message.getUnreadState() == 0) {
                unreadImage.setVisibility(View.VISIBLE);
            } else {
                unreadImage.setVisibility(View.GONE);
            }
        }
    }

}
