/*
 * Process-wide singleton holding the item being read, prefetched entries by string key, and the
 * server session cookie. The cookie is kept both in memory and in preferences.
 */
package unnamed;

import java.util.HashMap;

/** The item on screen, prefetched pages and the server's session cookie. */
public class DataCenter {
    private static final DataCenter instance = new DataCenter();

    public HashMap<String, PrefetchEntry> prefetchMap = new HashMap<String, PrefetchEntry>();
    public String currentDocId = null;
    public String currentChannel = null;
    /**
     * The in-memory copy, refreshed from preferences by loadCookie and written through by
     * saveCookie.
     */
    private String cookie = null;

    public static DataCenter getInstance() {
        return instance;
    }

    public void setCurrentNews(String docId, String channel) {
        currentDocId = docId;
        currentChannel = channel;
    }

    public void loadCookie() {
        cookie = PrefUtil.getString("cookie", null);
    }

    public String getCookie() {
        return cookie;
    }

    public void saveCookie(String value) {
        cookie = value;
        // Stored in preferences so the session survives a restart.
        PrefUtil.putString("cookie", value);
    }
}
