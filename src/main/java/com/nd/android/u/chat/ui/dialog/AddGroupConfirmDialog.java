/*
 * Builds the group system-message dialog for a join invitation or application. It shows who is
 * involved, an avatar, a read-only check text, and agree or reject choices with an optional reply.
 * AddGroupOkListener and AddGroupCancelListener update the stored record, and only the OK path
 * calls confirm(). On agree, confirm() reports the request to the activity tracker's listener; on
 * reject, it sends the reply as a notify message through OfflineMessageSender. Unlike the
 * add-friend dialog, there is no background task, progress dialog or connectivity check.
 */
package com.nd.android.u.chat.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.android.u.chat.R;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.manager.contact.ActivityTracker;
import com.nd.android.u.chat.util.FileSizeFormatter;
import com.nd.android.u.chat.image.FaceDisplay;
import com.nd.android.u.chat.send.OfflineMessageSender;
import com.nd.android.u.chat.model.TransferSpec;

/**
 * 加群确认
 */
public class AddGroupConfirmDialog extends AlertDialog.Builder
{

    private Context context;
    private long friendId;
    /**
     * In the text built by fillData, getFriendId is the person and getParsedId supplies the id
     * shown after the group wording.
     */
    ImsMessage friend;
    private String title = "群系统消息";
    private EditText checkEdit;
    TextView nicknameText;
    private ImageView faceImage;
    private RadioButton agreeRadio;
    private RadioButton rejectRadio;
    EditText messageEdit;

    Handler handler;
    final String tag = "AddFriendConfirmDialog";

    public AddGroupConfirmDialog( Context context,ImsMessage friend,Handler handler)
    {
        super(context);
        this.context = context;
        this.friend = friend;
        this.handler = handler;
        friendId = this.friend.getFriendId();
        // Field initializers run before this constructor body, so checkListener already exists
        // when createView attaches it.
        setView(createView());
        setButtons();
    }

    public View createView()
    {
        this.setTitle(title);
        View view = LayoutInflater.from(context).inflate(R.layout.addgroup_confirm_dialog, null);
        nicknameText = (TextView)view.findViewById(R.id.addgroup_confirm_dialog_tx_nickname);
        faceImage = (ImageView)view.findViewById(R.id.addgroup_confirm_dialog_img_face);
        checkEdit = (EditText)view.findViewById(R.id.addgroup_confirm_dialog_edit_check);
        agreeRadio = (RadioButton) view.findViewById(R.id.addgroup_confirm_dialog_radio_agress);
        rejectRadio = (RadioButton)view.findViewById(R.id.addgroup_confirm_dialog_radio_reject);
        messageEdit = (EditText)view.findViewById(R.id.addgroup_confirm_dialog_edit);
        fillData();
        // TYPE_NULL keeps the soft keyboard from opening for the check text, which is only filled
        // for display.
        checkEdit.setInputType(InputType.TYPE_NULL);
        agreeRadio.setOnCheckedChangeListener(checkListener);
        rejectRadio.setOnCheckedChangeListener(checkListener);
        return view;
    }

    CompoundButton.OnCheckedChangeListener checkListener = new AddGroupCheckListener(this);

    public void fillData()
    {
        // Kind 1 selects the invitation wording; any other kind uses the application wording. Both
        // show nickname(id) for the person and display name(id) for the group. For example, friend
        // 1001 and group 2002 render as name(1001) and groupname(2002).
        if(friend.getKind()==1){
            nicknameText.setText(String.format("你的好友\"%s(%s)\" 邀请您加入群 \"%s(%s)\"", ContactManager.getInstance().getNickName(friend.getFriendId()),friend.getFriendId(),ContactManager.getInstance().getDisplayName(friend.getParsedId()),friend.getParsedId()));
        }else{
        	nicknameText.setText(String.format("你的好友\"%s(%s)\" 申请加入群 \"%s(%s)\"", ContactManager.getInstance().getNickName(friend.getFriendId()),friend.getFriendId(),ContactManager.getInstance().getDisplayName(friend.getParsedId()),friend.getParsedId()));
        }
        FaceDisplay.setFaceImage(faceImage, friendId);
        checkEdit.setText(FileSizeFormatter.format(
        		friend.getFileSize())
            );
    }

    public void setButtons()
    {
        setPositiveButton( context.getResources().getString(R.string.ok), new AddGroupOkListener(this) );
        setNegativeButton(context.getResources().getString(R.string.cancel), new AddGroupCancelListener(this));
    }

    /**
     * There is no async task here. updateFriendRequest is called directly on the calling thread, with
     * parsedId, friendId and kind, and only when a tracker listener is registered.
     */
    public void startTask()
    {
        if (ActivityTracker.getInstance().getListener() != null)
        {
            ActivityTracker.getInstance().getListener().updateFriendRequest(friend.getParsedId(),friend.getFriendId(),friend.getKind());
        }
    }

    public void confirm()
    {
        if(agreeRadio.isChecked())
        {
            startTask();
        }
        else
        {
            // The group id is sent as a string, and the reply text is read at click time, so an
            // empty reply goes out as an empty string.
            OfflineMessageSender.getInstance().sendNotifyMessage(String.valueOf(friend.getParsedId()), TransferSpec.getChunkSize(), friend.getFriendId(),
            		messageEdit.getText().toString(), friend.getKind());
        }
    }

}
