/*
 * Shows a pop-up chat panel for the contact of the next message taken from the shared message
 * cache. refreshAll polls that message to choose currentContact, or opens home and closes when the
 * cache is empty. It then fills the header and moves the contact's pending cached messages into
 * messageList for the adapter. Later messages are filtered against the contact and appended the
 * same way. Typed text is sent directly or handed to the full chat screen as a draft.
 * ChatGlobals.chatSettings holds the current contact from onStart and onNewIntent until onDestroy
 * clears it.
 */
package com.nd.android.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.audio.AudioPlayer;
import com.nd.android.u.chat.conversation.ChatState;
import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.android.u.chat.conversation.MessageFactory;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.image.FaceDisplay;
import com.nd.android.u.chat.image.GroupFaceDisplay;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageCache;
import com.nd.android.u.chat.message.MessageItem;
import com.nd.android.u.chat.message.MessageParser;
import com.nd.android.u.chat.model.MessageInfo;
import com.nd.android.u.chat.model.TransferSpec;
import com.nd.android.u.chat.send.MessageSender;
import com.nd.android.u.chat.send.OfflineMessageSender;
import com.nd.android.u.chat.ui.adapter.ChatMessageAdapter;
import com.nd.android.u.chat.util.AppNavigator;
import com.nd.android.u.chat.util.CommonUtil;
import com.nd.android.u.chat.util.FileSizeFormatter;
import com.nd.android.u.chat.util.NotificationHelper;

import java.util.ArrayList;
import java.util.List;

public class PopMessageActivity extends BaseActivity implements View.OnClickListener

{
	/**
	 * This holds the MessageItem entries handed to the adapter. It is cleared on a new intent and
	 * appended to by addToList and addToListByType.
	 */
	protected List messageList = new ArrayList();
	/**
	 * This is set from a polled cached message. While it is null, header, message loading, sending
	 * and new-message handling all return early.
	 */
	protected MessageInfo currentContact;
	protected TextView nicknameText;
	protected TextView signText;
	protected ImageView avatarImage;
	protected ImageView closeButton;
	protected Button sendButton;
	protected EditText inputEdit;
	protected Button intoButton;
	protected ListView listView;
	protected ChatMessageAdapter messageAdapter;
	/**
	 * Department id, class id and class type are copied from a polled multi-party message; class
	 * type is read only when the department id is 0.
	 */
	protected int deptId;
	protected int classId;
	protected int classType;
	/**
	 * It receives a delayed 0x01 message each time loadMessages runs.
	 */
	protected Handler refreshHandler = new PopMessageHandler(this);
    
    @Override
    protected void onInitViews()
    {
    	super.onInitViews();
    	this.avatarImage = (ImageView)findViewById(R.id.chat_single_header_img_face);
    	this.nicknameText = (TextView)findViewById(R.id.chat_single_header_tx_nickname);
    	this.signText = (TextView)findViewById(R.id.chat_single_header_tx_sign);
    	this.closeButton = (ImageView)findViewById(R.id.chat_single_header_bt_close);
    	this.sendButton = (Button)findViewById(R.id.pop_message_btn_send);
    	this.inputEdit = (EditText)findViewById(R.id.pop_message_edit);
    	this.intoButton = (Button)findViewById(R.id.pop_message_btn_into);
    	this.listView = (ListView)findViewById(R.id.pop_message_listview);
    	// The adapter starts without a message list; loadMessages sets its mode again by contact
    	// type.
    	this.messageAdapter = new ChatMessageAdapter(this, 0, null, 1);
    	this.listView.setAdapter(this.messageAdapter);
    	// A cache color hint of 0 is transparent, so rows keep their background while scrolling; a
    	// null divider removes row separators.
    	listView.setCacheColorHint(0);
    	listView.setDivider(null);
    }
    
    @Override
    protected void onInitData()
    {
    	super.onInitData();
    	this.refreshAll();
    }
    
