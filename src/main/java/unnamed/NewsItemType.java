package unnamed;

/** Row kinds of a news list. */
public enum NewsItemType {
    NEWS, NEWSLIST, JOKE, AD_APP, AD_SMALL_IMAGE, AD_BIG_IMAGE, DATE_HEADER, FOOTER
}
