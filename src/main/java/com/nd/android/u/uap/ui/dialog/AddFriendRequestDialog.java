/*
 * Builds the add-friend dialog for one User. It inflates a layout showing the user's nickname and
 * avatar, and caps the verification message at 20 characters. On Send it runs two checks, stores
 * the typed text in comment and starts AddRequestFriendTask. That task reads comment, calls
 * FriendCom2.addFriends and hands the returned code back as the task message. The shared listener
 * shows a progress dialog while the task runs, then picks a toast by that code; for two codes it
 * also sends an IMS message carrying the same comment.
 */
package com.nd.android.u.uap.ui.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.SimpleImageLoader;
import com.nd.android.u.chat.ims.ImsSendCommand;
import com.nd.android.u.task.GenericTask;
import com.nd.android.u.task.TaskAdapter;
import com.nd.android.u.task.TaskListener;
import com.nd.android.u.task.TaskParams;
import com.nd.android.u.task.TaskResult;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.com.BlackListCom;
import com.nd.android.u.uap.com.FriendCom2;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.yqcz.R;

public class AddFriendRequestDialog extends AlertDialog.Builder {
    final String TAG = "AddFriendDialog";
    private String title = "添加好友";
    /**
     * Set by the Send handler and read later by the background task and by onPostExecute, so it
     * must be assigned before addRequestFriend runs.
     */
    private String comment;// 验证消息
    private TextView nicknameText;// 昵称
    private EditText edit;// 验证消息的输入框
    private ImageView faceImg;// 头像
    private Context mContext;
    private User user;
    /**
     * Counted in chars of the Editable and enforced by the watcher that setTextChangedListener
     * installs.
     */
    private final int EDIT_MAX_LENGTH = 20;

    public AddFriendRequestDialog(Context context, User user) {
        super(context);
        this.user = user;
        this.mContext = context;

        setView(getView());
        setListener();
    }

    /**
     * Sets the title, inflates the content view and binds the nickname, avatar and input fields.
     * It must run before any Send click, because that handler reads edit. user must be non-null,
     * since its nickname and avatar are read here.
     */
    public View getView() {
        setTitle(title);
        LayoutInflater inflate = LayoutInflater.from(mContext);
        View view = inflate.inflate(R.layout.addfriend_dialog, null);

        nicknameText = (TextView) view
                .findViewById(R.id.addfriend_dialog_tx_nickname);
        faceImg = (ImageView) view.findViewById(R.id.addfriend_dialog_img_face);


        edit = (EditText) view.findViewById(R.id.addfriend_dialog_edit_check);
        setTextChangedListener();
        nicknameText.setText(user.getNickname());
        SimpleImageLoader.display(faceImg, user.getAvatar());
        return view;
    }

