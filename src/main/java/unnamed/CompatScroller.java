package unnamed;

import android.content.Context;
import android.widget.OverScroller;

/** The scroller for platforms before API 9; OverScroller does its work. */
public class CompatScroller extends OverScroller {
    public CompatScroller(Context context) {
        super(context);
    }
}
