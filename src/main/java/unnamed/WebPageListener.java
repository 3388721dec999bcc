package unnamed;

public interface WebPageListener {
    void onError(int errorCode, String description, String failingUrl);

    /** The page has finished loading. */
    void onPageLoaded();
}