    public void setListener() {
        setPositiveButton(mContext.getResources().getString(R.string.send),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        comment = edit.getText().toString();

                        // Rejects adding the signed-in account itself; a null uid skips this
                        // check. The dialog closes without sending anything.
                        if (user.getUid() != null
                                && user.getUid().equals(GlobalVariable.getInstance().getUid())) {
                            ToastUtils.display(mContext, "不能添加自已为好友");
                            dialog.dismiss();
                            return;
                        }

                        // fids holds friend ids as strings, so the uid is turned into text with
                        // +"" before the lookup; a null fids list skips the check.
                        if ((FriendCom2.fids != null) && FriendCom2.fids.contains(user.getUid()+"")) {
                            ToastUtils.display(mContext, "\"" + user.getUsername()
                                    + "\"已经是你的好友!");
                            dialog.dismiss();
                            return;
                        }

                        // Reached only when both checks pass; the request continues in the
                        // background after this dialog closes.
                        addRequestFriend();
                        dialog.dismiss();

                    }
                });
        setNegativeButton(mContext.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void setTextChangedListener() {
        edit.addTextChangedListener(new TextWatcher() {
            // Trims the text back to EDIT_MAX_LENGTH and keeps the cursor in range. For example,
            // typing a 21st character with the cursor at 21 leaves the first 20 characters and
            // moves the cursor to 20. A paste that ends with the cursor at 15 keeps it at 15.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Editable editable = edit.getText();
                int len = editable.length();

                if (len > EDIT_MAX_LENGTH) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0,
                            EDIT_MAX_LENGTH);
                    // setText fires this watcher again, but the text is then 20 long, so the
                    // length test fails and the nesting stops after one level.
                    edit.setText(newStr);
                    // setText installs new text, so the Editable is fetched again before the
                    // selection is placed on it.
                    editable = edit.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }

                    Selection.setSelection(editable, selEndIndex);

                    ToastUtils.display(mContext, mContext.getResources().getString(
                            R.string.edit_content_limit));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Shown by onBegin when the task starts and dismissed in onPostExecute.
     */
    private ProgressDialog m_dialog;
    private void onBegin(String msg) {
        m_dialog = ProgressDialog.show(mContext, "", msg, true);
    }

    /**
     * Holds the latest request so addRequestFriend can refuse to start another while this one is
     * RUNNING.
     */
    private GenericTask mAddFriendTask;
    private TaskListener mAddFriendTaskListener = new TaskAdapter() {

        @Override
        public void onPreExecute(GenericTask task) {
            onBegin(mContext.getResources().getString(
                    R.string.send_addfriend));
        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {
            // The background task returns OK whenever addFriends returns, so the code in the task
            // message picks the toast. Any other result gets the generic failure toast.
            if (result == TaskResult.OK) {
                if (task.getMessage().equals("10001")) {
                    // For codes 10001 and 10009, the same comment is also sent over IMS to the
                    // target uid.
                    ImsSendCommand.getInstance().s_wy_msg(65,
                            user.getUid(), comment);
                    ToastUtils.display(mContext, "添加请求已发送，请耐心等待!");
                } else if (task.getMessage().equals("10009")) {
                    ImsSendCommand.getInstance().s_wy_msg(65,
                            user.getUid(), comment);
                    ToastUtils.display(mContext, "您已经发起好友请求，请耐心等待对方审核");
                } else if (task.getMessage().equals("10006")) {
                    ToastUtils.display(mContext, "好友已经到上限/对方好友已经到上限");
                } else if (task.getMessage().equals("10003")) {
                    ToastUtils.display(mContext, "该用户已经是您的好友,无需要再增加");
                } else if (task.getMessage().equals("10004")) {
                    ToastUtils.display(mContext, "无法添加对方为好友");
                } else {
                    ToastUtils.display(mContext, "添加好友失败");
                }

            } else {
                ToastUtils.display(mContext, "添加好友失败");
            }
            // Dismissed for every outcome, after the toast is chosen.
            if (m_dialog != null) {
                m_dialog.dismiss();
            }
            if (mAddFriendTask != null
                    && mAddFriendTask.getStatus() == AsyncTask.Status.RUNNING) {
                mAddFriendTask.cancel(true);
            }
        }
    };

    /**
     * A Send while the previous task is still RUNNING is ignored, so repeated presses issue one
     * request. The TaskParams stays empty because the task reads user and comment from the dialog.
     */
    public void addRequestFriend() {
        if (mAddFriendTask == null
                || mAddFriendTask.getStatus() != AsyncTask.Status.RUNNING) {
            mAddFriendTask = new AddRequestFriendTask();
            mAddFriendTask.setListener(mAddFriendTaskListener);
            TaskParams params = new TaskParams();
            mAddFriendTask.execute(params);
        }
    }

    private class AddRequestFriendTask extends GenericTask {

        @Override
        protected TaskResult _doInBackground(TaskParams... params) {
            // The int result is carried to the listener as a string through setMessage.
            int code = FriendCom2.getInstance().addFriends(user.getUid() + "",
                    comment);
            // Runs after the friend request whatever code came back, removing the user from the
            // blacklist if they are on it.
            if (BlackListCom.getInstance().isBlacker(user.getUid())) {
                BlackListCom.getInstance().delBlackerInBack(user.getUid());
            }
            setMessage(code + "");
            return TaskResult.OK;
        }
    }

}
