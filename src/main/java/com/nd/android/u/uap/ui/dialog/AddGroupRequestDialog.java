/*
 * Builds the join-group dialog for one Group. It shows the group name with its id, the creator's
 * name, a fixed group icon and a message field capped at 20 characters. The constructor looks up
 * the creator through UserCacheManager; whatever that call returns fills the creator label in
 * getView, and the cache callback may later overwrite the label with name plus creator id. On Send
 * the handler checks the network and the current group list. It then stores the group in the local
 * database and sends the join request with the typed message over IMS.
 */
package com.nd.android.u.uap.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.ims.ImsSendGroupCommand;
import com.nd.android.u.uap.bean.Group;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.cache.ProfileUserCacheCallback;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.PubFunction;
import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.yqcz.R;

public class AddGroupRequestDialog extends AlertDialog.Builder {
    final String TAG = "AddFriendDialog";
    private String title = "添加群";
    private TextView groupNameText;// 群名称
    private TextView createrNameText;// 群创建者
    private EditText edit;// 验证消息的输入框
    private ImageView faceImg;// 群头像
    private Context mContext;
    private Group group;
    private User user;
    private final int EDIT_MAX_LENGTH = 20;

    public AddGroupRequestDialog(Context context, final Group group) {
        super(context);
        this.mContext = context;
        this.group = group;
        // The returned User may be null or have no name; getView falls back to a placeholder label
        // in either case.
        user = UserCacheManager.getInstance().get(group.getCreatorid(),
                new ProfileUserCacheCallback() {
                    @Override
                    public void refresh(User user) {
                        // Writes into createrNameText, which getView assigns. A refresh with a
                        // null user leaves the label as it was.
                        if (user != null) {
                            createrNameText.setText(user.getUsername() + "("
                                    + group.getCreatorid() + ")");
                        }

                    }
                });

        // Runs after the cache lookup, so user is already set when the creator label is filled.
        setView(getView());
        setListener();
    }

    public View getView() {
        setTitle(title);
        LayoutInflater inflate = LayoutInflater.from(mContext);
        View view = inflate.inflate(R.layout.addgroup_request_dialog, null);

        groupNameText = (TextView) view
                .findViewById(R.id.addgroup_request_dialog_tx_groupname);
        createrNameText = (TextView) view
                .findViewById(R.id.addgroup_request_dialog_tx_creatername);
        faceImg = (ImageView) view
                .findViewById(R.id.addgroup_request_dialog_img_face);

        edit = (EditText) view
                .findViewById(R.id.addgroup_request_dialog_edit_check);
        setTextChangedListener();

        if (group != null) {
            groupNameText.setText(group.getGroupName() + "(" + group.getGid()
                    + ")");
        }
        // A null user and an empty username both get the placeholder label.
        if (user != null && !"".equals(user.getUsername())) {
            createrNameText.setText(user.getUsername());
        } else {
            createrNameText.setText("未知");
        }

        faceImg.setImageResource(R.drawable.group_face);
        return view;
    }

    public void setListener() {
        setPositiveButton(mContext.getResources().getString(R.string.send),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // With no network the handler returns before touching the database or
                        // sending anything.
                        if (!PubFunction.isNetworkAvailable(mContext)) {
                            ToastUtils.display(mContext,
                                    "网络连接失败，请重新连接网络后再尝试");
                            return;
                        }

                        // Compares the gid against every group in the current list and stops at
                        // the first match; a null list skips the check.
                        if (GlobalVariable.getInstance().getGroupsList() != null) {
                            for (Group grouptemp : GlobalVariable.getInstance().getGroupsList()) {
                                if (group.getGid() == grouptemp.getGid()) {
                                    ToastUtils
                                            .display(mContext, "你已经在该群了");
                                    return;
                                }
                            }
                        }

                        // The group row is written locally before the IMS request goes out.
                        // Nothing here waits for the request's outcome.
                        group.setUid(-1L);
                        DaoFactory.getInstance().getGroupDao().insertGroup(group);
                        // The message is read straight from the field; the watcher has already cut
                        // it to at most 20 characters.
                        ImsSendGroupCommand.getInstance().addGroupRequest(
                                group.getGid(), edit.getText().toString());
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
            // Cuts the text to its first 20 characters and clamps the cursor. For example, with 21
            // characters and the cursor at 21, the field ends with 20 characters and the cursor at
            // 20. The nested call from setText then sees length 20 and does nothing.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Editable editable = edit.getText();
                int len = editable.length();

                if (len > EDIT_MAX_LENGTH) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0,
                            EDIT_MAX_LENGTH);
                    edit.setText(newStr);
                    editable = edit.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                    ToastUtils.display(mContext, mContext.getResources()
                            .getString(R.string.edit_content_limit));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }
}
