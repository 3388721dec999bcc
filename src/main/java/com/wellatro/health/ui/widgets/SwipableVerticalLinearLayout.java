package com.wellatro.health.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.SwipingListener;

// SKELETON: to be written
public class SwipableVerticalLinearLayout extends LinearLayout {
    public SwipableVerticalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipingListener(SwipingListener listener) {
    }
}
