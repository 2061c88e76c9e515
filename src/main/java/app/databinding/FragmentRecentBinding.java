/*
 * Holds the recent-documents screen's root, empty-state group, document list and one more view,
 * all passed in by the caller and only stored; getRoot hands back the root.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of fragment_recent, made by app.recent.ui.RecentBindingInflater. */
public final class FragmentRecentBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Group gpEmpty;
    public final RecyclerView rvDocs;
    public final View viewEmpty;

    /**
     * Arguments are kept as given, with no id lookup or null check.
     */
    public FragmentRecentBinding(ConstraintLayout rootView, Group gpEmpty, RecyclerView rvDocs, View viewEmpty) {
        this.rootView = rootView;
        this.gpEmpty = gpEmpty;
        this.rvDocs = rvDocs;
        this.viewEmpty = viewEmpty;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
