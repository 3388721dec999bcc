/*
 * The zones a ScrollListener is told about; ScrollToCommentTask sets ListView.
 */
package unnamed;

public enum ScrollSource {
    WebView, ListView, CrossZone
}