    @Override
    protected void onInitListeners()
	{
		super.onInitListeners();
		this.sendButton.setOnClickListener(this);
		this.closeButton.setOnClickListener(this);
		this.intoButton.setOnClickListener(this);
		this.listView.setOnItemLongClickListener(new PopMessageItemLongClickListener(this));
	}
    
    public void refreshAll()
    {
    	// The header and message list both read currentContact, so the contact must be loaded
    	// first; a contact from an earlier call is kept if this poll sets none.
    	this.loadCurrentContact();
    	
    	if(currentContact != null)
    	{
    		this.updateHeader();
        	this.loadMessages();
    	}
    }
    
    protected void loadCurrentContact()
    {
    	//提取消息
    	ImsMessage message = MessageCache.getInstance().poll();
    	if(message != null)
    	{
    		// Status 0 is handled as one-to-one and status 1 as multi-party; any other status
    		// leaves currentContact unchanged.
    		switch(message.getStatus())
        	{
        		//单聊
    		    case 0:
    		    	// The owner id of a one-to-one message is used as the friend id of the new
    		    	// contact.
    		    	long fid = message.getOwnerId();
    		    	this.currentContact = MessageFactory.getInstance().newUserMessage(fid); 
    		    	break;
    		     //多聊
    		    case 1:
    		    	// The priority is matched against three TransferSpec values in turn, and each
    		    	// match builds the contact with a different factory method. onNewMessage and
    		    	// sendMessage use the same three values.
    		    	if(message.getPriority() == TransferSpec.getChunkSize()){
    		    		long gid = message.getParsedId();
    		    		this.currentContact = MessageFactory.getInstance().newSystemMessage(gid);
    		    		break;
    		    	}
    		    	if(message.getPriority() == TransferSpec.getVersion()){
    		    		long gid = message.getParsedId();
    		    		this.currentContact = MessageFactory.getInstance().newDiscussionMessage(gid);
    		    		break;
    		    	}
    		    	if(message.getPriority() == TransferSpec.getRetryLimit())
    		    	{    	   	        
    			    	// Here the delivery count carries the department id and the message count
    			    	// the class id. A nonzero department id wins: deptId 5 with classId 7
    			    	// builds a group contact for 5. If both are 0, no contact is built.
    			    	this.deptId = message.getDeliveryCount();
    			    	this.classId = message.getMessageCount();
    			    	
    			    	if(deptId != 0){
    			    		this.currentContact = MessageFactory.getInstance().newGroupMessage(this.deptId);
    			    	}
    			    	else  if(classId != 0){
    			    		this.classType = message.getMessageType();
    			    		this.currentContact = MessageFactory.getInstance().newPositionMessage(classId, classType);
    			    	}
    		    	}
    		    	// A priority matching none of the three values also leaves currentContact as
    		    	// it was.
    		    	break;
        	}
    	}
    	else
    	{
    		// An empty cache gives nothing to show, so the home screen is opened and this panel
    		// finishes.
    		AppNavigator.navigateHome(this, ChatGlobals.getPackageName());
    		finish();
    	}
    }
    
    protected void updateHeader()
    {
    	if(currentContact == null) return;
    	
    	// Type 0 looks up nickname, face and signature by friend id. Types 1 to 4 use a group face
    	// keyed by the unique key and names looked up from the contact. Types 2 and 3 show a fixed
    	// department-group label instead of a signature.
    	switch(currentContact.getType())
      	{
      		case 0://单聊
      			this.nicknameText.setText(FileSizeFormatter.formatName(ContactManager.getInstance().getNickName(currentContact.getFid())));
      			FaceDisplay.setFaceImage(avatarImage, currentContact.getFid());
      			this.signText.setText(FileSizeFormatter.formatName(ContactManager.getInstance().getSignature(currentContact.getFid())));
      			break;
      		case 1:
      			GroupFaceDisplay.setGroupFaceImage(this.avatarImage, currentContact.getUniqueKey());
      			this.nicknameText.setText(FileSizeFormatter.formatName(ContactManager.getInstance().getNickName(currentContact)));
      			this.signText.setText(FileSizeFormatter.formatName(ContactManager.getInstance().getSignature(currentContact)));
      			break;
      		case 2://部门聊天
      			GroupFaceDisplay.setGroupFaceImage(this.avatarImage, currentContact.getUniqueKey());
      			this.nicknameText.setText(FileSizeFormatter.formatName(ContactManager.getInstance().getNickName(currentContact)));
      			this.signText.setText("部门群");
      			break;
      		case 3:
      			GroupFaceDisplay.setGroupFaceImage(this.avatarImage, currentContact.getUniqueKey());
      			this.nicknameText.setText(FileSizeFormatter.formatName(ContactManager.getInstance().getNickName(currentContact)));
      			this.signText.setText("部门群");
      			break;
      		case 4:
      			GroupFaceDisplay.setGroupFaceImage(this.avatarImage, currentContact.getUniqueKey());
      			this.nicknameText.setText(FileSizeFormatter.formatName(ContactManager.getInstance().getNickName(currentContact)));
      			this.signText.setText(FileSizeFormatter.formatName(ContactManager.getInstance().getSignature(currentContact)));
      			break;
      	}
    }
    
