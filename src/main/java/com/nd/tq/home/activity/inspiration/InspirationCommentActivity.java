/*
 * Shows the comments for one design in a pull-to-refresh list and lets the user post a new one.
 * onCreate reads the "design" extra, wires the send button and the refresh listener, then starts
 * the first pull-down refresh. Pulling down calls loadComments(true) and pulling up calls
 * loadComments(false), and each starts a CommentLoadThread. Sending hides the keyboard and, for
 * non-empty text, starts a CommentPostThread behind a progress dialog.
 */
package com.nd.tq.home.activity.inspiration;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InspirationCommentActivity extends BaseActivity {
	int totalPages;
	int currentPage = 1;
	PullToRefreshListView listView;
	InspirationBean design;
	boolean loadingMore;
	private final int pageSize = 20;
	List comments;
	CommentAdapter commentAdapter;
	EditText commentInput;
	
	/**
	 * Returns an empty string for 0; any other value is formatted as month-day and 24-hour time in
	 * the device's default time zone.
	 */
	public static String formatTime(long time) {
		if(0 == time) {
			return "";
		}
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
	}
	
	class CommentSendClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			hideSoftInput(InspirationCommentActivity.this.commentInput);
			submitComment(InspirationCommentActivity.this.commentInput.getText().toString());
		}
		
	}
	
	void submitComment(String content) {
		// TextUtils.isEmpty catches only null and zero length, so text made of spaces alone is
		// still posted.
		if(TextUtils.isEmpty(content)) {
			Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
		}else {
			showProgressDialog();
			new CommentPostThread(this, content).start();
		}
	}

	class CommentRefreshListener implements OnRefreshListener<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			loadComments(true);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			loadComments(false);
		}
		
	}
	
	/**
	 * reset is true for a pull-down refresh and false for a pull-up load.
	 */
	void loadComments(boolean reset) {
		new CommentLoadThread(this, reset).start();
	}

	public void hideSoftInput(View v) {
        InputMethodManager i = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the given view, so that view must belong to this window for
        // the keyboard to close.
        i.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inspiration_comment_layout);
		design = (InspirationBean) getIntent().getSerializableExtra("design");
		((TitleBar)findViewById(R.id.title_bar)).showTitle(this, "评论");
		commentInput = (EditText)findViewById(R.id.et_message);
		findViewById(R.id.btn_send).setOnClickListener(new CommentSendClickListener());
		listView = (PullToRefreshListView)findViewById(R.id.lv);
		listView.setPullRefreshEnabled(true);
		// Only pull-down is enabled; loading more by pulling up or by scrolling is turned off
		// here.
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(false);
		listView.setOnRefreshListener(new CommentRefreshListener());
		commentAdapter = new CommentAdapter(this);
		((ListView)listView.getRefreshableView()).setAdapter(commentAdapter);
		((ListView)listView.getRefreshableView()).setDivider(null);
		listView.setLastUpdatedLabel(formatTime(System.currentTimeMillis()));
		listView.doPullRefreshing(true, 100);
				
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so anything posted to it runs
	 * on the UI thread.
	 */
	Handler handler = new Handler();
	
}
