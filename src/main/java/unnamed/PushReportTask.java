package unnamed;

/** Tells the server that a push was opened. */
public class PushReportTask extends BaseTask {
    public PushReportTask(TaskListener listener) {
        super(listener, "log");
        request.appendQueryParameter("type", "push");
    }
}
