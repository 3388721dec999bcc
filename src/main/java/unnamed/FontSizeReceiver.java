package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The font size was changed on another screen: the content screen restyles its page. */
public class FontSizeReceiver extends BroadcastReceiver {
    private final BaseContentActivity owner;

    public FontSizeReceiver(BaseContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.onFontSizeChanged();
    }
}
