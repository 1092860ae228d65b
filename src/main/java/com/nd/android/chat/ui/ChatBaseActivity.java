/*
 * Base chat screen: it resolves one conversation target, shows that conversation's messages in a
 * list, and sends text, prebuilt and audio messages to it. handleIntent, called from setupChat and
 * onNewIntent, sets chatTarget from intent extras or from the next cached incoming message. The
 * target's getType() then routes every send and save: type 0 goes through MessageSender to the
 * target's fid, and types 1 to 4 go as group messages through OfflineMessageSender. Each outgoing
 * message gets a generated unique id and is saved and appended to the static chatHistory by
 * saveMessage before the send call. When a send call returns false, the id is recorded in
 * ChatState and the list is refreshed and scrolled to the end.
 */
package com.nd.android.chat.ui;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.u.chat.R;
import com.nd.android.chat.ui.widge.ResizeLayout;
import com.nd.android.chat.ui.widge.ScrollListView;
import com.nd.android.chat.ui.widge.VoiceRecordPopup;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.audio.DownloadManager2;
import com.nd.android.u.chat.conversation.ChatState;
import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.android.u.chat.conversation.MessageFactory;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageCache;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.message.MessageItem;
import com.nd.android.u.chat.message.MessageParser;
import com.nd.android.u.chat.message.MessageStatus;
import com.nd.android.u.chat.model.TransferSpec;
import com.nd.android.u.chat.model.LocationInfo;
import com.nd.android.u.chat.model.MessageInfo;
import com.nd.android.u.chat.model.TransferInfo;
import com.nd.android.u.chat.model.TransferRecord;
import com.nd.android.u.chat.send.MessageSender;
import com.nd.android.u.chat.send.OfflineMessageSender;
import com.nd.android.u.chat.ui.adapter.ChatMessageAdapter;
import com.nd.android.u.chat.ui.adapter.CollectImageAdapter;
import com.nd.android.u.chat.ui.adapter.SmileyGridAdapter;
import com.nd.android.u.chat.util.CommonUtil;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.android.u.settings.ConfigStore;
import com.nd.android.ims.decoup.PacketSender;
import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.TaskListener;
import com.nd.android.net.task.TaskParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.nd.tq.home.view.viewflow.CircleFlowIndicator;
import com.nd.tq.home.view.viewflow.ViewFlow;

/**
 * 聊天页的基类
 */
public abstract class ChatBaseActivity extends BaseActivity {
 
	/**
	 * Conversation this screen talks to. Its getType() value picks the branch in sendMessage,
	 * sendChatText, sendAudio and saveMessage, so those methods need it to be non-null.
	 */
	protected com.nd.android.u.chat.model.MessageInfo chatTarget;
    private int                         deptId;
    protected int                         classId, classType;
    private long gid, fid;
    protected VoiceRecordPopup recordController;
    protected ResizeLayout                     resizeLayout;
    protected ScrollListView listView;
    protected EditText     inputEdit;
    protected Button       talkButton;
    protected Button       sendButton;
    protected RelativeLayout smileyLayout;
    protected TextView smileyTitle, imageTitle;
    protected GridView collectGrid;
    protected CircleFlowIndicator flowIndicator;
    protected ViewFlow viewFlow;
    protected SmileyGridAdapter smileyAdapter;
    protected CollectImageAdapter collectAdapter;
    /**
     * Static, so every instance of every subclass shares one list. It is created lazily in
     * addToList and handed to chatAdapter by saveMessage.
     */
    public static List chatHistory ;
    List itemList;
    protected Vibrator vibrator;
    protected ImsMessage draftMessage;
    protected boolean      isLoading       = false;
    protected LinearLayout       audioLayout;
    protected ImageView          audioImage, typeSelectedImage;
    protected boolean          isVoiceMode     = false;
    protected boolean isRecording = false;
    protected InputMethodManager inputMethodManager;
    protected boolean          showKeyboard    = true;
    protected ApiTask   loadTask;
    protected ChatMessageAdapter chatAdapter;
    protected int       mode            = 0, defaultSource = 1;
    protected Bundle            extras;
    protected RelativeLayout picLayout;
    protected GridView favoriteGrid;

