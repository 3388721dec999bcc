/*
 * Maps each NewsListItem to a row view chosen by its type: ad types fill an AdBaseCardView, jokes
 * show summary and source, and every other type shows title, source and an optional image. There
 * is one view type per NewsItemType, keyed by ordinal, so a recycled view has the layout of its
 * row's type.
 */
package com.wellatro.health.ui.newslist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatro.health.R;
import com.wellatro.health.image.YdNetworkImageView;
import com.wellatro.health.ui.newslist.cardWidgets.AdBaseCardView;

import java.util.ArrayList;

import unnamed.NewsData;
import unnamed.NewsItemType;
import unnamed.NewsListItem;

/**
 * Rows of a NewsListView: news rows, joke rows and the ad cards.
 */
public class NewsListAdapter extends BaseAdapter {
    private final NewsListView listView;
    /**
     * setRows replaces this reference whole; it starts empty, so getCount is 0 before the first
     * set.
     */
    private ArrayList<NewsListItem> rows = new ArrayList<NewsListItem>();

    public NewsListAdapter(NewsListView listView) {
        this.listView = listView;
    }

    public void setRows(ArrayList<NewsListItem> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public NewsListItem getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows are removed or reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This must cover every ordinal that getItemViewType returns, as the list's view recycling
        // requires.
        return NewsItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsListItem item = rows.get(position);
        // The cast comes before the type switch, so every row's data must be a NewsData, ad rows
        // included.
        NewsData news = (NewsData) item.data;
        View view = convertView;
        if (view == null) {
            // Inflated only when no view is recycled; reuse works because convertView comes from a
            // row of the same view type.
            view = LayoutInflater.from(parent.getContext()).inflate(getLayout(item.type), parent, false);
        }
        switch (item.type) {
            case AD_APP:
            case AD_SMALL_IMAGE:
            case AD_BIG_IMAGE:
                ((AdBaseCardView) view).setItemData(listView, position, item, false, true);
                break;
            case JOKE:
                ((TextView) view.findViewById(R.id.row_summary)).setText(news.summary);
                ((TextView) view.findViewById(R.id.row_source)).setText(news.source);
                break;
            default:
                ((TextView) view.findViewById(R.id.row_title)).setText(news.title);
                ((TextView) view.findViewById(R.id.row_source)).setText(news.source);
                YdNetworkImageView image = (YdNetworkImageView) view.findViewById(R.id.row_image);
                // The image is hidden when images are off or the item has none; a recycled view
                // must be set on both paths, or it would keep the previous row's image or
                // visibility.
                if (listView.shouldLoadImages() && !TextUtils.isEmpty(news.image)) {
                    image.setVisibility(View.VISIBLE);
                    image.setDefaultImageResId(R.drawable.card_placeholder_small);
                    image.setImageUrl(news.image, 3, true);
                } else {
                    image.setVisibility(View.GONE);
                }
                break;
        }
        return view;
    }

    private static int getLayout(NewsItemType type) {
        switch (type) {
            case AD_APP:
                return R.layout.ad_app_card;
            case AD_SMALL_IMAGE:
                return R.layout.ad_small_image_card;
            case AD_BIG_IMAGE:
                return R.layout.ad_big_image_card;
            case JOKE:
                return R.layout.joke_list_item;
            default:
                return R.layout.news_list_item;
        }
    }
}
