/*
 * Remark editor for a Goods passed as "GOODS": shows its image, name and price and fills in the
 * current remark. Back, from the key or the title bar, goes through saveComment. saveComment
 * finishes at once when the text is unchanged or there is no goods. Otherwise it shows the
 * progress dialog and starts CommentSubmitThread with the new text.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.Goods;

/**
 * 备注页面
 */
public class CommentActivity extends BaseActivity {
	/**
	 * 备注输入框
	 */
	private EditText remarkEdit;
	/**
	 * 原始点评数据
	 */
	private String originalRemark;
	/**
	 * 当前动作数据
	 */
	Goods goods;

	
	final void saveComment(){
		String remark=remarkEdit.getText().toString();
		// A null original (no goods, or goods without a remark) never equals the text, so the
		// goods check below decides.
		if (remark.equals(originalRemark)){
			finish();
		}else{
			if (goods!=null){
				this.showProgressDialog();
				CommentSubmitThread thread=new CommentSubmitThread(this, remark);
				thread.start();
			}else{
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_layout);
		remarkEdit = (EditText) this.findViewById(R.id.comment_input);
		TitleBar titleBar=(TitleBar)this.findViewById(R.id.titlebar);
		titleBar.showTitle(this, getResources().getString(R.string.remark));
		goods = (Goods) this.getIntent().getSerializableExtra(
				"GOODS");
		// Kept apart from the field so that an unchanged remark skips the submit.
		originalRemark=goods != null ? goods.getRemark() : null;
		titleBar.setBackOnclickListener(new CommentClickListener(this));
		if (goods != null) {
			remarkEdit.setText(goods.getRemark());
			ImageDisplay.displayImage2((ImageView) this.findViewById(R.id.goods_image),
					goods.getThumbImageURL_128());
			((TextView)this.findViewById(R.id.goods_name)).setText(goods.getName());
			((TextView)this.findViewById(R.id.goods_price)).setText("¥"+goods.getPrice());
		}
		remarkEdit.setFocusable(true);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;
		// Back is consumed here; finishing is left to saveComment or to the submit path.
		if (keyCode==KeyEvent.KEYCODE_BACK){
			saveComment();
			result=true;
		}else{
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
