package unnamed;

import com.wellatro.health.ui.content.NewsContentLayout;

// SKELETON: to be written
public class ContainerJsInterface  {
    private final NewsContentLayout owner;

    public ContainerJsInterface(NewsContentLayout owner, String referrer) {
        this.owner = owner;
    }
}
