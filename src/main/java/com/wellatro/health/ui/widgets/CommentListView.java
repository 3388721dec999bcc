/*
 * A ListView that shows comments through a CommentAdapter and reports touches and scrolls to a
 * ScrollListener, marking the list as the active zone of a ScrollContentLayout. initAdapter must
 * run before reload, setNewsData or setToComment, because all three call the adapter it creates.
 * Touch and scroll reporting runs only once setScrollListener has supplied a listener. Touch
 * handling also needs setScrollContentLayout to have been called, since the layout is used without
 * a null check.
 */
package com.wellatro.health.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.wellatro.health.HipuApplication;
import com.wellatro.health.ui.comment.HipuBasedCommentActivity;
import com.wellatro.health.ui.content.ScrollContentLayout;

import unnamed.CommentAdapter;
import unnamed.NewsData;
import unnamed.ScrollListener;
import unnamed.ScrollSource;

public class CommentListView extends ListView {
    public static final String TAG = CommentListView.class.getSimpleName();
    public static int scrollDuration = 2000;
    public CommentAdapter adapter;
    private HipuBasedCommentActivity activity;
    public boolean interactive;
    private NewsData newsData;
    private ScrollListener scrollListener;
    private ScrollContentLayout scrollContentLayout;

    public CommentListView(final Context ctx) {
        super(ctx);
        this.interactive = false;
    }

    public CommentListView(final Context ctx, final AttributeSet set) {
        super(ctx, set);
        this.interactive = false;
    }

    public CommentListView(final Context ctx, final AttributeSet set, final int defStyleAttr) {
        super(ctx, set, defStyleAttr);
        this.interactive = false;
    }

    @TargetApi(21)
    public CommentListView(final Context ctx, final AttributeSet set, final int defStyleAttr, final int defStyleRes) {
        super(ctx, set, defStyleAttr, defStyleRes);
        this.interactive = false;
    }

    public void reload() {
        this.adapter.refresh();
    }

    /**
     * Builds a new adapter bound to this list and the given activity, replacing any earlier one;
     * inPage is passed to the adapter unchanged.
     */
    public void initAdapter(final HipuBasedCommentActivity activity, final boolean inPage) {
        this.activity = activity;
        this.adapter = new CommentAdapter(activity, this, inPage);
        this.setAdapter(this.adapter);
    }

    public void setInteractive(final boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    protected void onOverScrolled(final int scrollX, final int scrollY, final boolean clampedX, final boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(final int left, final int top, final int oldLeft, final int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (this.scrollListener != null) {
            // Every scroll change reports Integer.MAX_VALUE rather than the actual offsets, so the
            // listener learns that a scroll happened but not its position.
            this.scrollListener.onScroll(Integer.MAX_VALUE);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        final int actionMasked = motionEvent.getActionMasked();
        // Both branches mark the list as the scroll zone before notifying the listener; other
        // actions such as ACTION_MOVE pass through without any report.
        if (this.scrollListener != null) {
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN: {
                    this.scrollContentLayout.setZone(ScrollSource.ListView);
                    this.scrollListener.onTouchStart();
                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    this.scrollContentLayout.setZone(ScrollSource.ListView);
                    this.scrollListener.onTouchEnd();
                    break;
                }
            }
        }
        // The event always reaches ListView, so reporting never consumes touches or blocks normal
        // scrolling.
        return super.onTouchEvent(motionEvent);
    }

    public void setNewsData(final NewsData newsData, final String channelId) {
        this.newsData = newsData;
        // channelId goes only to the adapter and is not kept in this view.
        this.adapter.setNewsData(this.newsData, channelId);
    }

    public void setScrollContentLayout(final ScrollContentLayout scrollContentLayout) {
        this.scrollContentLayout = scrollContentLayout;
    }

    public void setScrollListener(final ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setToComment() {
        final int position = this.adapter.getCommentStartPosition();
        if (Build.VERSION.SDK_INT > 11) {
            // density-scaled top offset, never less than 7 pixels
            float density = HipuApplication.getInstance().getDisplayMetrics().density;
            // Densities below 1 are raised to 1, so the offset is 7 pixels at 0.75 and 21 pixels
            // at 3.0.
            if (density < 1.0f) {
                density = 1.0f;
            }
            final int offset = (int)(7.0f * density);
            // On these versions, positions 0 to 2 leave the scroll where it is; for example,
            // position 5 at density 2 shows row 5 placed 14 pixels below the top.
            if (position > 2) {
                this.setSelectionFromTop(position, offset);
            }
        }
        else {
            // On API 11 and below, the comment row is selected with no offset, and positions 0 to
            // 2 are selected as well.
            this.setSelection(position);
        }
    }
}