    protected void loadMessages()
    {
    	if(currentContact == null) return;
    	
    	// Each contact type reads its pending messages with its own cache query. Mode 0 is set for
    	// one-to-one and mode 1 for the rest; an unknown type leaves list null and only refreshes.
    	List list = null;
    	
    	//--单聊
    	if(currentContact.getType() == 0)
    	{
    		list = MessageCache.getInstance().takeMessagesByUser(this.currentContact.getFid(), false);
    		this.messageAdapter.setMode(0);
    	}
    	else if(currentContact.getType() == 4)
    	{
    		list = MessageCache.getInstance().takeChatMessages(this.currentContact.resolveId(), false);
    		this.messageAdapter.setMode(1);
    	}
    	else if(currentContact.getType() == 1)
    	{
    		list = MessageCache.getInstance().takeSessionMessages(this.currentContact.resolveId(), false);
    		this.messageAdapter.setMode(1);
    	}
    	//--部门群
    	else if(currentContact.getType() == 2)
    	{
    		list = MessageCache.getInstance().takeMessagesByType(this.currentContact.getDeptId(), false);
    		this.messageAdapter.setMode(1);
    	}
    	else if(currentContact.getType() == 3)
    	{
    		list = MessageCache.getInstance().takeMessagesByPair(this.currentContact.getClassId(), this.currentContact.getClassType(), false);
    		this.messageAdapter.setMode(1);
    	}
    	
      	// Each message goes through addMessage, which removes it from the cache, appends it and
      	// refreshes the adapter once per message.
      	if(list != null && list.size() != 0)
    	{
    		
    		int index;
        	int length = list.size();
            for(index=0; index <= length -1; index++)
        	{
        		this.addMessage((ImsMessage)list.get(index), currentContact.getType());
        	}
    	}

    	// Each call to loadMessages, including every onResume, schedules another 0x01 message two
    	// seconds later.
    	this.refreshHandler.sendEmptyMessageDelayed(0x01, 2000l);
    	
      	//更新列表
  		this.messageAdapter.refresh();
    	// Selecting the item count, one past the last index, scrolls the list to its end.
    	this.listView.setSelection(this.messageAdapter.getCount());
    }
	
    protected void openChatScreen()
    {
    	Intent intent = new Intent(this, ChatActivity.class);
		Bundle bundle = new Bundle();
		
		// Ids go into the bundle under keys chosen by contact type. Type 4 also sends grouptype 3,
		// and the whole contact is added as a serializable; with no contact only the flags and
		// draft are sent.
		if(currentContact != null)
		{
			switch(currentContact.getType())
		  	{
		  		case 0://单聊
		  			bundle.putLong("fid", currentContact.getFid());
		  			break;
		  		case 1:
		  			bundle.putLong("gid", currentContact.resolveId());
		  			break;
		  	    case 2://部门
		  	    	bundle.putInt("deptid", currentContact.getDeptId());
		  			break;
		  	    case 3:
		  	    	bundle.putInt("classid", currentContact.getClassId());
		  	    	bundle.putInt("classType", currentContact.getClassType());
		  			break;
		  		case 4:
		  			bundle.putInt("grouptype", 3);
		  			bundle.putLong("gid", currentContact.resolveId());
		  			break;
		  	}
			bundle.putSerializable("contact", currentContact);
		}
		intent.putExtras(bundle);
		
		// The flag is passed as the string "true", not a boolean, so the receiver must read a
		// string extra.
		intent.putExtra("returnMainFrameFlag", "true");
		// Unsent text in the input box is carried over as the draft before this panel finishes.
		intent.putExtra("content", this.inputEdit.getText().toString());
		
		startActivity(intent); 
		
		this.finish();
    }
    
