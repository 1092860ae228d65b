/*
 * Shows a list of ArticleInfo rows, each with the same label given at construction. Rows are
 * recycled: a new row gets an ArticleHolder stored as its tag, and a reused row gets its holder
 * back from that tag.
 */
package com.nd.tq.home.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.tq.home.R;
import com.nd.tq.home.im.business.ArticleInfo;

import java.util.List;

public class ArticleAdapter extends BaseAdapter {

    private Context context;
    private List articles;
    private String label;

    public ArticleAdapter(Context context, List articles, String label) {
        this.context = context;
        this.articles = articles;
        this.label = label;
    }

    public void setArticles(List a) {
        this.articles = a;
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list counts as empty, so setArticles(null) clears the list.
        return this.articles != null ? this.articles.size() : 0;
    }

    public Object getItem(int position) {
        // Only a null list is guarded here; a position past the end still throws from List.get.
        return this.articles != null ? this.articles.get(position) : null;
    }

    public long getItemId(int position) {
        return 0;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ArticleHolder holder;
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_article, null);
            holder = new ArticleHolder(this, v);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ArticleHolder) v.getTag();
        }

        ArticleInfo article = (ArticleInfo) articles.get(position);

        holder.titleView.setText(article.getTitle());
        holder.labelView.setText(label);
        holder.contentView.setText(article.getContent());
        holder.summaryView.setText(article.getSummary());
        // The price field shows the article's count after a ¥ sign, so a count of 12 gives ¥12.
        // Every row gets the same badge drawable.
        holder.priceView.setText("\u00a5" + article.getCount());
        holder.badge.setBackgroundResource(R.drawable.stamp_concise_new);

        return v;
    }
}
