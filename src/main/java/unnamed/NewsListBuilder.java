package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** Turns a channel's items into list rows. */
public class NewsListBuilder {

    /**
     * With stickyDateHeader a DATE_HEADER row goes before each run of items of one day; with
     * footer a FOOTER row (loading more) ends the list.
     */
    public static ArrayList<NewsListItem> build(List<NewsData> items, boolean stickyDateHeader,
                                                boolean footer) {
        ArrayList<NewsListItem> list = new ArrayList<NewsListItem>();
        String lastDay = null;
        for (NewsData news : items) {
            if (stickyDateHeader && news.date != null) {
                String day = news.date.length() > 10 ? news.date.substring(0, 10) : news.date;
                if (!TextUtils.equals(day, lastDay)) {
                    list.add(new NewsListItem(NewsItemType.DATE_HEADER, day));
                    lastDay = day;
                }
            }
            list.add(new NewsListItem(typeOf(news), news));
        }
        if (footer) {
            list.add(new NewsListItem(NewsItemType.FOOTER, null));
        }
        return list;
    }

    private static NewsItemType typeOf(NewsData news) {
        if (news.extra instanceof AdData) {
            if (news.displayType == 1) {
                return NewsItemType.AD_APP;
            }
            return news.displayType == 2 ? NewsItemType.AD_BIG_IMAGE : NewsItemType.AD_SMALL_IMAGE;
        }
        return news.contentType == ContentType.JOKE ? NewsItemType.JOKE : NewsItemType.NEWS;
    }
}
