/*
 * One binding class serves three unrelated layouts, chosen by an integer variant. Views arrive as
 * five positional slots, and the private constructor assigns each slot to the field group of the
 * active variant, cast to that field's type, while every other group stays null. Callers must
 * therefore read variant, or check for null, before using a field. inflate builds only the dialog
 * variant itself; the other two come from the public constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import hm.scanner.two.arr.R;

/**
 * Binding with several layout variants; variant 1 is item_filter (one colour filter thumbnail),
 * variant 2 item_pdf (a device PDF row), variant 0 dialog_theme (from inflate). Fields of the
 * other variants stay null.
 */
public final class ItemDocumentBinding implements ViewBinding {
    /**
     * Expected values are 0, 1 or 2; any other value leaves every variant field null, with only
     * rootView set.
     */
    public final int variant;
    @NonNull public final ConstraintLayout rootView;
    // Variant 1 (item_filter)
    public final ConstraintLayout clFilterItem;
    public final ImageView ivCrown;
    public final ImageView ivThumbCapPic;
    public final TextView tvEffectName;
    public final View vSelected;
    // Variant 2 (item_pdf)
    public final ConstraintLayout rootLayout;
    public final ImageView ivFile;
    public final TextView tvFolder;
    public final TextView tvTitle;
    public final MaterialDivider viewDivider;
    public final View viewItem;
    // Variant 0 (dialog_theme)
    public final RadioGroup actionCreate;
    public final RadioButton darkThemeTitle;
    public final RadioButton deviceDefaultTitle;
    public final RadioButton rbSystemDefault;

    /**
     * Slot order matters. For variant 1 the slots are clFilterItem, ivCrown, ivThumbCapPic,
     * tvEffectName and vSelected; for variant 2 they are ivFile, tvFolder, tvTitle, viewDivider
     * and viewItem. A slot of the wrong class throws ClassCastException in the private
     * constructor.
     */
    public ItemDocumentBinding(@NonNull ConstraintLayout rootView, @NonNull View view1,
            @NonNull View view2, @NonNull View view3, @NonNull View view4, @NonNull View view5,
            int variant) {
        this(rootView, new View[]{view1, view2, view3, view4, view5}, variant);
    }

    private ItemDocumentBinding(ConstraintLayout rootView, View[] views, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        boolean filter = variant == 1;
        boolean pdf = variant == 2;
        boolean theme = variant == 0;
        this.clFilterItem = filter ? (ConstraintLayout) views[0] : null;
        this.ivCrown = filter ? (ImageView) views[1] : null;
        this.ivThumbCapPic = filter ? (ImageView) views[2] : null;
        this.tvEffectName = filter ? (TextView) views[3] : null;
        this.vSelected = filter ? views[4] : null;
        // For variant 2, rootLayout is the root itself, not a slot.
        this.rootLayout = pdf ? rootView : null;
        this.ivFile = pdf ? (ImageView) views[0] : null;
        this.tvFolder = pdf ? (TextView) views[1] : null;
        this.tvTitle = pdf ? (TextView) views[2] : null;
        this.viewDivider = pdf ? (MaterialDivider) views[3] : null;
        this.viewItem = pdf ? views[4] : null;
        // Variant 0 uses slots 0 to 3; slot 4 is ignored, which is why inflate can pass null
        // there.
        this.actionCreate = theme ? (RadioGroup) views[0] : null;
        this.darkThemeTitle = theme ? (RadioButton) views[1] : null;
        this.deviceDefaultTitle = theme ? (RadioButton) views[2] : null;
        this.rbSystemDefault = theme ? (RadioButton) views[3] : null;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** The theme dialog: a RadioGroup of light, dark and system default. */
    public static ItemDocumentBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_theme, null, false);
        int id = R.id.themeGroup;
        RadioGroup group = ViewBindings.findChildViewById(root, id);
        if (group != null) {
            id = R.id.option_light_mode;
            RadioButton light = ViewBindings.findChildViewById(root, id);
            if (light != null) {
                id = R.id.option_dark_mode;
                RadioButton dark = ViewBindings.findChildViewById(root, id);
                if (dark != null) {
                    id = R.id.option_system_default;
                    RadioButton system = ViewBindings.findChildViewById(root, id);
                    if (system != null) {
                        // Slot order maps darkThemeTitle to the option_light_mode button and
                        // deviceDefaultTitle to option_dark_mode, so these fields follow position,
                        // not their names.
                        return new ItemDocumentBinding((ConstraintLayout) root, new View[]{group, light, dark, system, null}, 0);
                    }
                }
            }
        }
        // id names whichever of the four lookups failed first, for example R.id.option_dark_mode
        // when the light button exists but the dark one does not.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
