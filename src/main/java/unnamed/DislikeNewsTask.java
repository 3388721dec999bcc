/*
 * Reports a dislike of an item, with the chosen option, to the server's dislike path.
 */
package unnamed;

/** Tells the server why the user does not want an item. */
public class DislikeNewsTask extends BaseTask {
    private String docId;

    public DislikeNewsTask(TaskListener listener) {
        super(listener, "dislike");
    }

    public void setParams(String docId, String channelId, int sourceType, int option,
                          boolean fromContent, String referrer, String impId) {
        // Kept so the listener can tell, after the request ends, which item the answer concerns.
        this.docId = docId;
        request.appendQueryParameter("docid", docId)
                .appendQueryParameter("option", String.valueOf(option))
                .appendQueryParameter("impid", impId);
    }

    public String getDocId() {
        return docId;
    }
}
