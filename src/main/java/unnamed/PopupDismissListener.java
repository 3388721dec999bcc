package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;
import android.widget.PopupWindow;

// SKELETON: to be written
public class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final BaseContentActivity owner;

    public PopupDismissListener(BaseContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
    }
}
