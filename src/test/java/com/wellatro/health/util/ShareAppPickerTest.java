/*
 * Tests ShareAppPicker, a screen that lists apps for a text share in a grid. setUp registers two
 * SEND handlers with Robolectric's package manager. It also adds an activity monitor that records
 * the item's image at the moment the share starts. pick opens the picker with the given extras,
 * checks the grid's order, clicks one cell and returns the intent that was started. The tests
 * check the subject and text sent for a news item, with and without its own share content, and for
 * a channel name.
 */
package com.wellatro.health.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.GridView;

import com.wellatro.health.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import unnamed.NewsData;

@RunWith(RobolectricTestRunner.class)
public class ShareAppPickerTest {
    ShareAppPicker picker;
    /**
     * Set only by the monitor, from the picker's item when the chosen app is started.
     */
    String imageAtShare;

    /** Two SEND apps; the image the item has when the share starts is kept. */
    @Before
    public void setUp() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/*");
        for (String app : new String[] {"mail", "chat"}) {
            ResolveInfo info = new ResolveInfo();
            // A plain label, so no string resource is needed to name the app.
            info.nonLocalizedLabel = app;
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com." + app;
            info.activityInfo.name = "com." + app + ".Send";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, info);
        }
        // Returning null from onStartActivity lets the start go on as usual; the monitor only
        // observes.
        ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                imageAtShare = picker.newsData.image;
                return null;
            }
        });
    }

    /** Opens the picker and picks the app at cell; returns the intent sent. */
    private Intent pick(Intent extras, int cell) {
        picker = Robolectric.buildActivity(ShareAppPicker.class, extras).setup().get();
        GridView grid = picker.findViewById(R.id.share_grid);
        // Both registered handlers appear, mail first and chat second, in the order setUp added
        // them.
        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < 2; i++) {
            ResolveInfo info = (ResolveInfo) grid.getChildAt(i).getTag();
            assertEquals(i == 0 ? "com.mail" : "com.chat", info.activityInfo.packageName);
        }
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        // Picking an app closes the picker.
        assertTrue(picker.isFinishing());
        Intent sent = shadowOf(picker).getNextStartedActivity();
        assertEquals(cell == 0 ? "com.mail.Send" : "com.chat.Send", sent.getComponent().getClassName());
        return sent;
    }

    @Test
    public void picksAppAndSendsTitleAndLink() {
        NewsData news = new NewsData();
        news.title = "Rain";
        news.url = "http://news.example/rain";
        news.image = "old.png";
        Intent sent = pick(new Intent().putExtra("newsData", news).putExtra("image", "new.png"), 1);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Rain", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Rain http://news.example/rain", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The "image" extra is in place while the share starts, and the item's own image is back
        // afterwards.
        assertEquals("new.png", imageAtShare);
        assertEquals("old.png", picker.newsData.image);

        news.shareContent = "Read this";
        // The same item with shareContent set sends that content alone as the text; no image extra
        // is passed this time.
        assertEquals("Read this", pick(new Intent().putExtra("newsData", news), 0).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void channelShareSendsChannelTextAndLink() {
        Intent sent = pick(new Intent().putExtra("channelName", "Good food"), 0);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("Share", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Share", sent.getStringExtra(Intent.EXTRA_TITLE));
        // The channel name appears as typed in the sentence and with + for the space in the link,
        // so "Good food" becomes Good+food.
        assertEquals("Read the channel Good food: http://www.news.example/m/channel/keyword/Good+food",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