    protected void sendMessage()
    {
    	// Nothing is sent without a contact or with empty input; the text is encoded by
    	// MessageParser before it becomes the body.
    	if(this.currentContact != null && !this.inputEdit.getText().toString().equals(""))
    	{
    		ImsMessage message = new ImsMessage();
    		String content = this.inputEdit.getText().toString();
    		message.setBody(MessageParser.getInstance().encodeMessage(content));
    		// The parsed id is the current Unix time in seconds, cast to int; 1,700,000,000,000 ms
    		// gives 1,700,000,000.
    		message.setParsedId((int)(System.currentTimeMillis()/1000));
    		// This id ties the message to the ChatState entry written if sending fails.
    		String uniqueId = CommonUtil.generateUniqueId();
    		message.setExtra2(uniqueId);
    		message.setSendState2(currentContact.getType());
    		switch(currentContact.getType())
          	{
          		//单聊
          		case 0:
          			// For one-to-one the time field carries the friend id and the file size field
          			// the sender's id. The add methods compare that field with ChatGlobals.userId
          			// to place the message on the right.
          			message.setTime(this.currentContact.getFid());
          			message.setFileSize(ChatGlobals.userId);
          			this.addMessage(message, currentContact.getType());
          			// The message is listed before sending. On failure its id is recorded and the
          			// list refreshed, but the message stays visible.
          			if(!MessageSender.getInstance().sendChatMessage(0, this.currentContact.getFid(), message))
          			{
        				//指示为保存到会话状态中
        				this.saveToHistory(uniqueId);
        				//更新列表
      					this.messageAdapter.refresh();
        		    	this.listView.setSelection(this.messageAdapter.getCount());
         			}
          			break;
          		
          		case 1:
          		    message.setFileSize(ChatGlobals.userId);
          			message.setPath(currentContact.buildKey());
          			this.addMessage(message, currentContact.getType());
          			// Group sends pass the TransferSpec value that matches the type: chunk size
          			// for type 1, retry limit for types 2 and 3, version for type 4.
          			if(!OfflineMessageSender.getInstance().saveAndSendGroupMessage(currentContact.resolveId(), TransferSpec.getChunkSize(), 0, 0, message))
          			{
          				//指示为保存到会话状态中
          			    this.saveToHistory(uniqueId);
        				//更新列表
      					this.messageAdapter.refresh();
        		    	this.listView.setSelection(this.messageAdapter.getCount());
          			}
          			// Unlike type 0, group types record the message in the conversation list
          			// whether or not sending succeeded.
          			ConversationManager.getInstance().putItem(this.currentContact, message);
          			break;
          			
          		case 2:
          		case 3:
          			message.setFileSize(ChatGlobals.userId);
          			message.setPath(currentContact.buildKey());
          			this.addMessage(message, currentContact.getType());
          			if(!OfflineMessageSender.getInstance().saveAndSendGroupMessage(currentContact.resolveId(), TransferSpec.getRetryLimit(), 0, 0, message))
          			{
          				//指示为保存到会话状态中
          				this.saveToHistory(uniqueId);
          				//更新列表
        				this.messageAdapter.refresh();
         		    	this.listView.setSelection(this.messageAdapter.getCount());
       				}
          			ConversationManager.getInstance().putItem(this.currentContact, message);
          			break;
          		
          		case 4:
          		    message.setFileSize(ChatGlobals.userId);
          			message.setPath(currentContact.buildKey());
          			this.addMessage(message, currentContact.getType());
          			if(!OfflineMessageSender.getInstance().saveAndSendGroupMessage(currentContact.resolveId(), TransferSpec.getVersion(), 0, 0, message))
          			{
          				//指示为保存到会话状态中
          				this.saveToHistory(uniqueId);
          				//更新列表
        				this.messageAdapter.refresh();
         		    	this.listView.setSelection(this.messageAdapter.getCount());
          			}
          			ConversationManager.getInstance().putItem(this.currentContact, message);
          			break;
          	}
    		
    		// The input is cleared after any send attempt, successful or failed.
    		this.inputEdit.setText("");
    	}
    }
    
