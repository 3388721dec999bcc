/*
 * Static wrappers over android.util.Log that pass tag and message unchanged; log writes at warning
 * level, while v, d and i keep their own levels.
 */
package unnamed;

import android.util.Log;

public class LogUtil {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.w(tag, msg);
    }
}
