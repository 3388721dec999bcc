/*
 * Reads and writes values in the application's private "settings" preferences file, looking the
 * file up again on each call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellatro.health.HipuApplication;

/** The app's preferences. */
public class PrefUtil {
    private static SharedPreferences prefs() {
        // getSharedPreferences returns the same cached instance for a name within a process, so
        // the repeated lookups are cheap.
        return HipuApplication.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // a put sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
