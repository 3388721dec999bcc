package com.wellatro.health.ui.navibar;

import android.content.Intent;

import com.wellatro.health.R;
import com.wellatro.health.ui.lists.ContentListActivity;

/**
 * The launcher: the list of the default channel.
 */
public class NavibarHomeActivity extends ContentListActivity {

    @Override
    protected void readChannel(Intent intent) {
        sourceType = 0;
        channelId = getString(R.string.home_channel_id);
        channelName = getString(R.string.app_name);
    }
}
