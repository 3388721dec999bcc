package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// SKELETON: to be written
public class FontSizeReceiver extends BroadcastReceiver {
    private final BaseContentActivity owner;

    public FontSizeReceiver(BaseContentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
