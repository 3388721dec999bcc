package unnamed;

/** Tips shown once: the first ask for a key says yes, and the answer is kept. */
public class TipManager {
    private static final TipManager instance = new TipManager();

    public static TipManager getInstance() {
        return instance;
    }

    public boolean shouldShow(String key) {
        if (PrefUtil.getBoolean(key, false)) {
            return false;
        }
        PrefUtil.putBoolean(key, true);
        return true;
    }
}
