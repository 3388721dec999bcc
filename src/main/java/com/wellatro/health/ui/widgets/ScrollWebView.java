package com.wellatro.health.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.wellatro.health.ui.content.ScrollContentLayout;

import unnamed.ScrollListener;
import unnamed.ScrollSource;

/**
 * The article's web view, the upper part of a ScrollContentLayout. Like CommentListView it reports
 * scrolls and touches to an optional ScrollListener, marking itself as the active zone first.
 */
public class ScrollWebView extends WebView {
    private ScrollContentLayout scrollContentLayout;
    private ScrollListener scrollListener;

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollContentLayout(ScrollContentLayout layout) {
        scrollContentLayout = layout;
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollListener != null) {
            scrollListener.onScroll(top);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollListener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    scrollContentLayout.setZone(ScrollSource.WebView);
                    scrollListener.onTouchStart();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scrollContentLayout.setZone(ScrollSource.WebView);
                    scrollListener.onTouchEnd();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /** Public, so the layout can tell whether the page is scrolled to its end. */
    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }
}
