/*
 * Callback that receives a finished BaseTask; NewsDataSource implements it to take in a fetched
 * page.
 */
package unnamed;

public interface TaskListener {
    void onTaskFinished(BaseTask task);
}
