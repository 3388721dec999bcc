/*
 * Shows one news item at a time inside a swipeable view switcher and handles the actions around
 * it: like, dislike, comment, share and font or night-mode options. onCreate works out which
 * document to show from one of three places: saved state, a VIEW intent carrying a docid query
 * parameter, or intent extras (push launches among them). It then takes over a shared
 * NewsDataSource and builds newsList from it. Subclasses supply the fetching (requestNews) and the
 * rendering (createContentView, onNewsLoaded, onNewsShown). Swiping forward walks newsList through
 * findNextNews. Reading time is gathered across onResume, onPause, swipes and back presses and
 * sent in ViewLogTask reports, while favorite, dislike and prefetch work runs as dispatched tasks
 * registered with addTask.
 */
package com.wellatro.health.ui.content;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellatro.health.HipuApplication;
import com.wellatro.health.R;
import com.wellatro.health.ui.comment.HipuBasedCommentActivity;
import com.wellatro.health.ui.navibar.NavibarHomeActivity;
import com.wellatro.health.util.ShareAppPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.ActionBarTabListener;
import unnamed.BaseTask;
import unnamed.ContentHandler;
import unnamed.ContentTab;
import unnamed.ContentTaskListener;
import unnamed.DislikeNewsTask;
import unnamed.EventTracker;
import unnamed.FavoriteNewsTask;
import unnamed.FavoriteStore;
import unnamed.FetchNewsTask;
import unnamed.FontSizeReceiver;
import unnamed.GlobalData;
import unnamed.LogUtil;
import unnamed.LoginTipClickListener;
import unnamed.LoginTipDismissTask;
import unnamed.NewsData;
import unnamed.NewsDataListener;
import unnamed.NewsDataSource;
import unnamed.NewsItemType;
import unnamed.NewsListBuilder;
import unnamed.NewsListItem;
import unnamed.NewsViewFactory;
import unnamed.PopupDismissListener;
import unnamed.PrefUtil;
import unnamed.PushNewsCache;
import unnamed.PushReportTask;
import unnamed.SmartBarUtil;
import unnamed.SourceTypes;
import unnamed.SwipeTipClickListener;
import unnamed.SwipingListener;
import unnamed.TabClickListener;
import unnamed.TaskListener;
import unnamed.TipManager;
import unnamed.ToastUtil;
import unnamed.UserProfile;
import unnamed.ViewLogTask;

/**
 * Subclasses supply the tab sets, the content view, the news request and the hooks called after
 * loading and showing an item; this class owns navigation, logging and the action buttons.
 */
public abstract class BaseContentActivity extends HipuBasedCommentActivity implements NewsDataListener, SwipingListener {
    private static final String TAG = "BaseContentActivity";

    /**
     * These keys name both intent extras and saved-instance entries, so onCreate can read the same
     * fields from either; KEY_DOC_ID is also the query parameter read from VIEW URIs.
     */
    protected static final String KEY_DOC_ID = "docid";
    protected static final String KEY_NEWS_INDEX = "index";
    protected static final String KEY_CHANNEL_ID = "channelid";
    protected static final String KEY_SOURCE_TYPE = "source_type";
    protected static final String KEY_KEYWORDS = "keywords";
    protected static final String KEY_SOURCE_NAME = "sourcename";
    protected static final String KEY_EXTRA_PARAMS = "params";
    protected static final String KEY_HAS_STICKY_DATE_HEADER = "has_sticky_date_header";
    protected static final String KEY_NEWS_DETAIL = "news";
    protected static final String KEY_REFINE_VIEW = "refineView";

    /**
     * Matched in onActivityResult; the login code is handled whatever the result code is, the
     * other two only on RESULT_OK.
     */
    protected static final int REQUEST_CODE_DISLIKE_OPTION = 201;
    protected static final int REQUEST_CODE_FONT_OPTION = 203;
    protected static final int REQUEST_CODE_LOGIN = 1001;

    /**
     * Extra holding the push notification id; -1, the default, means there is no notification to
     * clear.
     */
    protected static final String KEY_NOTIFY_ID = "notifyId";

    /**
     * Set only on the intent-extras path of onCreate: source type 1 gives "-999", 4 gives "-998",
     * and any other source type copies channelId.
     */
    protected String channelType;

    /**
     * Found only in the old-style tab layout and used as the anchor of the login tip popup; it
     * stays null when action-bar tabs are used.
     */
    private ViewGroup contentContainer;
    private PopupWindow loginTipPopup;
    private PopupWindow sharePopup;

    public String channelId;
    protected String keywords;
    protected String sourceName;

    /**
     * onResume posts message 1000 to it, 100 ms later, when night mode has to be switched.
     */
    Handler handler = new ContentHandler(this);

    // News index in the newsList
    protected int newsIndex = 0;

    // News source type
    protected int sourceType = -1;

    /**
     * Looked up in onCreate from either news layout; onSwipeNext uses it to animate to the next
     * page.
     */
    public SwipableViewSwitcher newsSwitcher = null;

    /**
     * Null after push and URI launches and after onNewIntent; when set, this activity is
     * registered as its listener until onDestroy.
     */
    protected NewsDataSource newsDataSource = null;

    /**
     * Rebuilt from the data source items by NewsListBuilder whenever a source is taken or a change
     * at the top is reported; newsIndex indexes into it.
     */
    protected ArrayList<NewsListItem> newsList = new ArrayList<NewsListItem>();
    protected boolean needsReload = false;
    protected boolean nightMode = false;
    protected boolean refineView = false;
    protected boolean pageChanged = true;

    // Push notification id
    private int notifyId = -1;

    /**
     * Found only while building the old-style tabs, from a Comment or CommentView tab; it is null
     * in action-bar mode, and updateBottomBar then skips the count.
     */
    private TextView commentCountView = null;

    // Favorite
    private ImageView likeIconView = null;

    /**
     * Copied from the intent extras and kept across recreation through the saved state bundle.
     */
    private Bundle extraParams = null;

    // Flag for swipe back tip
    private boolean swipeTipShown = true;