    /*
     * @param message 新消息
     */
    public void onNewMessage(ImsMessage message)
    {
    	// Every branch dereferences currentContact, so both it and the message must be set.
    	if(message == null || this.currentContact == null) return;

      	// Status 0 is the one-to-one path and every other status the multi-party path, each
      	// filtered against the current contact.
      	switch(message.getStatus())
    	{
    		//单聊
		    case 0:
				if(message.getOwnerId() == this.currentContact.getFid())
				{
					// A one-to-one message needs a matching owner and must be displayable before
					// it is shown.
					if(message.isDisplayable())
					{
						this.addMessage(message, currentContact.getType());
						NotificationHelper.getInstance().dismissNotification();
					}
				}
				break;
		    //多聊
	   		default:
	   			if(message.getPriority() == TransferSpec.getChunkSize())
	   			{
	   				if(message.getParsedId() == currentContact.resolveId())
	   				{
						// Multi-party messages are shown only with count 0 or 20480, the same
						// counts addToList accepts.
						if(message.getCount() == 0 || message.getCount() == 20480)
						{
		   					this.addMessage(message, currentContact.getType());
							NotificationHelper.getInstance().dismissNotification();
						}
	   				}
	   			}
	   			else if(message.getPriority() == TransferSpec.getVersion())
	   			{
	   				if(message.getParsedId() == currentContact.resolveId())
	   				{
						if(message.getCount() == 0 || message.getCount() == 20480)
						{
		   					this.addMessage(message, currentContact.getType());
		   					NotificationHelper.getInstance().dismissNotification();
						}
	   				}
	   			}
	   		    //部门群、群发
	   			else if(message.getPriority() == TransferSpec.getRetryLimit())
	   			{
	   			    if((message.getCount() == 0 || message.getCount() == 20480))
	   			    {
	   				    // Department and class messages must match department id, class id and
	   				    // class type together; the group id is not compared.
	   				    if(message.getDeliveryCount() == currentContact.getDeptId()
	   				        && message.getMessageCount() == currentContact.getClassId() 
	   				        && message.getMessageType() == currentContact.getClassType())
	   				    {
	   				    	this.addMessage(message, currentContact.getType());
	   				    	NotificationHelper.getInstance().dismissNotification();
	   				    }
	   			    }
	   			}
	   		    break;  
    	}
		
    }
    
    
    
    public void addMessage(ImsMessage message, int type)
	{
    	if(message == null) 
		{
			return;
		}
		
		//从缓存列表中删除
    	MessageCache.getInstance().remove(message);
    	
		// Type 0 filters by message type and types 1 to 4 by count. Any other type adds nothing,
		// but the list is still refreshed and scrolled.
		switch(type)
    	{
    		//--单聊
    		case 0:
    			this.addToListByType(message);
    			break;
    		
    		case 1:
    		case 2:
    		case 3:
    		case 4:
    			this.addToList(message);
    			break;	
    	}
		
		//更新列表
		this.messageAdapter.setMessages(this.messageList);
		this.messageAdapter.refresh();
    	this.listView.setSelection(this.messageAdapter.getCount());
	}
    
