package unnamed;

import android.widget.AbsListView;

/**
 * A collection list adapter as its page keeps it: bound to a list view for cover loading, and
 * released with its cover cache.
 */
public interface ItemAdapter {
    /**
     * Drops the cached covers; the page calls it when done with the adapter.
     */
    void releaseCache();

    void bindListView(AbsListView listView);
}
