package com.wellatro.health.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.wellatro.health.ui.content.ScrollContentLayout;

import unnamed.ScrollListener;

// SKELETON: to be written
public class ScrollWebView extends WebView {
    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollContentLayout(ScrollContentLayout layout) {
    }

    public void setScrollListener(ScrollListener listener) {
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }
}