    /*
     * 多聊消息
     */
    public void addToList(ImsMessage message)
	{	
    	// The message is saved before the count check, so a message with another count is saved
    	// but not listed.
    	message.save();
    	
		MessageItem item = new MessageItem();
		item.setMessage(message);
		// Only counts 0 and 20480 are listed. Side is chosen by comparing the file size field,
		// which sendMessage fills with the sender's id, against the current user.
		switch(message.getCount())
		{
			case 0:
			case 20480:
				
				if(message.getFileSize() == ChatGlobals.userId)
				{
					item.setPosition(1);//右方
				}
				else
				{
					item.setPosition(0);//左方
				}
				this.messageList.add(item);
		}
	}
    
    /*
     * 单聊消息
     */
    public void addToListByType(ImsMessage message)
	{
		// Only types 0, 100 and 20480 are saved and listed; others are dropped here without
		// saving.
		switch(message.getType())
		{
			case 0:
			case 100:
			case 20480:
			    MessageItem item = new MessageItem();
			    message.save();
			    item.setMessage(message);
				
				if(message.getFileSize() == ChatGlobals.userId)
				{
					item.setPosition(1);//右方
				}
				else
				{
					item.setPosition(0);//左方
				}
				
				if(this.messageList != null)
				{
					this.messageList.add(item);				
				}
				break;
		}
	}
    
    /**
	 * 将消息标识加入会话状态的列表。
	 * @param uniqueId
	 */
	private void saveToHistory(String uniqueId)
	{
		ChatState.getInstance();
		// The unique id is appended to the static ChatState list with no duplicate check.
		ChatState.getItems().add(uniqueId);
	}

	@Override
	protected boolean setupChat(Bundle savedInstanceState) 
	{
		// Android requires requestWindowFeature before setContentView, and views must exist before
		// listeners and data. Here all of that happens before the parent setup, whose result is
		// returned.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.pop_message_activity);
		
		this.onInitViews(); // 必须先初始化
		this.onInitListeners();
		
		this.refreshAll();
		
		return super.setupChat(savedInstanceState);
	}
    
    @Override
    public void onNewMessage()
    {
    	super.onNewMessage();
    	// The callback polls one message and passes it to the filtering overload, which ignores a
    	// null result.
    	ImsMessage msg = MessageCache.getInstance().poll();
    	this.onNewMessage(msg);
    }
    
    @Override
    public void onTypingChanged()
    {
    	// Only a redraw is needed here; messageList is not changed.
    	this.messageAdapter.refresh();
    }

	@Override
	public void onClick(View view) 
	{
		if(view.getId() == R.id.chat_single_header_bt_close)
		{
			this.finish();
		}
		else  if(view.getId() == R.id.pop_message_btn_send)
		{
			this.sendMessage();
		}
		// This is a separate if, so it is tested after the other branches, but the three ids
		// differ and at most one branch acts.
		if(view.getId() == R.id.pop_message_btn_into)
		{
			this.openChatScreen();
		}
	}
    
    @Override
    public void onDestroy()
    {
    	// This clears the contact that onStart and onNewIntent publish globally.
    	ChatGlobals.chatSettings = null;
    	super.onDestroy();
    }
    
    
    @Override
    protected void onNewIntent(Intent intent)
    {
    	super.onNewIntent(intent);
    	// Old items are cleared first so the new contact's messages are not appended after the
    	// previous contact's list.
    	this.messageList.clear();
    	this.refreshAll();
    	ChatGlobals.chatSettings = this.currentContact;
    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();
    	//停止语音播放
	    AudioPlayer.getInstance().stop(); 
    }

	@Override
    public void onResume()
    {
    	super.onResume();
    	// Pending cached messages for the contact are pulled again on every resume, after the load
    	// done during setup.
    	if(this.currentContact != null)
    	{
    		this.loadMessages();
    	}
    }
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// The null checks guard against these callbacks running before onInitViews has created the
		// adapter.
		if(this.messageAdapter != null)
    	{
    		this.messageAdapter.refresh();
    	}
		ChatGlobals.chatSettings = this.currentContact;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if(this.messageAdapter != null)
		{
			// notifyDataSetChanged only redraws rows on focus change, without the adapter's own
			// refresh.
			this.messageAdapter.notifyDataSetChanged();	
		}
	}
}
