package com.wellatro.health.ui.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ContentTab;

// SKELETON: to be written
public class NewsActivity extends BaseContentActivity {
    public NewsActivity() {
        super("newsActivity");
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void onNewsLoaded() {
    }

    @Override
    protected void requestNews(boolean highPriority) {
    }

    @Override
    protected void onNewsShown() {
    }

    @Override
    public void onFontSizeChanged() {
    }

    @Override
    protected ContentTab[] getPrimaryTabs() {
        return null;
    }

    @Override
    protected ContentTab[] getSecondaryTabs() {
        return null;
    }

    @Override
    protected void prepareComment() {
    }
}
