/*
 * Background task that loads one page of history into the activity, using the single-chat loader
 * for chatMode 0 and the group loader for chatMode 1.
 */
package com.nd.android.chat.ui;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.ResultCode;
import com.nd.android.net.task.TaskParams;

public class ChatHistoryQueryTask extends ApiTask 
{
	final ChatHistoryActivity owner;
    protected ChatHistoryQueryTask(ChatHistoryActivity owner)
    {
		this.owner = owner;
    }
    @Override
    protected ResultCode runTask(TaskParams... paramses)
    {
	    TaskParams params = paramses[0];
    	
	    // If reading pageNo throws, the stack trace is printed and page 1 is loaded.
	    int pageNo = 1;
		try
    	{
	    	pageNo = params.getInt("pageNo");
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	    
    	switch (owner.chatMode) {
    	case 0:
        	owner.loadPageMessages(pageNo);
        	break;
    	case 1:
        	owner.loadGroupPage(pageNo);
            break;
		default:
			break;
    	}
    	// OK is returned even for an unknown mode, where nothing is loaded.
    	return ResultCode.OK;
    }
}
