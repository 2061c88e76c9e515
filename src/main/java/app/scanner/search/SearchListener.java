/*
 * Sends every typed or submitted search query to the activity's filter, so the results follow the
 * text as it changes.
 */
package app.scanner.search;

import androidx.appcompat.widget.SearchView;

import hm.scanner.two.arr.ui.search.SearchActivity;

public final class SearchListener implements SearchView.OnQueryTextListener {

    public final SearchActivity activity;

    public SearchListener(SearchActivity activity) {
        this.activity = activity;
    }

    /** Each change of the typed text filters the results again. */
    @Override
    public boolean onQueryTextChange(String newText) {
        activity.filterItems(newText);
        return true;
    }

    /**
     * Returning true marks the submit as handled, so SearchView runs no default action of its own.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.filterItems(query);
        return true;
    }
}
