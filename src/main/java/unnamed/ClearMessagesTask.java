package unnamed;

/** Empties the user's messages on the server. */
public class ClearMessagesTask extends BaseTask {
    public ClearMessagesTask(TaskListener listener) {
        super(listener, "messages/clear");
    }
}
