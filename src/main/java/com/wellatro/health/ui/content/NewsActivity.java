package com.wellatro.health.ui.content;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.wellatro.health.R;
import com.wellatro.health.ui.widgets.CommentListView;
import com.wellatro.health.ui.widgets.ScrollWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.BaseTask;
import unnamed.ContentTab;
import unnamed.DataCenter;
import unnamed.FetchNewsTask;
import unnamed.NewsData;
import unnamed.NewsUtil;
import unnamed.TaskListener;

/**
 * An article: its page, drawn by the template asset from the item's JSON, above its comments.
 */
public class NewsActivity extends BaseContentActivity implements TaskListener {
    private static final String TEMPLATE = "news_template.html";

    private String template = null;

    public NewsActivity() {
        super("newsActivity");
    }

    private NewsContentLayout getContentLayout() {
        return (NewsContentLayout) newsSwitcher.getCurrentView().findViewById(R.id.news_content_layout);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.news_content, container, false);
        NewsContentLayout layout = (NewsContentLayout) view.findViewById(R.id.news_content_layout);
        layout.setWebAndListView((ScrollWebView) view.findViewById(R.id.news_web),
                (CommentListView) view.findViewById(R.id.news_comments));
        layout.setProgressBar((ProgressBar) view.findViewById(R.id.news_progress));
        return view;
    }

    /** The item at newsIndex of the list, when there is a list; then its page. */
    @Override
    protected void onNewsLoaded() {
        if (newsIndex < newsList.size() && newsIndex >= 0
                && newsList.get(newsIndex).data instanceof NewsData) {
            currentNews = (NewsData) newsList.get(newsIndex).data;
        }
        requestNews(false);
    }

    /**
     * Shows the item at once (without its content the page shows the title), and fetches the
     * content when it has none.
     */
    @Override
    protected void requestNews(boolean highPriority) {
        if (currentNews == null || !TextUtils.equals(currentNews.docId, docId)) {
            currentNews = new NewsData();
            currentNews.docId = docId;
        }

        NewsContentLayout layout = getContentLayout();
        if (pageChanged) {
            layout.resetToWebView();
            pageChanged = false;
        }
        layout.setNewsData(getTemplate(), currentNews, channelId, refer, this, false, false);
        layout.onAttached(this);

        DataCenter.getInstance().setCurrentNews(docId, channelType);
        NewsUtil.markRead(currentNews);

        if (TextUtils.isEmpty(currentNews.content)) {
            FetchNewsTask task = new FetchNewsTask(this);
            task.setParams(new String[] {docId}, true, false);
            addTask(task);
            task.dispatch();
        }
    }

    /** The fetched content goes into the page, if the reader is still on that item. */
    @Override
    public void onTaskFinished(BaseTask task) {
        ArrayList<NewsData> result = ((FetchNewsTask) task).getNews();
        if (result.isEmpty() || !TextUtils.equals(result.get(0).docId, docId)) {
            return;
        }
        // An item known only by its docid takes the fetched one whole.
        if (currentNews.title == null) {
            currentNews = result.get(0);
        } else {
            currentNews.content = result.get(0).content;
        }
        updateBottomBar();
        NewsContentLayout layout = getContentLayout();
        layout.news = currentNews;
        NewsContentLayout.updateNewsContent(layout, false);
    }

    private String getTemplate() {
        if (template == null) {
            try {
                InputStream in = getAssets().open(TEMPLATE);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
                template = out.toString("UTF-8");
            } catch (IOException e) {
            }
        }
        return template;
    }

    @Override
    protected void onNewsShown() {
    }

    @Override
    public void onFontSizeChanged() {
        getContentLayout().updateStyle();
    }

    @Override
    protected ContentTab[] getPrimaryTabs() {
        return null;
    }

    @Override
    protected ContentTab[] getSecondaryTabs() {
        return null;
    }

    /** The comment tab moves between the page and its comments. */
    @Override
    protected void prepareComment() {
        getContentLayout().switchContent();
    }
}
