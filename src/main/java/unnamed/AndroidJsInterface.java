package unnamed;

import com.wellatro.health.ui.content.NewsContentLayout;

// SKELETON: to be written
public class AndroidJsInterface  {
    private final NewsContentLayout owner;

    public AndroidJsInterface(NewsContentLayout owner, String referrer) {
        this.owner = owner;
    }
}
