package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;

/** Hides the login tip a few seconds after it showed. */
public class LoginTipDismissTask implements Runnable {
    private final BaseContentActivity owner;

    public LoginTipDismissTask(BaseContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BaseContentActivity.dismissLoginTip(owner);
    }
}
