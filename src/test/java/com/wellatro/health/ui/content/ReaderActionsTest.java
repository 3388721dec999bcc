/*
 * Tests the reader screen's actions: back and swipe-back, liking with the guest login tip,
 * disliking with a reason, font size and night mode, opening from a browser link or a push
 * notification, and the one-time swipe-back tip. Most tests open NewsActivity through open, which
 * waits until the item's content has come from the local server. answer plays the screen that the
 * reader starts for a result: it taps a view there and feeds the result back. State carries over
 * between steps through GlobalData, FavoriteStore, PushNewsCache and preferences.
 */
package com.wellatro.health.ui.content;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellatro.health.HipuApplication;
import com.wellatro.health.R;
import com.wellatro.health.ServerTest;
import com.wellatro.health.ui.navibar.NavibarHomeActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import unnamed.FavoriteStore;
import unnamed.GlobalData;
import unnamed.NewsData;
import unnamed.PrefUtil;
import unnamed.PushNewsCache;

public class ReaderActionsTest extends ServerTest {
    HipuApplication app = HipuApplication.getInstance();
    GlobalData g = GlobalData.getInstance();

    /**
     * Clearing the local profile before each test makes the user a guest, which the like test
     * needs for the login tip.
     */
    @Before
    public void reset() {
        g.setLocalProfile(null);
    }

    /** The reader on docId at index 3 of "best", opened from the given source, its item fetched. */
    static ActivityController<NewsActivity> open(int source, String docId) throws Exception {
        // Index 3 and channel "best" are the values the back and dislike tests later expect in
        // GlobalData.
        ActivityController<NewsActivity> c = Robolectric.buildActivity(NewsActivity.class, new Intent()
                .putExtra("docid", docId).putExtra("index", 3).putExtra("channelid", "best").putExtra("source_type", source)).setup();
        // setup() returns before the fetch finishes; waiting on content keeps later taps from
        // racing the load.
        await(() -> c.get().currentNews.content != null);
        return c;
    }

    /** The screen a started for a result (code) answers after a tap on view (0: its content). */
    static void answer(BaseContentActivity a, int code, int view) throws Exception {
        // Takes the intent the reader launched for a result and checks its request code (1001, 201
        // and 203 in these tests).
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(code, r.requestCode);
        // Builds the launched screen from the intent's class name, so its own setup and result
        // handling run.
        Activity d = Robolectric.buildActivity(Class.forName(r.intent.getComponent().getClassName())
                .asSubclass(Activity.class), r.intent).setup().get();
        (view == 0 ? ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0) : d.findViewById(view)).performClick();
        // Delivering the result by hand runs the reader's result handling with whatever code and
        // intent the tapped view set.
        shadowOf(a).receiveResult(r.intent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
    }

    /**
     * Child i of the action bar: these tests use 0 for comments, 1 for like and 3 for font
     * options.
     */
    static View tab(Activity a, int i) {
        return ((ViewGroup) a.findViewById(R.id.news_content_actions)).getChildAt(i);
    }

