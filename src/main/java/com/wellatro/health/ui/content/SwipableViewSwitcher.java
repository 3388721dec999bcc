package com.wellatro.health.ui.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewSwitcher;

import unnamed.SwipingListener;

// SKELETON: to be written
public class SwipableViewSwitcher extends ViewSwitcher {
    public SwipableViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipingListener(SwipingListener listener) {
    }
}
