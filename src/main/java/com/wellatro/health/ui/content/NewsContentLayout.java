/*
 * Hosts a web view above a comment list for one news item. setNewsData stores the item and either
 * builds a JSON description that is spliced into an HTML template at its "######" marker and
 * loaded as data, or, when the item has no template content, loads the item's own url with display
 * options appended after '#'. Helper classes such as the web view client, JavaScript bridges and
 * posted tasks reach this object's private state and methods through the static accessors.
 * loadStartTime, pageLoadDuration and jsLoadDuration time each load, with zero meaning not yet
 * measured. The web view's vertical scroll offset is kept in the count field of DataCenter's
 * prefetch entry for the document id.
 */
package com.wellatro.health.ui.content;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import com.wellatro.health.HipuApplication;
import com.wellatro.health.ui.lists.ContentListActivity;
import com.wellatro.health.ui.widgets.CommentListView;
import com.wellatro.health.ui.widgets.ScrollWebView;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AndroidJsInterface;
import unnamed.AttachTask;
import unnamed.ContainerJsInterface;
import unnamed.ContentType;
import unnamed.DataCenter;
import unnamed.DateUtil;
import unnamed.EventTracker;
import unnamed.JsCallTask;
import unnamed.NetworkUtil;
import unnamed.NewsData;
import unnamed.NewsUtil;
import unnamed.NewsWebChromeClient;
import unnamed.NewsWebViewClient;
import unnamed.PrefetchEntry;
import unnamed.ReloadTask;
import unnamed.RestoreScrollTask;
import unnamed.UrlConfig;
import unnamed.WebPageListener;

public class NewsContentLayout extends ScrollContentLayout implements WebPageListener {
	private static final String TAG = NewsContentLayout.class.getSimpleName();
	public NewsActivity activity = null;
	public NewsData news = null;
	String channelId = null;
	String referrer = null;
	/**
	 * Rebuilt from scratch on every template load in updateNewsContent.
	 */
	StringBuilder jsonBuilder = null;
	private long pageLoadDuration, jsLoadDuration;
	private long loadStartTime;
	private ProgressBar progressBar;
	String template = null;
	String html = null;
	boolean offline = false;
	public boolean nightMode = false;
	boolean titleEmpty = false;
	int pageSize = 30;
	public int cachedPrefetchCount = 0;
	/**
	 * True when the item has template content; it chooses between the template path and the url
	 * path.
	 */
	private boolean webType = true;
	private boolean docInfoSent = true;
	private boolean jsReady = false;

	
	public NewsContentLayout(Context context) {
		super(context);
	}
	
