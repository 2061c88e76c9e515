/*
 * Computes a cached sum over two lists. computeHash adds computeHash() of every ListItem in left,
 * then in right, skipping a null list, and stores the total in cachedSize.
 */
package app.model2;

import java.util.List;
import template.Hashable;

public final class CompositeSize implements Hashable {

    public Integer cachedSize;
    public final List left;
    public final List right;

    public CompositeSize(List left, List right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public final int computeHash() {
        Number n = cachedSize;
        if (n != null) return n.intValue();

        // Items hashing 3 and 4 on the left with an empty right give 7, and two null lists give 0.
        // The sum wraps on int overflow, and any element that is not a ListItem throws
        // ClassCastException.
        int total = 0;
        if (left != null) {
            for (ListItem item : (List<ListItem>) left) { total += item.computeHash(); }
        }
        if (right != null) {
            for (ListItem item : (List<ListItem>) right) { total += item.computeHash(); }
        }

        cachedSize = total;
        return total;
    }

    public static final SizeReaders defaultLimit = new SizeReaders(26, 0);

    public static final SizeOrder defaultOrder = SizeOrder.DEFAULT;
}
