package unnamed;

import android.view.View;

import com.wellatro.health.HipuApplication;
import com.wellatro.health.ui.message.MessageCenterActivity;

/** Ends a message fetch: stops the pull header and lists what the store now holds. */
public class FetchCallbackImpl implements TaskListener {
    private final MessageCenterActivity owner;

    public FetchCallbackImpl(MessageCenterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(BaseTask task) {
        owner.pullToRefreshList.onRefreshComplete();
        owner.loadingView.setVisibility(View.GONE);
        HipuApplication.getInstance().messagesFetched = true;
        MessageCenterActivity.reloadMessages(owner);
    }
}
