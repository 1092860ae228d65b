/*
 * Feeds a list view with DetailEntity rows, each drawn by a MessageView built with the adapter's
 * handler and module. When showFace is 0, getView decides for each row whether to show a time
 * header by comparing the entity's date with the preDate stored on the entity above it. Rows that
 * show no header receive that preDate, so the comparison carries down the list. The list is
 * created on demand by getList or addData, and refresh, which the image-cache callback also calls,
 * triggers notifyDataSetChanged.
 */
package com.nd.android.u.chat.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.u.chat.image.ProfileImageCacheCallback;
import com.nd.android.u.chat.message.DetailEntity;
import com.nd.android.u.chat.ui.widge.MessageView;
import com.nd.android.u.chat.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseAdapter implements BaseRefreshAdapter {         
    private Activity context;
    private Activity           act;
    private List<DetailEntity> list;
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private int showFace; // 为 0 时按时间间隔决定是否显示时间
    private Handler handler;
    /**
     * Kept between getView calls: when showFace is not 0 it is not recomputed, so the value from
     * the last computed row (false before any) is passed on.
     */
    private boolean showTimeFlag;
    private int     module = 1;
    private boolean issugguet;
    public void setIssugguet(boolean issugguet) {
    
        this.issugguet = issugguet;
    }
    
    public void setActivity(Activity act)
    {
        this.act = act;
    }
    
    private static final String TAG = "MessageAdapter";
    /**
     * Redraws the whole list each time a profile image is reported loaded.
     */
    private ProfileImageCacheCallback callback = new ProfileImageCacheCallback() {
        
        @Override
        public void refresh(String file, Bitmap img) {
            MessageAdapter.this.refresh();
            
        }
    };
  
    public MessageAdapter(Activity ctx, int showFace, int module) {
        context = ctx;
        this.showFace = showFace;
        this.module = module;
    }
    
    public MessageAdapter(Activity ctx, int showFace, Handler handler, int module) {
        context = ctx;
        this.showFace = showFace;
        this.handler = handler;
        this.module = module;
    }
    
    @Override
    public int getCount() {
        return (list == null) ? 0 : list.size();
    }
    
    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position gives null instead of throwing.
        if ((list == null) || (position >= list.size()) || (position < 0)) {
            return null;
        } else {
            return list.get(position);
        }
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Each position reports a view type of its own.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    
        Date predate = null;
        DetailEntity de = list.get(position);
        if (convertView == null) {
            
            // A new view is built only when none is offered for reuse; a recycled one is rebound
            // below by initDetailEntity.
            convertView = new MessageView(context, handler, module);
        }
        ((MessageView) convertView).setActivity(act);
        if (issugguet) {
            ((MessageView) convertView).removeHefaceClick();
        }
        if (showFace == 0) {
            // Row 0 has no predecessor, so predate stays null and showTime returns true, which
            // puts a header on the first row.
            if (position != 0) {
                DetailEntity prede = list.get(position - 1);
                if (prede != null) {
                    predate = prede.getPreDate();
                }
            }
            showTimeFlag = showTime(predate, de.getDate());
            if (!showTimeFlag) {
                // A row without a header inherits the predecessor's preDate, so consecutive
                // header-less rows all compare against the same earlier date.
                de.setPreDate(predate);
                list.remove(position);
                list.add(position, de);
                
            }
        }
        // A RuntimeException from binding is logged and the view is still returned, so one bad
        // entity does not stop the list from drawing.
        try
        {
            ((MessageView) convertView).initDetailEntity(de, showFace, showTimeFlag, position);
        }
        catch (RuntimeException e)
        {
            Log.e(TAG, "initDetailEntity failed at position " + position, e);
        }
        
        return convertView;
    }
    
    /**
     * A null preDate always means show; otherwise the result is whatever TimeUtils.comparent
     * returns for the two dates.
     */
    public boolean showTime(Date preDate, Date date) {
        if (preDate == null) {
            return true;
        } else {
            return TimeUtils.comparent(preDate, date);
        }
    }
    
    public List<DetailEntity> getList() {
        if (list == null)
        {
            list = new ArrayList<DetailEntity>();
        }
        return list;
    }
    
    /**
     * Keeps the caller's list object itself, so later changes by either side reach the adapter;
     * getView also writes preDate into its entities.
     */
    public void setList(List<DetailEntity> list) {
        this.list = list;
    }
    
    /**
     * Empties the list without notifying the view; call refresh afterwards.
     */
    public void setClearList() {
        if (list != null) {
            list.clear();
        }
    } 
  
    public void addData(DetailEntity de) {
        if (list == null) {
            list = new ArrayList<DetailEntity>();
        }
        list.add(de);
    }
    
    @Override
    public void refresh() {
        notifyDataSetChanged();
    }
    
    public void setShowFace(int showFace) {
    
        this.showFace = showFace;
    }
    
}