    /**
     * Fixed at 10; nothing in this class reads it.
     */
    protected final int         maxCount        = 10;
    /** Messages of this conversation loaded so far: where the next older page starts. */
    protected int pager = 0;
    protected boolean           returnToMainFrame = false;
    /**
     * The handlers and the click listener are built during field initialisation with this activity
     * passed in, so they already exist when onInitViews hands them to the adapters and the record
     * popup.
     */
    public Handler	uiHandler = new ReceiveHandler(this);
    protected Handler talkHandler = new FileNameHandler(this);
    protected Handler adapterHandler = new ChatMessageHandler(this);
    protected Handler voiceHandler = new PanelToggleHandler(this);
    protected View.OnClickListener clickListener = new SmileyTabClickListener(this);
    /**
     * Adds a record line only when the message date is more than 44 seconds (44 * 1000 ms) in the
     * past or its status code is non-zero. For example, a message dated 30 s ago with status 0 is
     * dropped without being saved, while one dated 50 s ago with status 0 is rewritten and kept.
     */
    private void addTimeoutRecord(ImsMessage message) {
    	MessageItem item = new MessageItem();
		Calendar time = Calendar.getInstance();
		time.setTime(message.getDate());
		if ((System.currentTimeMillis() - time.getTimeInMillis()) > 44 * 1000
				|| message.getStatusCode() != 0) {
			String sendName = ContactManager.getInstance().getDisplayName(
					message.getOwnerId());
			if (sendName == null || "".equals(sendName)) {
				sendName = message.getSenderId() + "";
			}
			// Status 0 makes the body a response-timeout text, status 1 a started-video-request
			// text, and any other status a remote-side-hung-up text. The rewritten body is saved
			// before the item is built.
			if (message.getStatusCode() == 0){
				message.setBody("应答超时");
			}else if (message.getStatusCode() == 1){
				message.setBody("发起了视频请求");
			}else
				message.setBody("对方已挂机");
			
			message.save();

			item.setMessage(message);
			// Position 1 marks the local user's own messages and 0 marks everyone else's;
			// addToList and addToRecordList use the same rule.
			if (message.getSenderId() == ChatGlobals.userId) {
				item.setPosition(1);
			} else {
				item.setPosition(0);
			}
			// Unlike addToList, this method never creates chatHistory, so the item is saved but
			// not listed if no list exists yet.
			if (chatHistory != null){
				chatHistory.add(item);
			}
		}
    }
    /**
     * Records the unique id of a message whose send call returned false in the shared ChatState
     * item list.
     */
    private void addToHistory(String uniqueId){	
    	ChatState.getInstance();
    	ChatState.getItems().add(uniqueId);
    }
	@Override
	protected void onInitViews() {
		// Looks up and wires every view the other setup methods and send paths use. onInitData,
		// onInitListeners and saveMessage all dereference fields assigned here.
		super.onInitViews();

		resizeLayout = (ResizeLayout) findViewById(R.id.msg_layout);
		listView = (ScrollListView) findViewById(R.id.lv_chat);
		audioImage = (ImageView) findViewById(R.id.chat_img_audio);
		typeSelectedImage = (ImageView) findViewById(R.id.chat_img_type_selected);
		audioLayout = (LinearLayout) findViewById(R.id.chat_layout_audio);
		// A transparent cache hint and no divider give the message list a plain background between
		// rows.
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(null);
		
		recordController = new VoiceRecordPopup(this, talkHandler);
		talkButton = (Button) findViewById(R.id.chat_foot_layout_talk_btn);
    	//表情布局
		smileyLayout = (RelativeLayout)findViewById(R.id.smiley_dialog_layout);
		flowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		smileyTitle = (TextView)findViewById(R.id.smiley_dialog_title_smiley);
		collectGrid = (GridView)findViewById(R.id.collect_gridview);
		imageTitle = (TextView)findViewById(R.id.smiley_dialog_title_image);
		collectAdapter = new CollectImageAdapter(this);
		smileyAdapter = new SmileyGridAdapter(this, uiHandler);
		viewFlow.setAdapter(smileyAdapter);
		// The message adapter reports back through adapterHandler, and the record popup reports
		// back through talkHandler.
		chatAdapter = new ChatMessageAdapter(this, 0, adapterHandler, 1);
		chatAdapter.setActivity(this);
		listView.setAdapter(chatAdapter);
		picLayout = (RelativeLayout)findViewById(R.id.showPic);
		picLayout.setOnClickListener(new HideClickListener(this));
	}
    @Override
    protected void onInitData() {
    	super.onInitData();
		// Loads the current user's collected images into the collect grid. collectAdapter and
		// collectGrid must already be assigned by onInitViews.
		List list = ChatManager.getInstance().getCollectionDao().listByUid(ChatGlobals.userId);
   		collectAdapter.setImages(list);
   		collectGrid.setAdapter(collectAdapter);
   		collectAdapter.notifyDataSetChanged();
    }
    /**
     * Called by subclasses with the new width and height of the resizable layout.
     */
    public abstract void onLayoutChange(int w, int h);
    /**
     * 初始化各控件的监听
     */
	@Override
	protected void onInitListeners() {
		// Attaches listeners to views found in onInitViews, so it has to run after that method.
		resizeLayout.setOnResizeListener(new ScrollListener(this));
  	     
    	//表情绑定事件
    	viewFlow.setFlowIndicator(flowIndicator);
    	smileyTitle.setOnClickListener(clickListener);
    	imageTitle.setOnClickListener(clickListener);
  	
   		listView.setOnTouchListener(new HideKeyboardTouchListener(this));
   		talkButton.setOnTouchListener(new TalkTouchListener(this));
   		listView.setonRefreshListener(new RefreshListener(this));
	}
    /**
     * Fallback when the intent names no target. It takes the next message from MessageCache and
     * builds a target from it, or closes the screen when the cache is empty.
     */
    public void loadCurrentTarget() {
    	ImsMessage snd = MessageCache.getInstance().poll();
        if (snd != null)
        {
            switch (snd.getChatType())
            {
                case 0:
                    // Chat type 0 builds a user target from the message's owner id.
                    long uid = snd.getOwnerId();
                    chatTarget = MessageFactory.getInstance().newUserMessage(uid);
                    break;
                case 1:
                    // Chat type 1 compares the target type with three TransferSpec values in turn.
                    // Any other chat type, or a target type matching none of the three, leaves
                    // chatTarget unchanged.
                    if (snd.getTargetType() == TransferSpec.getChunkSize()){
                        // This local gid shadows the field, so the field gid is not updated on
                        // this path.
                        long gid = snd.getGroupId();
                        chatTarget = MessageFactory.getInstance().newSystemMessage(gid);
                    }else if (snd.getTargetType() == TransferSpec.getVersion()){
                        long gid = snd.getGroupId();
                        chatTarget = MessageFactory.getInstance().newDiscussionMessage(gid);
                    }else if (snd.getTargetType() == TransferSpec.getRetryLimit()) {
                        deptId = snd.getDeptId();
                        classId = snd.getClassId();
                        // A non-zero department id takes precedence. The class id and class type
                        // are used only when deptId is 0. If both are 0, no target is built.
                        if (deptId != 0) {
                            chatTarget = MessageFactory.getInstance().newGroupMessage(deptId);
                        }else if (classId != 0) {
                            classType = snd.getClassType();
                            chatTarget = MessageFactory.getInstance().newPositionMessage(classId, classType);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        else {
            finish();
        }
    }
    /**
     * Starts a new LoadHistoryTask only when none exists or the previous one is no longer running,
     * so repeated pull-to-refresh calls never run two loads at once. Each call uses a fresh task
     * because an AsyncTask can execute only once.
     */
    public void loadHistory() {
    	if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
    		loadTask = new LoadHistoryTask(this);
    		loadTask.setListener(resultListener);
    		TaskParams param = new TaskParams();
    		loadTask.execute(param);
    	}
    }
    /**
     * Receives the load result. It is assigned at construction, so it is set before loadHistory
     * can pass it to the task.
     */
    public TaskListener resultListener = new MessageLoadCallback(this);
    /**
     * A null intent is ignored entirely, so chatTarget keeps its previous value. This is why
     * onNewIntent checks for null again.
     */
    public void handleIntent(Intent intent) {
        if (intent != null) {
            mode = 0;
            defaultSource = 1;
            extras = intent.getExtras();

          // returnToMainFrame is only ever set to true here and never cleared by a later intent.
          if (intent != null && intent.hasExtra("returnMainFrameFlag")) {
            	returnToMainFrame = true;
            }
            if (extras != null)
            {
				// Extras are checked in a fixed order: fid, then grouptype together with gid, then
				// gid alone, then deptid, then classid. For example, extras holding gid and
				// grouptype give a discussion target, and gid alone gives a system target. With
				// none of these keys, the target comes from the message cache.
				if (extras.containsKey("fid")) {
					fid = extras.getLong("fid");
					chatTarget = MessageFactory.getInstance().newUserMessage(
							fid);
				} else if ((extras.containsKey("grouptype"))
						&& (extras.containsKey("gid"))) {
					gid = extras.getLong("gid");
					chatTarget = MessageFactory.getInstance().newDiscussionMessage(gid);
				} else if (extras.containsKey("gid")) {
					gid = extras.getLong("gid");
					chatTarget = MessageFactory.getInstance().newSystemMessage(
							gid);
				} else if (extras.containsKey("deptid")) {
					deptId = extras.getInt("deptid");
					chatTarget = MessageFactory.getInstance()
							.newGroupMessage(deptId);
				} else if (extras.containsKey("classid")) {
					classId = extras.getInt("classid");
					classType = extras.getInt("classType");
					chatTarget = MessageFactory.getInstance()
							.newPositionMessage(classId, classType);
				} else
					loadCurrentTarget();
            }
            else
            {
                loadCurrentTarget();
            }
            // Closes the screen when no branch produced a target, for example an empty cache or an
            // unmatched chat type.
            if (chatTarget == null) {
                finish();
            }
        }
    }
    /**
     * 委托SENDMESSAGE处理逻辑
     */
    protected void sendMessage(ImsMessage send) {
        // A null message is ignored. Other target types fall to the default branch, where the
        // message is stamped but neither saved nor sent.
        if (send != null)
        {
            send.setStatusCode(0);
            // The parsed id is the current time in whole seconds, truncated to int. For example,
            // 1,700,000,000,123 ms gives 1,700,000,000.
            send.setParsedId((int) (System.currentTimeMillis() / 1000));
        	String sendId = CommonUtil.generateUniqueId();
        	send.setExtra2(sendId);
            send.setSendState2(chatTarget.getType());
            switch (chatTarget.getType())
            {
                case 0:
                    send.setOwnerId(chatTarget.getFid());
                    send.setSenderId(ChatGlobals.userId);
                    // saveMessage runs before the send, so the message appears in the list even
                    // when sending fails. A false result adds the unique id to ChatState and
                    // scrolls the list to its end.
                    saveMessage(send);            	
                    if (!MessageSender.getInstance().sendChatMessage(0, chatTarget.getFid(), send)) {
                    	addToHistory(sendId);
                    	chatAdapter.refresh();
                		listView.setSelection(chatAdapter.getCount());
                	}
                    break;
                case 1:
                    send.setSenderId(ChatGlobals.userId);
                    send.setGroupKey(chatTarget.buildKey());
                    send.setChatType(1);
                    saveMessage(send);
           			// Group-like targets are also registered in ConversationManager whether or not
           			// the send succeeded. The user target in case 0 is not.
           			if (!OfflineMessageSender.getInstance().saveAndSendGroupMessage(chatTarget.resolveId(), TransferSpec.getChunkSize(), 0, 0, send)){
           				addToHistory(sendId);
        			chatAdapter.refresh();
        			listView.setSelection(chatAdapter.getCount());
           			}
           			ConversationManager.getInstance().putItem(chatTarget, send);            		
                    break;
                case 2:
                case 3:
                    send.setSenderId(ChatGlobals.userId);
                    send.setGroupKey(chatTarget.buildKey());
                    send.setChatType(1);
                    saveMessage(send);
                    // Types 2 and 3 pass a literal 10 as the group-type argument, while
                    // sendChatText passes TransferSpec.getRetryLimit() for the same types.
                    if (!OfflineMessageSender.getInstance().saveAndSendGroupMessage(chatTarget.resolveId(), 10, 0, 0, send)){
                    	addToHistory(sendId);
           			chatAdapter.refresh();
           			listView.setSelection(chatAdapter.getCount());
           			}
           			ConversationManager.getInstance().putItem(chatTarget, send);	
           			break;
                case 4:
                    send.setSenderId(ChatGlobals.userId);
                    send.setGroupKey(chatTarget.buildKey());
                    send.setChatType(1);
                    saveMessage(send);
           			if (!OfflineMessageSender.getInstance().saveAndSendGroupMessage(chatTarget.resolveId(), TransferSpec.getVersion(), 0, 0, send)){
           				addToHistory(sendId);
           				chatAdapter.refresh();
           				listView.setSelection(chatAdapter.getCount());
           			}
                    ConversationManager.getInstance().putItem(chatTarget, send);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 发送单聊文本消息
     */
    protected void sendPrivateMessage(String message){
		// Always sends as a one-to-one message to chatTarget's fid, whatever the target type.
		// Content type 0 lets addToList keep it when the target type is 0.
		ImsMessage chatMessage = new ImsMessage();
		chatMessage.setBody(MessageParser.getInstance().encodeMessage(message));
		chatMessage.setParsedId((int) (System.currentTimeMillis() / 1000));
		String snd = CommonUtil.generateUniqueId();
		chatMessage.setExtra2(snd);
		chatMessage.setSendState2(0);
		chatMessage.setOwnerId(chatTarget.getFid());
		chatMessage.setSenderId(ChatGlobals.userId);
		chatMessage.setContentType(0);
		saveMessage(chatMessage);
		if (!MessageSender.getInstance().sendChatMessage(
				0, chatTarget.getFid(), chatMessage)) {
			addToHistory(snd);
			chatAdapter.refresh();
			listView.setSelection(chatAdapter.getCount());
		}
    }
    
	@Override
	protected boolean setupChat(Bundle savedInstanceState) {
		// Resolves the target and the vibrator only when the superclass setup succeeds, but
		// reports success either way.
		if(super.setupChat(savedInstanceState)){
	        this.handleIntent(this.getIntent());        
	        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		}
		return true;
	}
	 /**
	  * Subclasses react to an incoming message status here.
	  */
	 protected abstract void onMessageReceived(MessageStatus message); 
	 
    /**
     * Removes the message from MessageCache, so a message taken from the cache is not handled
     * again. It then routes the message by target type: type 0 goes to addToList, and types 1 to 4
     * go to addToRecordList.
     */
    public void saveMessage(ImsMessage send)
    {

        if (send != null)
        {
            MessageCache.getInstance().remove(send);
            switch (chatTarget.getType())
            {
                case 0:
                	addToList(send);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    addToRecordList(send);
                    break;
                default:
                    break;
            }
    		// Rebinds the adapter to chatHistory after the append and scrolls to the last row so
    		// the newest message stays in view.
    		chatAdapter.setMessages(chatHistory);
    		chatAdapter.notifyDataSetChanged();
            chatAdapter.notifyDataSetChanged();
            listView.setSelectionFromTop(listView.getCount() - 1, 0);
        }
    }
    /**
     * Only content types 0, 100, 200 and 20480 are saved and listed here. Type 564 goes to
     * addTimeoutRecord, and any other content type is dropped without being saved.
     */
    public void addToList(ImsMessage message) {
		switch (message.getContentType()) {
		case 0:
		case 100:
		case 200:
		case 20480:
			message.save();
			MessageItem item = new MessageItem();
			item.setMessage(message);
			item.setSender(message.getExtra2());
			// An extra flag of exactly 32768 keeps the item in the list but hidden.
			item.setVisible(message.getExtraFlag() != 32768);
			if (message.getSenderId() == ChatGlobals.userId) {
				item.setPosition(1);
			} else {
				item.setPosition(0);
			}
			// The first listed message creates the shared list.
			if (chatHistory == null)
				chatHistory = new ArrayList<MessageItem>();
			
			chatHistory.add(item);
			break;
		case 564:
			addTimeoutRecord(message);
			break;
		default:
			break;
		}
	}

    /**
     * Group path. It checks content type 564 first, then saves every other message but lists it
     * only when the sub type is 0 or 20480.
     */
    public void addToRecordList(ImsMessage message){
		if (message.getContentType() == 564){
			addTimeoutRecord(message);
		}else{
			message.save();
			MessageItem item = new MessageItem();
			item.setMessage(message);
			item.setSender(message.getExtra2());
			item.setVisible(message.getExtraFlag() != 32768);
			switch (message.getSubType()) {
				case 0:
				case 20480:
					if (message.getSenderId() == ChatGlobals.userId){
						item.setPosition(1);
					}else{
						item.setPosition(0);
					}
					if (chatHistory != null){
						chatHistory.add(item);
					}
					break;
				default:
					break;
			}		
		}
	}
    /**
     * 发送文本消息
     * @param message
     */
    protected void sendChatText(String message) {
    	ImsMessage chatMessage = new ImsMessage();
    	// Location text is also parsed into a location object before the body is encoded.
    	if (LocationInfo.isLocationMessage(message)){
    		chatMessage.setLocation(LocationInfo.parse(message, true));
    	}
    	chatMessage.setBody(MessageParser.getInstance().encodeMessage(message));
    	chatMessage.setParsedId((int) (System.currentTimeMillis() / 1000));
    	String snd = CommonUtil.generateUniqueId();
    	chatMessage.setExtra2(snd);
    	chatMessage.setSendState2(chatTarget.getType());
    	switch (chatTarget.getType()){
    		case 0:
    			chatMessage.setOwnerId(chatTarget.getFid());
    	        chatMessage.setSenderId(ChatGlobals.userId);
    	        saveMessage(chatMessage);         	
    			// 发送聊天
    			if (!MessageSender.getInstance().sendChatMessage(0, chatTarget.getFid(), chatMessage)) {
    				addToHistory(snd);
    				chatAdapter.refresh();
    				listView.setSelection(chatAdapter.getCount());
    			}
    			break;
    		case 1:
    	        chatMessage.setSenderId(ChatGlobals.userId);
    	        chatMessage.setGroupKey(chatTarget.buildKey());
    	        chatMessage.setChatType(1);
    	        saveMessage(chatMessage);
    			if (!OfflineMessageSender.getInstance().saveAndSendGroupMessage(chatTarget.resolveId(), TransferSpec.getChunkSize(), 0, 0, chatMessage)){
    				addToHistory(snd);
    				chatAdapter.refresh();
    				listView.setSelection(chatAdapter.getCount());
    			}
    			ConversationManager.getInstance().putItem(chatTarget, chatMessage);
    			break;
    		case 2:
    		case 3:
    	        chatMessage.setSenderId(ChatGlobals.userId);
    	        chatMessage.setGroupKey(chatTarget.buildKey());
    	        chatMessage.setChatType(1);
    	        saveMessage(chatMessage);
    			if (!OfflineMessageSender.getInstance().saveAndSendGroupMessage(chatTarget.resolveId(), TransferSpec.getRetryLimit(), 0, 0, chatMessage)){
    				addToHistory(snd);
    				chatAdapter.refresh();
    				listView.setSelection(chatAdapter.getCount());
    			}
    			ConversationManager.getInstance().putItem(chatTarget, chatMessage);
    			break;
    		case 4:
    	        chatMessage.setSenderId(ChatGlobals.userId);
    	        chatMessage.setGroupKey(chatTarget.buildKey());
    	        chatMessage.setChatType(1);
    	        saveMessage(chatMessage);
    			if (!OfflineMessageSender.getInstance().saveAndSendGroupMessage(chatTarget.resolveId(), TransferSpec.getVersion(), 0, 0, chatMessage)){
    				addToHistory(snd);
    				chatAdapter.refresh();
    				listView.setSelection(chatAdapter.getCount());
    			}
    			ConversationManager.getInstance().putItem(chatTarget, chatMessage);
    			break;
    		default:
    			break;
    	}
		// The input box is cleared after every call, even for a target type that sent nothing.
		inputEdit.setText("");
    }
    /**
     * With no connection, it shows a send-failed toast, calls PacketSender, and builds no message.
     */
    protected void sendAudio(String audioFile){
    	if (!ConfigStore.getInstance().isConnected()) {
    		ToastUtil.show(this, "发送失败");
    		PacketSender.getInstance().sendDefaultFive();
    	} else {
    		ImsMessage im = new ImsMessage();
    		im.setFileName(audioFile);
    		im.setParsedId((int) (System.currentTimeMillis() / 1000));
    		String snd = CommonUtil.generateUniqueId();
    		im.setExtra2(snd);
    		// Content type 20480 is one that addToList keeps, and sub type 20480 is one that
    		// addToRecordList keeps, so the audio item is listed on both paths.
    		im.setContentType(20480);
    		switch (chatTarget.getType()){
	    		case 0:
	    			im.setOwnerId(chatTarget.getFid());
	                im.setSenderId(ChatGlobals.userId);
	        		// The file name doubles as the content, with transfer status 1 and status code
	        		// 400. The message is then converted to a transfer record and stored before
	        		// saveMessage saves it again through the list helpers.
	        		im.setTransferStatus(1);
	    			im.setContent(im.getFileName());
	                im.setStatusCode(400);
		        	TransferInfo tInfo = MessageConverter.toRecord(im);			
		    		ChatManager.getInstance().getMessageStore().insert(tInfo);
		    		// One-to-one audio is filed in ConversationManager by session id, while the
		    		// group branch uses putItem with the target.
		    		ConversationManager.getInstance().putUserItem(im.getSessionId(), im);
		            saveMessage(im);
	                // Handing the message to DownloadManager2 after saving means the list already
	                // shows the item while the transfer runs.
	                DownloadManager2.getInstance().addTask(im);
	    			break;
	    		case 1:
	    		case 2:
	    		case 3:
	    		case 4:
	    			im.setChatType(1);
	    			im.setSenderId(ChatGlobals.userId);
	    			im.setGroupKey(chatTarget.buildKey());
	    			im.setTransferStatus(1);
	    			im.setContent(im.getFileName());
	    			im.setStatusCode(400);
	    			im.setSubType(20480);
	    			// Target type 3 matches none of the three checks, so it keeps the default
	    			// group type.
	    			if (chatTarget.getType() == 1)
	    				im.setGroupType(TransferSpec.getChunkSize());
	    			else if (chatTarget.getType() == 2)
	    				im.setGroupType(TransferSpec.getRetryLimit());
	    			else if (chatTarget.getType() == 4)
	    				im.setGroupType(TransferSpec.getVersion());
	    			TransferRecord bRecord = MessageConverter.toBean(im);			
		    		ChatManager.getInstance().getGroupDataHelper().insert(bRecord);
		    		ConversationManager.getInstance().putItem(chatTarget, im);
		            saveMessage(im);
	                DownloadManager2.getInstance().addTask(im);
	    			break;
	    		default:
	    			break;
	    		 }
    		}   	
	}
	@Override
	public void onTypingChanged() {
		// Refreshes the list whenever the typing state changes.
		chatAdapter.refresh();		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean bRet = false;
	    
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {
	    	// While the picture overlay is visible, Back hides it instead of reaching the
	    	// superclass handler.
	    	if(picLayout.getVisibility() == View.VISIBLE) {
	    		picLayout.setVisibility(View.GONE);
	    		bRet = false;
	    	} else {
	        bRet = super.onKeyDown(keyCode, event);
	    	}
	    } else
	        bRet = super.onKeyDown(keyCode, event);
	    
	    return bRet;
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
        // Lets a new intent switch this screen to a different target.
        handleIntent(intent);
        
        // Needed in addition to handleIntent's own check, because a null intent skips that check
        // and could leave chatTarget null.
        if (chatTarget == null)
        {
            finish();
        }
	}
      
}
