package unnamed;

/** Links that the article page opens itself; other links go to the in-app browser. */
public class UrlConfig {
    public static String[] allowedUrlPatterns = {
            "https?://(www\\.)?news\\.example/.*",
            "about:blank",
    };
}
