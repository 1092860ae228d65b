/*
 * On click, reads the redeem code from ticket_edit; an empty entry shows a toast, otherwise the
 * text goes to TicketConvertActivity.submitTicketCode.
 */
package com.nd.tq.home.activity.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.tq.home.R;

class ConvertClickListener implements View.OnClickListener
{
	final TicketConvertActivity activity;

	ConvertClickListener(TicketConvertActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) 
	{
		EditText editText = (EditText) activity.findViewById(R.id.ticket_edit);
		String text = editText.getText().toString();
		
        if(TextUtils.isEmpty(text))
        {
        	// Duration 0 equals Toast.LENGTH_SHORT.
        	Toast.makeText(activity, "请输入兑换码", 0).show();
        }
        else
        {
        	activity.submitTicketCode(text);
        }	
	}	
}