    /**
     * Reading time in milliseconds. onResume sets the start and onPause adds the elapsed time. A
     * swipe or back press adds the rest and reports the total. For example, resume at 1000, pause
     * at 4000 (3000), then resume at 10000 and press back at 12000 reports 5000.
     */
    private long readDuration = 0;
    private long readStartTime = 0;

    /**
     * Passed to NewsListBuilder each time newsList is rebuilt, and kept in saved state.
     */
    private boolean hasStickyDateHeader = false;

    /**
     * tabs feeds the action-bar tabs and defaultTabs the old-style bottom views; onCreate replaces
     * them with getSecondaryTabs and getPrimaryTabs respectively when those return non-null.
     */
    private ContentTab[] tabs = ContentTab.DEFAULT_TABS;
    private ContentTab[] defaultTabs = ContentTab.DEFAULT_TABS;

    /**
     * Given to the favorite and push-prefetch tasks; the dislike task is created with no listener.
     */
    private TaskListener requestListener = new ContentTaskListener(this);

    /**
     * Set by showSwipeBackTip when the overlay window is added, and removed through windowManager
     * in onDestroy.
     */
    public View swipeTipView = null;
    /**
     * Removed from windowManager in onLikeClicked and in onDestroy, with any removal failure
     * ignored.
     */
    View overlayView = null;
    public WindowManager windowManager = null;
    /**
     * Dismissed and cleared in onDestroy.
     */
    public PopupWindow optionsPopup = null;
    public String statusFlag = "yes";
    public String statusInfo = null;
    PopupWindow.OnDismissListener dismissListener = new PopupDismissListener(this);

    /**
     * Returns without change when the argument is null, in action-bar mode, or when likeIconView
     * is null. Note that it draws on likeIconView, not on the argument. A true flag selects the
     * unlike drawables and false the like drawables, each in its dark variant when app.nightMode
     * is set.
     */
    private void updateLikeIcon(ImageView imageView, boolean shouldShowLike) {
        if (imageView == null) {
            return;
        }
        if (useActionBar) {
            return;
        }
        if (likeIconView == null)
            return;
        if (shouldShowLike) {
            if (app.nightMode) {
                likeIconView.setImageResource(R.drawable.unlike_dark);
            } else {
                likeIconView.setImageResource(R.drawable.unlike);
            }
        } else {
            if (app.nightMode) {
                likeIconView.setImageResource(R.drawable.like_dark);
            } else {
                likeIconView.setImageResource(R.drawable.like);
            }
        }
    }


    /**
     * These static forwarders let helper classes that hold only an activity reference reach
     * private members and handlers.
     */
    public static void handleFavoriteResult(
            final BaseContentActivity activity, BaseTask result) {
        activity.handleFavoriteResponse(result);
    }

    public static ContentTab[] getTabs(
            final BaseContentActivity activity) {
        return activity.tabs;
    }

    public static void dismissLoginTip(
            final BaseContentActivity activity) {
        activity.dismissLoginPopup();
    }

    public static void handleDislikeResult(
            final BaseContentActivity activity, BaseTask result) {
        activity.handleDislikeResponse(result);
    }

    /**
     * Ignored unless both the HTTP and the API result report success. The server's favorite count
     * goes to currentNews when the document matches; otherwise it goes to the data source, so the
     * list entry for that document stays in step.
     */
    private void handleFavoriteResponse(BaseTask inResult) {
        FavoriteNewsTask result = (FavoriteNewsTask) inResult;

        String newsId = result.getDocId();

        if (!(result.getHttpResult().isSuccessful() && result.getApiResult().isSuccessful())) {
            return;
        }

        if (currentNews != null && TextUtils.equals(currentNews.docId, newsId)) {
            currentNews.favoriteCount = result.getFavoriteCount();
        } else if (newsDataSource != null) {
            newsDataSource.updateFavoriteCount(newsId, result.getFavoriteCount(), true);
        }

        // Only runs when GlobalData holds a pending tip and the activity is not finishing.
        if (GlobalData.getInstance().pendingTip != null) {
            if (!isFinishing()) {
                onSwipeBackTipShown();
            }
        }
    }

    /**
     * Needs both the HTTP and the API result to succeed; only the news currently shown has its
     * favorite flag cleared, and other documents are left alone.
     */
    private void handleDislikeResponse(BaseTask inResult) {
        DislikeNewsTask result = (DislikeNewsTask) inResult;

        String newsId = result.getDocId();

        if (!(result.getHttpResult().isSuccessful() && result.getApiResult().isSuccessful())) {
            return;
        }

        if (currentNews != null && TextUtils.equals(currentNews.docId, newsId)) {
            currentNews.isFavorite = false;
        }
    }

    /**
     * Requires currentNews to be set, because updateBottomBar reads its comment count and favorite
     * flag without a null check.
     */
    private void refreshNewsView() {
        onNewsLoaded();
        updateBottomBar();
    }

    /**
     * Hides the in-layout title, removes the bottom bar padding and adds one action-bar tab per
     * entry of tabs, all sharing one listener. It returns with nothing changed if either view or
     * the action bar is missing.
     */
    @TargetApi(14)
    private void setupActionBarTabs() {
        View title = findViewById(R.id.news_content_title);
        View bottomBar = findViewById(R.id.bottom_bar);

        if (title == null || bottomBar == null) {
            return;
        }
        ActionBar ab = getActionBar();
        if (ab == null) {
            LogUtil.v(TAG, "Smartbar not found.");
            return;
        }

        title.setVisibility(View.GONE);
        bottomBar.setPadding(0, 0, 0, 0);

        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayShowHomeEnabled(false);

        ActionBarTabListener listener = new ActionBarTabListener(this);

        for (ContentTab tab : tabs) {
            int iconId = tab.actionBarIconId;
            // -1 means the tab has no icon of its own for the action bar, so its normal icon is
            // used.
            if (iconId == -1)
                iconId = tab.iconId;

            ab.addTab(ab.newTab().setIcon(iconId).setTabListener(listener));
        }
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Places the tab row at the bottom of the screen instead of under the title area.
        SmartBarUtil.setTabsAtBottom(ab, true);
    }

