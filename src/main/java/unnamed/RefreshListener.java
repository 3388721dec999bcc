package unnamed;

import com.wellatro.health.ui.message.MessageCenterActivity;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

// SKELETON: to be written
public class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final MessageCenterActivity owner;

    public RefreshListener(MessageCenterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
