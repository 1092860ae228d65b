/*
 * Builds the add-friend confirmation alert from an incoming request message. It shows the
 * requester's nickname, avatar and a read-only check text, with agree or reject choices and an
 * optional reply. AddFriendOkListener and AddFriendCancelListener update the stored record, and
 * only the OK path then calls confirm(). On agree, confirm() starts an AddFriendTask whose result
 * reaches AddFriendTaskCallback; on reject, it passes the reply text to the activity tracker's
 * listener. The listeners read the package-private fields directly, so those fields are shared
 * state.
 */
package com.nd.android.u.chat.ui.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.android.u.chat.R;
import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.TaskListener;
import com.nd.android.net.task.TaskParams;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.manager.contact.ActivityTracker;
import com.nd.android.u.chat.util.FileSizeFormatter;
import com.nd.android.u.chat.image.FaceDisplay;

/**
 * 添加好友确认dialog
 */
public class AddFriendConfirmDialog extends AlertDialog.Builder
{
    /**
     * AddFriendTaskCallback dismisses this when the task ends, provided it has been set.
     */
    ProgressDialog progressDialog;

    Context context;
    long friendId;
    ImsMessage friend;
    private String title = "添加好友";
    private EditText checkEdit;
    private TextView nicknameText;
    TextView signText;
    private ImageView faceImage;
    private RadioButton agreeRadio;
    private RadioButton rejectRadio;
    EditText messageEdit;

    ApiTask addTask;
    /**
     * Optional; every sender checks it for null before posting.
     */
    Handler handler;
    final String tag = "AddFriendConfirmDialog";

    public AddFriendConfirmDialog( Context context,ImsMessage friend,Handler handler)
    {
        super(context);
        this.context = context;
        this.friend = friend;
        // friendId is read once from the message and then used for the nickname, the avatar and
        // the tracker calls.
        friendId = this.friend.getFriendId();
        this.handler = handler;
        // Field initializers run before this constructor body, so checkListener and callback
        // already exist when createView attaches them.
        setView(createView());
        setButtons();
    }

    public View createView()
    {
        this.setTitle(title);
        View view = LayoutInflater.from(context).inflate(R.layout.addfriend_confirm_dialog, null);
        signText = (TextView)view.findViewById(R.id.addfriend_confirm_dialog_tx_sign);
        nicknameText = (TextView)view.findViewById(R.id.addfriend_confirm_dialog_tx_nickname);
        faceImage = (ImageView)view.findViewById(R.id.addfriend_confirm_dialog_img_face);
        checkEdit = (EditText)view.findViewById(R.id.addfriend_confirm_dialog_edit_check);
        agreeRadio = (RadioButton) view.findViewById(R.id.addfriend_confirm_dialog_radio_agress);
        rejectRadio = (RadioButton)view.findViewById(R.id.addfriend_confirm_dialog_radio_reject);
        messageEdit = (EditText)view.findViewById(R.id.addfriend_confirm_dialog_edit);

        agreeRadio.setOnCheckedChangeListener(checkListener);
        rejectRadio.setOnCheckedChangeListener(checkListener);

        fillData();
        // TYPE_NULL keeps the soft keyboard from opening for the check text, which is only filled
        // for display.
        checkEdit.setInputType(InputType.TYPE_NULL);
        return view;
    }

    CompoundButton.OnCheckedChangeListener checkListener = new AddFriendCheckListener(this);

    public void fillData()
    {
        nicknameText.setText(FileSizeFormatter.format(ContactManager.getInstance().getNickName(friendId)));
        FaceDisplay.setFaceImage(faceImage, friendId);
        checkEdit.setText(FileSizeFormatter.format(
        		friend.getDataSize())
            );
    }

    public void setButtons()
    {
        setPositiveButton( context.getResources().getString(R.string.ok), new AddFriendOkListener(this) );
        setNegativeButton(context.getResources().getString(R.string.cancel), new AddFriendCancelListener(this));
    }

    public void startTask()
    {
        // A new task is created only when none exists or the previous one is no longer running, so
        // repeated confirms while a request is in flight start nothing.
        if (addTask == null || addTask.getStatus() != AsyncTask.Status.RUNNING)
        {
            addTask = new AddFriendTask(this);
            addTask.setListener(callback);
            TaskParams params = new TaskParams();
            addTask.execute(params);
        }
    }

    private TaskListener callback = new AddFriendTaskCallback(this) ;

    public void confirm()
    {
        // Agree starts the asynchronous add; otherwise the reply text goes straight to the tracker
        // listener, if one is registered.
        if(agreeRadio.isChecked())
        	startTask();
        else
        {
            if (ActivityTracker.getInstance().getListener() != null)
            {
            	ActivityTracker.getInstance().getListener().notifyFriendAdd(friendId,messageEdit.getText().toString());
            }
        }
        // The handler is notified on both branches, right after the task starts rather than after
        // it finishes.
        if(handler!=null){
            Message  msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    }
}
