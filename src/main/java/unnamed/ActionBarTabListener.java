package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;
import android.app.ActionBar;
import android.app.FragmentTransaction;

/** Action bar tabs (smart bar only): a tapped tab does what its bottom bar tab does. */
public class ActionBarTabListener implements ActionBar.TabListener {
    private final BaseContentActivity owner;

    public ActionBarTabListener(BaseContentActivity owner) {
        this.owner = owner;
    }

    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        ContentTab contentTab = BaseContentActivity.getTabs(owner)[tab.getPosition()];
        new TabClickListener(owner, contentTab).onClick(null);
    }

    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        onTabSelected(tab, ft);
    }
}
