package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;

// SKELETON: to be written
public class LoginTipDismissTask implements Runnable {
    private final BaseContentActivity owner;

    public LoginTipDismissTask(BaseContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
