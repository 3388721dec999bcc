package unnamed;

public interface NewsDataListener {
    /** count items came in; top: the list was reloaded from its start. */
    void onNewsListChanged(int type, boolean top, int count);
}
