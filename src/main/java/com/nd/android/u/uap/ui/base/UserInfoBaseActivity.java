/*
 * Runs the profile page of a user or shop: it builds a top-right action menu and carries out
 * friend and shop actions in the background. initComponent reads the target id from the intent and
 * wires the close and submit buttons of three confirmation panels. initComponentValue picks a menu
 * type from the shop type and business_favorite, and initGridView fills the grid with it; a grid
 * click either opens a panel or starts an action. Each action shows m_dialog, runs a blocking
 * FriendCom2 or CollectionListener call on a new thread and posts its int code to baseHandler. On
 * the UI thread, baseHandler shows a toast, rebuilds the menu and then calls the actionFinish
 * hook.
 */
package com.nd.android.u.uap.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.com.FriendCom2;
import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.proxy.CollectionListener;
import com.nd.android.u.uap.yqcz.R;
import com.nd.android.u.uap.yqcz.activity.friend.LeastChatFriend;
import com.nd.android.u.uap.yqcz.activity.friend.friendermashow;

import java.util.ArrayList;
import java.util.HashMap;

public class UserInfoBaseActivity extends BaseActivity {
	private Context context;
    /**
     * The seven action constants are used as Message.what values, so baseHandler can tell which
     * background call produced a result code.
     */
    protected static final int DEL_FRIEND_ACTION = 110;
    protected static final int ADD_TO_BLACKLIST = 111;
    protected static final int REMARK_USERNAME_ACTION = 112;
    protected static final int GOTO_RQ_ACTION = 113;
    protected static final int SEND_MYCARD_ACTION = 114;
    protected static final int COLLECTE_ACTION = 115;
    protected static final int CANCEL_COLLECTE_ACTION =116;

    /**
     * Flipped to 1 or 0 only by baseHandler after a successful collect or cancel;
     * initComponentValue reads it to choose menu type 2 or 3.
     */
    protected int business_favorite = 0; //0:没收藏   1：收藏

	
	private final static String IMG_KEY = "ItemImage"; // 图片
	private final static String TXT_KEY = "ItemText"; // 文字
	private static final String TYPE_KEY = "TYPE_KEY";
	
	//QR，名片，改备注名，删除好友，黑名单，收藏，取消收藏
	private static final int[] cureIconArr = new int[]{R.drawable.qr_back, R.drawable.send_card_back, R.drawable.change_bzname_back, R.drawable.del_friend_back, R.drawable.add_to_balcklist_back,R.drawable.icon_addblacklist,R.drawable.icon_addblacklist};
	/**
	 * Filled in onCreate from a string-array resource; itemLisene picks the action by comparing a
	 * clicked item's text with these entries, so the entries must be distinct.
	 */
	private static String[] cureItemTitleArr = null;
	
	private int currentType = -1;
	
	protected User baseUser;
	
	private GridView gridview = null;
	private LinearLayout scroll = null;
	
	/**
	 * Rebuilt by getItemList on every initMenu call; it is both the SimpleAdapter data and the
	 * source itemLisene reads titles from by position.
	 */
	private ArrayList<HashMap<String, Object>> lstImageItem;// 存放图片和文字的集合
	/**
	 * The three panel fields are looked up only when their menu item is clicked in itemLisene, so
	 * their close and submit handlers rely on that click having come first.
	 */
	private RelativeLayout add_backlist = null;
	private LinearLayout del_friend = null;
	private LinearLayout modi_memo = null;
	private EditText memoeditText = null;
	
	protected TextView remarkName;
	private String[] textarry;
	
	/**
	 * Records which submit button was pressed last: 1 for remark, 2 for delete, 3 for blacklist.
	 */
	int onclickType = 0;
	private String value = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Stored in a static field, so every instance shares the titles loaded by the latest
		// onCreate.
		cureItemTitleArr = getResources().getStringArray(R.array.friend_action_array);
		
