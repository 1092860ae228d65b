/*
 * Lists the user's contacts with a search box over them. On creation a background SearchUserTask
 * loads the first 20 unfiltered rows, typed keywords filter them through SearchFriendAdapter, and
 * scrolling to the list's end loads further keyword pages of 20. The task fills resultlist off the
 * UI thread, and mSearchUserTaskListener moves it into contractList, which the adapter shares, and
 * adds or drops the "more" footer. The adapter reports a filtered total back through handler.
 * isfootviewcancel records whether that footer is detached, and isloading blocks a second page
 * load until the first ends.
 */
package com.nd.android.u.uap.yqcz.activity.friend;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.nd.android.u.task.GenericTask;
import com.nd.android.u.task.TaskAdapter;
import com.nd.android.u.task.TaskListener;
import com.nd.android.u.task.TaskParams;
import com.nd.android.u.task.TaskResult;
import com.nd.android.u.uap.bean.SearchContract;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.utils.TextHelper;
import com.nd.android.u.uap.ui.adapter.SearchFriendAdapter;
import com.nd.android.u.uap.ui.base.BaseActivity;
import com.nd.android.u.uap.yqcz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找好友
 */
public class SearchFriendsActivity extends BaseActivity implements
		OnItemClickListener,View.OnClickListener {

	private final static String TAG = "SearchFriendActivity";
	/**
	 * Rows the adapter shows, shared with it by reference; it stays null until the first task ends
	 * or a keyword is typed.
	 */
	private List<SearchContract> contractList;

	private EditText etSearchKeywords;
	private ListView lvSearchResult;
	private ImageView ivDoSearch,ivClearText;

	private SearchFriendAdapter adapter;

	private InputMethodManager imm;
	private GenericTask mSearchUserTask;
	/**
	 * Matching row count, set by a task's DAO count or by handler's msg.what; it decides whether
	 * the footer and further pages are offered.
	 */
	private int total = 0; // 总数
	/**
	 * Pages of 20 appended since the last first load or handler report; the next page fetched is
	 * pageNo + 1.
	 */
	private int pageNo = 0;// 当前页
	private LinearLayout getMoreView;// 读取更多按钮
	private ProgressBar progressBar;
	/**
	 * Reused buffer, written in _doInBackground and read in onPostExecute.
	 */
	private ArrayList<SearchContract> resultlist;// 保存新index 的数据
	private boolean freshflag;
	/**
	 * Rows in a first load; the footer is offered only when total exceeds it.
	 */
	private static final int maxSize = 20;
	/**
	 * Once the last visible index passes this, the footer is dropped and no more pages load.
	 */
	private static final int maxListSize = 500;// 是否超过500 超过就去掉最底部的

	private LinearLayout no_user_list_foot_layout;

	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		// When the base setup fails, no layout is set, but true is still returned.
		if (super._onCreate(savedInstanceState)) {
			setContentView(R.layout.search_friends);
			// 初始化变量
			initComponent();
			// 初始化组件值
			super.initComponentValue();
			if (contractList == null) {
				searchUser(false);
			}
			// 初始化事件
			initEvent();
		}
		return true;
	}

	@Override
	public void initComponent() {
		super.initComponent();
		etSearchKeywords = (EditText) this
				.findViewById(R.id.etSearchKeywords);
		// The watcher is attached before initEvent, so any text change from here on already
		// triggers searches.
		etSearchKeywords.addTextChangedListener(textWatcher);
		lvSearchResult = (ListView) findViewById(R.id.lvSearchResult);
		
		ivDoSearch = (ImageView) findViewById(R.id.ivDoSearch);
		ivClearText = (ImageView) findViewById(R.id.ivClearText);
		LayoutInflater inflate = LayoutInflater.from(this);
		// Inflated without a parent; it joins the list only through addFooterView.
		getMoreView = (LinearLayout) inflate.inflate(
				R.layout.search_more_list_foot, null);
		progressBar = (ProgressBar) getMoreView
				.findViewById(R.id.head_progressBar);
		no_user_list_foot_layout = (LinearLayout) findViewById(R.id.no_user_list_foot_layout);
		
	}

	@Override
	public void initEvent() {
		super.initEvent();
		lvSearchResult.setOnItemClickListener(this);
		lvSearchResult.setTextFilterEnabled(true);
		lvSearchResult.setDivider(null);
		ivDoSearch.setOnClickListener(this);
		ivClearText.setOnClickListener(this);
		lvSearchResult.setOnScrollListener(onScrollListener);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		etSearchKeywords.requestFocus();
		// 显示键盘
		imm = (InputMethodManager) etSearchKeywords.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(etSearchKeywords, 0);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivDoSearch:
			// The search icon only toggles the keyboard; results follow the typed text instead.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.ivClearText:
			// Clearing fires onTextChanged with an empty string, which reloads the first
			// unfiltered page.
			etSearchKeywords.setText("");
			break;

		default:
			break;
		}
	}

	/**
	 * Starts a load only when no search task is running; a call made while one runs is kept in
	 * freshflag and started when that one ends. true appends the next page of the filtered search,
	 * false reloads the first unfiltered page.
	 */
	public void searchUser(boolean flag) {
		this.freshflag = flag;
		if (mSearchUserTask == null
				|| mSearchUserTask.getStatus() != GenericTask.Status.RUNNING) {
			mSearchUserTask = new SearchUserTask();
			mSearchUserTask.setListener(mSearchUserTaskListener);
			TaskParams param = new TaskParams();
			mSearchUserTask.execute(param);
		}
	}

	
	public void moresearchFriend() {
		// Set before the request and cleared in onPostExecute, so idle scroll events can't queue a
		// second page meanwhile.
		isloading = true;
		searchUser(true);
	}

	@Override
	protected void onDestroy() {
		if (mSearchUserTask != null
				&& mSearchUserTask.getStatus() == GenericTask.Status.RUNNING) {
			mSearchUserTask.cancel(true);
		}
		super.onDestroy();
	}

	private class SearchUserTask extends GenericTask {
		// The branch _doInBackground took, kept because freshflag may be overwritten meanwhile.
		boolean paged;

		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			List<SearchContract> searchcontractList = null;
			// For example, a page request made while a first load runs changes freshflag, but this
			// task still finishes as a first load.
			paged = freshflag;
			// Paging branch: fetches page pageNo + 1 with 20 rows for the trimmed keyword into
			// resultlist, which onPostExecute appends to contractList. The total is recounted for
			// the same keyword.
			if (paged) {
				String filestr = TextHelper.getFliteStr(etSearchKeywords.getText()
						.toString().trim());
				if (resultlist == null) {
					resultlist = new ArrayList<SearchContract>();
				} else {
					resultlist.clear();
				}

				// After a first load pageNo is 0, so page 1 is requested next.
				searchcontractList = DaoFactory.getInstance()
						.getUserInfoDAO()
						.searchContracByKey(
								GlobalVariable.getInstance().getUid(),
								pageNo + 1, 20, filestr);
				for (int i = 0; i < searchcontractList.size(); i++) {
					SearchContract contract = searchcontractList.get(i);
					// Only rows whose fgid isn't 0 are kept, each as its cloneContract() result.
					if (contract.getFgid() != 0)
						resultlist.add(contract.cloneContract());
				}
				total = DaoFactory.getInstance().getUserInfoDAO()
						.getSearchContracByKeySize(
								GlobalVariable.getInstance().getUid(), filestr);
				Log.d(TAG, "总数: " + total);
			} else {
				// First-load branch: takes the first maxSize rows with an empty key into resultlist,
				// whose rows onPostExecute puts in place of contractList's contents.
				searchcontractList = DaoFactory
						.getInstance()
						.getUserInfoDAO()
						.searchContracByKey(
								GlobalVariable.getInstance().getUid(), 0,
								maxSize, "");
				if (resultlist == null) {
					resultlist = new ArrayList<SearchContract>();
				} else {
					resultlist.clear();
				}
				for (int i = 0; i < searchcontractList.size(); i++) {
					SearchContract contract = searchcontractList.get(i);
					if (contract.getFgid() != 0)
						resultlist.add(contract.cloneContract());
				}
				total = DaoFactory.getInstance().getUserInfoDAO()
						.getSearchContracByKeySize(
								GlobalVariable.getInstance().getUid());
				Log.d(TAG, "第一次总数: " + total);
			}

			return TaskResult.OK;
		}
	}
	
	/**
	 * The adapter gets this handler and sends the filtered total as msg.what. pageNo goes back to
	 * 0, so the next scroll load asks for page 1 of the keyword. A total of 15 hides the footer,
	 * since it is under 21 (one page of 20); a total of 0 shows the no-user notice.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				total = msg.what;
	    		pageNo=0;
				if(total==0){
					no_user_list_foot_layout.setVisibility(View.VISIBLE);
	    		}else{
	    			lvSearchResult.setSelection(0);
	    			no_user_list_foot_layout.setVisibility(View.GONE);
	    		}
				if (total < 21) {
	    			lvSearchResult.removeFooterView(getMoreView);
					adapter.notifyDataSetChanged();
					isfootviewcancel = true;
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
	
		} 
	};
	
	
	TextWatcher textWatcher = new TextWatcher() {
		// 光标位置
		private int editEnd;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// An emptied box brings back the unfiltered first page.
			if(s.toString().equals("")){
				searchUser(false);
				no_user_list_foot_layout.setVisibility(View.GONE);
			}else{
				String keyword = s.toString().trim();
				// Text of only spaces leaves the list as it is.
				if("".equals(keyword) || keyword==null){
					
				}else{
					// Typing before the first task ends creates the adapter here, and that task's
					// onPostExecute then reuses it through setList.
					if (adapter == null) {
						if (contractList == null) {
							contractList = new ArrayList<SearchContract>();
						}
						adapter = new SearchFriendAdapter(SearchFriendsActivity.this,contractList,handler);
						lvSearchResult.setAdapter(adapter);
					}
					no_user_list_foot_layout.setVisibility(View.GONE);
					// The footer comes back after a removal, so the new keyword's results can page
					// again.
					if (isfootviewcancel) {
						lvSearchResult.addFooterView(getMoreView);
						lvSearchResult.setAdapter(adapter);
						isfootviewcancel = false;
					}
					// The untrimmed text is what gets filtered.
					adapter.getFilter().filter(s);
				}
				
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			editEnd = etSearchKeywords.getSelectionEnd();
			if (editEnd > 0) {
				// A space just before the cursor is deleted, so typing "ab " leaves "ab"; the
				// delete re-enters this watcher, which then finds "b" and stops.
				if (" ".equals(s.subSequence(editEnd - 1, editEnd).toString())
						|| s.subSequence(editEnd - 1, editEnd).toString() == "\b") {
					s.delete(editEnd - 1, editEnd);
				}
			}
		}
	};
	/**
	 * true while the footer is detached; it starts false although no footer is attached yet.
	 */
	private boolean isfootviewcancel = false;
	/**
	 * Rows counted for the first load when checking, on the scroll listener's idle state, whether
	 * all rows are fetched.
	 */
	private final int pos = 20;
	private boolean isloading = false;

	TaskListener mSearchUserTaskListener = new TaskAdapter() {
		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			if (result == TaskResult.OK) {
				// contractList, shared with the adapter, changes only here on the UI thread: a page
				// is appended, a first load replaces its rows.
				if (!((SearchUserTask) task).paged) {
					if (contractList == null) {
						contractList = new ArrayList<SearchContract>();
					} else {
						contractList.clear();
					}
				}
				// After a first load the list holds only this batch, after a page load the earlier
				// rows plus this batch.
				contractList.addAll(resultlist);
				if(((SearchUserTask) task).paged){
					isloading = false;
					pageNo++;
					// After the first appended page pageNo is 1.
					adapter.notifyDataSetChanged();
				}else{
					// A first load holds no extra pages, also when it follows a page load.
					pageNo = 0;
					if(total==0){
						no_user_list_foot_layout.setVisibility(View.VISIBLE);
		    		}else
					if (total > maxSize) {
						no_user_list_foot_layout.setVisibility(View.GONE);
						// Added only when not attached yet; a list already showing the adapter gets it
						// set again, as older ListView versions take a footer only before setAdapter.
						if (lvSearchResult.getFooterViewsCount() == 0) {
							lvSearchResult.addFooterView(getMoreView);
							if (adapter != null)
								lvSearchResult.setAdapter(adapter);
						}
						isfootviewcancel = false;
					} else {
						isfootviewcancel = true;
					}
					if (adapter == null) {
						adapter = new SearchFriendAdapter(SearchFriendsActivity.this,contractList,handler);
						lvSearchResult.setAdapter(adapter);
					} else {
						adapter.setList(contractList);
						adapter.notifyDataSetChanged();
					}
				}
				

			} else {
				// A failed load still gets an adapter, so the watcher and scroll listener have
				// one; a failed page load clears isloading so scrolling can retry.
				if (adapter == null) {
					adapter = new SearchFriendAdapter(SearchFriendsActivity.this,contractList,handler);
					lvSearchResult.setAdapter(adapter);
				}
				if (((SearchUserTask) task).paged) {
					isloading = false;
				}
			}
			// A load of the other kind asked for while this one ran starts now; this task still
			// counts as running here, so it is let go first.
			if (freshflag != ((SearchUserTask) task).paged) {
				mSearchUserTask = null;
				searchUser(freshflag);
			}
		}

	};

	OnScrollListener onScrollListener = new OnScrollListener() {
		int start_index;
		int end_index;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			this.start_index = firstVisibleItem;
			// end_index is clamped to the last item, footer included. With firstVisibleItem 10,
			// visibleItemCount 8 and totalItemCount 18, it becomes 17.
			this.end_index = firstVisibleItem + visibleItemCount;
			if (end_index >= totalItemCount) {
				end_index = totalItemCount - 1;
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				// While a page loads, stopping the scroll does nothing.
				if (!isloading) {
					if (end_index > maxListSize) {
						if (!isfootviewcancel) {
							lvSearchResult.removeFooterView(getMoreView);
							adapter.notifyDataSetChanged();
							isfootviewcancel = true;
						}
					} else {
						if(adapter != null){
							// setDiaplay gets true when scrolling stops and false while it moves.
							adapter.setDiaplay(true);
							adapter.notifyDataSetChanged();
							// End of list: with the footer attached, 17 adapter rows make 18 items
							// and end_index 17 equals getCount(); without it, end_index 16 plus 1
							// equals 17.
							if (end_index == adapter.getCount()
									|| (isfootviewcancel && (end_index + 1 == adapter
									.getCount()))) {
								// With pageNo 1 and total 40, 20 + 20 >= 40, so the footer goes; a
								// total of 41 loads page 2 instead.
								if((pageNo*20+pos)>=total){
									lvSearchResult.removeFooterView(getMoreView);
									adapter.notifyDataSetChanged();
									isfootviewcancel = true;
								}else{
									if (isfootviewcancel) {
										lvSearchResult.addFooterView(getMoreView);
										lvSearchResult.setAdapter(adapter);
										isfootviewcancel = false;
									}
									moresearchFriend();
								}
								
							}
						}
						
					}
				}
				break;
			case OnScrollListener.SCROLL_STATE_FLING:
				adapter.setDiaplay(false);
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				adapter.setDiaplay(false);
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes with the slide-down animation; every key returns
		// false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			this.overridePendingTransition(R.anim.push_down_in,R.anim.push_down_out);
		}
		
		return false;
		
	}
}
