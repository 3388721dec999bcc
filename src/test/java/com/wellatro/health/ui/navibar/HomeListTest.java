/*
 * Drives the home screen's news list under Robolectric, with the server behind ListScreens
 * answering its requests. The first test waits for the rows and checks their texts and that the
 * best channel was asked for once. It then fakes a pull-down and waits for a second request, and
 * clicks rows and the messages button to check each intent that is started. The second test opens
 * the reader from a row, swipes ahead and dislikes an item, then pauses and resumes the home
 * screen. It expects the list to be scrolled to the row after the one left, with the disliked item
 * gone.
 */
package com.wellatro.health.ui.navibar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.wellatro.health.R;
import com.wellatro.health.ui.content.JokeActivity;
import com.wellatro.health.ui.content.NewsActivity;
import com.wellatro.health.ui.message.MessageCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.GlobalData;
import unnamed.NewsData;
import unnamed.NewsListBuilder;
import unnamed.NewsListItem;

public class HomeListTest extends ListScreens {
    @Test
    public void homeListsBestRefreshesOnPullAndOpensTheReader() throws Exception {
        NavibarHomeActivity home = Robolectric.buildActivity(NavibarHomeActivity.class).setup().get();
        ListView lv = list(home);
        // Rows come in from the server asynchronously, so the test holds until more than ten
        // children are laid out before reading any text.
        await(() -> lv.getChildCount() > 10);
        String shown = texts(lv);
        // Only this assertion passes the collected texts as its message, so a failure prints
        // everything on screen.
        assertTrue(shown, shown.contains("Library extends its opening hours"));
        assertTrue(shown.contains("He was outstanding in his field."));
        assertTrue(shown.contains("Notes app: write it down, find it fast"));
        // Exactly one request so far; the pull below must raise the same count to 2.
        assertEquals(1, asked("channel=best"));

        // Pull the list down: the server is asked again.
        View pull = home.findViewById(R.id.news_list);
        long t = SystemClock.uptimeMillis();
        // Traced: 10 gives ACTION_DOWN at y=10, then 60, 70 and 900 give ACTION_MOVE, and -900
        // gives ACTION_UP at y=900 through Math.abs. That is one drag down at x=50, with every
        // event stamped with the same time t.
        for (int y : new int[] {10, 60, 70, 900, -900}) {
            int action = y == 10 ? MotionEvent.ACTION_DOWN : y < 0 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, Math.abs(y), 0));
        }
        await(() -> asked("channel=best") == 2);

        // Rows 1 (n02) and 4 (j01) after the list's header row.
        lv.performItemClick(lv.getChildAt(2), 2, 0);
        Intent news = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("n02", news.getStringExtra("docid"));
        assertEquals("best", news.getStringExtra("channelid"));
        assertEquals(0, news.getIntExtra("source_type", -1));
        int index = news.getIntExtra("index", -1);
        // The index extra is checked against the list rebuilt from the shared data source, not
        // against the ListView position. Entry index of that list must be n02.
        NewsData data = (NewsData) NewsListBuilder.build(
                GlobalData.getInstance().sharedDataSource.getItems(), false, false).get(index).data;
        assertEquals("n02", data.docId);
        lv.performItemClick(lv.getChildAt(5), 5, 0);
        Intent joke = shadowOf(home).getNextStartedActivity();
        assertEquals(JokeActivity.class.getName(), joke.getComponent().getClassName());
        assertEquals("j01", joke.getStringExtra("docid"));
        // The joke clicked at position 5 carries index 4, one less than its ListView position
        // because of the header row.
        assertEquals(4, joke.getIntExtra("index", -1));
        home.findViewById(R.id.list_messages).performClick();
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The screen is 400dp tall instead of the base class's 2000dp. With fewer rows fitting, a
     * first visible position of 9 shows that the list really scrolled.
     */
    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void backFromTheReaderShowsItsItemWithoutTheDisliked() throws Exception {
        ActivityController<NavibarHomeActivity> c = Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        ListView lv = list(c.get());
        // getCount counts adapter rows, while getChildCount counts only laid-out views, which are
        // fewer on this short screen.
        await(() -> lv.getCount() > 10);
        lv.performItemClick(lv.getChildAt(2), 2, 0);
        // The reader is built from the very intent the row click started, so it gets the same
        // docid, index and channel extras.
        NewsActivity reader = Robolectric.buildActivity(NewsActivity.class,
                shadowOf(c.get()).getNextStartedActivity()).setup().get();
        // Five swipes forward from n02 land on n06, as the next line checks.
        for (int i = 0; i < 5; i++) reader.onSwipeNext();
        assertEquals("n06", reader.docId);
        reader.dislikeNews(2);
        // Pausing and resuming stands for coming back from the reader. The checks below expect
        // GlobalData.lastNewsIndex to be reset to -1 by then.
        c.pause().resume();
        assertEquals(-1, GlobalData.getInstance().lastNewsIndex);
        // Runs the work posted to the main looper, such as the scroll, before the position is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 9 after the header: j02, with n06 gone.
        assertEquals(9, lv.getFirstVisiblePosition());
        assertEquals("j02", ((NewsData) ((NewsListItem) lv.getItemAtPosition(9)).data).docId);
    }
}