    protected abstract void onNewsLoaded();

    /**
     * Clears the push notification, then shows the item either from PushNewsCache or by fetching
     * it. A cache hit only counts as prefetched when both the news entry and its content are
     * present. If only the entry is found, it is discarded and replaced by a fresh NewsData.
     */
    private void handlePushNews() {
        LogUtil.v(TAG, "handlePushNews");

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // clear news push notification
        if (notifyId != -1) {
            LogUtil.v(TAG, "clear push notification");
            // If the same notification id arrives twice in a row, for example 7 and then 7 again,
            // every notification of the app is cancelled before the specific one.
            if (HipuApplication.getInstance().lastNotifyId == notifyId) {
                nm.cancelAll();
            }
            HipuApplication.getInstance().lastNotifyId = notifyId;

            nm.cancel(notifyId);
        }

        // check if prefetched
        currentNews = PushNewsCache.getNews(docId);
        // Stays false when the news entry is cached but its content is not, which sends control to
        // the re-fetch branch below.
        boolean prefetched = false;
        if (currentNews != null) { // prefetched
            LogUtil.v(TAG, "push news read news content");
            NewsData cachedData = PushNewsCache.getContent(docId);
            if (cachedData != null) {
                currentNews.content = cachedData.content;
                prefetched = true;
            }
        }
        // The report task and the open log are sent on both paths, before it is known whether the
        // item was prefetched.
        new PushReportTask(null).dispatch();

        // events
        EventTracker.reportNewsOpen(this, docId, "news", "baseContentView", null);

        // Records the open event for the pushed document with the "newsContentView" label.
        ViewLogTask openLog = new ViewLogTask(null);
        openLog.setOpenParams(docId, null, "newsContentView", null);
        openLog.dispatch();

        // The cache entry is dropped only after requestNews(true) has been called for the
        // prefetched item.
        if (prefetched) {
            LogUtil.v(TAG, "going to call set news data");
            requestNews(true);
            PushNewsCache.remove(docId);
        } else {
            // news not prefetched, re-fetch news

            currentNews = new NewsData();
            // A placeholder that holds only the docId, so code that reads currentNews has an
            // object while the real data is being fetched.
            currentNews.docId = docId;

            LogUtil.v(TAG, "push news not prefetched");

            requestNews(true);

            LogUtil.v(TAG, "going to prefetch push news");

            // Fetches exactly one id, the pushed document. Registering it with addTask ties the
            // task to this activity, and its result comes back through requestListener.
            FetchNewsTask prefetch = new FetchNewsTask(requestListener);

            String[] newsIds = new String[1];
            newsIds[0] = docId;
            prefetch.setParams(newsIds, true, true);
            addTask(prefetch);
            prefetch.dispatch();

        }
    }

