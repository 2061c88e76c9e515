/*
 * Binds the views of one of two inflated layouts to a shared set of fields, and variant records
 * which layout produced them. Each static factory inflates its layout without a parent and looks
 * up every required child by ID in a fixed order. It passes the views it finds to the matching
 * constructor, and if any lookup fails it throws instead of returning a partial binding. The two
 * constructors fill the same fields from different views, so what a field or getter holds depends
 * on variant. getRoot reads variant to cast the stored root back to the layout's root type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;
import hm.scanner.two.arr.R;

public final class ConstraintBinding implements ViewBinding {
    // 0: ConstraintLayout root, 1: NestedScrollView root
    public final int variant;
    /**
     * Declared as ViewGroup so that either root type fits; getRoot casts it back to
     * ConstraintLayout or NestedScrollView according to variant.
     */
    public final ViewGroup rootView;
    /**
     * Holds the ivThumbnail view in variant 0 and the previewImage view in variant 1.
     */
    public final ImageView imageView;
    public final TextView fourthText;
    public final TextView secondText;
    public final TextView topView;
    public final TextView bottomView;
    public final TextView aText;
    public final TextView ninthText;
    public final TextView seventhText;
    public final TextView sixthText;
    public final TextView thirdText;
    /**
     * Typed as View because it holds the tvTitleDoc text view in variant 0 but a constraint Group
     * in variant 1.
     */
    public final View middleView;
    /**
     * Holds the viewDividerBottom MaterialDivider in variant 0 and a SwitchCompat in variant 1, so
     * callers must know the variant before casting it.
     */
    public final View dividerView;

    /**
     * Fills the fields in parameter order from the doc_menu_sheet lookups. For example, the view
     * found under tvDate goes into fourthText and the one under tvShare into thirdText.
     */
    public ConstraintBinding(ConstraintLayout root, ImageView imageView, TextView fourthText, TextView secondText, TextView topView, TextView bottomView, TextView aText,
                             TextView ninthText, TextView seventhText, TextView sixthText, TextView thirdText, TextView middleView, MaterialDivider dividerView) {
        // Variant 0 tells getRoot that rootView is a ConstraintLayout, which the root parameter's
        // type guarantees.
        variant = 0;
        this.rootView = root;
        this.imageView = imageView;
        this.fourthText = fourthText;
        this.secondText = secondText;
        this.topView = topView;
        this.bottomView = bottomView;
        this.aText = aText;
        this.ninthText = ninthText;
        this.seventhText = seventhText;
        this.sixthText = sixthText;
        this.thirdText = thirdText;
        this.middleView = middleView;
        this.dividerView = dividerView;
    }

    /**
     * Inflates doc_menu_sheet and collects its required children, then returns a variant 0 binding
     * or throws if any child is absent.
     */
    public static ConstraintBinding inflateConstraint(LayoutInflater layoutInflater) {
        // No parent is given and nothing is attached, so the hierarchy comes back detached and the
        // caller must add the root to a container itself.
        View inflate = layoutInflater.inflate(R.layout.doc_menu_sheet, null, false);
        // i is set to each ID just before its lookup, so when a lookup returns null it still holds
        // that ID for the exception message.
        int i = R.id.ivThumbnail;
        // findChildViewById searches the inflated root's descendants for this ID and returns null
        // when none is found, which ends the chain of checks.
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.ivThumbnail);
        if (imageView != null) {
            i = R.id.tvDate;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvDate);
            if (textView != null) {
                i = R.id.tvImport;
                TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvImport);
                if (textView2 != null) {
                    i = R.id.tvDetails;
                    TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvDetails);
                    if (textView3 != null) {
                        i = R.id.tvExport;
                        TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvExport);
                        if (textView4 != null) {
                            i = R.id.topText;
                            TextView textView5 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.topText);
                            if (textView5 != null) {
                                i = R.id.tvModify;
                                TextView textView6 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvModify);
                                if (textView6 != null) {
                                    i = R.id.infoText;
                                    TextView textView7 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.infoText);
                                    if (textView7 != null) {
                                        i = R.id.tvRenameDoc;
                                        TextView textView8 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvRenameDoc);
                                        if (textView8 != null) {
                                            i = R.id.tvShare;
                                            TextView textView9 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvShare);
                                            if (textView9 != null) {
                                                i = R.id.tvTitleDoc;
                                                TextView textView10 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvTitleDoc);
                                                if (textView10 != null) {
                                                    i = R.id.viewDividerTop;
                                                    // The top divider must exist for the binding to
                                                    // succeed, but it is only checked; the binding keeps
                                                    // the bottom divider alone.
                                                    if (((MaterialDivider) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.viewDividerTop)) != null) {
                                                        i = R.id.viewDividerBottom;
                                                        MaterialDivider materialDivider = (MaterialDivider) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.viewDividerBottom);
                                                        if (materialDivider != null) {
                                                            // The root is cast to ConstraintLayout, so the
                                                            // layout's root element must be one or this line
                                                            // throws ClassCastException.
                                                            return new ConstraintBinding((ConstraintLayout) inflate, imageView, textView, textView2, textView3,
                                                                    textView4, textView5, textView6, textView7, textView8, textView9, textView10, materialDivider);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns i into a
        // package:id/entry name, so if tvExport were the first missing view the message would end
        // with that name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Inflates a second layout, referenced by its raw resource ID. It returns a variant 1 binding
     * built from a Group, an image view, a SwitchCompat and nine text views, or throws at the
     * first missing child.
     */
    public static ConstraintBinding inflateNested(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(2131558470, null, false);
        // As in inflateConstraint, i tracks the ID about to be looked up so that the failure
        // message can name it.
        int i = 2131362223;
        Group group = (Group) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362223);
        if (group != null) {
            i = R.id.previewImage;
            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.previewImage);
            if (imageView != null) {
                i = 2131362832;
                SwitchCompat switchCompat = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362832);
                if (switchCompat != null) {
                    i = 2131362914;
                    TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362914);
                    if (textView != null) {
                        i = 2131362922;
                        TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362922);
                        if (textView2 != null) {
                            i = 2131362924;
                            TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362924);
                            if (textView3 != null) {
                                i = R.id.tvDetails;
                                TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvDetails);
                                if (textView4 != null) {
                                    i = R.id.tvExport;
                                    TextView textView5 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvExport);
                                    if (textView5 != null) {
                                        i = 2131362939;
                                        TextView textView6 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362939);
                                        if (textView6 != null) {
                                            i = 2131362958;
                                            TextView textView7 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131362958);
                                            if (textView7 != null) {
                                                i = R.id.tvModify;
                                                TextView textView8 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvModify);
                                                if (textView8 != null) {
                                                    i = R.id.tvTitle;
                                                    TextView textView9 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tvTitle);
                                                    if (textView9 != null) {
                                                        i = 2131363035;
                                                        // This divider is required but not stored.
                                                        if (((MaterialDivider) androidx.viewbinding.ViewBindings.findChildViewById(inflate, 2131363035)) != null) {
                                                            // The argument order puts the Group into middleView
                                                            // and the SwitchCompat into dividerView, and the
                                                            // cast requires the layout root to be a
                                                            // NestedScrollView.
                                                            return new ConstraintBinding((NestedScrollView) inflate, group, imageView, switchCompat, textView, textView2, textView3, textView4,
                                                                    textView5, textView6, textView7, textView8, textView9);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Same failure path as inflateConstraint: the first missing view's ID is resolved to its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        // Each cast matches the root type that the corresponding constructor accepted; any variant
        // other than 0 is treated as a NestedScrollView.
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.rootView;
            default:
                return (NestedScrollView) this.rootView;
        }
    }

    /**
     * Fills the same fields from the second layout: the view found under tvDetails goes into
     * bottomView and the one under tvExport into aText.
     */
    public ConstraintBinding(NestedScrollView root, Group middleView, ImageView imageView, SwitchCompat dividerView, TextView fourthText, TextView secondText, TextView topView,
                             TextView bottomView, TextView aText, TextView ninthText, TextView seventhText, TextView sixthText, TextView thirdText) {
        variant = 1;
        this.rootView = root;
        this.middleView = middleView;
        this.imageView = imageView;
        this.dividerView = dividerView;
        this.fourthText = fourthText;
        this.secondText = secondText;
        this.topView = topView;
        this.bottomView = bottomView;
        this.aText = aText;
        this.ninthText = ninthText;
        this.seventhText = seventhText;
        this.sixthText = sixthText;
        this.thirdText = thirdText;
    }

    // Names of the document menu sheet (variant 0) as its callers read them.
    public ImageView getIvThumbnail() { return imageView; }
    /**
     * Holds the tvDate view in variant 0 and the first text view looked up by raw ID in variant 1.
     */
    public TextView getTvDate() { return fourthText; }
    /**
     * Returns secondText, which variant 0 fills from the tvImport lookup.
     */
    public TextView getTvDelete() { return secondText; }
    /**
     * Returns topView, which is tvDetails in variant 0; variant 1 puts tvDetails in bottomView
     * instead.
     */
    public TextView getTvDetails() { return topView; }
    public TextView getTvExport() { return bottomView; }
    /**
     * Returns aText, which is filled from topText in variant 0 and from tvExport in variant 1.
     */
    public TextView getTvFavourite() { return aText; }
    /**
     * Returns ninthText, which is tvModify in variant 0; variant 1 stores tvModify in sixthText.
     */
    public TextView getTvModify() { return ninthText; }
    public TextView getTvMove() { return seventhText; }
    public TextView getTvRename() { return sixthText; }
    /**
     * Returns thirdText, which is tvShare in variant 0 and tvTitle in variant 1.
     */
    public TextView getTvShare() { return thirdText; }
    /**
     * Typed as View because variant 1 stores a Group here, not a text view.
     */
    public View getTvTitle() { return middleView; }
    /**
     * Returns the root as a ViewGroup, without the per-variant cast that getRoot applies.
     */
    public ViewGroup getContainer() { return rootView; }
}
