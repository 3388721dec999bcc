package unnamed;

import com.wellatro.health.account.LoginActivity;
import com.wellatro.health.ui.content.BaseContentActivity;
import android.content.Intent;
import android.view.View;

/** A tap on the login tip: the tip goes and the sign-in screen opens. */
public class LoginTipClickListener implements View.OnClickListener {
    private final BaseContentActivity owner;

    public LoginTipClickListener(BaseContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        BaseContentActivity.dismissLoginTip(owner);

        // 1001: BaseContentActivity.REQUEST_CODE_LOGIN
        owner.startActivityForResult(new Intent(owner, LoginActivity.class), 1001);
    }
}