    /**
     * Any tip already showing is dismissed first, so at most one exists at a time. Heights are
     * scaled by screen density: at density 2.0 the tip is 80 px tall and is shown 28 px above the
     * bottom of contentContainer. A handler auto-dismisses it after 3 seconds.
     */
    private void showLoginTip() {
        dismissLoginPopup();

        EventTracker.onEvent("ShowLoginTips");

        HipuApplication app = HipuApplication.getInstance();
        float scale = app.getDisplayMetrics().density;

        int theight = (int) (40.0f * scale);
        int fheight = (int) (14.0f * scale);
        TextView tip = new TextView(this);
        tip.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                theight));
        tip.setBackgroundResource(R.drawable.hipu_login_tip_bg);
        tip.setText(getText(R.string.hipu_login_tip));
        tip.setTextColor(getResources().getColor(R.color.bg_newslist));
        tip.setTextSize(14.0f);
        tip.setGravity(Gravity.CENTER);
        tip.setOnClickListener(new LoginTipClickListener(this));

        // The popup spans the full width of the decor view, read at the moment of the call.
        loginTipPopup = new PopupWindow(tip, getWindow().getDecorView()
                .getWidth(), theight);
        loginTipPopup.setOutsideTouchable(true);
        loginTipPopup.showAsDropDown(contentContainer, 0, -fheight);

        // auto hide
        new Handler().postDelayed(new LoginTipDismissTask(this), 3 * 1000);

    }

    /**
     * Clearing the field makes repeated calls harmless. Those calls come from showLoginTip,
     * onDestroy and the static dismissLoginTip used by the click and timeout helpers.
     */
    private void dismissLoginPopup() {
        if (loginTipPopup != null) {
            loginTipPopup.dismiss();
            loginTipPopup = null;
        }
    }

    /**
     * Advances newsIndex first and then reads that entry. Entries that are not NEWS, NEWSLIST or
     * JOKE items carrying NewsData are skipped by recursing. For example, from index 0 over [news,
     * other, news] it returns the item at 2 and leaves newsIndex at 2. It returns null past the
     * end or at a null entry, and the increment is not undone in that case.
     */
    private NewsData findNextNews() {
        newsIndex++;

        if (newsIndex >= newsList.size()) {
            return null;
        } else {

            NewsListItem entry = newsList.get(newsIndex);

            if (entry != null
                    && (entry.type == NewsItemType.NEWS
                    || entry.type == NewsItemType.NEWSLIST || entry.type == NewsItemType.JOKE)
                    && entry.data instanceof NewsData) {
                return (NewsData) entry.data;
            } else {
                if (entry == null) {
                    return null;
                } else {
                    return findNextNews();
                }
            }

        }
    }

    // report overscroll gesture swipeNews
    private void reportSwipeNews() {

        // Runs after the swipe has already switched docId and currentNews, so the report describes
        // the newly shown item.
        String sourceTypeString = SourceTypes.getName(sourceType);

        EventTracker.onEvent("swipeNews");
        EventTracker.reportNewsView(this, docId, channelId,
                keywords, sourceTypeString, null, null, null,
                currentNews != null ? currentNews.impId : null, sourceType);
    }

    /**
     * A positive comment count is shown, and counts above 9999 are divided by 10000 with integer
     * division and given the format's suffix, so 23456 becomes "2" plus the suffix. Zero or
     * negative counts hide the view. The like icon is then updated from the favorite flag.
     */
    protected void updateBottomBar() {
        if (commentCountView != null) {

            if (currentNews.commentCount > 0) {
                String countString = String.valueOf(currentNews.commentCount);
                if (currentNews.commentCount > 9999) {
                    int commentNumber = currentNews.commentCount / 10000;
                    countString = String.format("%d万", commentNumber);
                }

                commentCountView.setText(countString);

                commentCountView.setVisibility(View.VISIBLE);
            } else {
                commentCountView.setVisibility(View.GONE);
            }

        }

        updateLikeIcon(likeIconView, currentNews.isFavorite);
    }

    /**
     * Shown at most once: the flag is set in the activity, the application and preferences before
     * the window is added. A BadTokenException is therefore swallowed without a retry. The overlay
     * is a full-screen, translucent, non-focusable window added directly through WindowManager, so
     * onDestroy has to remove it.
     */
    private void showSwipeBackTip() {
        if (swipeTipShown) {
            return;
        }

        swipeTipShown = true;

        HipuApplication.getInstance().swipeTipShown = true;
        PrefUtil.putBoolean("tip_swipeback", true);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP;
        params.x = 0;
        params.y = 0;
        params.height = ViewGroup.LayoutParams.FILL_PARENT;
        params.width = ViewGroup.LayoutParams.FILL_PARENT;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = 0;

        LayoutInflater inflater = LayoutInflater.from(this);
        swipeTipView = inflater.inflate(R.layout.swipe_back_tip, null);

        swipeTipView.setOnClickListener(new SwipeTipClickListener(this));

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        try {
            windowManager.addView(swipeTipView, params);
        } catch (WindowManager.BadTokenException e) {
        }
    }

    private void onSwipeBackTipShown() {
    }

    private void dismissSharePopup() {
        if (sharePopup != null) {
            sharePopup.dismiss();
            sharePopup = null;
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; clearing it to null after
     * unregistering makes a second unregister call a no-op.
     */
    private BroadcastReceiver fontSizeReceiver = null;

    public abstract View createContentView(LayoutInflater inflater,
                                           ViewGroup container);

    private void registerFontSizeReceiver() {
        fontSizeReceiver = new FontSizeReceiver(this);

        IntentFilter filter = new IntentFilter();
        // Listens for the app's font-size-changed broadcast, which the receiver created just above
        // handles.
        filter.addAction("com.wellatro.health.news_activity.font_size_changed");
        registerReceiver(fontSizeReceiver, filter);
    }

    private void unregisterFontSizeReceiver() {
        if (fontSizeReceiver != null) {
            unregisterReceiver(fontSizeReceiver);
            fontSizeReceiver = null;
        }
    }

    /**
     * Decided once in onCreate by SmartBarUtil.hasSmartBar. It selects the window feature and the
     * tab style, stops updateLikeIcon from doing anything, and adds like extras to the share
     * picker.
     */
    private boolean useActionBar = false;

    /**
     * Set by a font-dialog result reporting a night-mode change on API levels above 10; onResume
     * reads it and schedules the switch.
     */
    private boolean nightModeChanged = false;

    /**
     * The refer value is passed unchanged to the comment activity superclass.
     */
    public BaseContentActivity(String refer) {
        super(refer);
    }

    /**
     * Returning null keeps ContentTab.DEFAULT_TABS for the old-style bottom views;
     * getSecondaryTabs does the same for the action-bar tabs.
     */
    protected abstract ContentTab[] getPrimaryTabs();

    protected abstract ContentTab[] getSecondaryTabs();

    protected abstract void prepareComment();

    @Override
    public void onSwipeBack() {
        // When the application has swipe-back disabled, the gesture does nothing.
        if (HipuApplication.getInstance().swipeBackEnabled == false)
            return;

        onBackPressed();
    }

    @Override
    public void onSwipeNext() {
        // The same application switch also gates the forward swipe.
        if (HipuApplication.getInstance().swipeBackEnabled == false) {
            return;
        }
        LogUtil.d(TAG, "current index:" + newsIndex);

        // This advances newsIndex even when no next item is found.
        NewsData newsData = findNextNews();
        if (newsData == null) {
            ToastUtil.show(R.string.reach_newslist_bottom, true);
        } else {

            // Closes the reading time of the page being left and reports it under the old docId,
            // then restarts the clock for the new page.
            long currentTime = System.currentTimeMillis();
            ViewLogTask viewLog = new ViewLogTask(null);
            readDuration += currentTime - readStartTime;
            viewLog.setReadParams(docId, channelId, "contentView",
                    currentNews != null ? currentNews.impId : null, readDuration, true, 0L,
                    0L, sourceType);
            viewLog.dispatch();
            readStartTime = currentTime;
            readDuration = 0;

            // docId and currentNews must be switched before refreshNewsView, because the subclass
            // renders whatever currentNews holds.
            docId = newsData.docId;

            pageChanged = true;

            currentNews = newsData;

            newsSwitcher.setInAnimation(AnimationUtils.loadAnimation(
                    BaseContentActivity.this, R.anim.push_left_in));
            newsSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
                    BaseContentActivity.this, R.anim.push_left_out));

            newsSwitcher.showNext();
            refreshNewsView();
            if (newsDataSource != null) {
                // Asks for more items when fewer than ten remain: with 30 items, index 21 is
                // greater than 20 and triggers loadMore, unless a load is already running.
                if (newsIndex > newsList.size() - 10) {
                    if (newsDataSource.isLoading() == false) {
                        newsDataSource.loadMore();
                    }
                }
            }

            onNewsShown();

            // report user action
            reportSwipeNews();

        }

    }

    protected abstract void onNewsShown();

    public abstract void onFontSizeChanged();

    @Override
    public void onNewsListChanged(int type, boolean top, int count) {
        if (top) {
            newsList = NewsListBuilder.build(
                    newsDataSource.getItems(), hasStickyDateHeader, false);
        }
    }

    // News Requester

    protected abstract void requestNews(boolean highPriority);

    // Open source linkage

    public void showSourceLinkage(String url) {
        // A null or empty URL is ignored. The web view is started with the URL and a random UUID
        // token, which is first registered with the application, the same pattern used for the
        // dislike dialog and the home relaunch.
        Log.v(TAG, "show source linkage:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(this, HipuWebViewActivity.class);
        intent.putExtra("url", url);
        String token = UUID.randomUUID().toString();
        HipuApplication.getInstance().addUuid(token);
        intent.putExtra("uuid", token);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Positive option values trigger the dislike; option 1 shows the report toast, and any
        // other positive value shows the repetition toast.
        if (requestCode == REQUEST_CODE_DISLIKE_OPTION
                && resultCode == RESULT_OK) {
            if (data != null) {
                int option = data.getIntExtra("option", -1);
                if (option > 0) {
                    dislikeNews(option);

                    if (option == 1) {
                        ToastUtil.show(R.string.report_news_toast,
                                true);
                    } else {
                        ToastUtil.show(
                                R.string.report_news_repetition_toast, true);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_FONT_OPTION
                && resultCode == RESULT_OK && data != null) {
            // A font change takes precedence, so a result reporting both a font and a night-mode
            // change only applies the font change here.
            if (data.getIntExtra("fontSizeChanged", 0) == 1) {
                onFontSizeChanged();
            } else if (data.getIntExtra("nightModeChanged", 0) == 1) {
                // Above API 10 the switch is left to onResume. Older versions restart this
                // activity with the current document, index, source type, channel, keywords and
                // source name, then finish this instance.
                if (Build.VERSION.SDK_INT > 10) {
                    nightModeChanged = true;
                } else {
                    Intent intent = new Intent(this, getClass());
                    intent.putExtra(KEY_DOC_ID, docId);
                    intent.putExtra(KEY_NEWS_INDEX, newsIndex);
                    intent.putExtra(KEY_SOURCE_TYPE, sourceType);
                    intent.putExtra(KEY_CHANNEL_ID, channelId);
                    intent.putExtra(KEY_KEYWORDS, keywords);
                    intent.putExtra(KEY_SOURCE_NAME, sourceName);
                    startActivity(intent);
                    finish();
                }
            }
        } else if (requestCode == REQUEST_CODE_LOGIN) {
            // Reached for any login result code; nothing happens unless a news item is showing.
            if (currentNews == null)
                return;
            if (data != null) {
                if (data.getBooleanExtra("accountChanged", false)) {
                    // login succeeded, do the favorite again

                    FavoriteNewsTask favRequest = new FavoriteNewsTask(requestListener);

                    // After a successful login the favorite request is sent again and the news is
                    // marked favorite locally, before any response arrives.
                    favRequest.setParams(docId, channelId, currentNews.contentType,
                            sourceType, true, null,
                            currentNews != null ? currentNews.impId : null);
                    addTask(favRequest);
                    favRequest.dispatch();

                    currentNews.isFavorite = true;
                    currentNews.favoriteCount++;

                    updateLikeIcon(likeIconView, true);

                    // Keeps the count from being negative, matching the clamp in onLikeClicked.
                    if (currentNews.favoriteCount < 0) {
                        currentNews.favoriteCount = 0;
                    }
                }

            }

            // The share prompt follows every login return while the preference is set, whether or
            // not the account changed.
            if (PrefUtil.getBoolean("favorite_share", false)) {
                showFavoriteShare();
            }

        }
    }

    /**
     * Click handler for the layout's back button; it goes through the same path as the system back
     * key.
     */
    public void onBackClicked(View view) {
        onBackPressed();
    }

    @TargetApi(11)
    @Override
    public void onBackPressed() {
        // Ordinary launches, and any launch on API 10 or lower, hand the current index and channel
        // back through GlobalData. Source types 10 and 11 on newer versions look instead for a
        // task of this app to return to.
        if ((sourceType != 10
                && sourceType != 11) || Build.VERSION.SDK_INT <= 10) {
            GlobalData.getInstance().lastNewsIndex = newsIndex;
            GlobalData.getInstance().lastChannelId = channelId;
            GlobalData.getInstance().pendingNews = null;
        } else {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                    .getRunningTasks(100);
            ActivityManager.RunningTaskInfo launcherTask = null;
            if (runningTaskInfos != null) {

                // A task of this package qualifies if its base activity is not a NewsActivity, or
                // if it is one with more than one activity on its stack. The first match in the
                // list of up to 100 tasks wins.
                for (ActivityManager.RunningTaskInfo task : runningTaskInfos) {
                    String packageName = task.baseActivity.getPackageName();
                    String className = task.baseActivity.getClassName();

                    if (packageName != null
                            && packageName.equals("com.wellatro.health")) {
                        if (className.endsWith("NewsActivity")) {
                            if (task.numActivities > 1) {
                                launcherTask = task;
                                break;
                            }
                        } else {
                            launcherTask = task;
                            break;
                        }
                    }

                }

                // If no task qualifies, the home activity is started in a fresh, cleared task and
                // this one finishes. This return skips the exit animation and the reading-time
                // report below.
                if (launcherTask == null) {
                    Intent intent = new Intent(this, NavibarHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    String token = UUID.randomUUID().toString();
                    HipuApplication.getInstance().addUuid(token);
                    intent.putExtra("uuid", token);

                    startActivity(intent);
                    finish();
                    return;
                } else {
                    activityManager.moveTaskToFront(launcherTask.id, 0);
                }
            }

        }

        // Applies to every path that reaches this point: the exit animation, the close event and
        // the final reading-time report for the current docId.
        overridePendingTransition(0, R.anim.push_top_out);
        EventTracker.onEvent(this,
                "closeNewsContentUI", "action", "backKey");
        ViewLogTask viewLog = new ViewLogTask(null);
        readDuration += System.currentTimeMillis() - readStartTime;
        viewLog.setReadParams(docId, channelId, "contentView",
                currentNews != null ? currentNews.impId : null, readDuration, true, 0L,
                0L, sourceType);
        viewLog.dispatch();

        // If the superclass back handling throws, the activity is finished directly.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    public void onCommentClicked(View view) {
        // The subclass sets up the comment screen first; the event report follows.
        prepareComment();
        EventTracker.reportComment(this, docId, channelId,
                keywords);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        {
            // Tab sets are resolved before any views are built, since both the action-bar and the
            // bottom-view setup read them.
            ContentTab[] primaryTabs = getPrimaryTabs();
            if (primaryTabs != null)
                defaultTabs = primaryTabs;
        }

        {
            ContentTab[] secondaryTabs = getSecondaryTabs();
            if (secondaryTabs != null)
                tabs = secondaryTabs;
        }

        // Android requires requestFeature to be called before setContentView, which is why the
        // action-bar decision comes this early.
        useActionBar = SmartBarUtil.hasSmartBar();

        if (useActionBar) {
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        } else {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        nightMode = HipuApplication.getInstance().nightMode;

        if (nightMode) {
            setContentView(R.layout.news_activity_dark);
        } else {
            setContentView(R.layout.news_activity);
        }

        UserProfile localProfile = GlobalData.getInstance()
                .getLocalProfile();

        // A missing profile or a negative user id makes the application set up a profile.
        if (localProfile == null || localProfile.userId < 0) {
            HipuApplication.ensureProfile(this);
        }

        // Both the light and dark layouts must contain this switcher; the view factory builds its
        // pages, and this activity receives the swipe callbacks.
        newsSwitcher = (SwipableViewSwitcher) findViewById(R.id.news_switcher);
        newsSwitcher.setFactory(new NewsViewFactory(this));

        newsSwitcher.setOnSwipingListener(this);

        if (Build.VERSION.SDK_INT >= 14 && useActionBar) {
            setupActionBarTabs();
        } else {
            // old style
            contentContainer = (ViewGroup) findViewById(R.id.news_content_actions);

            // Old-style setup: each default tab adds its own view to the actions container. Like
            // and comment views are kept so updateBottomBar can change their icon and count later.
            LayoutInflater inflater = LayoutInflater.from(this);

            for (ContentTab tab : defaultTabs) {
                View view = tab.createView(inflater, contentContainer,
                        nightMode);

                if (tab == ContentTab.Like) {
                    likeIconView = (ImageView) view
                            .findViewById(R.id.news_content_like_icon);
                } else if (tab == ContentTab.CommentView
                        || tab == ContentTab.Comment) {
                    commentCountView = (TextView) view
                            .findViewById(R.id.comments_num);
                }
                view.setOnClickListener(new TabClickListener(this, tab));
            }
        }

        // Set visible while option, dislike or share screens are open, and hidden again in
        // onResume.
        maskView = findViewById(R.id.msgs_container);

        // The URI path below overrides this to true, so a browser launch never shows the
        // swipe-back tip.
        swipeTipShown = HipuApplication.getInstance().swipeTipShown;

        registerFontSizeReceiver();

        // onSaveInstanceState by OS, recover state
        if (savedInstanceState != null) {
            // Restore path: every field saved in onSaveInstanceState is read back, including the
            // whole NewsData, so the page can be drawn without another fetch.
            docId = savedInstanceState
                    .getString(KEY_DOC_ID);

            currentNews = (NewsData) savedInstanceState
                    .getSerializable(KEY_NEWS_DETAIL);
            newsIndex = savedInstanceState.getInt(KEY_NEWS_INDEX, 0);
            LogUtil.d(TAG, "initial index = " + newsIndex);
            sourceType = savedInstanceState.getInt(
                    KEY_SOURCE_TYPE, -1);
            channelId = savedInstanceState.getString(KEY_CHANNEL_ID);
            keywords = savedInstanceState.getString(KEY_KEYWORDS);

            sourceName = savedInstanceState.getString(KEY_SOURCE_NAME);
            extraParams = savedInstanceState.getBundle(KEY_EXTRA_PARAMS);

            hasStickyDateHeader = savedInstanceState.getBoolean(KEY_HAS_STICKY_DATE_HEADER);

            // The data source handed on by onRetainNonConfigurationInstance.
            takeDataSource((NewsDataSource) getLastNonConfigurationInstance());

            // This path refreshes here and again at the end of onCreate, unless the source type is
            // 10.
            refreshNewsView();
        }

        // onCreate, check intent
        else {

            // Without an intent there is nothing to show, so the activity finishes at once.
            final Intent intent = getIntent();
            if (intent == null) {
                finish();
                return;
            }

            String action = intent.getAction();
            // A VIEW intent with no data returns early, which skips the swipe tip and the final
            // refresh.
            if (action != null && action.equals(Intent.ACTION_VIEW)) {
                Uri uri = intent.getData();
                if (uri == null) {
                    return;
                }

                // A URI without a docid parameter finishes the activity.
                docId = uri.getQueryParameter(KEY_DOC_ID);
                LogUtil.i(TAG, "browser open app, docid = " + docId);

                if (docId == null) {
                    finish();
                    return;
                }

                swipeTipShown = true;

                // Source type 11 marks a browser launch; onBackPressed later uses it to decide
                // where back leads.
                sourceType = 11;
                requestNews(false);

                PrefUtil.putBoolean("Network_Connection_Warning", true);

                EventTracker.onEvent(this,
                        "open_news_from_browser");

                HipuApplication.getInstance().onExternalLaunch();

            } else {
                // Intent-extras path, used for launches from the list and for pushes.
                docId = intent.getStringExtra(KEY_DOC_ID);

                LogUtil.i(TAG, "docid=" + docId);

                newsIndex = getIntent().getIntExtra(KEY_NEWS_INDEX, 0);
                LogUtil.d(TAG, "initial index = " + newsIndex);
                sourceType = getIntent().getIntExtra(KEY_SOURCE_TYPE, -1);
                channelId = getIntent().getStringExtra(KEY_CHANNEL_ID);

                if (sourceType == 1) {
                    channelType = "-999";
                } else if (sourceType == 4) {
                    channelType = "-998";
                } else {
                    channelType = channelId;
                }

                keywords = getIntent().getStringExtra(KEY_KEYWORDS);
                sourceName = getIntent().getStringExtra(KEY_SOURCE_NAME);
                extraParams = getIntent().getBundleExtra(KEY_EXTRA_PARAMS);
                refineView = getIntent().getBooleanExtra(KEY_REFINE_VIEW, false);

                hasStickyDateHeader = getIntent().getBooleanExtra(KEY_HAS_STICKY_DATE_HEADER, false);

                // The shared slot is cleared right after the source is taken, so it is handed to
                // one activity only.
                takeDataSource(GlobalData.getInstance().sharedDataSource);
                GlobalData.getInstance().sharedDataSource = null;

                GlobalData.getInstance().pendingNews = null;

                notifyId = getIntent().getIntExtra(KEY_NOTIFY_ID, -1);

                // Source type 10 is reported as a "push" view and goes through handlePushNews,
                // which asks for the item itself.
                if (sourceType == 10) {

                    String sourceTypeString = "push";
                    EventTracker.reportNewsView(this, docId, null,
                            null, sourceTypeString, null, null, null, null,
                            sourceType);

                    handlePushNews();

                    GlobalData.getInstance().pushDocId = docId;

                    HipuApplication.getInstance().onExternalLaunch();
                }
            }

        }

        // The call returns at once if the tip has already been shown or was suppressed above.
        showSwipeBackTip();

        // Push launches (sourceType 10) skip this refresh: handlePushNews has already asked for
        // the item.
        if (sourceType != 10) {
            // Non-push launches draw from the currentNews set so far.
            refreshNewsView();
        }
    }

    /** newsList from the source's items, and this listening to it. */
    private void takeDataSource(NewsDataSource source) {
        // A null source leaves newsList unchanged and registers no listener.
        newsDataSource = source;
        if (newsDataSource != null) {
            newsList = NewsListBuilder.build(
                    newsDataSource.getItems(), hasStickyDateHeader, false);
            newsDataSource.addListener(this);
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Hands the data source to the instance recreated after a configuration change; that
        // instance picks it up in onCreate through getLastNonConfigurationInstance.
        return newsDataSource;
    }

    @Override
    protected void onDestroy() {
        // The listener is removed here and added again by the recreated instance's takeDataSource,
        // so the source never keeps a destroyed activity as a listener.
        super.onDestroy();

        if (newsDataSource != null) {
            newsDataSource.removeListener(this);
        }

        // Errors while removing the overlay windows are ignored, since the view may never have
        // been attached.
        if (swipeTipView != null) {
            try {
                windowManager.removeView(swipeTipView);
            } catch (Exception e) {
            }

            swipeTipView = null;
        }

        if (optionsPopup != null) {
            optionsPopup.dismiss();
            optionsPopup = null;
        }

        if (overlayView != null) {
            try {
                windowManager.removeView(overlayView);
            } catch (Exception e) {
            }

            overlayView = null;
        }

        // Unregistering the font receiver and dismissing both popups here keeps them from
        // outliving the window.
        unregisterFontSizeReceiver();
        dismissLoginPopup();
        dismissSharePopup();
    }

    public void onDislikeClicked(View view) {
        if (currentNews == null) {
            return;
        }
        // The mask stays visible until onResume runs after the dialog closes; the chosen option
        // comes back in onActivityResult.
        maskView.setVisibility(View.VISIBLE);

        Intent intent = new Intent(this, DislikeOptionDialog.class);

        String token = UUID.randomUUID().toString();
        HipuApplication.getInstance().addUuid(token);
        intent.putExtra("uuid", token);

        intent.putExtra("docId", docId);
        intent.putExtra("channelId", channelId);
        startActivityForResult(intent, REQUEST_CODE_DISLIKE_OPTION);
        overridePendingTransition(R.anim.push_bottom_in, 0);

        EventTracker.onEvent(this,
                "clickDislikeInDoc");

    }

    /**
     * A guest only sees a toast; the dislike request is still sent. Both branches end with
     * onBackPressed, so a dislike always closes the screen. Only sources other than 10 and 6
     * record the disliked index and document and remove the item from the favorite store.
     */
    public void dislikeNews(int option) {

        if (HipuApplication.getInstance().isLoggedIn() == false) {
            ToastUtil.show(R.string.toast_login_first, false);
        }

        // Created without a listener, so any response is not handled here.
        DislikeNewsTask dislikeRequest = new DislikeNewsTask(null);
        dislikeRequest.setParams(docId, channelId,
                sourceType, option, true, null,
                currentNews != null ? currentNews.impId : null);
        addTask(dislikeRequest);
        dislikeRequest.dispatch();

        GlobalData.getInstance().markDisliked(docId);

        EventTracker.reportDislike(this,
                docId, channelId, "baseContentView", option,
                currentNews != null ? currentNews.impId : null);

        if (sourceType == 10
                || sourceType == 6) {
            onBackPressed();
        } else {
            GlobalData.getInstance().dislikedIndex = newsIndex;

            HipuApplication.getInstance().dislikedDocId = docId;
            // Reads currentNews without a null check; onDislikeClicked returns early when it is
            // null.
            FavoriteStore.remove(docId,
                    currentNews.contentType);

            onBackPressed();
        }
    }

    public void onLikeClicked(View view) {
        // Clicking like first removes any overlay window.
        if (overlayView != null) {
            try {
                windowManager.removeView(overlayView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            overlayView = null;
        }

        if (currentNews == null) {
            return;
        }

        // The same request is sent for both liking and unliking; the local state is then toggled
        // at once, without waiting for the response.
        FavoriteNewsTask favRequest = new FavoriteNewsTask(requestListener);

        favRequest.setParams(docId, channelId, currentNews.contentType, sourceType,
                true, null, currentNews.impId);
        addTask(favRequest);
        favRequest.dispatch();

        if (currentNews.isFavorite) {
            updateLikeIcon(likeIconView, false);

            EventTracker.reportUnlike(this,
                    docId, channelId, "baseContentView",
                    currentNews != null ? currentNews.impId : null);

            currentNews.isFavorite = false;

            // Unliking from a count of 0 gives -1 here; the clamp at the end of the method brings
            // it back to 0.
            currentNews.favoriteCount--;

            FavoriteStore.remove(docId,
                    currentNews.contentType);
        } else {
            boolean needShowFavoriteToast = true;
            EventTracker.reportLike(this,
                    docId, channelId, "baseContentView",
                    currentNews != null ? currentNews.impId : null);

            currentNews.isFavorite = true;

            currentNews.favoriteCount++;

            FavoriteStore.add(currentNews);

            // Guests who are still allowed the login tip see it instead of the favorite toast.
            if (GlobalData.getInstance().getLocalProfile().isGuest()
                    && TipManager.getInstance().shouldShow(
                    "tip_login_when_favorite")) {
                showLoginTip();

                needShowFavoriteToast = false;
            }
            if (needShowFavoriteToast) {
                ToastUtil.show(R.string.favorite_done, true);
            }
            // The share prompt follows only a new favorite, never an unfavorite.
            if (PrefUtil.getBoolean("favorite_share", false)) {
                showFavoriteShare();
            }

        }

        updateLikeIcon(likeIconView, currentNews.isFavorite);

        if (currentNews.favoriteCount < 0) {
            currentNews.favoriteCount = 0;
        }

    }

    public void onMoreClicked(View view) {
        // The mask is shown even when the activity is finishing and no dialog opens.
        maskView.setVisibility(View.VISIBLE);
        if (!isFinishing()) {
            Intent intent = new Intent(this, FontOptionDialog.class);
            startActivityForResult(intent, REQUEST_CODE_FONT_OPTION);
            overridePendingTransition(R.anim.push_bottom_in, 0);
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);

        LogUtil.d(TAG, "** news activity onNewIntent called");

        // Browser links are treated like the VIEW path of onCreate. Any other new intent is read
        // as push extras.
        if (Intent.ACTION_VIEW.equals(newIntent.getAction())
                && newIntent.hasCategory(Intent.CATEGORY_BROWSABLE)) {

            LogUtil.d(TAG, "on NewIntent called");

            docId = newIntent.getData().getQueryParameter(
                    KEY_DOC_ID);
            if (docId == null) {
                finish();
                return;
            }

            sourceType = 11;
            requestNews(false);

            HipuApplication.getInstance().onExternalLaunch();
        } else {
            // so it is push news

            LogUtil.i(TAG, "new activity get push news");

            // The push extras replace the current document state and clear newsDataSource, so
            // later swipes do not trigger loadMore.
            docId = newIntent.getStringExtra(KEY_DOC_ID);
            newsIndex = newIntent.getIntExtra(KEY_NEWS_INDEX, 0);
            sourceType = newIntent.getIntExtra(KEY_SOURCE_TYPE, -1);
            channelId = newIntent.getStringExtra(KEY_CHANNEL_ID);
            keywords = newIntent.getStringExtra(KEY_KEYWORDS);
            sourceName = newIntent.getStringExtra(KEY_SOURCE_NAME);
            notifyId = newIntent.getIntExtra(KEY_NOTIFY_ID, -1);
            newsDataSource = null;

            LogUtil.i(TAG, "going to handlePushNews");
            // Only source type 10 goes through handlePushNews; pushDocId is set and the view
            // reported for any source type.
            if (sourceType == 10) {
                handlePushNews();

                HipuApplication.getInstance().onExternalLaunch();
            }

            GlobalData.getInstance().pushDocId = docId;

            EventTracker.reportNewsView(this, docId,
                    null, null, "push", null, null, null, null,
                    sourceType);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The elapsed time is added on every pause; onResume restarts the clock.
        readDuration += System.currentTimeMillis() - readStartTime;
    }

    @TargetApi(11)
    @Override
    protected void onResume() {
        super.onResume();
        // Hides the mask that the dialogs and the share screen made visible.
        maskView.setVisibility(View.GONE);

        readStartTime = System.currentTimeMillis();

        // The switch happens when the application's night mode differs from this screen's on API
        // 11 or higher, or when the font dialog flagged a change. The local flag is flipped first,
        // and the handler gets message 1000 after 100 ms.
        if (HipuApplication.getInstance().nightMode != nightMode
                && Build.VERSION.SDK_INT > 10
                || nightModeChanged) {

            nightMode = !nightMode;

            handler.sendMessageDelayed(handler.obtainMessage(1000), 100);
        }

        // Refreshes the comment count and like icon, which screens opened from here may have
        // changed.
        updateBottomBar();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The saved keys match exactly those read in the restore branch of onCreate, the whole
        // NewsData included.
        super.onSaveInstanceState(outState);

        outState.putString(KEY_DOC_ID, docId);
        outState.putString(KEY_SOURCE_NAME, sourceName);
        outState.putString(KEY_CHANNEL_ID, channelId);
        outState.putString(KEY_KEYWORDS, keywords);
        outState.putInt(KEY_SOURCE_TYPE, sourceType);
        outState.putInt(KEY_NEWS_INDEX, newsIndex);
        outState.putSerializable(KEY_NEWS_DETAIL, currentNews);
        outState.putBundle(KEY_EXTRA_PARAMS, extraParams);

        outState.putBoolean(KEY_HAS_STICKY_DATE_HEADER, hasStickyDateHeader);

    }

    @Override
    public void onShareClicked(View view) {

        // The mask is shown before the null check, so it appears even when there is nothing to
        // share.
        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE);
        }

        if (currentNews == null) {
            return;
        }

        Intent intent = new Intent(this, ShareAppPicker.class);
        intent.putExtra("newsData", currentNews);
        // In action-bar mode there is no bottom like tab, so the picker receives a like button and
        // the current favorite state.
        if (useActionBar) {
            intent.putExtra("showLikeButton", true);
            intent.putExtra("isLike", currentNews.isFavorite);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.push_bottom_in, 0);

        // The share log is sent right after the picker is started, whether or not the user goes on
        // to share.
        ViewLogTask shareLog = new ViewLogTask(null);
        shareLog.setShareParams(docId, channelId, "newsContentView", currentNews != null ? currentNews.impId : null);
        shareLog.dispatch();
    }

}
