/*
 * Binds fragment_home. inflate builds the layout and hands its root to bind, which looks up the
 * two required children and stores them, with the root, through the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hm.scanner.two.arr.R;

/** Binding of fragment_home: the saved documents and their empty state. */
public final class FragmentHomeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Group gpEmpty;
    public final RecyclerView rvDocs;

    private FragmentHomeBinding(ConstraintLayout rootView, Group gpEmpty, RecyclerView rvDocs) {
        this.rootView = rootView;
        this.gpEmpty = gpEmpty;
        this.rvDocs = rvDocs;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout's own root. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHomeBinding bind(View rootView) {
        // id is updated before each lookup, so the throw below names the first view not found:
        // gpEmpty if it is absent, otherwise rvDocs.
        int id = R.id.gpEmpty;
        Group gpEmpty = ViewBindings.findChildViewById(rootView, id);
        if (gpEmpty != null) {
            id = R.id.rvDocs;
            RecyclerView rvDocs = ViewBindings.findChildViewById(rootView, id);
            if (rvDocs != null) {
                // The cast needs the layout's root to be a ConstraintLayout.
                return new FragmentHomeBinding((ConstraintLayout) rootView, gpEmpty, rvDocs);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
