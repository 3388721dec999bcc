package unnamed;

import android.webkit.JavascriptInterface;

import com.wellatro.health.ui.content.NewsContentLayout;

/** The page template's calls, as "container": ready, an image, a channel or keyword, a link. */
public class ContainerJsInterface {
    private final NewsContentLayout owner;

    public ContainerJsInterface(NewsContentLayout owner, String referrer) {
        this.owner = owner;
    }

    /** The page has drawn the item. */
    @JavascriptInterface
    public void ready() {
        NewsContentLayout.setJsReady(owner, true);
        NewsContentLayout.setJsLoadDuration(owner,
                System.currentTimeMillis() - NewsContentLayout.getLoadStartTime(owner));
    }

    /** An image of the page was tapped: the slide view opens on it. */
    @JavascriptInterface
    public void openImage(String url, int index) {
        NewsContentLayout.openSlideView(owner, url, index);
    }

    /** A channel, or with an empty name a keyword (the title), opens its list. */
    @JavascriptInterface
    public void openChannel(String channelName, String channelTitle) {
        owner.openChannelList(channelName, channelTitle);
    }

    /**
     * A link was tapped. An allowed one is left to the page (false); another opens in the in-app
     * browser (true).
     */
    @JavascriptInterface
    public boolean openLink(String url) {
        if (NewsContentLayout.matchesAllowedUrl(owner, url)) {
            return false;
        }
        owner.activity.showSourceLinkage(url);
        return true;
    }
}
