/*
 * Lists the user's collected inspirations in a pull-to-refresh XListView and lets the user delete
 * them. Loading runs on InspirationLoadThread, which hands its response to InspirationLoadRunnable
 * to replace or extend items and adjust pageIndex. A delete goes from the confirm dialog to
 * deleteCollection and DeleteThread, then through sendResult to InspirationCollectionHandler.
 * items, pageIndex and handler are package-visible state shared by these helpers, and the adapter
 * reads items live.
 */
package com.nd.tq.home.activity.collection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.application.BaseFragment;
import com.nd.tq.home.bean.DuitangInfo;
import com.nd.tq.home.widget.pulltorefresh.pla.ui.XListView;
import com.nd.tq.home.widget.pulltorefresh.pla.ui.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class InspirationCollectionFragment extends BaseFragment implements XListViewListener {
	
    InspirationAdapter adapter;
    /**
     * Raw list of DuitangInfo that stays null until the first successful load.
     */
    List items;
    View rootView;
    XListView listView;
    /**
     * Last page merged into items; a refresh resets it to 1 and each load more adds 1.
     */
    int pageIndex = 1;
    /**
     * Page size sent with every request, and used to decide whether another page may exist.
     */
    int pageSize  = 20;
    
    /**
     * Target width for row images, set in onCreateView and read by ImageLoadListener.
     */
    int imageWidth;
    
    private int columns = 2;
    
    Handler handler = new InspirationCollectionHandler(this);
    
    /**
     * 发送结果到Handler
     */
    void sendResult(int result, int what, Handler handler)
    {
        // The status travels in the bundle under "CODE", the key both handlers read, while what
        // picks the handler case.
        Message msg = new Message();
        msg.what = what;
        Bundle data = new Bundle();
        data.putInt("CODE", result);
        msg.setData(data);
        handler.sendMessage(msg);
    }
    
    void setDeleteListener(int what, View view, DuitangInfo info)
    {
        //  将结果行为：删除 该收藏
        view.setOnClickListener(new DeleteClickListener(this, what, info));
    }  
    
    void setDetailListener(View view, DuitangInfo info)
    {
        view.setOnClickListener(new DetailClickListener(this, info));
    } 
    
    void deleteCollection(int what, DuitangInfo data)
    {
        // InspirationCollectionHandler dismisses this dialog, closing it for any message it
        // receives.
        activity.showProgressDialog();
        DeleteThread deleteThread = new DeleteThread(this, data, what);
        deleteThread.start();
    }
    
    private void loadData(boolean isRefresh)
    {
        // Each call starts its own thread; isRefresh selects page 1 instead of the page after
        // pageIndex.
        new InspirationLoadThread(this, isRefresh).start();
    }      
    
    /**
     * 下拉刷新列表的回调函数
     */
    @Override
    public void onRefresh()
    {
        loadData(true);          
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore()
    {
        loadData(false);        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        rootView = inflater.inflate(R.layout.layout_inspirations, null);
        
        // Half the screen width plus 2: a 720-pixel-wide screen gives 720 / 2 + 2 = 362 pixels.
        imageWidth = activity.getWindowManager().getDefaultDisplay().getWidth() / columns + 2;
        
        listView = ((XListView) rootView.findViewById(R.id.xListView));  
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Load more stays off until a load returns a list that fills whole pages;
        // InspirationLoadRunnable makes that check.
        listView.setPullLoadEnable(false);
        
        ((ImageView) rootView.findViewById(R.id.iv_item))
        .setImageResource(R.drawable.ic_no_inspiration);
 ((TextView) rootView.findViewById(R.id.iv_itemInfo))
         .setText("您还没有收藏哦");
        
        adapter = new InspirationAdapter(this);
        listView.setAdapter(adapter);
         
        // Starts the list's refresh as soon as the view is built.
        listView.startRefresh();
       
        return rootView;
    }
}
