/*
 * Runs a call to a page script function on the owner's web view, with arg pasted in as raw script
 * text, so string arguments must carry their own quotes.
 */
package unnamed;

import com.wellatro.health.ui.content.NewsContentLayout;

/** Calls the page's function func(arg). */
public class JsCallTask implements Runnable {
    private final NewsContentLayout owner;
    private final String func;
    private final String arg;

    public JsCallTask(NewsContentLayout owner, String func, String arg) {
        this.owner = owner;
        this.func = func;
        this.arg = arg;
    }

    @Override
    public void run() {
        // The trailing void(0) makes the javascript: url yield undefined, so the web view keeps
        // its page instead of showing the call's result.
        owner.webView.loadUrl("javascript:" + func + "(" + arg + ");void(0)");
    }
}
