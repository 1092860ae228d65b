/*
 * Binds InspirationBean items into item_inspiration rows: title, goods count, digg count, 3D
 * badge, designer avatar and cover image. Views are recycled through InspirationViewHolder stored
 * in each view's tag. In editable mode an action layout is shown and wired to
 * InspirationItemClickListener2, and a digg count of zero or less is hidden. Avatar taps open the
 * designer page through DesignerEntryClickListener.
 */
package com.nd.tq.home.activity.inspiration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.util.ImageDisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <ul>
 * 灵感吧页面数据填充的适配器
 * </ul>
 */
public class InspirationAdapter extends BaseAdapter {

    /**
     * May be null: getCount then reports 0, and getInspiration returns null.
     */
    private List inspirations;
    Context context;
    private DisplayImageOptions coverOptions;
    OnInspirationSelectListener itemClickListener;
    /**
     * Read when a row is inflated, to set the action layout's visibility, and on every bind. Set
     * it before the first getView, because recycled rows keep the visibility they were inflated
     * with.
     */
    private boolean editable;

    public InspirationAdapter(Context context, List inspirations) {
        this.context = context;
        this.inspirations = inspirations;
        coverOptions = ImageDisplayOptions.createOptions(R.drawable.inspiration_item_default_bg);
        // Screen size in pixels, captured once from the display metrics when the adapter is built.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public InspirationBean getInspiration(int position) {
        return inspirations != null ? ((InspirationBean)inspirations.get(position)) : null;
    }

    public void setItemClickListener(OnInspirationSelectListener listener) {
        this.itemClickListener = listener;
    }

    public void setInspirations(List inspirations) {
        this.inspirations = inspirations;
        // Replaces the list reference rather than copying into it, and redraws at once.
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getCount() {
        return inspirations != null ? inspirations.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getInspiration(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    int screenWidth;
    int screenHeight;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final InspirationBean inspiration = (InspirationBean)inspirations.get(position);
        View v = null;
        InspirationViewHolder viewHolder;
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_inspiration, null);
            viewHolder = new InspirationViewHolder(this, v);
            // Invisible rather than gone, so the action area keeps its space in non-editable rows.
            viewHolder.actionLayout.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
            v.setTag(viewHolder);
        } else {
            viewHolder = (InspirationViewHolder)convertView.getTag();
            v = convertView;
        }
        // Binding happens only when the list still covers this position and a holder was found.
        if (inspirations != null && inspirations.size() > position &&
            viewHolder != null) {
            viewHolder.avatarView.setOnClickListener(new DesignerEntryClickListener(this, inspiration));
            if (editable)
                viewHolder.actionLayout.setOnClickListener(new InspirationItemClickListener2(this, inspiration));
            viewHolder.titleView.setText(inspiration.getTitle());
            inspiration.getDesigner().getId();

            viewHolder.goodsCountView.setText(inspiration.getGoodsNum() + "");
            // Example: with digg 0, editable mode hides the icon and the count, while read-only
            // mode shows "0".
            if (editable && inspiration.getDigg() <= 0) {
                viewHolder.diggIconView.setVisibility(View.GONE);
                viewHolder.diggCountView.setVisibility(View.GONE);
            } else {
                viewHolder.diggIconView.setVisibility(View.VISIBLE);
                viewHolder.diggCountView.setVisibility(View.VISIBLE);
                viewHolder.diggCountView.setText(inspiration.getDigg() + "");
            }
            ImageDisplay.displayImageWithDefault(viewHolder.avatarView,
                                                 inspiration.getDesigner().getAvater(), R.drawable.default_avatar);
            // The 3D badge is optional in the layout; without it, the 3D flag is ignored.
            if (viewHolder.is3dView != null) {
                if (!inspiration.isIs3d())
                    viewHolder.is3dView.setVisibility(View.GONE);
                else
                    viewHolder.is3dView.setVisibility(View.VISIBLE);
            }
            // A null cover gets the default background directly. Any non-null string, even an
            // empty one, is passed to the image loader with coverOptions, which use the same
            // default drawable.
            if (inspiration.getCover() != null) {
                String coverImage = inspiration.getCover();
                ImageLoader.getInstance().displayImage(coverImage, viewHolder.coverView,
                                                       coverOptions,
                                                       new HolderImageLoadingListener(this, viewHolder));

            } else {
                viewHolder.coverView.setImageResource(R.drawable.inspiration_item_default_bg);
            }
        } else {
            v = null;
        }

        return v;
    }
}
