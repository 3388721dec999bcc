package unnamed;

/** A row of a news list: its kind and its data (NewsData, or the date of a header). */
public class NewsListItem {
    public NewsItemType type;
    public Object data;

    public NewsListItem(NewsItemType type, Object data) {
        this.type = type;
        this.data = data;
    }
}
