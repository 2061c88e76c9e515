/*
 * Turns the inflated activity_subscription1 layout into typed references. inflate builds the view
 * tree and passes its root to bind, which looks up eleven required children by id; only when all
 * of them are found does the private constructor store them. A layout edit that drops or renames
 * one of these ids fails at bind time with a NullPointerException naming that id, not later on
 * first use. getRoot returns the LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import hm.scanner.two.arr.R;

public final class ActivitySubscription1Binding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ConstraintLayout clAnnualySub;
  @NonNull public final FrameLayout clContinue;
  @NonNull public final ConstraintLayout clMonthlySub;
  @NonNull public final ConstraintLayout clQuarterlySub;
  @NonNull public final ConstraintLayout clWeeklySub;
  @NonNull public final TextView ivClose;
  @NonNull public final TextView tvAnnualyPrice;
  @NonNull public final TextView tvBtnText;
  @NonNull public final TextView tvMonthlyPrice;
  @NonNull public final TextView tvPrivacy;
  @NonNull public final TextView tvTerms;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivitySubscription1Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAnnualySub, @NonNull FrameLayout clContinue,
      @NonNull ConstraintLayout clMonthlySub, @NonNull ConstraintLayout clQuarterlySub,
      @NonNull ConstraintLayout clWeeklySub, @NonNull TextView ivClose,
      @NonNull TextView tvAnnualyPrice, @NonNull TextView tvBtnText,
      @NonNull TextView tvMonthlyPrice, @NonNull TextView tvPrivacy, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.clAnnualySub = clAnnualySub;
    this.clContinue = clContinue;
    this.clMonthlySub = clMonthlySub;
    this.clQuarterlySub = clQuarterlySub;
    this.clWeeklySub = clWeeklySub;
    this.ivClose = ivClose;
    this.tvAnnualyPrice = tvAnnualyPrice;
    this.tvBtnText = tvBtnText;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root gets no layout params from a parent and is not attached to
   * anything.
   */
  @NonNull
  public static ActivitySubscription1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscription1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs; with
    // true it would return the parent. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_subscription1, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscription1Binding bind(@NonNull View rootView) {
    // id is set before each lookup, so a failed lookup's break leaves it naming the view that is
    // missing, for the message below.
    int id = R.id.clAnnualySub;
    // The labeled block gives all eleven null checks one shared exit to the error path below.
    missingId: {
      ConstraintLayout clAnnualySub = ViewBindings.findChildViewById(rootView, id);
      if (clAnnualySub == null) break missingId;
      id = R.id.clContinue;
      FrameLayout clContinue = ViewBindings.findChildViewById(rootView, id);
      if (clContinue == null) break missingId;
      id = R.id.clMonthlySub;
      ConstraintLayout clMonthlySub = ViewBindings.findChildViewById(rootView, id);
      if (clMonthlySub == null) break missingId;
      id = R.id.clQuarterlySub;
      ConstraintLayout clQuarterlySub = ViewBindings.findChildViewById(rootView, id);
      if (clQuarterlySub == null) break missingId;
      id = R.id.clWeeklySub;
      ConstraintLayout clWeeklySub = ViewBindings.findChildViewById(rootView, id);
      if (clWeeklySub == null) break missingId;
      id = R.id.ivClose;
      TextView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) break missingId;
      id = R.id.tvAnnualyPrice;
      TextView tvAnnualyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnualyPrice == null) break missingId;
      id = R.id.tvBtnText;
      TextView tvBtnText = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnText == null) break missingId;
      id = R.id.tvMonthlyPrice;
      TextView tvMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyPrice == null) break missingId;
      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) break missingId;
      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) break missingId;
      // Reached only when every lookup succeeds; the cast needs the layout's root to be a
      // LinearLayout, else it throws ClassCastException.
      return new ActivitySubscription1Binding((LinearLayout) rootView, clAnnualySub, clContinue,
          clMonthlySub, clQuarterlySub, clWeeklySub, ivClose, tvAnnualyPrice, tvBtnText,
          tvMonthlyPrice, tvPrivacy, tvTerms);
    }
    // Lookups run in field order, so the first missing view is reported: with clAnnualySub found
    // and clContinue missing, id is R.id.clContinue and the message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
