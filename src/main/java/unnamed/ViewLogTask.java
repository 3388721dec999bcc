/*
 * Builds a request for BaseTask's "log" endpoint that records one action on an item. Call one of
 * the three public setters per task before it is sent; each adds its type plus the item's docid,
 * channel, page and impid.
 */
package unnamed;

/** Logs an item's open, read (with its duration in ms) or share. */
public class ViewLogTask extends BaseTask {

    public ViewLogTask(TaskListener listener) {
        super(listener, "log");
    }

    /**
     * Shared by the setters, which differ only in the type value.
     */
    private void setParams(String type, String docId, String channelId, String page, String impId) {
        request.appendQueryParameter("type", type)
                .appendQueryParameter("docid", docId)
                .appendQueryParameter("channel", channelId)
                .appendQueryParameter("page", page)
                .appendQueryParameter("impid", impId);
    }

    public void setOpenParams(String docId, String channelId, String page, String impId) {
        setParams("open", docId, channelId, page, impId);
    }

    public void setReadParams(String docId, String channelId, String page, String impId,
                              long duration, boolean finished, long startTime, long endTime,
                              int sourceType) {
        setParams("read", docId, channelId, page, impId);
        // Sent as decimal text, so 1500 ms becomes "1500".
        request.appendQueryParameter("duration", String.valueOf(duration));
    }

    public void setShareParams(String docId, String channelId, String page, String impId) {
        setParams("share", docId, channelId, page, impId);
    }
}