	public NewsContentLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(11)
	public NewsContentLayout(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	// Accessors for the helper classes that work on this layout from outside the package.
	public static long setJsLoadDuration(NewsContentLayout layout, long duration) {
		layout.jsLoadDuration = duration;
		return duration;
	}

	public static ProgressBar getProgressBar(NewsContentLayout layout) {
		return layout.progressBar;
	}

	public static void onPageStart(NewsContentLayout layout, String url) {
		layout.onPageStart(url);
	}

	public static void openSlideView(NewsContentLayout layout, String url, int index) {
		layout.openSlideView(url, index);
	}

	public static void evaluateJsOnUi(NewsContentLayout layout, String func, String arg) {
		layout.evaluateJsOnUi(func, arg);
	}

	public static void updateNewsContent(NewsContentLayout layout, boolean reload) {
		layout.updateNewsContent(reload);
	}

	public static boolean isWebType(NewsContentLayout layout) {
		return layout.webType;
	}

	public static boolean matchesAllowedUrl(NewsContentLayout layout, String url) {
		return layout.matchesAllowedUrl(url);
	}

	public static boolean setJsReady(NewsContentLayout layout, boolean ready) {
		layout.jsReady = ready;
		return ready;
	}

	public static boolean isJsReady(NewsContentLayout layout) {
		return layout.jsReady;
	}

	public static long getLoadStartTime(NewsContentLayout layout) {
		return layout.loadStartTime;
	}

	public static void restoreScrollPosition(NewsContentLayout layout) {
		layout.restoreScrollPosition();
	}

	public static void setPrefetchCount(NewsContentLayout layout, String id, int count) {
		layout.setPrefetchCount(id, count);
	}

	public static String getLogTag() {
		return TAG;
	}

	/**
	 * Created during field initialization with this layout, so it exists before setupWebView
	 * installs it.
	 */
	NewsWebViewClient webViewClient = new NewsWebViewClient(this);
	
	
	private void onPageStart(String url) {
	}
	
	private void openSlideView(String url, int index) {
		// Images are re-parsed from the content JSON when there are none, or when display type 3
		// has fewer than six; a parse failure keeps the current list.
		if (news != null && (news.images == null || news.images.size() < 1 || (news.displayType == 3 &&  news.images.size() < 6))) {
			 try {
				NewsData parsed = NewsData.fromJson(new JSONObject(news.content));
				news.images = parsed.images;
			} catch (Exception e) {
			}
		}

		Intent intent = new Intent(activity, SlideViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("news", news);
		intent.putExtra("index", index);
		 // A fresh id is registered with the application and sent along with the intent.
		 String uuid = UUID.randomUUID().toString();
		 HipuApplication.getInstance().addUuid(uuid);
		 intent.putExtra("uuid", uuid);
		activity.startActivity(intent);
	}
	
	/**
	 * With noImage false the flag follows NetworkUtil.isImageEnabled(). With noImage true,
	 * forceImage always gives false and otherwise the flag still follows the network setting. Each
	 * key ends with a comma because more keys follow.
	 */
	private void appendNoImageFlag(boolean noImage, boolean forceImage) {
		if (noImage) {
			if (forceImage || NetworkUtil.isImageEnabled()) {
				jsonBuilder.append("\"no_image\":false,");
			} else {
				jsonBuilder.append("\"no_image\":true,");
			}
		} else {
			if (NetworkUtil.isImageEnabled()) {
				jsonBuilder.append("\"no_image\":false,");
			} else {
				jsonBuilder.append("\"no_image\":true,");
			}
		}
	}
	
	/**
	 * Returns 0 when the map is missing, the id is null or there is no entry for it.
	 */
	private int getPrefetchCount(String id) {
		int prefetchCount = 0;
		HashMap<String, PrefetchEntry> pref = DataCenter.getInstance().prefetchMap;
		if (pref != null && id != null) {
			PrefetchEntry prefetch = pref.get(id);
			if (prefetch==null) {
				prefetchCount = 0;
			} else {
				prefetchCount = prefetch.count;
			}
		}
		return prefetchCount;
	}
	
	/**
	 * Only updates an entry that already exists; none is created.
	 */
	private void setPrefetchCount(String id, int count) {
		HashMap<String, PrefetchEntry> prefetches = DataCenter.getInstance().prefetchMap;
		if (prefetches != null) {
			PrefetchEntry prefetch = prefetches.get(id);
			if (prefetch!=null) {
				prefetch.count = count;
			}
		}
	}
	
	/**
	 * Nothing is posted when arg is null or empty.
	 */
	private void evaluateJsOnUi(final String func, final String arg) {
		if (!TextUtils.isEmpty(arg)) {
			activity.runOnUiThread(new JsCallTask(this, func, arg));
		}
	}
	
	private void updateNewsContent(boolean reload) {
		if (news==null)
			return;

		// Zeroed so that isPageLoaded and the duration getters start over for this load.
		pageLoadDuration = 0;
		jsLoadDuration = 0;

		Log.v("***", "update news content called.");
		Log.v("***", "new content null?" + TextUtils.isEmpty(news.content));
		Log.v("****", "news content:" + news.content);

		if (!webType) {
			// Non-template items clear the page and then load the item's url instead.
			webView.loadUrl("about:blank");
			this.loadNewsUrl();
			return;
		}

		if (progressBar!=null)
			progressBar.setVisibility(View.GONE);

		// The flag is cleared before retrying, so the ReloadTask run 200 ms later takes the normal
		// path rather than resetting again.
		if (HipuApplication.getInstance().resetWebView) {
			HipuApplication.getInstance().resetWebView = false;
			webView.loadUrl("about:blank");
			webView.postDelayed(new ReloadTask(this, reload), 200);
			return;
		}
		
		Log.v("**", "---first time");
		
		// The JSON is assembled by hand: every key is written with a trailing comma, and the
		// "document" key is written last, without one.
		jsonBuilder = new StringBuilder();
		jsonBuilder.append("{");
		jsonBuilder.append("\"type\":\"android\",");
		jsonBuilder.append("\"more_comment\":true,");
		Log.v(TAG, "** js called success :" + jsReady);

		String content = news.content;
		if (content != null) {
			// The marker prefix is stripped before the content is used as JSON.
			if (content.startsWith("[OFFLINE]")) {
				content = news.content.substring("[OFFLINE]".length());
				appendNoImageFlag(true, false);
			} else if (content.startsWith("[OFFLINE_IMAGE]")) {
				content = news.content.substring("[OFFLINE_IMAGE]".length());
				appendNoImageFlag(true, true);
			} else {
				appendNoImageFlag(false, false);
			}
		} else {
			appendNoImageFlag(false, false);
		}
		appendNetType();

		appendStyle();
		appendRelatedWeibo();
		if (Build.VERSION.SDK_INT > 13)
			jsonBuilder.append("\"av4\":1,");
		else
			jsonBuilder.append("\"av4\":0,");
		jsonBuilder.append("\"img_server\":\"i3.cdn.example\",");
		
		DisplayMetrics dm = HipuApplication.getInstance().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		float density = dm.density;
		// Width in density-independent units. Example: 1080px at density 3 gives 360.
		int width = (int)(displayWidth/density);
		int height = (int)(dm.heightPixels/density);
		jsonBuilder.append("\"screen_width\":" + width + ",");
		jsonBuilder.append("\"screen_height\":" + height + ",");
		jsonBuilder.append("\"width_pixel\":" + displayWidth + ",");

		// With no content, a document of metadata is built through JSONObject, unless the title is
		// empty or starts with the prefix tested next.
		if (TextUtils.isEmpty(news.content)) {
			pageSize = 30;
			titleEmpty = TextUtils.isEmpty(news.title);
			if (!titleEmpty && news.title.startsWith("一点")) {
				titleEmpty = true;
			}
			if (!titleEmpty) {
				titleEmpty = false;
				docInfoSent = false;
				try {
					JSONObject json = new JSONObject();
					json.put("docid", news.docId);
					json.put("title", news.title);
					json.put("source", news.source);
					json.put("date", news.date + " " + DateUtil.getTimeString());
					json.put("is_up", news.isUp);
					json.put("up", news.up);
					json.put("is_down", news.isDown);
					json.put("down", news.down);
					jsonBuilder.append("\"document\":");
					jsonBuilder.append(json.toString());
					docInfoSent = false;
				} catch (JSONException e) {
				}
			} else {
				titleEmpty = true;
			}
			
			Log.v(TAG, "** content empty, js load not finished");
		} else {
			Log.v(TAG, "** content not empty, js load finish set to true");
			titleEmpty = false;
			docInfoSent = true;
			jsonBuilder.append("\"document\":");
			// Content is expected to be a JSON object; substring(1) drops its opening brace so the
			// vote fields become its first keys. Example: {"title":"x"} becomes
			// {"is_up":false,"up":3,"is_down":false,"down":0,"title":"x"}.
			String document = "{\"is_up\":" + news.isUp + ",\"up\":" + news.up + ",\"is_down\":" + news.isDown + ",\"down\":" + news.down + ",";
			if (content != null)
				document += content.substring(1);
			content = document;
			jsonBuilder.append(content);
		}
		
		jsonBuilder.append("}");

		// Without a template nothing is loaded and the built JSON goes unused.
		if (template != null) {
			html = template.replace("######", jsonBuilder.toString());
			Log.v(TAG, "** call webview to load content");
			try {
				if (TextUtils.isEmpty(html)) {
					webView.loadUrl("about:blank");
				} else {
					webView.loadDataWithBaseURL(null,
							html, "text/html", "UTF-8", null);
					// The timer starts only when HTML was actually handed to the web view.
					loadStartTime = System.currentTimeMillis();
				}
			} catch (Exception e) {
			}
			Log.v(TAG, "** after call webview load content");
		}
	}
	
	private boolean matchesAllowedUrl(String url) {
		boolean matched = false;
		if (url!=null) {
    		// String.matches needs the whole url to match a pattern; the first match ends the
    		// loop, and a null url gives false.
    		for (String u: UrlConfig.allowedUrlPatterns) {
    			if (url.matches(u)) {
    				matched = true;
    				break;
    			}
    		}
		}
		return matched;
	}
	
	private void appendNetType() {
		if (HipuApplication.getInstance().netType != null) {
			jsonBuilder.append("\"net\":\"" + HipuApplication.getInstance().netType + "\",");
		}
	}
	
	private void appendStyle() {
		int fontSize = HipuApplication.getInstance().fontSize;
		// Produces "f-N" with N one above the font size level. Example: level 2 in night mode
		// gives "f-3 night".
		jsonBuilder.append("\"style\":\"f-");
		jsonBuilder.append((fontSize + 1));
		if (nightMode)
			jsonBuilder.append(" night");
		jsonBuilder.append("\",");
	}
	
	private void appendRelatedWeibo() {
		if (news!=null && !TextUtils.isEmpty(news.relatedWeiboUsers)) {
			jsonBuilder.append("\"related_weibo_users\":");
			// Inserted as is, so the field must already hold valid JSON.
			jsonBuilder.append(news.relatedWeiboUsers);
			jsonBuilder.append(",");
		}
	}
	
	private void restoreScrollPosition() {
		// Below API 16 the position is never restored.
		if (Build.VERSION.SDK_INT<16) return;

		if (news!=null) {
			cachedPrefetchCount = this.getPrefetchCount(news.docId);
	        // A stored offset of 0 counts as nothing saved.
	        if (cachedPrefetchCount>=1)
				webView.post(new RestoreScrollTask(this));
		}
	}
		
	private void loadNewsUrl() {

		if (news!=null && !TextUtils.isEmpty(news.url)) {
			String url = news.url;

			if (news.contentType == ContentType.TESTING || news.mediaType == 4){
				DataCenter.getInstance().loadCookie();
				String sid = DataCenter.getInstance().getCookie();
				// The session goes to the page as its cookie, kept out of the url and the log.
				if (sid != null) {
						// The JSESSIONID= prefix is added only when the stored value lacks it.
						if (sid.startsWith("JSESSIONID="))
							CookieManager.getInstance().setCookie(url, sid);
						else
							CookieManager.getInstance().setCookie(url, "JSESSIONID=" + sid);

				}
			}

			// Options go into the url fragment: the first follows '#' and the rest are joined with
			// '&'. Example: font level 1, night mode and wifi give
			// #wellatro_fs=2&wellatro_night=1&wellatro_wifi=true.
			url += ("#wellatro_fs=" + (HipuApplication.getInstance().fontSize + 1));
			if (nightMode)
				url += "&wellatro_night=1";
			if (!NetworkUtil.isImageEnabled())
			    url += "&wellatro_noimg=true";
				
			String networkType = NetworkUtil.getNetworkType(getContext());
			if (networkType!=null && networkType.equals("wifi"))
				url += "&wellatro_wifi=true";
			else
				url += "&wellatro_wifi=false";
			
			DisplayMetrics dm = HipuApplication.getInstance().getDisplayMetrics();
			
			if (news.contentType==ContentType.YES_NO_QUESTION) {
				if (NewsUtil.hasVoted(news.docId))
					url += "&wellatro_voted=true";
				// A current timestamp makes each request url for a yes/no question distinct.
				url += "&t="+ System.currentTimeMillis();
			}
			
		    if (news.displayType == 30) {
		    	// Screen height in sp, falling back to 540. Example: 1920px at scaledDensity 3
		    	// gives 640, and 640 - 60 - 45 = 535 for the image height.
		    	int screenHeight = 540;
		    	if (dm!=null) {
		    		screenHeight = (int)(dm.heightPixels/dm.scaledDensity);
		    	}
		    	if (screenHeight<1) screenHeight = 540;
		    	int contentHeight = screenHeight - 60;
		    	int imageHeight = contentHeight - 45;
		    	url += "&wellatro_height="+imageHeight+"&wellatro_gallery=1";
		    }
			
			Log.v(TAG, "*** url=" + url);

			String prefetch = NewsUtil.getPrefetchHtml(news.docId);
			// Cached prefetch HTML is loaded with the item's url as its base and a built history
			// url, and the network is skipped.
			if (TextUtils.isEmpty(prefetch)) {
				webView.loadUrl(url);
			} else {
				String refUrl = "http://news.example/n/"+news.docId+"/?=android";
				webView.loadDataWithBaseURL(news.url, prefetch, "text/html", null, refUrl);
				Log.e(TAG, "hit web prefetch cache");
			}
			loadStartTime = System.currentTimeMillis();
			
			if (progressBar!=null) {
				// The bar is shown only for media types 1 and 2.
				if (news.mediaType==1 || news.mediaType==2) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}

		}
	}
	
	@Override
	public void onError(int errorCode, String description, String failingUrl) {

	}
	
	public void refreshComments() {
		// Skipped while the content is locked.
		if (listView!=null && !contentLocked) {
			listView.adapter.refresh();
		}
	}
	
	public void onAttached(NewsActivity activity) {
		// The activity argument is not stored; AttachTask runs 200 ms later with this layout.
		this.postDelayed(new AttachTask(this), 200);
	}
	
	public void openChannelList(String channelName, String channelTitle) {
		// An empty channel name opens a keyword list (source type 3) built from the title,
		// document and current channel; otherwise the named channel opens.
		int sourceType = 0;
		if(TextUtils.isEmpty(channelName))
			sourceType = 3;
		
		Intent intent = new Intent(this.activity, ContentListActivity.class);
		intent.putExtra("source_type", sourceType);
		if(sourceType == 3){
			intent.putExtra("keywords", channelTitle);
			intent.putExtra("doc_channelid", channelId);
			intent.putExtra("doc_docid", news.docId);
		}else{
			intent.putExtra("channelid", channelName);
			intent.putExtra("channelname", channelTitle);
		}
		
		String uuid = UUID.randomUUID().toString();
		HipuApplication.getInstance().addUuid(uuid);
		intent.putExtra("uuid", uuid);
		activity.startActivity(intent);
		
		if(sourceType == 3){
	        EventTracker.trackKeywordChannel(this.activity, channelTitle, news.docId, channelId, "newsContentView");
		}else{
			EventTracker.trackChannel(this.activity, news.category, null, "top", "newsContentView");
		}
		EventTracker.trackEvent("docRelateChannel");
	}
	
	public void clearPage() {
		webView.loadUrl("about:blank");
	}
	
	/**
	 * news must be set, and the offset is kept only if a prefetch entry already exists for its
	 * document id.
	 */
	public void saveScrollPosition() {
		int scrollY = webView.getScrollY();
		setPrefetchCount(news.docId, scrollY);
	}
	
	public void saveScrollPositionAndClear() {
		saveScrollPosition();
		clearPage();
	}

	public void updateStyle() {
		int fontSize = HipuApplication.getInstance().fontSize;
		StringBuilder sb = new StringBuilder();
		sb.append("f-");
		sb.append((fontSize + 1));
		if (nightMode)
			sb.append(" night");
		// Sends the same style string that appendStyle puts into the template JSON, so the page
		// can restyle without reloading.
		webView.loadUrl("javascript:i_style('" + sb.toString() + "');void(0)");
	}
	
	public boolean isPageLoaded() {
		return pageLoadDuration != 0;
	}

	public long getJsLoadDuration() {
		// Until a duration is recorded, this reports the time elapsed since the load started.
		return jsLoadDuration != 0 ? jsLoadDuration : System.currentTimeMillis() - loadStartTime;
	}

	public long getPageLoadDuration() {
		return pageLoadDuration != 0 ? pageLoadDuration : System.currentTimeMillis() - loadStartTime;
	}
	
	@Override
	public void onPageLoaded() {
    	docInfoSent = true;
    	// Only non-template pages get the top padding.
    	if (!webType) {
    		webView.loadUrl("javascript:document.getElementsByTagName('body')[0].style.paddingTop='22px';void(0);");
    	}
    	this.pageLoadDuration = System.currentTimeMillis() - loadStartTime;
	}

	@Override
	public void setWebAndListView(ScrollWebView webView, CommentListView listView) {
		// setupWebView relies on the web view and list that the superclass call has just stored.
		super.setWebAndListView(webView, listView);
		setupWebView();
	}
	
	@SuppressWarnings("deprecation")
	private void setupWebView() {
		nightMode = HipuApplication.getInstance().nightMode;
		
		DisplayMetrics dm = HipuApplication.getInstance().getDisplayMetrics();

		// The list takes the screen height less 70sp. Example: 1920px at scaledDensity 3 gives
		// 1920 - 210 = 1710.
		int height = (int)(dm.heightPixels - 70*dm.scaledDensity);
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height;
		listView.setLayoutParams(params);

		listView.setInteractive(true);
		
	    webView.getSettings().setDatabaseEnabled(true);
	    webView.getSettings().setAppCacheEnabled(true);
	    webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setLightTouchEnabled(false);

	    webView.getSettings().setDatabaseEnabled(true);
	    webView.getSettings().setDomStorageEnabled(true);
	    
		this.webView.setWebViewClient(webViewClient);
		// Below API 17 a page's scripts reach any method of a bridge by reflection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new ContainerJsInterface(this, null), "container");
		    webView.addJavascriptInterface(new AndroidJsInterface(this, null), "android");
		}
	    
		webView.setWebChromeClient(new NewsWebChromeClient(this));

		// Cached resources are used when present, even if stale, and the network only when they
		// are missing.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		if (nightMode) webView.setBackgroundColor(Color.rgb(38, 38, 43));
		else webView.setBackgroundColor(Color.rgb(241, 241, 241));
	
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (webView != null) {
			try {
				// The page is cleared before the web view is destroyed, and any failure is only
				// printed.
				webView.loadUrl("about:blank");
				webView.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setNewsData(String template, NewsData news, String channelId, String referrer, NewsActivity activity, boolean reload, boolean offline) {
		this.news = news;
		this.activity = activity;
		this.channelId = channelId;
		this.referrer = referrer;
		this.offline = offline;
		this.template = template;
		// With a null item, the fields are stored and nothing is loaded or bound.
		if (news!=null) {
			Log.v(TAG, "*** media type: " + news.mediaType);
			// Must be decided before updateNewsContent, which branches on it, just as the client
			// needs the document before loading starts.
			webType = news.hasTemplateContent();
			
			webViewClient.setDocument(news.docId, news.url);
			updateNewsContent(reload);
			
			listView.initAdapter(this.activity, true);
			this.activity.setCommentList(listView);
			
			this.listView.setNewsData(this.news, this.channelId);
		}
	}

	public void setProgressBar(ProgressBar bar) {
		this.progressBar = bar;
	}
}
