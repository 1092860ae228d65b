/*
 * Reads a redeem code, rejects an empty one with a toast, and otherwise shows the progress dialog
 * and starts a TicketConvertThread with this activity and the code.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

public class TicketConvertActivity extends BaseActivity {

	
	final void submitTicketCode(String code){
		showProgressDialog();
		new TicketConvertThread(this, code).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_convert_ticket);
		TitleBar title = (TitleBar) this.findViewById(R.id.title_bar);
		title.showTitle(this,"请输入兑换码");
		findViewById(R.id.btn_convert).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// Surrounding spaces are trimmed, so a code made only of spaces counts as empty.
				String code = ((EditText)findViewById(R.id.convert_code)).getText().toString().trim();
				if(code.length() == 0)
				{
					ToastUtil.show(TicketConvertActivity.this, "兑换码不能为空");
					return;
				}
				
				submitTicketCode(code);
			}
		});
	}

}
