/*
 * Checks that fetch tasks report failures to their listener on the main looper. One task runs
 * against a live NewsServer that answers with a failed status, and one runs after the server is
 * stopped. The listener keeps the last finished task and ANDs into onMain whether each call came
 * on the main looper. run dispatches a task and pumps the main looper until the listener fires.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class TaskFailureTest {
    private BaseTask finished;
    private boolean onMain = true;
    private final TaskListener listener = task -> {
        finished = task;
        // &= keeps onMain false once any call came from another thread.
        onMain &= Looper.myLooper() == Looper.getMainLooper();
    };

    private void run(BaseTask task) throws Exception {
        finished = null;
        task.dispatch();
        // Up to 500 rounds of idle and a 10 ms sleep, about five seconds. The sleep lets the
        // background work finish, and idle delivers what it posted to the main looper.
        for (int i = 0; i < 500 && finished == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails when the listener never fired or reported another task.
        assertSame(task, finished);
    }

    @Test
    public void failuresReachTheListenerOnTheMainThread() throws Exception {
        NewsServer server = NewsServer.start(0);
        // Points the tasks at this server's loopback address.
        PrefUtil.putString("api_server", server.url());
        // The server answers, but with "status":"failed": contents asked for no docids.
        FetchNewsTask contents = new FetchNewsTask(listener);
        contents.setParams(new String[0], true, false);
        run(contents);
        assertTrue(contents.getHttpResult().isSuccessful());
        assertFalse(contents.getApiResult().isSuccessful());
        assertTrue(contents.getNews().isEmpty());
        // No server at all: neither the exchange nor the answer succeeds.
        server.stop();
        FetchMessagesTask messages = new FetchMessagesTask(listener);
        run(messages);
        assertFalse(messages.getHttpResult().isSuccessful());
        assertFalse(messages.getApiResult().isSuccessful());
        assertTrue(onMain);
    }
}
