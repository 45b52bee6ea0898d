package com.solvatra.youles.adapter.listvieweffect;

import android.widget.AbsListView;

/**
 * Callers receive positions in descending order so removing them one by one does not shift the
 * indexes still to be removed.
 */
public interface OnDismissCallback {
	
    /**
     * Called when an item should be dismissed.
     *
     * @param listView       The originating {@link AbsListView}.
     * @param reverseSortedPositions An array of positions to dismiss, sorted in descending
     *                       order for convenience.
     */
    void onDismiss(AbsListView listView, int[] reverseSortedPositions);

}
