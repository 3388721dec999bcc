/*
 * Links the message list's pull-to-refresh to the message center: each pull calls the static
 * MessageCenterActivity.fetchMessages with the activity given at construction.
 */
package unnamed;

import com.wellatro.health.ui.message.MessageCenterActivity;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** A pull on the message list fetches the messages again. */
public class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final MessageCenterActivity owner;

    public RefreshListener(MessageCenterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        MessageCenterActivity.fetchMessages(owner);
    }
}
