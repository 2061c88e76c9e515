package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import hm.scanner.two.arr.R;

/**
 * Binding shared by three layouts: the filter row (variant 1), the PDF file row (variant 2) and the
 * theme dialog (variant 0, from inflate). Fields of the other layouts stay null.
 */
public final class ItemDocumentBinding implements ViewBinding {
    public final View rootView;
    // filter row
    public final ConstraintLayout clFilterItem;
    public final ImageView ivCrown;
    public final ImageView ivThumbCapPic;
    public final TextView tvEffectName;
    public final View vSelected;
    // PDF file row
    public final ConstraintLayout rootLayout;
    public final ImageView ivFile;
    public final TextView tvFolder;
    public final TextView tvTitle;
    public final MaterialDivider viewDivider;
    public final View viewItem;
    // theme dialog
    public final RadioGroup actionCreate;
    public final RadioButton darkThemeTitle;
    public final RadioButton deviceDefaultTitle;
    public final RadioButton rbSystemDefault;

    public ItemDocumentBinding(ConstraintLayout root, ConstraintLayout clFilterItem, ImageView ivCrown, ImageView ivThumbCapPic,
                               TextView tvEffectName, View vSelected, int variant) {
        this(root, clFilterItem, ivCrown, ivThumbCapPic, tvEffectName, vSelected, null, null, null, null, null, null, null, null, null);
    }

    public ItemDocumentBinding(ConstraintLayout root, ImageView ivFile, TextView tvFolder, TextView tvTitle,
                               MaterialDivider viewDivider, View viewItem, int variant) {
        this(root, null, null, null, null, null, root, ivFile, tvFolder, tvTitle, viewDivider, viewItem, null, null, null);
    }

    private ItemDocumentBinding(View rootView, ConstraintLayout clFilterItem, ImageView ivCrown, ImageView ivThumbCapPic,
                                TextView tvEffectName, View vSelected, ConstraintLayout rootLayout, ImageView ivFile,
                                TextView tvFolder, TextView tvTitle, MaterialDivider viewDivider, View viewItem,
                                RadioButton darkThemeTitle, RadioButton deviceDefaultTitle, RadioButton rbSystemDefault) {
        this.rootView = rootView;
        this.clFilterItem = clFilterItem;
        this.ivCrown = ivCrown;
        this.ivThumbCapPic = ivThumbCapPic;
        this.tvEffectName = tvEffectName;
        this.vSelected = vSelected;
        this.rootLayout = rootLayout;
        this.ivFile = ivFile;
        this.tvFolder = tvFolder;
        this.tvTitle = tvTitle;
        this.viewDivider = viewDivider;
        this.viewItem = viewItem;
        this.actionCreate = rootView instanceof RadioGroup ? (RadioGroup) rootView : null;
        this.darkThemeTitle = darkThemeTitle;
        this.deviceDefaultTitle = deviceDefaultTitle;
        this.rbSystemDefault = rbSystemDefault;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** The theme dialog: a RadioGroup of light, dark and system default. */
    public static ItemDocumentBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_theme, null, false);
        int id = R.id.option_light_mode;
        RadioButton light = ViewBindings.findChildViewById(root, id);
        if (light != null) {
            id = R.id.option_dark_mode;
            RadioButton dark = ViewBindings.findChildViewById(root, id);
            if (dark != null) {
                id = R.id.option_system_default;
                RadioButton system = ViewBindings.findChildViewById(root, id);
                if (system != null) {
                    return new ItemDocumentBinding(root, null, null, null, null, null, null, null, null, null, null, null,
                            light, dark, system);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
