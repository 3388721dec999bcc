/*
 * Reuses the channel list screen with a fixed channel from the string resources instead of intent
 * extras, and makes the messages view visible.
 */
package com.wellatro.health.ui.navibar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellatro.health.R;
import com.wellatro.health.ui.lists.ContentListActivity;
import com.wellatro.health.ui.message.MessageCenterActivity;

/**
 * The launcher: the list of the default channel, and the way into the message center.
 */
public class NavibarHomeActivity extends ContentListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.list_messages).setVisibility(View.VISIBLE);
    }

    public void onMessagesClicked(View view) {
        startActivity(new Intent(this, MessageCenterActivity.class));
    }

    @Override
    protected void readChannel(Intent intent) {
        // Replaces the base's reading of the intent, so keywords stay null, and the title comes
        // from channelName because sourceType is not 3.
        sourceType = 0;
        channelId = getString(R.string.home_channel_id);
        channelName = getString(R.string.app_name);
    }
}
