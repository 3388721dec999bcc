/*
 * Tests how readers show items and move between them: the article page's data and comment list,
 * the joke view, swiping with read logging and loading more, recreation, calls from the page's
 * JavaScript bridge, skipping rows that are not items, the comment count format and the JSON built
 * for the page. open fills a NewsDataSource from the local server, trims it to keep items and
 * shares it through GlobalData, then starts the reader at an index. page, html and pageJson read
 * the shown layout and the data it loaded into its WebView.
 */
package com.wellatro.health.ui.content;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.wellatro.health.HipuApplication;
import com.wellatro.health.R;
import com.wellatro.health.ServerTest;
import com.wellatro.health.ui.lists.ContentListActivity;
import com.wellatro.health.ui.widgets.CommentListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.ContainerJsInterface;
import unnamed.DataCenter;
import unnamed.GlobalData;
import unnamed.NewsData;
import unnamed.NewsDataSource;
import unnamed.NewsItemType;
import unnamed.NewsListItem;
import unnamed.PrefUtil;

public class ReaderContentTest extends ServerTest {

    /** The reader at index of the home list's first keep items, opened as the list screen opens it. */
    <T extends BaseContentActivity> ActivityController<T> open(Class<T> reader, int index, int keep) throws Exception {
        NewsDataSource source = new NewsDataSource("best", null);
        source.loadMore();
        // loadMore works in the background, so the test waits for the first items before trimming.
        await(() -> source.getItems().size() > 0);
        // Clearing the subList view trims the source's own list to its first keep items.
        source.getItems().subList(keep, source.getItems().size()).clear();
        GlobalData.getInstance().sharedDataSource = source;
        // The reader takes docid, index and channel from the intent and the list from
        // sharedDataSource.
        return Robolectric.buildActivity(reader, new Intent().putExtra("docid", source.getItems().get(index).docId)
                .putExtra("index", index).putExtra("channelid", "best")).setup();
    }

    /**
     * Opens by docid alone, with no index or channel; tests then set the list or fields by hand.
     */
    static ActivityController<NewsActivity> openByDocId() {
        return Robolectric.buildActivity(NewsActivity.class, new Intent().putExtra("docid", "n01")).setup();
    }

    static NewsContentLayout page(BaseContentActivity a) {
        return (NewsContentLayout) a.newsSwitcher.getCurrentView().findViewById(R.id.news_content_layout);
    }

    static String html(NewsContentLayout layout) {
        return shadowOf(layout.webView).getLastLoadDataWithBaseURL().data;
    }

    static JSONObject pageJson(NewsContentLayout layout) throws Exception {
        String html = html(layout);
        // 11 is the length of "var data = ", so start points at the JSON, which runs up to the
        // first ";\n" after it.
        int start = html.indexOf("var data = ") + 11;
        return new JSONObject(html.substring(start, html.indexOf(";\n", start)));
    }

