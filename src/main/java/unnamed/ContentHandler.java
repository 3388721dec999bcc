package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;
import android.os.Handler;
import android.os.Message;

/** Messages to the content screen. 1000: night mode changed, the screen is built again. */
public class ContentHandler extends Handler {
    private final BaseContentActivity owner;

    public ContentHandler(BaseContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            owner.recreate();
        }
    }
}
