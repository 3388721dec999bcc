package unnamed;

/** A prefetched page: count is the scroll position kept for it. */
public class PrefetchEntry {
    public int count;
}