    static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        float[] xs = {250, 200, 130, 60};
        for (int i = 0; i < 4; i++) {
            // Down, two moves and up (actions 0, 2, 2, 1) from x 250 to 60 at y 200, 10 ms apart:
            // a 190 pixel drag to the left.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, i == 0 ? 0 : i == 3 ? 1 : 2, xs[i], 200, 0));
        }
    }

    static Intent started(BaseContentActivity a, Class<?> screen) {
        // Pops the next started intent and checks that it targets screen.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    static NewsData news(String docId, String title) {
        NewsData n = new NewsData();
        n.docId = docId;
        n.title = title;
        return n;
    }

    @Test
    public void articleShowsPageAndComments() throws Exception {
        NewsActivity a = open(NewsActivity.class, 0, 14).get();
        NewsContentLayout layout = page(a);
        // Waits for both the item's content and three comment rows.
        await(() -> layout.news.content != null && layout.listView.getCount() == 3);
        JSONObject doc = pageJson(layout).getJSONObject("document");
        assertEquals("City opens a new riverside park", doc.getString("title"));
        assertEquals("Daily Placeholder", doc.getString("source"));
        assertTrue(doc.getString("content").contains("riverside park on Sunday"));
        assertEquals("Best", doc.getJSONArray("channels").getJSONObject(0).getString("name"));
        assertEquals("river", doc.getJSONArray("keywords").getString(1));
        View commentTab = ((ViewGroup) a.findViewById(R.id.news_content_actions)).getChildAt(0);
        // The first tap on the comment tab scrolls down one full layout height to the comments;
        // the second scrolls back to 0. Each animation gets 600 ms.
        commentTab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(layout.getHeight(), layout.getScrollY());
        commentTab.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, layout.getScrollY());
        // Placed below a bar, the list still starts one page down
        layout.layout(0, 40, layout.getWidth(), 40 + layout.getHeight());
        assertEquals(layout.getHeight(), layout.listView.getTop());
        // A media type 4 page takes the session as its cookie, not in its url.
        DataCenter.getInstance().saveCookie("JSESSIONID=s1");
        NewsData t = news("x1", "T");
        t.url = server.url() + "x1";
        t.mediaType = 4;
        layout.setNewsData(null, t, "best", null, a, false, false);
        // The session must not appear in the loaded url, but must be set as the cookie for that
        // url.
        assertFalse(shadowOf(layout.webView).getLastLoadedUrl().contains("s1"));
        assertEquals("JSESSIONID=s1", CookieManager.getInstance().getCookie(t.url));
    }

    @Test
    public void jokeShowsTextAndComments() throws Exception {
        JokeActivity a = open(JokeActivity.class, 4, 14).get();
        // A joke's comment list uses the webView id and keeps its header view in a tag.
        CommentListView list = (CommentListView) a.newsSwitcher.getCurrentView().findViewById(R.id.webView);
        View header = (View) list.getTag(R.id.tab_web_header);
        TextView count = (TextView) header.findViewById(R.id.commentCountView2);
        assertEquals("Why did the scarecrow win an award? He was outstanding in his field.",
                ((TextView) header.findViewById(R.id.headerTextView2)).getText().toString());
        // The count is shown as the number, a middle dot and "comments".
        assertEquals("2 · comments", count.getText().toString());
        await(() -> list.adapter.getCount() == 2);
        assertEquals("Ha, good one.", ((JSONObject) list.adapter.getItem(0)).getString("comment"));
        // Tapping the count smooth-scrolls by the header's bottom, so the comments come to the
        // top.
        count.performClick();
        assertEquals(header.getBottom(), shadowOf(list).getLastSmoothScrollByDistance());
    }

    @Test
    public void swipeShowsNextItemsLoadsMoreAndEnds() throws Exception {
        // Starts at index 1 of a five-item list, so the end is near and the list loads more.
        NewsActivity a = open(NewsActivity.class, 1, 5).get();
        // One swipe shows n03 and logs a "read" of n02 with a non-negative duration.
        swipeLeft(a.newsSwitcher);
        assertEquals("n03", page(a).news.docId);
        await(() -> server.logs.size() == 1);
        assertEquals("read", server.logs.get(0).get("type"));
        assertEquals("n02", server.logs.get(0).get("docid"));
        assertTrue(Long.parseLong(server.logs.get(0).get("duration")) >= 0);
        swipeLeft(a.newsSwitcher);
        assertEquals("j01", a.docId);
        // Near the end the list loads more, and swiping goes on into the new items.
        await(() -> a.newsList.size() == 14);
        // Seven more swipes from j01 through the grown list end on n09; the next swipe finds
        // nothing and toasts.
        for (int i = 0; i < 7; i++) {
            swipeLeft(a.newsSwitcher);
        }
        assertEquals("n09", a.docId);
        swipeLeft(a.newsSwitcher);
        assertEquals("No more items", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recreateKeepsItem() throws Exception {
        ActivityController<NewsActivity> c = open(NewsActivity.class, 3, 14);
        await(() -> page(c.get()).news.content != null);
        // recreate goes through save and restore; docId, index 3 and the item survive, and the
        // page is rebuilt with the item's title.
        NewsActivity a = c.recreate().get();
        assertEquals("n03", a.docId);
        assertEquals(3, a.newsIndex);
        assertEquals("Farmers market returns for summer", a.currentNews.title);
        assertEquals("Farmers market returns for summer", pageJson(page(a)).getJSONObject("document").getString("title"));
        // The list goes on after the rebuild.
        a.onSwipeNext();
        assertEquals("j01", a.docId);
    }

    @Test
    public void pageCallsOpenScreens() throws Exception {
        NewsActivity a = open(NewsActivity.class, 0, 14).get();
        NewsContentLayout layout = page(a);
        await(() -> layout.news.content != null);
        // The page's bridge is registered under the JavaScript name "container".
        ContainerJsInterface container = (ContainerJsInterface) shadowOf(layout.webView).getJavascriptInterface("container");
        String image = layout.news.images.get(0);
        // openImage starts the slide viewer with the url, the index and the current item.
        container.openImage(image, 0);
        Intent i = started(a, SlideViewActivity.class);
        assertEquals(image, i.getStringExtra("url"));
        assertEquals(0, i.getIntExtra("index", -1));
        assertEquals("n01", ((NewsData) i.getSerializableExtra("news")).docId);
        SlideViewActivity slide = Robolectric.buildActivity(SlideViewActivity.class, i).setup().get();
        View shown = ((SwipableViewSwitcher) slide.findViewById(R.id.slide_switcher)).getCurrentView();
        // The slide shows the image at full height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, shown.getLayoutParams().height);
        // A link on the news host returns false and starts nothing. Another host opens in the
        // in-app web view and returns true.
        assertFalse(container.openLink("http://news.example/n02"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(container.openLink("http://other.example/a"));
        assertEquals("http://other.example/a", started(a, HipuWebViewActivity.class).getStringExtra("url"));
        // A channel id opens that channel's list with source 0. An empty id turns the name into a
        // keyword search with source 3, carrying the current docid and channel.
        container.openChannel("tech", "Tech");
        i = started(a, ContentListActivity.class);
        assertEquals("tech", i.getStringExtra("channelid"));
        assertEquals("Tech", i.getStringExtra("channelname"));
        assertEquals(0, i.getIntExtra("source_type", -1));
        container.openChannel("", "park");
        i = started(a, ContentListActivity.class);
        assertEquals(3, i.getIntExtra("source_type", -1));
        assertEquals("park", i.getStringExtra("keywords"));
        assertEquals("n01", i.getStringExtra("doc_docid"));
        assertEquals("best", i.getStringExtra("doc_channelid"));
    }

    @Test
    public void swipeSkipsRowsThatAreNotItems() throws Exception {
        NewsActivity a = openByDocId().get();
        // Rows: news n01, a date header, an app ad, a NEWS row whose payload is a string, joke j01
        // and a footer.
        a.newsList = new ArrayList<>(Arrays.asList(new NewsListItem(NewsItemType.NEWS, news("n01", "N")),
                new NewsListItem(NewsItemType.DATE_HEADER, "2024-05-12"), new NewsListItem(NewsItemType.AD_APP, news("a01", "A")),
                new NewsListItem(NewsItemType.NEWS, "not an item"), new NewsListItem(NewsItemType.JOKE, news("j01", "J")),
                new NewsListItem(NewsItemType.FOOTER, null)));
        // From index 0 the search passes the header, the ad and the string row, and lands on j01
        // at index 4.
        a.onSwipeNext();
        assertEquals("j01", a.docId);
        assertEquals(4, a.newsIndex);
        // Past the last item: the toast, the index left past the end.
        a.onSwipeNext();
        assertEquals("No more items", ShadowToast.getTextOfLatestToast());
        // 6 is the list size: the search ran past the footer.
        assertEquals(6, a.newsIndex);
        // A null row ends the search.
        a.newsList.set(5, null);
        a.newsList.add(new NewsListItem(NewsItemType.NEWS, news("n02", "N2")));
        // From 4, the null at 5 stops the search there even though n02 follows, so the index is 5
        // and the toast shows.
        a.newsIndex = 4;
        ShadowToast.reset();
        a.onSwipeNext();
        assertEquals(5, a.newsIndex);
        assertEquals("No more items", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentCountShownInTenThousands() throws Exception {
        ActivityController<NewsActivity> c = openByDocId();
        TextView count = (TextView) c.get().findViewById(R.id.comments_num);
        // 12345 and 19999 both show "1万", so the count is divided by 10000 and truncated. 9999
        // shows as it is, and 0 hides the view.
        int[] counts = {12345, 19999, 9999, 0};
        String[] shown = {"1万", "1万", "9999", ""};
        for (int i = 0; i < 4; i++) {
            c.get().currentNews.commentCount = counts[i];
            // Pause and resume refresh the count view from currentNews.
            c.pause().resume();
            assertEquals(counts[i] > 0 ? View.VISIBLE : View.GONE, count.getVisibility());
            assertEquals(shown[i], counts[i] > 0 ? count.getText().toString() : "");
        }
    }

    @Test
    public void pageJsonFollowsTheItem() throws Exception {
        NewsContentLayout layout = page(openByDocId().get());
        NewsData n = news("x1", "Title");
        n.source = "Src";
        n.date = "2024-05-12";
        layout.news = n;
        // Night mode, font size 2 and the no_image preference give style "f-3 night" and no_image
        // true.
        layout.nightMode = true;
        HipuApplication.getInstance().fontSize = 2;
        PrefUtil.putBoolean("no_image", true);
        // Without content: title, source, and the date with the time of day.
        NewsContentLayout.updateNewsContent(layout, false);
        JSONObject json = pageJson(layout);
        assertEquals("f-3 night", json.getString("style"));
        assertTrue(json.getBoolean("no_image"));
        assertEquals("Src", json.getJSONObject("document").getString("source"));
        // The date gains a two-digit hour and minute.
        assertTrue(json.getJSONObject("document").getString("date").matches("2024-05-12 \\d\\d:\\d\\d"));
        // With this particular title, the page data leaves out the document object.
        n.title = "一点资讯";
        NewsContentLayout.updateNewsContent(layout, false);
        assertFalse(html(layout).contains("\"document\":"));
        // With content: its JSON with the votes, the offline mark dropped.
        n.content = "[OFFLINE_IMAGE]{\"title\":\"Page\"}";
        NewsContentLayout.updateNewsContent(layout, false);
        json = pageJson(layout);
        // Content marked [OFFLINE_IMAGE] gives no_image false although the preference is on, and
        // the document gains is_up set to false.
        assertFalse(json.getBoolean("no_image"));
        assertEquals("Page", json.getJSONObject("document").getString("title"));
        assertFalse(json.getJSONObject("document").getBoolean("is_up"));
        n.content = "[OFFLINE]{\"title\":\"Page\"}";
        NewsContentLayout.updateNewsContent(layout, false);
        // Content marked [OFFLINE] gives no_image true.
        assertTrue(pageJson(layout).getBoolean("no_image"));
    }
}
