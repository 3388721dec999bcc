/*
 * Shows a string resource as a toast on the application context, short or long by the flag.
 */
package unnamed;

import android.widget.Toast;

import com.wellatro.health.HipuApplication;

public class ToastUtil {
    public static void show(int resId, boolean shortTime) {
        Toast.makeText(HipuApplication.getInstance(), resId,
                shortTime ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
