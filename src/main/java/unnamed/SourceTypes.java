package unnamed;

/** Names of the ways a screen was opened, for tracking. */
public class SourceTypes {
    public static String getName(int sourceType) {
        switch (sourceType) {
            case 0: return "channel";
            case 1: return "favorite";
            case 3: return "keyword";
            case 4: return "history";
            case 6: return "message";
            case 10: return "push";
            case 11: return "browser";
            case 17: return "joke";
            default: return "unknown";
        }
    }
}
