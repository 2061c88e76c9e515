/*
 * Gathers the batch edit screen's views into one object built from views the caller already found.
 * Most fields are stored from constructor arguments. Four more are fetched from the root's tree
 * during construction, and several fields are second names for views passed in, so two or three
 * names can reach one widget. The constructor therefore needs the root with its children already
 * in place, and it does no id lookup for the passed views.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import hm.scanner.two.arr.R;

/** Binding of layout activity_batch (the batch edit screen). */
public final class BatchBinding implements ViewBinding {
    /**
     * The constructor's first argument; getRoot returns it, and the four findViewById lookups
     * search from it.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final CircularProgressIndicator cpiFilters;
    @NonNull public final CardView cvAddPage;
    @NonNull public final CardView cvColorPage;
    @NonNull public final CardView cvPanelBlock;
    @NonNull public final Group group;
    @NonNull public final HorizontalScrollView hsvFilters;
    @NonNull public final ImageView ivAddImage;
    @NonNull public final RelativeLayout rlPanel;
    @NonNull public final RecyclerView rvThumbnails;
    @NonNull public final DiscreteScrollView dsvPages;
    @NonNull public final SwitchMaterial switchOption;
    @NonNull public final TextView tvAddPage;
    @NonNull public final TextView tvColor;
    @NonNull public final TextView tvSave;
    @NonNull public final TextView tvImport;
    @NonNull public final TextView tvLabel;
    @NonNull public final TextView tvDone;
    @NonNull public final TextView tvFilter;
    @NonNull public final TextView btnBack;
    @NonNull public final TextView tvCrop;
    @NonNull public final TextView tvRename;
    @NonNull public final TextView tvTitle;
    @NonNull public final View btnDelete;
    @NonNull public final View btnShare;
    @NonNull public final View viewSwipe;
    // Views the screen's helpers read under these names.
    @NonNull public final TextView tvPageIndex;
    @NonNull public final View gpNoScans;
    @NonNull public final View llSwitch;
    @NonNull public final View cvTutorial;
    /**
     * recyclerView and rvPages both reference rvThumbnails, so an adapter or layout manager set
     * through one name is the one seen through all three.
     */
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final RecyclerView rvPages;
    /**
     * toggleView is switchOption and fabAdd is tvAddPage, whatever their names suggest; fabAdd is
     * a TextView, not a floating button.
     */
    @NonNull public final SwitchMaterial toggleView;
    @NonNull public final TextView fabAdd;

    /**
     * Twenty-six views are passed in the order of the fields above. Swapping two arguments of the
     * same type, such as the many TextViews, still compiles and binds the wrong widget.
     */
    public BatchBinding(@NonNull ConstraintLayout rootView, @NonNull CircularProgressIndicator cpiFilters,
            @NonNull CardView cvAddPage, @NonNull CardView cvColorPage, @NonNull CardView cvPanelBlock,
            @NonNull Group group, @NonNull HorizontalScrollView hsvFilters, @NonNull ImageView ivAddImage,
            @NonNull RelativeLayout rlPanel, @NonNull RecyclerView rvThumbnails,
            @NonNull DiscreteScrollView dsvPages, @NonNull SwitchMaterial switchOption,
            @NonNull TextView tvAddPage, @NonNull TextView tvColor, @NonNull TextView tvSave,
            @NonNull TextView tvImport, @NonNull TextView tvLabel, @NonNull TextView tvDone,
            @NonNull TextView tvFilter, @NonNull TextView btnBack, @NonNull TextView tvCrop,
            @NonNull TextView tvRename, @NonNull TextView tvTitle, @NonNull View btnDelete,
            @NonNull View btnShare, @NonNull View viewSwipe) {
        this.rootView = rootView;
        this.cpiFilters = cpiFilters;
        this.cvAddPage = cvAddPage;
        this.cvColorPage = cvColorPage;
        this.cvPanelBlock = cvPanelBlock;
        this.group = group;
        this.hsvFilters = hsvFilters;
        this.ivAddImage = ivAddImage;
        this.rlPanel = rlPanel;
        this.rvThumbnails = rvThumbnails;
        this.dsvPages = dsvPages;
        this.switchOption = switchOption;
        this.tvAddPage = tvAddPage;
        this.tvColor = tvColor;
        this.tvSave = tvSave;
        this.tvImport = tvImport;
        this.tvLabel = tvLabel;
        this.tvDone = tvDone;
        this.tvFilter = tvFilter;
        this.btnBack = btnBack;
        this.tvCrop = tvCrop;
        this.tvRename = tvRename;
        this.tvTitle = tvTitle;
        this.btnDelete = btnDelete;
        this.btnShare = btnShare;
        this.viewSwipe = viewSwipe;
        // findViewById searches rootView and its descendants and returns null when no view carries
        // the id, so these four depend on the layout under rootView rather than on arguments. A
        // view of another class under R.id.tvPageIndex fails the TextView cast here.
        this.tvPageIndex = rootView.findViewById(R.id.tvPageIndex);
        this.gpNoScans = rootView.findViewById(R.id.gpNoScans);
        this.llSwitch = rootView.findViewById(R.id.llSwitch);
        this.cvTutorial = rootView.findViewById(R.id.cvTutorial);
        this.recyclerView = rvThumbnails;
        this.rvPages = rvThumbnails;
        this.toggleView = switchOption;
        this.fabAdd = tvAddPage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