    /**
     * Reads the drawable resource the like icon was last set from, so it can be compared with
     * R.drawable ids.
     */
    static int icon(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.news_content_like_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void backRecordsPlaceOrOpensHome() throws Exception {
        NewsActivity a = open(0, "n01").get();
        // From source 0, swipe-back records index 3 and channel "best" in GlobalData and finishes.
        a.onSwipeBack();
        assertEquals(3, g.lastNewsIndex);
        assertEquals("best", g.lastChannelId);
        assertTrue(a.isFinishing());
        // From source 10, back starts the home screen as a new, cleared task.
        a = open(10, "n02").get();
        a.onBackPressed();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(NavibarHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    @Test
    public void backRulesBySource() throws Exception {
        // The one task is a reader's; it counts as one to return to only with more than one screen.
        ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
        // The only running task is made to look like the reader's own; numActivities is set for
        // each case.
        t.baseActivity = new ComponentName(app, NewsActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Activity.ACTIVITY_SERVICE)).setTasks(Arrays.asList(t));
        // Each pair is {source, screens in task}. Sources below 10 record index 3 and start
        // nothing. Sources 10 and 11 record nothing and start home only when the task holds just
        // this screen, so {11, 2} starts nothing.
        for (int[] k : new int[][] {{6, 1}, {10, 1}, {11, 1}, {11, 2}}) {
            t.numActivities = k[1];
            // Reset each round, because the previous case may have left 3.
            g.lastNewsIndex = -1;
            NewsActivity a = open(k[0], "n01").get();
            a.onBackPressed();
            assertEquals(k[0] < 10 ? 3 : -1, g.lastNewsIndex);
            assertEquals(k[0] >= 10 && k[1] == 1, shadowOf(a).getNextStartedActivity() != null);
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void likeAsGuestThenSignedIn() throws Exception {
        NewsActivity a = open(0, "n01").get();
        // Another user's like: the server's count is then one above the page's.
        new java.net.URL(server.url() + "like?docid=n01&userid=9").openStream().close();
        // The guest's tap flips the icon to unlike and adds one locally: the page's 12 becomes 13.
        // The item is stored in FavoriteStore.
        tab(a, 1).performClick();
        assertEquals(R.drawable.unlike, icon(a));
        assertEquals(13, a.currentNews.favoriteCount);
        assertTrue(FavoriteStore.contains("n01"));
        // The guest gets the login tip, not the toast; it leads to sign-in, which sends the favorite again.
        assertNull(ShadowToast.getLatestToast());
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        // The server's reply then replaces the local count: its 13 plus this like gives 14.
        await(() -> a.currentNews.favoriteCount == 14);
        // Tapping the tip hides it and starts sign-in for request code 1001.
        tip.getContentView().performClick();
        assertFalse(tip.isShowing());
        // After sign-in the favorite is sent again, so the server reaches 15 and the page follows.
        answer(a, 1001, 0);
        await(() -> server.likeCount("n01") == 15 && a.currentNews.favoriteCount == 15);
        // A second tap unlikes: the icon goes back, FavoriteStore drops the item, and both counts
        // fall to 14.
        tab(a, 1).performClick();
        assertEquals(R.drawable.like, icon(a));
        assertFalse(FavoriteStore.contains("n01"));
        await(() -> server.likeCount("n01") == 14 && a.currentNews.favoriteCount == 14);
        // Once signed in, a like shows the favorite_done toast instead of the tip.
        tab(a, 1).performClick();
        assertEquals(app.getString(R.string.favorite_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeCountStopsAtZeroAndTipHides() throws Exception {
        NewsActivity a = open(0, "n01").get();
        a.currentNews.isFavorite = true;
        a.currentNews.favoriteCount = 0;
        // Unliking at a count of 0 leaves it at 0 rather than going negative.
        tab(a, 1).performClick();
        assertEquals(0, a.currentNews.favoriteCount);
        // Liking again as the guest shows the tip, which hides itself within 3 seconds of looper
        // time.
        tab(a, 1).performClick();
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(tip.isShowing());
    }

    @Test
    public void dislikeSendsReasonAndCloses() throws Exception {
        NewsActivity a = open(0, "n01").get();
        // Favorited first, so the test can see that disliking removes it.
        FavoriteStore.add(a.currentNews);
        a.onDislikeClicked(null);
        // Choosing the report option toasts, finishes, records index 3 as disliked and drops the
        // favorite.
        answer(a, 201, R.id.dislike_option_report);
        assertEquals(app.getString(R.string.report_news_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(3, g.dislikedIndex);
        assertFalse(FavoriteStore.contains("n01"));
        // The dislike reaches the server in the background with the docid and option "1" for the
        // report choice.
        await(() -> server.dislikes.size() == 1);
        assertEquals("n01", server.dislikes.get(0).get("docid"));
        assertEquals("1", server.dislikes.get(0).get("option"));
    }

    @Test
    public void dislikeRulesBySource() throws Exception {
        // Every source toasts and finishes. Only source 0 records the disliked index and removes
        // the favorite. Source 0 runs last, so the -1 set before the test is still there for 10
        // and 6.
        for (int s : new int[] {10, 6, 0}) {
            NewsActivity a = open(s, "n02").get();
            FavoriteStore.add(a.currentNews);
            a.onDislikeClicked(null);
            answer(a, 201, R.id.dislike_option_repeated);
            assertEquals(app.getString(R.string.report_news_repetition_toast), ShadowToast.getTextOfLatestToast());
            assertEquals(s == 0 ? 3 : -1, g.dislikedIndex);
            assertEquals(s != 0, FavoriteStore.contains("n02"));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void fontSizeAndNightMode() throws Exception {
        // A joke screen opened first shows that the font choice also reaches a reader that is
        // already open.
        JokeActivity joke = new ReaderContentTest().open(JokeActivity.class, 4, 14).get();
        ActivityController<NewsActivity> c = open(0, "n01");
        NewsActivity a = c.get();
        tab(a, 3).performClick();
        // Choosing xlarge sets fontSize 3, and the page is restyled by a javascript call with
        // class f-4 (fontSize 2 gives f-3 in ReaderContentTest).
        answer(a, 203, R.id.font_size_xlarge);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, app.fontSize);
        assertTrue(shadowOf(ReaderContentTest.page(a).webView).getLastLoadedUrl().startsWith("javascript:i_style('f-4"));
        TextView title = (TextView) joke.newsSwitcher.getCurrentView().findViewById(R.id.headerTextView2);
        // For this size the joke header scales by 1.4, within half a pixel.
        assertEquals(1.4f * app.getResources().getDimension(R.dimen.join_header_text_size), title.getTextSize(), 0.5f);
        tab(a, 3).performClick();
        answer(a, 203, R.id.font_option_night_mode);
        // The night mode choice shows after pause and resume; the 100 ms idle lets pending posts
        // run.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getColor(R.color.main_bg_color_night), ((ColorDrawable) root.getBackground()).getColor());
    }

    /**
     * A browsable VIEW intent for a link on the news host; query carries the docid.
     */
    static Intent link(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("http://news.example/a" + query)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    @Test
    public void browserLinkOpensArticle() throws Exception {
        // A new user's link opens without the swipe-back tip; the fetched item's comment count shows.
        ActivityController<NewsActivity> c = Robolectric.buildActivity(NewsActivity.class, link("?docid=n05")).setup();
        assertNull(c.get().swipeTipView);
        await(() -> "Rain expected through the weekend".equals(c.get().currentNews.title));
        assertEquals("2", ((TextView) c.get().findViewById(R.id.comments_num)).getText().toString());
        // A second link sent to the same screen as a new intent loads the other item.
        c.newIntent(link("?docid=n03"));
        await(() -> "Farmers market returns for summer".equals(c.get().currentNews.title));
        // A link without a docid makes the reader finish already in onCreate.
        assertTrue(Robolectric.buildActivity(NewsActivity.class, link("")).create().get().isFinishing());
    }

    @Test
    public void pushShowsCachedOrFetchedItem() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE);
        // Three notifications are posted, so the test can check that only the one named by
        // notifyId is cancelled.
        nm.notify(7, new Notification());
        nm.notify(8, new Notification());
        nm.notify(9, new Notification());
        NewsData cached = new NewsData();
        cached.docId = "n04";
        cached.title = "Cached";
        cached.content = "{\"title\":\"Cached\"}";
        // An item already in PushNewsCache is shown as that same object, with no fetch.
        PushNewsCache.put(cached);
        Intent push = new Intent().putExtra("docid", "n04").putExtra("source_type", 10).putExtra("notifyId", 7);
        ActivityController<NewsActivity> c = Robolectric.buildActivity(NewsActivity.class, push).setup();
        assertSame(cached, c.get().currentNews);
        assertNull(shadowOf(nm).getNotification(7));
        // putExtra overwrites, so the same intent now names n05 and notification 8. n05 is not
        // cached, so it is fetched and then stored in the cache.
        c.newIntent(push.putExtra("docid", "n05").putExtra("notifyId", 8));
        assertNull(shadowOf(nm).getNotification(8));
        assertNotNull(shadowOf(nm).getNotification(9));
        await(() -> "Rain expected through the weekend".equals(c.get().currentNews.title) && PushNewsCache.getNews("n05") != null);
        // The cached n04 was never requested from the server.
        assertFalse(server.requests.toString().contains("docids=n04"));
    }

    @Test
    public void swipeTipShowsOnceAndTapRemovesIt() throws Exception {
        NewsActivity a = open(0, "n01").get();
        View tip = a.swipeTipView;
        assertNotNull(tip.getParent());
        // Tapping the tip detaches it and clears the field.
        tip.performClick();
        assertNull(tip.getParent());
        assertNull(a.swipeTipView);
        // A later reader shows no tip because the tip_swipeback preference is now true.
        assertNull(open(0, "n02").get().swipeTipView);
        assertTrue(PrefUtil.getBoolean("tip_swipeback", false));
    }
}
