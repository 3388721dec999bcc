package com.wellatro.health.ui.newslist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import unnamed.NetworkUtil;
import unnamed.NewsDataListener;
import unnamed.NewsDataSource;
import unnamed.NewsListBuilder;

/**
 * The pull-to-refresh list of a channel. Its rows are built from a NewsDataSource the way the
 * reader builds its list (no date headers, no footer), so a row's index is the reader's index.
 */
public class NewsListView extends PullToRefreshListView implements NewsDataListener {
    private final NewsListAdapter adapter = new NewsListAdapter(this);
    private NewsDataSource dataSource = null;

    public NewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    public void setDataSource(NewsDataSource source) {
        dataSource = source;
        source.addListener(this);
    }

    @Override
    public void onNewsListChanged(int type, boolean top, int count) {
        adapter.setRows(NewsListBuilder.build(dataSource.getItems(), false, false));
        onRefreshComplete();
    }

    /** Removes the row at position (of the adapter) and its item from the data source. */
    public void dismissCard(View view, int position) {
        dataSource.getItems().remove(adapter.getItem(position).data);
        adapter.setRows(NewsListBuilder.build(dataSource.getItems(), false, false));
    }

    public boolean shouldLoadImages() {
        return NetworkUtil.isImageEnabled();
    }
}
