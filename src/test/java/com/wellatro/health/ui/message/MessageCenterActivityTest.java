/*
 * Tests the message center. The first opening fetches messages from the local server and stores
 * them; a later opening shows the stored ones without a fetch. A pull refreshes, a tap opens the
 * item in the reader, clear empties the list and the server, and back or a sideways drag closes
 * the screen. A database that cannot be opened shows the failure text and starts no fetch.
 */
package com.wellatro.health.ui.message;

import static android.view.MotionEvent.obtain;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.health.HipuApplication;
import com.wellatro.health.R;
import com.wellatro.health.ServerTest;
import com.wellatro.health.ui.content.NewsActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.MessageStore;

public class MessageCenterActivityTest extends ServerTest {
    HipuApplication app = HipuApplication.getInstance();

    @Before
    public void setUp() throws Exception {
        // MessageStore keeps its helper statically: drop an earlier test's, bound to that test's app
        Field store = MessageStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
    }

    /** Drags over the screen from (x0, y0) to (x1, y1). */
    static void drag(MessageCenterActivity a, float x0, float y0, float x1, float y1) {
        View root = a.findViewById(R.id.swipe_container);
        root.dispatchTouchEvent(obtain(0, 0, 0, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(obtain(0, 20 * i, 2, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        root.dispatchTouchEvent(obtain(0, 300, 1, x1, y1, 0));
    }

    @Test
    public void fetchesStoresListsRefreshesOpensAndClears() throws Exception {
        MessageCenterActivity a = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ListView list = a.pullToRefreshList.getRefreshableView();
        // The first opening fetches on its own; the test waits until the rows are in and
        // refreshing has stopped.
        await(() -> list.getCount() == 5 && !a.pullToRefreshList.isRefreshing());
        assertTrue(app.messagesFetched);
        assertEquals(View.GONE, a.loadingView.getVisibility());
        assertEquals(View.GONE, a.emptyView.getVisibility());
        assertEquals("Tech news", ((TextView) list.getChildAt(1).findViewById(R.id.message_title)).getText());

        // Opened again: the stored messages at once, no fetch
        MessageCenterActivity b = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        assertEquals(5, b.pullToRefreshList.getRefreshableView().getCount());
        // A pull fetches again
        drag(b, 100, 100, 100, 450);
        await(() -> server.requests.size() == 2 && !b.pullToRefreshList.isRefreshing());

        // Row 2 opens n05 in the reader with source 6.
        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("n05", open.getStringExtra("docid"));
        assertEquals(6, open.getIntExtra("source_type", -1));

        // Clear empties the list at once, shows the empty view and, as a third request, removes
        // the messages on the server.
        a.findViewById(R.id.message_center_clear).performClick();
        assertEquals(2, a.pullToRefreshList.getRefreshableView().getCount());
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        await(() -> server.messageCount() == 0);
        assertEquals(3, server.requests.size());

        a.findViewById(R.id.message_center_back).performClick();
        assertTrue(a.isFinishing());
        assertFalse(b.isFinishing());
        // A rightward drag of 280 pixels, with only 10 pixels of vertical movement, closes b.
        drag(b, 20, 300, 300, 310);
        assertTrue(b.isFinishing());
    }

    @Test
    public void failedQueryShowsFailureTextAndFetchesNothing() throws Exception {
        // A directory at the database path makes the store's query fail.
        app.getDatabasePath("messages.db").mkdirs();
        app.nightMode = true;
        MessageCenterActivity a = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // Night mode gives the dark background colour.
        assertEquals(0xff26262b, ((ColorDrawable) a.findViewById(R.id.swipe_container).getBackground()).getColor());
        TextView text = a.findViewById(R.id.message_center_empty_text);
        assertEquals(app.getString(R.string.message_center_loading_failed), text.getText());
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        // The 200 ms gives any background fetch time to appear; none does after the failed load.
        Thread.sleep(200);
        assertTrue(server.requests.isEmpty());
        // A pull fetches, and the failed store still shows the failure text
        drag(a, 100, 100, 100, 450);
        await(() -> server.requests.size() == 1 && !a.pullToRefreshList.isRefreshing());
        assertEquals(app.getString(R.string.message_center_loading_failed), text.getText());
    }
}
