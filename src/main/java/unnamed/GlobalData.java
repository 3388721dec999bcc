/*
 * Process-wide singleton through which screens pass state: a shared data source, an item or tip to
 * show next, the push docid, list indexes, the signed-in profile and disliked docids.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** State handed between screens. */
public class GlobalData {
    private static final GlobalData instance = new GlobalData();

    public NewsDataSource sharedDataSource = null;
    public NewsData pendingNews = null;
    public String pendingTip = null;
    public String pushDocId = null;
    /**
     * Both indexes start at -1 until a screen sets them.
     */
    public int dislikedIndex = -1;
    public int lastNewsIndex = -1;
    public String lastChannelId = null;
    /**
     * Read by BaseTask to add userid to every request. Null means requests go out without it.
     */
    private UserProfile localProfile = null;
    private final Set<String> dislikedDocIds = new HashSet<String>();

    public static GlobalData getInstance() {
        return instance;
    }

    public UserProfile getLocalProfile() {
        return localProfile;
    }

    public void setLocalProfile(UserProfile profile) {
        localProfile = profile;
    }

    public void markDisliked(String docId) {
        // A set, so marking the same docId twice keeps one entry.
        dislikedDocIds.add(docId);
    }
}
