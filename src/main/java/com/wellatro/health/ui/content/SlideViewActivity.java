/*
 * Shows one image URL at a time in a two-view switcher; each swipe moves index by one, flips the
 * switcher to its other view and loads the URL there, so the two views take turns. The fallback
 * one-entry list lets the rest of the code assume the list has at least one entry.
 */
package com.wellatro.health.ui.content;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.wellatro.health.R;
import com.wellatro.health.image.YdNetworkImageView;
import com.wellatro.health.ui.HipuBaseActivity;

import java.util.ArrayList;

import unnamed.NewsData;
import unnamed.SwipingListener;

/**
 * The images of an item (extra "news"), from extra "index"; an item without images shows the one
 * of extra "url". A swipe left shows the next image, right the one before.
 */
public class SlideViewActivity extends HipuBaseActivity implements ViewSwitcher.ViewFactory, SwipingListener {
    private SwipableViewSwitcher switcher;
    private TextView indexView;
    private ArrayList<String> images;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_view);

        NewsData news = (NewsData) getIntent().getSerializableExtra("news");
        if (news != null && news.images != null && !news.images.isEmpty()) {
            images = news.images;
            index = getIntent().getIntExtra("index", 0);
        } else {
            images = new ArrayList<String>();
            images.add(getIntent().getStringExtra("url"));
            index = 0;
        }

        indexView = (TextView) findViewById(R.id.slide_index);
        switcher = (SwipableViewSwitcher) findViewById(R.id.slide_switcher);
        switcher.setFactory(this);
        switcher.setOnSwipingListener(this);
        // The factory has to be set before showImage, because getCurrentView returns one of the
        // views the factory makes.
        showImage();
    }

    @Override
    public View makeView() {
        // The default image id stays 0, so the view shows no image while its URL loads.
        View view = new YdNetworkImageView(this, null);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    private void showImage() {
        ((YdNetworkImageView) switcher.getCurrentView()).setImageUrl(images.get(index), 0, false);
        // The counter is one-based: index 2 of 5 images reads 3/5.
        indexView.setText((index + 1) + "/" + images.size());
    }

    @Override
    public void onSwipeNext() {
        // At the last image a further swipe does nothing; with 5 images, index stops at 4.
        if (index < images.size() - 1) {
            index++;
            switcher.showNext();
            showImage();
        }
    }

    @Override
    public void onSwipeBack() {
        if (index > 0) {
            index--;
            switcher.showPrevious();
            showImage();
        }
    }
}
