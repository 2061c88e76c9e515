/*
 * Lets the search action view expand freely and finishes the search activity when it collapses, so
 * closing the search box also leaves the screen.
 */
package app.scanner.search

import android.view.MenuItem
import hm.scanner.two.arr.ui.search.SearchActivity

class SearchCollapseListener(
    private val activity: SearchActivity
) : MenuItem.OnActionExpandListener {

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        activity.finish()
        return true
    }
}
