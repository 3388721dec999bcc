package unnamed;

import com.wellatro.health.ui.content.BaseContentActivity;
import android.app.ActionBar;
import android.app.FragmentTransaction;

// SKELETON: to be written
public class ActionBarTabListener implements ActionBar.TabListener {
    private final BaseContentActivity owner;

    public ActionBarTabListener(BaseContentActivity owner) {
        this.owner = owner;
    }

    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
