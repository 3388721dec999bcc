/*
 * Stand-in for a device feature (a vendor's "smart bar" below the screen) that this host does not
 * have: no device here has one.
 */
package unnamed;

import android.app.ActionBar;

public class SmartBarUtil {
    public static boolean hasSmartBar() {
        return false;
    }

    public static void setTabsAtBottom(ActionBar actionBar, boolean bottom) {
    }
}
