/*
 * Downloads messages and stores them.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fetches the user's messages and saves them in MessageStore. */
public class FetchMessagesTask extends BaseTask {
    public int count = 0;

    public FetchMessagesTask(TaskListener listener) {
        super(listener, "messages");
    }

    @Override
    protected void parse(JSONObject json) throws Exception {
        JSONArray messages = json.getJSONArray("messages");
        // Left at 0 when the request fails. parse, and so the save, run on the worker thread.
        count = messages.length();
        MessageStore.saveMessages(messages);
    }
}
