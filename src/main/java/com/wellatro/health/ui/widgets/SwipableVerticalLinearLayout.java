/*
 * Detects a mostly horizontal drag over a vertical layout and reports a rightward swipe to a
 * listener. The down position is recorded both when intercepting and when handling touches,
 * because a touch that no child takes reaches onTouchEvent without going through the intercept
 * branch. Once a move counts as horizontal, interception takes the rest of the gesture from the
 * children. On release, the listener's onSwipeBack runs if the drag passed a third of the width or
 * was fast enough to count as a fling.
 */
package com.wellatro.health.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import unnamed.SwipingListener;

/**
 * A vertical layout that takes a mostly horizontal drag from its children; a drag or fling to
 * the right is a swipe back.
 */
public class SwipableVerticalLinearLayout extends LinearLayout {
    private SwipingListener listener;
    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * Where the current gesture went down. isHorizontal and the release check measure against this
     * point.
     */
    private float downX;
    private float downY;

    public SwipableVerticalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    public void setOnSwipingListener(SwipingListener listener) {
        this.listener = listener;
    }

    private boolean isHorizontal(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // A move counts only if it passes the slop and is more than twice the vertical change.
        // With a slop of 16, dx 40 and dy 15 passes (40 > 16 and 40 > 30), but dx 40 and dy 25
        // does not.
        return dx > touchSlop && dx > 2 * Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        // Returning true here sends the remaining events of the gesture to onTouchEvent instead of
        // the children.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontal(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && isHorizontal(ev) && listener != null) {
            // Signed, so a drag to the left is never a swipe back.
            float dx = ev.getX() - downX;
            // A long drag, or a short one fast enough to be a fling
            long duration = Math.max(1, ev.getEventTime() - ev.getDownTime());
            // Speed is in pixels per second. A 120 px drag in 200 ms gives 600. On a 1080 px wide
            // layout, any drag over 360 px qualifies whatever its speed.
            if (dx > getWidth() / 3 || dx * 1000 / duration > minFlingVelocity) {
                listener.onSwipeBack();
            }
        }
        // Claims every event, so the up event of a gesture that started here also arrives here.
        return true;
    }
}
