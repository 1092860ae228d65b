/*
 * Single click handler for the My Scheme screen's popup panels, chosen by view id. Most branches
 * hide popupLayout and the open panel and clear the adapter selection with INVALID_POSITION. Edit
 * launches a reset activity for a result. Rename and republish open DialogFactory dialogs whose
 * callbacks act later. Save and publish call the activity directly, then fall through into their
 * cancel branches to close the panel.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.im.codec.DialogFactory;

/**
 * 操作创建方案点击事件监听器
 */
class SchemeClickListener implements View.OnClickListener {
    
    final MySchemeActivity activity;
    
    SchemeClickListener(MySchemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Raw numeric ids are compared in the same way as the R.id constants. This id closes
            // layoutAll as well as the popup layer.
            case 2131166849:
                activity.layoutAll.setVisibility(View.GONE);
                activity.popupLayout.setVisibility(View.GONE);
                activity.schemeAdapter.setSelected(ListView.INVALID_POSITION);

                break;
            // Hides only popupLayout, leaving layoutAll visible.
            case 2131166861:
                activity.popupLayout.setVisibility(View.GONE);
                activity.schemeAdapter.setSelected(ListView.INVALID_POSITION);

                break;
            case R.id.btn_independent_edit:
                
                Intent intent;
                // A getIsSingleRoom() value of 1 picks SchemeSigleRoomResetMsgActivity, and any
                // other value picks SchemeResetMsgActivity. Both receive the scheme and its list
                // index, and request code 2 marks the returned result.
                if (activity.scheme.getIsSingleRoom() == 1)
                    intent = new Intent(activity.activity, SchemeSigleRoomResetMsgActivity.class);
                else
                    intent = new Intent(activity.activity, SchemeResetMsgActivity.class);
                intent.putExtra("RESULT", activity.scheme);
                intent.putExtra("Index", activity.selectedPosition);
                activity.startActivityForResult(intent, 2);
                activity.layoutAll.setVisibility(View.GONE);
                activity.popupLayout.setVisibility(View.GONE);
                activity.schemeAdapter.setSelected(ListView.INVALID_POSITION);

                break;
            // String.valueOf turns a null title into the text "null", so the default title is
            // always built.
            case R.id.btn_independent_rename:
                // 弹出命名标题对话框，默认标题格式：方案标题（日期时间）
                String title = new StringBuilder(String.valueOf(activity.scheme.getTitle())).append("(")
                        .append(activity.formatTime(System.currentTimeMillis())).append(")")
                        .toString();
                
                // The selection is kept while the dialog is open. SchemeTitleInputCallback clears
                // it after a save.
                activity.layoutAll.setVisibility(View.GONE);
                activity.popupLayout.setVisibility(View.GONE);
                DialogFactory.showInputDialog(
                        activity.activity,
                        activity.getResources()
                                .getString(R.string.info_my_scheme_dialog_title),
                        activity.getResources().getString(R.string.info_my_scheme_dialog_title),
                        title, new SchemeTitleInputCallback(this), activity.schemeListener);

                break;
            case R.id.btn_independent_republish:
                String notitmsg = activity.getResources().getString(
                        R.string.info_my_scheme_confirm_republish);
                String msginfo = activity.getResources().getString(
                        R.string.info_my_scheme_confirm_title);
                // Publishing runs only on confirm, in SchemeConfirmCallback, which also clears the
                // selection.
                DialogFactory.showConfirmDialog(activity.activity, notitmsg, msginfo,
                        new SchemeConfirmCallback(this), activity.schemeListener);
                activity.layoutAll.setVisibility(View.GONE);
                activity.popupLayout.setVisibility(View.GONE);

                break;
            // Hides only the popup layer. Panel visibility and selection are left as they are.
            case 2131166871:
                activity.popupLayout.setVisibility(View.GONE);

                break;
            case R.id.btn_draft_save:
                // An empty title shows a toast and breaks with the draft panel still open. A
                // non-empty title is saved and then falls through to the draft-cancel branch,
                // which closes the panel.
                if (activity.searchInput.getText().toString().equals("")) {
                    ToastUtil.showToast(activity.activity, R.string.info_title_not_null);
                    break;
                } else
                    activity.saveScheme(activity.searchInput.getText().toString());
            case R.id.layout_draft_cancel:
                activity.layoutDraft.setVisibility(View.GONE);
                activity.popupLayout.setVisibility(View.GONE);

                break;
            // There is no break here, so after publishScheme the code falls through to
            // btn_draft_cancel and the publish panel closes.
            case R.id.btn_draft_publish:
                activity.publishScheme();
            case R.id.btn_draft_cancel:
                activity.layoutPublish.setVisibility(View.GONE);
                activity.popupLayout.setVisibility(View.GONE);

                break;
            // Tapping the backdrop closes the footer panel and leaves the selection unchanged.
            case R.id.backgound_view:
                activity.footerLayout.setVisibility(View.GONE);
                activity.popupLayout.setVisibility(View.GONE);

                break;
        }
    }

}
