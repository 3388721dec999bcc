package com.wellatro.health.ui.newslist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

// SKELETON: to be written
public class NewsListView extends PullToRefreshListView {
    public NewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dismissCard(View view, int position) {
    }

    public boolean shouldLoadImages() {
        return true;
    }
}
