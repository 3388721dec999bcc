package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;
import android.view.View;
import android.widget.PopupWindow;

/** The options popup is gone: so is the mask behind it. */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final BaseContentActivity owner;

    public PopupDismissListener(BaseContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.maskView.setVisibility(View.GONE);
    }
}
