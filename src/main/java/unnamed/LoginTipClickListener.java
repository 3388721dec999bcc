package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;
import android.view.View;

// SKELETON: to be written
public class LoginTipClickListener implements View.OnClickListener {
    private final BaseContentActivity owner;

    public LoginTipClickListener(BaseContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
