package com.zalvodor.android.flashcard.core.listeners;

import android.support.design.widget.TabLayout;

import com.zalvodor.android.flashcard.R;

/**
 * The two sort tabs of a list: tab 0 sorts A–Z / Z–A, tab 1 recent / oldest. Each tab keeps its
 * own direction, so switching tabs restores the direction last chosen there; reselecting the
 * active tab flips its direction and relabels it.
 */
public abstract class SortOrderTabListener implements TabLayout.OnTabSelectedListener {

    /**
     * Starts at 0, matching the first tab, which is selected when the layout opens.
     */
    private int selectedTabIndex;
    private boolean tab1SortOrderIsAscending = true;
    private boolean tab2SortOrderIsAscending = true;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selecting a different tab only applies that tab's stored direction and does not
        // toggle it.
        selectedTabIndex = tab.getPosition();
        updateSortOrder();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (selectedTabIndex == 0) {
            tab1SortOrderIsAscending = !tab1SortOrderIsAscending;
            tab.setText(tab1SortOrderIsAscending ? R.string.sort_order_a_z : R.string.sort_order_z_a);
        } else {
            tab2SortOrderIsAscending = !tab2SortOrderIsAscending;
            tab.setText(tab2SortOrderIsAscending ? R.string.recent : R.string.oldest);
        }
        updateSortOrder();
    }

    private void updateSortOrder() {
        // Any index other than 0 takes the second tab's direction. The second argument is false
        // only for tab 0.
        if (selectedTabIndex == 0) {
            onSortOrderChanged(tab1SortOrderIsAscending, false);
        } else {
            onSortOrderChanged(tab2SortOrderIsAscending, true);
        }
    }

    /**
     * @param ascending   the selected tab's direction
     * @param byEditTime  true for the recent / oldest tab
     */
    protected abstract void onSortOrderChanged(boolean ascending, boolean byEditTime);
}
