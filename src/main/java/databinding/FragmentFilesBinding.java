package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_files, made by app.data.recent.FilesBindingInflater: the empty-state group,
 * the PDF list, the empty-state text (which tells that access is missing) and the open button.
 */
public final class FragmentFilesBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Group gpEmpty;
    public final RecyclerView rvDocs;
    public final TextView btnAdd;
    public final TextView btnOpen;

    public FragmentFilesBinding(ConstraintLayout rootView, Group gpEmpty, RecyclerView rvDocs, TextView btnAdd, TextView btnOpen) {
        this.rootView = rootView;
        this.gpEmpty = gpEmpty;
        this.rvDocs = rvDocs;
        this.btnAdd = btnAdd;
        this.btnOpen = btnOpen;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