		// Kept for the toast in the memo submit handler, where this would refer to the listener
		// and not the activity.
		context=this;
	}

	/**
	 * Target id: from the VIEW uri's "id" query parameter or from the "shopID" extra. Either
	 * string goes through Integer.parseInt, so it must be a decimal int.
	 */
	protected long fid = 0; 

	/**
	 * 初始化全局资源变量组件
	 */
	protected void initComponent() {
		super.initComponent();
		
		Intent i_getvalue = getIntent();
		String action = i_getvalue.getAction();

		// A VIEW intent carries the id in its data uri, for example ?id=42 gives fid 42. A missing
		// or empty id leaves fid at 0.
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = i_getvalue.getData();
			if (uri != null) {
				String idStr = uri.getQueryParameter("id");
				if ((idStr != null) && !idStr.equals("")) {
					fid = Integer.parseInt(idStr);

				}
			}

		} else {
			// Any other intent must carry a "shopID" string extra.
			fid = Integer.parseInt(getIntent().getStringExtra("shopID"));
		}

		memoeditText = (EditText)this.findViewById(R.id.memoeditText);
		gridview = (GridView) this.findViewById(R.id.shop_gridView1);
	
		final Button add_backlistclose = (Button) this.findViewById(R.id.add_backlistclose);
		add_backlistclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				add_backlist.setVisibility(View.GONE);
			}
			
		});
		
		final Button del_friendclose = (Button) this.findViewById(R.id.del_friendclose);
		del_friendclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				del_friend.setVisibility(View.GONE);

			}
			
		});
		
		final Button modi_memoclose = (Button) this.findViewById(R.id.modi_memoclose);
		modi_memoclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				modi_memo.setVisibility(View.GONE);

			}
			
		});
		
		Button del_friendsubmit = (Button) this.findViewById(R.id.del_friendSubmit);
		del_friendsubmit.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				// Delete passes fid as a string; remark and blacklist pass it as a long, matching
				// the FriendCom2 signatures they call.
				onclickType = 2;
				del_friend.setVisibility(View.GONE);
				deletetFriend(fid+"");

				
			}
			
		});
		
		Button modi_memosubmit = (Button) this.findViewById(R.id.modi_memoSubmit);
		modi_memosubmit.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				// Input is trimmed, so a remark of only spaces counts as empty, shows the toast
				// and leaves the panel open.
				value = memoeditText.getText().toString().trim();
				if ((TextUtils.isEmpty(value))||(value == null)) {
					ToastUtils.display(context, "备注不能为空！");
				} else {
					RemarkFriendName(fid, value);
					onclickType = 1;
					modi_memo.setVisibility(View.GONE);
				}
				
				
			}
			
		});
		
		Button add_backlistSubmit = (Button) this.findViewById(R.id.add_backlistSubmit);
		add_backlistSubmit.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				onclickType = 3;
				add_backlist.setVisibility(View.GONE);
				// Sends an empty message string with the blacklist request.
				addBlackList(fid, "");
	
				
			}
			
		});

	}

	/**
	 * 初始化各种菜单ICON
	 */
	protected void initMenu(int type) {
		// Picks menu entries by index. Type 0 (friend) gives QR, remark, delete and blacklist;
		// type 1 (stranger) gives QR only; type 2 gives QR plus collect; type 3 gives QR plus
		// cancel-collect. Any other type leaves lstImageItem as it was.
		switch (type) {
		case 0: {//好友菜单
			String[] title1 = new String[] { cureItemTitleArr[0],
					cureItemTitleArr[2], cureItemTitleArr[3],
					cureItemTitleArr[4] };
			int[] icon1 = new int[] { cureIconArr[0], cureIconArr[2],
					cureIconArr[3], cureIconArr[4] };
			getItemList(title1, icon1);
			break;
		}
		case 1://陌生人
		
			String[] title2 = new String[] { cureItemTitleArr[0] };
			int[] icon2 = new int[] { cureIconArr[0] };
			getItemList(title2, icon2);
			break;
		case 2: //未收藏商家
			String[] title3 = new String[] { cureItemTitleArr[0],
					cureItemTitleArr[5]};
			int[] icon3 = new int[] { cureIconArr[0], cureIconArr[5] };
			getItemList(title3, icon3);
			break;
		case 3://已收藏商家
			String[] title4 = new String[] { cureItemTitleArr[0],
					cureItemTitleArr[6]};
			int[] icon4 = new int[] { cureIconArr[0], cureIconArr[6] };
			getItemList(title4, icon4);
			break;
		}

	}

	protected void getItemList(String[] title, int[] icon) {
		lstImageItem = new ArrayList<HashMap<String, Object>>();
		// Loops over icon.length, so title must have at least as many entries. Each map holds a
		// drawable id under IMG_KEY and a title under TXT_KEY.
		for (int i = 0; i < icon.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put(IMG_KEY, icon[i]);
			map.put(TXT_KEY, title[i]);
			lstImageItem.add(map);
		}
	}

	/**
	 * 初始化顶部右侧菜单
	 */
	protected void initGridView(int type) {
		// initMenu must run first, because the adapter captures the freshly built lstImageItem.
		initMenu(type);
		
		SimpleAdapter saImageItems = new SimpleAdapter(this,
				lstImageItem,// 数据来源
				R.layout.shop_detail_bgitem,
				new String[] { IMG_KEY, TXT_KEY },// 动态数组与ImageItem对应的子项
				new int[] { R.id.ScorllItemImage, R.id.ScorllItemtext });// 子项中的ImageView和TextView
		gridview.setAdapter(saImageItems);
		gridview.setOnItemClickListener(itemLisene);
	}

	/**
	 * 点击顶部右侧菜单事件处理
	 */
	AdapterView.OnItemClickListener itemLisene = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Dispatch is by title text, not by position, because positions differ between menu
			// types. For example, on menu type 2 position 1 is cureItemTitleArr[5], collect.
			String title = (String) lstImageItem.get(position).get(TXT_KEY);
			if (title.equals(cureItemTitleArr[0])) {
				
				Intent intent = new Intent(UserInfoBaseActivity.this,
						friendermashow.class);
				// The id is passed as a string extra named "Fid".
				intent.putExtra("Fid" , fid+"");
				UserInfoBaseActivity.this.startActivity(intent);
				// Every branch hides scroll, which onRightBtnClick assigns, so the grid must have
				// been opened through that listener before an item click.
				scroll.setVisibility(View.GONE);
				
			} else if (title.equals(cureItemTitleArr[1])) {
				Intent intent = new Intent(UserInfoBaseActivity.this,
						LeastChatFriend.class);
				UserInfoBaseActivity.this.startActivity(intent);
				scroll.setVisibility(View.GONE);
				
			} else if (title.equals(cureItemTitleArr[2])) {
				
				 modi_memo = (LinearLayout) findViewById(R.id.shop_modi_memo);
		         modi_memo.setVisibility(View.VISIBLE);
		         scroll.setVisibility(View.GONE);

			} else if (title.equals(cureItemTitleArr[3])) {
				 del_friend = (LinearLayout) findViewById(R.id.shop_del_friend);
		         del_friend.setVisibility(View.VISIBLE);
		         scroll.setVisibility(View.GONE);
		        
			} else if (title.equals(cureItemTitleArr[4])) {
				add_backlist = (RelativeLayout) findViewById(R.id.shop_add_backlist);
		        add_backlist.setVisibility(View.VISIBLE);
		        scroll.setVisibility(View.GONE);
			} else if (title.equals(cureItemTitleArr[5])) {//收藏
				collecteBusiness(fid+"");
				scroll.setVisibility(View.GONE);
				
			} else if (title.equals(cureItemTitleArr[6])) {//取消收藏
				delBusinessCollection(fid+"");
				scroll.setVisibility(View.GONE);
			}
			
		}
	};

	/**
	 * 点击右上角顶部箭头处理函数
	 */
	protected View.OnClickListener onRightBtnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The overlay and its quit button are looked up on each click. The quit listener
			// closes over the scroll field, so it hides the latest overlay.
			scroll = (LinearLayout) findViewById(R.id.showbglayt);
			scroll.setVisibility(View.VISIBLE);
			Button btn = (Button) findViewById(R.id.shopSendquit);
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					scroll.setVisibility(View.GONE);

				}
			});
		}
	};
	

	
	/**
	 * ProgressDialog.show already displays the dialog. Being cancelable, it can be dismissed with
	 * back while the thread keeps running; baseHandler still handles the result later.
	 */
	protected void onBegin(String title, String msg){
        m_dialog = ProgressDialog.show(this, title,
                msg,true);
        m_dialog.setCancelable(true);
        m_dialog.show();		
	}
	
	/**
	 * 删除好友
	 */
	protected void deletetFriend(final String fid){
	    onBegin("", "正在删除...");
        // Runs the blocking network call on a worker thread. The result crosses back to the UI
        // thread only through baseHandler.
        Thread thread = new Thread(){
            public void run() {
                super.run();
                int code = FriendCom2.getInstance().deleteFriend(fid);
                Message msg = new Message();
                msg.what = DEL_FRIEND_ACTION;
                Bundle bundle=new Bundle();
                bundle.putInt("Code", code);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
            }
        };
        thread.start();
	}

	/**
	 * 修改好友备注名
	 */
	protected void RemarkFriendName(final long fid ,final String name){
	    onBegin("", "正在修改...");
        Thread thread = new Thread(){
            public void run() {
                super.run();
                int code = FriendCom2.getInstance().remarkName(fid,name);
                Message msg = new Message();
                msg.what = REMARK_USERNAME_ACTION;
                Bundle bundle=new Bundle();
                bundle.putInt("Code", code);
                // The new name travels in the bundle, so baseHandler can show it in remarkName on
                // success without reading any field.
                bundle.putString("name", name);
				msg.setData(bundle);
				baseHandler.sendMessage(msg);
            }
        };
        thread.start();
	}
	/**
	 * 加入黑名单
	 */
	protected void addBlackList(final long fid,final String msg){
	    onBegin("", "正在处理...");
        Thread thread = new Thread(){
            public void run() {
                super.run();
                // This msg is the String parameter. The Message local of the same name is declared
                // only on the next line, so it does not shadow it here.
                int code = FriendCom2.getInstance().addToBlackList(fid, msg);
                Message msg=new Message();
                msg.what = ADD_TO_BLACKLIST;
                Bundle bundle=new Bundle();
                bundle.putInt("Code", code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        };
        thread.start();
	}
	
	/**
	 * 收藏商家
	 */
	protected void collecteBusiness(final String bid){
	    onBegin("", "正在处理...");
        Thread thread = new Thread(){
            public void run() {
                super.run();
                // A static call on CollectionListener with the business id as a string.
                int code =  CollectionListener.collecteBusiness(bid);
                Message msg=new Message();
                msg.what=COLLECTE_ACTION;
                Bundle bundle = new Bundle();
                bundle.putInt("Code", code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        };
        thread.start();
	}
	/**
	 * Mirror of collecteBusiness that removes the business from the collection and reports under
	 * CANCEL_COLLECTE_ACTION.
	 */
	protected void delBusinessCollection(final String bid){
		onBegin("", "正在处理...");
        Thread thread = new Thread(){
            public void run() {
                super.run();
                int code =  CollectionListener.delBusinessCollection(bid);
                Message msg=new Message();
                msg.what=CANCEL_COLLECTE_ACTION;
                Bundle bundle = new Bundle();
                bundle.putInt("Code", code);
                msg.setData(bundle);
                baseHandler.sendMessage(msg);
            }
        };
        thread.start();
	}
	
	 /**
	    * 处理各操作的返回结果
	    */   
	protected Handler baseHandler = new Handler(){
	    public void handleMessage(Message msg){
	    	super.handleMessage(msg);
	    	if (m_dialog != null){
	    		m_dialog.cancel();
	    	}
	    	
	    	// Bundle.getInt returns 0 for a missing key, and 0 is the success code, so a message
	    	// without "Code" is treated as success.
	    	int code = msg.getData().getInt("Code");
            switch(msg.what){
               case DEL_FRIEND_ACTION:
                   // 0 means deleted and 10000 means the user is a guest who must log in; any
                   // other code counts as failure. The blacklist branch below uses the same codes.
                   switch(msg.getData().getInt("Code")){
                   case 0:
                       ToastUtils.display(UserInfoBaseActivity.this,"删除成功!");
                       break;
                   case 10000:
                	   ToastUtils.display(UserInfoBaseActivity.this,"游客请登录!");
                       break;
                   default:ToastUtils.display(UserInfoBaseActivity.this,"删除失败!");
                       break;
                   }
                   break;
               case REMARK_USERNAME_ACTION:
                   switch(code){
                   case 0:
                       ToastUtils.display(UserInfoBaseActivity.this,"修改成功 !");
                       if(remarkName != null)
                           remarkName.setText(msg.getData().getString("name"));
                       break;

                    default:ToastUtils.display(UserInfoBaseActivity.this,"修改失败 !");
                       break;
                   } 
                   break;
               case ADD_TO_BLACKLIST:
                   switch(msg.getData().getInt("Code")){
                   case 0:
                       ToastUtils.display(UserInfoBaseActivity.this,"添加成功 !");
                       //重新添加，需要更新缓存的好友数据
                       FriendCom2.getInstance().updateFriendList();
                       break;
                   case 10000:
                	   ToastUtils.display(UserInfoBaseActivity.this,"游客请登录!");
                       break;
                   default:ToastUtils.display(UserInfoBaseActivity.this,"添加失败!");
                       break;
                   }
                   break;
                case GOTO_RQ_ACTION:
                    break;
                case SEND_MYCARD_ACTION:
                    break;
                case COLLECTE_ACTION:
                    switch(code){
                    case 0:
                    	ToastUtils.display(UserInfoBaseActivity.this,"收藏成功 !");
                    	// Setting the flag before initComponentValue runs below makes a shop page
                    	// rebuild with menu type 3. The next click then offers cancel-collect
                    	// instead of collect.
                    	business_favorite = 1;
                        break;
                     default:ToastUtils.display(UserInfoBaseActivity.this,"收藏失败 !");
                        break;
                    }
                    break;
                case CANCEL_COLLECTE_ACTION:
                	switch(code){
                    case 0:
                    	ToastUtils.display(UserInfoBaseActivity.this,"已取消!");
                    	business_favorite = 0;
                        break;
                     default:ToastUtils.display(UserInfoBaseActivity.this,"取消失败 !");
                        break;
                    }
                	break;
            }
            
			// Runs after every result, including the GOTO_RQ_ACTION and SEND_MYCARD_ACTION codes
			// that have no branch. This rebuilds the menu before subclasses see the outcome in
			// actionFinish.
			initComponentValue();
            actionFinish(msg.what, code);
	    }
	};
	
	protected void initComponentValue(){
	    super.initComponentValue();
	    
	    // shopID stays 0 on the VIEW path, because only the extras path sets it.
	    long shopID=0;
	    int shopType = 0;
	    	Intent gintent = getIntent();
	    	String action = gintent.getAction();
	    	if (Intent.ACTION_VIEW.equals(action)) {
    			Uri uri = gintent.getData();
    			if (uri != null) {
    				String idStr = uri.getQueryParameter("id");
    				if ((idStr != null) && !idStr.equals("")) {
    					fid = Integer.parseInt(idStr);
    				}
    			}
    			// A VIEW intent always gets the business menus, whatever the uri contains.
    			shopType = 1;
    		}else{
	    	shopID = 	Integer.parseInt(gintent.getStringExtra("shopID"));
	    	// The extras path needs both "shopID" and "shopType" as decimal strings. A shopType
	    	// other than 1, 2 or 3 leaves the grid without a new adapter.
	    	shopType = Integer.parseInt(gintent.getStringExtra("shopType"));
    		}
		if(shopType == 1){
			if (business_favorite == 0) {
				initGridView(2);//没收藏商家
				
			}else{
				initGridView(3);//已收藏商家
			}

		}else if(shopType == 3 || shopType == 2){
			// Friend status is a lookup of the id's decimal string in FriendCom2.fids. If fids is
			// null, the page counts as a stranger's.
			if(FriendCom2.fids != null && FriendCom2.fids.contains(shopID+""))
				initGridView(0);//好友菜单
			else
				initGridView(1);//陌生人主页菜单
		}
	}

	protected void initEvent() {
		super.initEvent();
	}
	
	/**
	 * Empty hook for subclasses. It gets the action's Message.what and result code after the toast
	 * and menu rebuild.
	 */
	protected void actionFinish(int type, int code) {
		
	}
	

	@Override
    protected void onDestroy() {
	    super.onDestroy();
	    // Cancels a dialog that may still be up because a worker thread has not reported yet, so
	    // it is not left attached to the destroyed window.
	    if (m_dialog != null){
            m_dialog.cancel();
        }
	}
	
}
