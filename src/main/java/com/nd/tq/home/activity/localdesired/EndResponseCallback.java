/*
 * Dialog callback that starts an EndResponseThread for the owning ResponseClickListener's activity
 * on the negative choice only; the positive choice does nothing.
 */
package com.nd.tq.home.activity.localdesired;

import com.nd.tq.home.widget.dialog.ChoiceCallback;

class EndResponseCallback implements ChoiceCallback
{
	final ResponseClickListener owner;
	
	EndResponseCallback(ResponseClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onPositiveClick()
	{
		
	}
	
	@Override
	public void onNegativeClick()
	{
		new EndResponseThread(this).start();
	}
}
