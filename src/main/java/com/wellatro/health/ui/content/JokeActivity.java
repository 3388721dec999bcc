/*
 * Shows one joke item as a comment list whose header carries the item's summary and comment count,
 * inside the base class's newsSwitcher. createContentView inflates the day or night layout and
 * tags the list with its header. onNewsLoaded then finds those views again through
 * refreshNewsView, picks the item at newsIndex and binds it to the header and list. requestNews
 * fetches nothing and goes straight to onNewsLoaded, so the item must already be in newsList.
 * onFontSizeChanged rescales the header text from the app-wide font size setting.
 */
package com.wellatro.health.ui.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.health.HipuApplication;
import com.wellatro.health.R;
import com.wellatro.health.ui.widgets.CommentListView;

import unnamed.CommentClickListener;
import unnamed.DataCenter;
import unnamed.EventTracker;
import unnamed.NewsData;
import unnamed.NewsUtil;
import unnamed.ContentTab;

@SuppressWarnings("deprecation")
public class JokeActivity extends BaseContentActivity{
	private static final String TAG = JokeActivity.class.getSimpleName();

	/**
	 * -1 means the display's scaledDensity has not been read yet; onFontSizeChanged fills it on
	 * first use.
	 */
	private float scaledDensity = -1;
	private CommentListView commentList = null;
	private View currentView;
	private TextView titleView;
	private TextView commentCountView2;
	private boolean scrollToComment;
	
	public JokeActivity() {
		super("jokeActivity");
	}

	public static NewsData getNews(JokeActivity activity) {
		return activity.currentNews;
	}

	public static NewsData getNewsItem(JokeActivity activity) {
		return activity.currentNews;
	}
	
	/**
	 * Must run before the fields below are used, since they point into whichever content view the
	 * switcher currently shows.
	 */
	private void refreshNewsView() {
		currentView = newsSwitcher.getCurrentView();
		commentList = (CommentListView)currentView.findViewById(R.id.webView);
		View headerView = (View)commentList.getTag(R.id.tab_web_header);
		titleView = (TextView)headerView.findViewById(R.id.headerTextView2);
		commentCountView2 = (TextView)headerView.findViewById(R.id.commentCountView2);
	}

	@Override
	public View createContentView(LayoutInflater inflater,
			ViewGroup container) {
		View view = null;
		if (nightMode)
			view = inflater.inflate(R.layout.joke_tab_content_night, container, false);
		else
			view = inflater.inflate(R.layout.joke_tab_content, container, false);

		CommentListView commentList = (CommentListView) view.findViewById(R.id.webView);
		View headerView = null;
		if (nightMode)
			headerView = inflater.inflate(R.layout.joke_webview_header_night, commentList, false);
		else
			headerView = inflater.inflate(R.layout.joke_webview_header, commentList, false);
		commentList.addHeaderView(headerView, "header",false);
		// The header is kept as a tag on the list, so refreshNewsView and prepareComment can reach
		// it from the list alone.
		commentList.setTag(R.id.tab_web_header, headerView);
		TextView commentCountView = (TextView)view.findViewById(R.id.commentCountView2);
		commentCountView.setOnClickListener(commentClickListener);

		return view;
	}
	
	@Override
	protected void onNewsLoaded() {
		refreshNewsView();
		// An out-of-range index leaves currentNews as it was, which may still be null.
		if (newsIndex<newsList.size() && newsIndex>=0)
			currentNews = (NewsData) newsList.get(newsIndex).data;
		commentList.initAdapter(this, false);
		if (currentNews!=null) {
			titleView.setText(currentNews.summary);
			commentCountView2.setText(getString(R.string.comment_bar_count, currentNews.commentCount));
			commentList.setNewsData(currentNews, channelId);
		} else {
			// With no item to bind, the list falls back to its own reload.
			commentList.reload();	
		}

		setCommentList(commentList);

		// Records the current document in DataCenter before marking the item read.
		DataCenter.getInstance().setCurrentNews(docId, channelType);
		NewsUtil.markRead(currentNews);
	}
	
	@Override
	protected void requestNews(boolean cached) {
		onNewsLoaded();
	}
	
	@Override
	protected void onNewsShown() {}

	@Override
	public void onFontSizeChanged() {
		View view = newsSwitcher.getCurrentView();
		TextView titleView = (TextView)view.findViewById(R.id.headerTextView2);
		TextView countView = (TextView)view.findViewById(R.id.commentCountView2);
		
		float normalCountSize = getResources().getDimension(R.dimen.header_comment_text_size);
		float normalSize = getResources().getDimension(R.dimen.join_header_text_size);
		
		// Read once and cached, because the conversion below runs on every font change.
		if (scaledDensity == -1)
			scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		
		float headerScale = 1.0f;
		// Font levels 0, 2 and 3 map to 0.9, 1.2 and 1.4; level 1 and any other value keep 1.0.
		switch (HipuApplication.getInstance().fontSize) {
			case 0:
				headerScale = 0.9f;
				break;
			case 2:
				headerScale = 1.2f;
				break;
			case 3:
				headerScale = 1.4f;
				break;
			default:
				break;
		}
		// getDimension returns pixels while setTextSize takes sp, hence the division. Example:
		// 18px, scaledDensity 2, level 3 gives 1.4 * 18 / 2 = 12.6sp.
		titleView.setTextSize(headerScale * normalSize / scaledDensity);
		countView.setTextSize(headerScale * normalCountSize / scaledDensity);
	}
	
	@Override
	protected ContentTab[] getPrimaryTabs() {
		return new ContentTab[] {ContentTab.Comment, ContentTab.CommentView, ContentTab.Like, ContentTab.Share, ContentTab.More};
	}

	@Override
	protected ContentTab[] getSecondaryTabs() {
		// Same as the primary tabs without Like.
		return new ContentTab[] {ContentTab.Comment, ContentTab.CommentView, ContentTab.Share, ContentTab.More};
	}
	
	@Override
	protected void prepareComment() {
		View headerView = (View)commentList.getTag(R.id.tab_web_header);
		int headerBottom = headerView.getBottom();
		// Scrolls by the header's bottom edge over 1.5 seconds, which lifts the comments to the
		// top of the list.
		commentList.smoothScrollBy(headerBottom, 1500);
	}
	
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
            final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }


    View.OnClickListener commentClickListener = new CommentClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so it is already in place during that call; sourceType
		// is set only afterwards.
		pageName = "uiJoke";
		super.onCreate(savedInstanceState);
		sourceType = 17;

    	if (nightMode) {
    		if (HipuApplication.shouldApplyBackground(this, false))
    			getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.main_bg_color_night));
    	} else {
    		if (HipuApplication.shouldApplyBackground(this, true))
    			getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.main_bg_color));
    	}

		// Defaults to false when the launching intent has no such extra.
		scrollToComment = getIntent().getBooleanExtra("scroll_to_comment", false);
		// commentList is set only by refreshNewsView, so it may still be null here.
		if (commentList != null){
			commentList.setInteractive(true);
		}
		
		// Reads the switcher's current view, so it must run after super.onCreate.
		onFontSizeChanged();
		
		EventTracker.trackPage(this, "PageJokeActivity");
	}

	@Override
	protected void onDestroy() {
		// The adapter is released before the base class tears down.
		commentList.adapter.release();
		super.onDestroy();
	}
}
