package app.scanner.search;

import androidx.appcompat.widget.l1;

import hm.scanner.two.arr.ui.search.SearchActivity;

public final class SearchListener implements l1 {

    public final SearchActivity activity;

    /**
     * Holds a reference to the activity for as long as this listener lives.
     */
    public SearchListener(SearchActivity activity) {
        this.activity = activity;
    }

}
