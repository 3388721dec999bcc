package com.wellatro.health.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// SKELETON: to be written
public class YdNetworkImageView extends ImageView {
    public YdNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageResId(int resId) {
    }

    public void setImageUrl(String url, int size, boolean fade) {
    }
}
