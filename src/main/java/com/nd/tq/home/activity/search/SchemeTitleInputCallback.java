/*
 * Input-dialog callback used from two places, chosen by the constructor that ran. With a
 * SchemeClickListener it saves the scheme under the entered title. With a
 * SchemeDetailClickListener it passes the text to submitComment. In both paths an empty field
 * falls back to the EditText hint, and an empty hint shows a toast and leaves the dialog open.
 */
package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.im.codec.InputDialogCallback;

/**
 * “创建方案”页面重命名对话框“输入”按钮点击事件回调; from the scheme detail it submits the title
 * typed into the input dialog.
 */
class SchemeTitleInputCallback implements InputDialogCallback {
	
	/**
	 * Set only by the first constructor. Exactly one of owner and detailOwner is non-null.
	 */
	final SchemeClickListener owner;

    final SchemeDetailClickListener detailOwner;
	
	SchemeTitleInputCallback(SchemeClickListener owner) {
		this.owner = owner;
		this.detailOwner = null;
	}

    SchemeTitleInputCallback(SchemeDetailClickListener owner) {
        super();
        this.owner = null;
        this.detailOwner = owner;
    }

	@Override
	public void onInput(Dialog dialog, EditText editText) {
        // The detail path is checked first because owner is null whenever detailOwner is set.
        if (detailOwner != null) {
            onDetailInput(dialog, editText);
            return;
        }
        // Example: an empty field with the hint "Kitchen" saves "Kitchen", while an empty field
        // with an empty hint returns early without dismissing.
        if (TextUtils.isEmpty(editText.getText().toString()))
            if (TextUtils.isEmpty(editText.getHint().toString())) {
                ToastUtil.showToastText(owner.activity.activity, "请输入标题!");
                return;
            } else
                owner.activity.saveScheme(editText.getHint().toString());
        else
            owner.activity.saveScheme(editText.getText().toString());
        // Only the scheme path clears the selection and resets the header background before
        // dismissing. The detail path skips both.
        owner.activity.schemeAdapter.setSelected(ListView.INVALID_POSITION);
        owner.activity.headerView.setBackgroundResource(R.drawable.bg_5493e7);
        dialog.dismiss();
	}

    private void onDetailInput(Dialog dialog,EditText editText) {
        //非空判断
        if (TextUtils.isEmpty(editText.getText().toString())) {
            String hintNickName= editText.getHint().toString();
            if (TextUtils.isEmpty(hintNickName)) {
                ToastUtil.show(detailOwner.activity.context, "请输入标题!");
                return;
            }else {
                detailOwner.activity.submitComment(editText.getHint().toString());
            }

        } else {
            detailOwner.activity.submitComment(editText.getText().toString());
        }
        dialog.dismiss();

    }
}
