package com.wellatro.health.ui;

import android.app.Activity;
import android.os.Bundle;

import com.wellatro.health.HipuApplication;

/**
 * Base of the app's screens: the application, its night mode and the page name for tracking.
 */
public class HipuBaseActivity extends Activity {
    protected HipuApplication app;
    protected boolean nightMode = false;
    protected String pageName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = HipuApplication.getInstance();
        nightMode = app.nightMode;
    }
}
