/*
 * Wraps a CardView as the root of a view binding, together with an integer variant that the caller
 * supplies, and getRoot returns that card.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
    public final int variant;
    public final CardView parentCardView;

    public CardBinding(CardView parentCard, TextView captionTextView, int variant) {
        this.variant = variant;
        parentCardView = parentCard;
    }

    @Override
    public final View getRoot() {
        return this.parentCardView;
    }
}
