/*
 * Lists the user's markers in a pull-to-refresh list and lets one be selected for copy, delete or
 * rename through an operation panel. Selection state lives here in selectedPosition, selectedIcon
 * and operationPanel. MarkerSelectListener sets it from the adapter, and each panel button,
 * cancel, a tap on the panel and the back key clear it. Copy, delete and rename show a progress
 * dialog and start a worker thread given this activity. Loading runs LoadMarkersThread with a
 * showDialog flag. When opened with isFrom3D, the back key jumps into 3D through backTo3D.
 */
package com.nd.tq.home.activity.marker;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.C3D.C3DJumpUtils;
import com.nd.tq.home.activity.search.BaseActivity;
import com.nd.tq.home.bean.MarkerBean;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyMarkerActivity extends BaseActivity implements View.OnClickListener {
    PullToRefreshListView listView;
    View emptyView;
    /**
     * Rows shown by MarkerListAdapter; null until loaded, which the adapter treats as an empty
     * list.
     */
    List<MarkerBean> markers;
    MarkerListAdapter adapter;

    int pageNo = 1;
    private final int pageSize = 20;
    int currentPage;

    /**
     * -1 means no row is selected; it is reset to -1 whenever the operation panel is hidden.
     */
    int selectedPosition = -1;
    RelativeLayout operationPanel;
    /**
     * Icon of the selected row, switched back to the unselected image when the selection is
     * cleared.
     */
    ImageView selectedIcon;

    /**
     * Class handed to the 3D jump in backTo3D; an ACTIVITY extra overrides the default of this
     * class.
     */
    private Class detailClass;
    private boolean isFrom3D;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_marker);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.showBackAndTitle(this, null, "我的实景3D设计");

        if(getIntent().getSerializableExtra("ACTIVITY") != null){
            detailClass = (Class) getIntent().getSerializableExtra("ACTIVITY");
        }else{
            detailClass = MyMarkerActivity.class;
        }
        isFrom3D = getIntent().getBooleanExtra("isFrom3D",false);
        // The title bar's right button gets a listener only when the screen was opened from 3D.
        if(isFrom3D) {
            titleBar.findViewById(R.id.public_right).setOnClickListener(new MyMarkerClickListener(this));
        }


        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        listView.setPullRefreshEnabled(true);
        // Only pull-down refresh is enabled; there is no loading of more rows on pull-up or
        // scroll.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(false);
        listView.setOnRefreshListener(new MyMarkerRefreshListener(this));

        adapter = new MarkerListAdapter(this);

        // The empty-state placeholder is added as a list header and starts hidden, so it scrolls
        // with the list.
        View emptyHeaderView = LayoutInflater.from(activity).inflate(R.layout.empty_holder_view, null);
        emptyView = emptyHeaderView.findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        ((ImageView) emptyHeaderView.findViewById(R.id.empty_image)).setImageResource(R.drawable.no_marker_designer);
        ((TextView) emptyHeaderView.findViewById(R.id.empty_text)).setText("您还没有作品哦");
        ((ListView) listView.getRefreshableView()).addHeaderView(emptyHeaderView);

        ((ListView) listView.getRefreshableView()).setAdapter(adapter);
        ((ListView) listView.getRefreshableView()).setDivider(null);

        // The texts are set in code, so view ids do not match actions: rename copies, delete
        // deletes and modify renames, as onClick shows.
        operationPanel = (RelativeLayout) findViewById(R.id.public_person_gridoperationpanel);
        ((TextView)findViewById(R.id.rename)).setText("实景3D复制");
        ((TextView)findViewById(R.id.delete)).setText("实景3D删除");
        ((TextView)findViewById(R.id.modify)).setText("实景3D重命名");
        findViewById(R.id.rename).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.modify).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.public_person_gridoperationpanel).setOnClickListener(this);
        // Starts a refresh right away instead of waiting for the user to pull.
        listView.startRefresh(true, 100L);
    }

    /**
     * Zero gives an empty string. Any other value is treated as milliseconds and formatted as
     * month-day hour:minute in the default time zone; it is used as the suffix of a copied title.
     */
    public static String formatTime(long time) {
        return (0 == time ? ""
                : (new SimpleDateFormat("MM-dd HH:mm")).format(new Date(time)));
    }

    /**
     * Shows the progress dialog, then runs the delete on a new thread given this activity and the
     * bean.
     */
    void deleteMarker(MarkerBean marker2) {
        showProgressDialog();
        new DeleteMarkerThread(this, marker2).start();
    }

    /**
     * Shows the progress dialog, then runs the copy on a new thread with the source guid and the
     * new title.
     */
    final void copyMarker(String guid, String title) {
        showProgressDialog();
        new CopyMarkerThread(this, guid, title).start();
    }

    /**
     * Shows the progress dialog, then runs the rename on a new thread; MarkerRenameListener calls
     * it only with a non-empty title.
     */
    final void renameMarker(String guid, String title) {
        showProgressDialog();
        new ModifyMarkerThread(this, guid, title).start();
    }

    final void loadMarkers(boolean showDialog) {
        new LoadMarkersThread(this, showDialog).start();
    }

    /**
     * The GUID sent to 3D is the current time in milliseconds as a string, and the title is null.
     * 3 is passed as the jump's last argument, and this screen finishes afterwards.
     */
    protected void backTo3D() {
        Bundle data = new Bundle();
        data.putString("GUID",System.currentTimeMillis()+"");
        data.putString("TITLE",null);
        C3DJumpUtils.searchHouseTo3D(MyMarkerActivity.this.activity,detailClass,data, 3);
        finish();
    }

    @Override
    public void onClick(View v) {
        MarkerBean selectedItem;
        String title;
        switch (v.getId()) {
            // The rename id performs a copy; the suggested title is the old title followed by the
            // current time in brackets, e.g. "Room(MM-dd HH:mm)".
            case R.id.rename:
                Analytics.logAction("12720016000", "");
                // The panel holding this button is made visible by MarkerSelectListener, which
                // also sets selectedPosition and selectedIcon.
                selectedItem = markers.get(selectedPosition);
                title =selectedItem.getTitle()+"("+formatTime(System.currentTimeMillis())+")";
                DialogFactory.showInputDialog(activity,
                        "实景3D复制", "实景3D复制", title, new RenameMarkerDialogCallback(this,
                                selectedItem), null);
                // The selection is cleared right after the dialog opens, so the dialog callback
                // holds the bean itself rather than the position.
                selectedPosition = -1;
                operationPanel.setVisibility(View.GONE);
                selectedIcon.setBackgroundResource(R.drawable.unselected_icon);
                break;
            case R.id.delete:

                Analytics.logAction("12720017000", "");
                selectedItem = markers.get(selectedPosition);// 获取到当前所选择的项
                // Deletion happens in DeleteMarkerDialogCallback after confirmation; this only
                // opens the prompt.
                DialogFactory.showConfirmDialog(activity,
                        "删除提示", "确定删除当前实景3D设计案？",
                        new DeleteMarkerDialogCallback(this, selectedItem), null);
                selectedPosition = -1;
                operationPanel.setVisibility(View.GONE);
                selectedIcon.setBackgroundResource(R.drawable.unselected_icon);
                break;
            case R.id.modify:
                Analytics.logAction("12720018000", "");
                selectedItem = markers.get(selectedPosition);
                // Prefills the current title; MarkerRenameListener rejects an empty one before
                // renaming.
                DialogFactory.showInputDialog(this.activity, "重命名", "确 定", selectedItem.getTitle(), new MarkerRenameListener(this, selectedItem), null);
                selectedPosition = -1;
                operationPanel.setVisibility(View.GONE);
                selectedIcon.setBackgroundResource(R.drawable.unselected_icon);
                break;

            case R.id.cancel:
            // A tap on the panel's own background clears the selection the same way cancel does.
            case R.id.public_person_gridoperationpanel:
                selectedPosition = -1;
                operationPanel.setVisibility(View.GONE);
                selectedIcon.setBackgroundResource(R.drawable.unselected_icon);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the panel is open, back clears the selection and returns false without calling
            // super or jumping to 3D.
            if (operationPanel.getVisibility() == View.VISIBLE) {
                selectedPosition = -1;
                operationPanel.setVisibility(View.GONE);
                selectedIcon.setBackgroundResource(R.drawable.unselected_icon);
                return false;
            }else
            if(isFrom3D) {
                backTo3D();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
