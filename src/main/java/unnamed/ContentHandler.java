package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;
import android.os.Handler;

// SKELETON: to be written
public class ContentHandler extends Handler {
    private final BaseContentActivity owner;

    public ContentHandler(BaseContentActivity owner) {
        this.owner = owner;
    }
}
