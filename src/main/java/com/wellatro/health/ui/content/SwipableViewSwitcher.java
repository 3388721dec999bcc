package com.wellatro.health.ui.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewSwitcher;

import unnamed.SwipingListener;

/**
 * A ViewSwitcher that watches the touches going to its views for a horizontal fling: to the right
 * it calls onSwipeBack, to the left onSwipeNext.
 */
public class SwipableViewSwitcher extends ViewSwitcher {
    private SwipingListener swipingListener;
    private final GestureDetector detector;

    public SwipableViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a mostly horizontal fling counts: twice as wide as it is high.
                float dx = e2.getX() - e1.getX();
                if (swipingListener == null || Math.abs(dx) < Math.abs(e2.getY() - e1.getY()) * 2) {
                    return false;
                }
                if (dx > 0) {
                    swipingListener.onSwipeBack();
                } else {
                    swipingListener.onSwipeNext();
                }
                return true;
            }
        });
    }

    public void setOnSwipingListener(SwipingListener listener) {
        swipingListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The views inside keep their touches; the detector only looks on.
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
