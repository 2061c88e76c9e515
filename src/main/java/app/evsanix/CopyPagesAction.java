/*
 * Duplicate-free list of non-null items that tolerates changes while it is being iterated. Each
 * SaveDocumentAction iterator raises the iterators count. While that count is nonzero, remove and
 * clear null out slots and set pendingRemoval instead of shifting indexes. The iterator release
 * that brings the count to zero then compacts the nulls.
 */
package app.evsanix;

import java.util.ArrayList;
import java.util.Iterator;

public final class CopyPagesAction implements Iterable {

    public final ArrayList items = new ArrayList();
    public int iterators;
    public boolean pendingRemoval;

    public void add(Object item) {
        // Duplicates are detected with equals via contains, so an item equal to one already
        // present is ignored.
        if (item != null && !items.contains(item)) {
            this.items.add(item);
        }
    }

    public void remove(Object item) {
        if (item == null) return;

        int index = items.indexOf(item);
        if (index == -1) return;

        // While iterators are active, removed slots are nulled and compacted later.
        if (iterators == 0) {
            items.remove(index);
        } else {
            pendingRemoval = true;
            items.set(index, null);
        }
    }

    public void clear() {
        if (iterators == 0) {
            items.clear();
            return;
        }

        int count = items.size();
        pendingRemoval |= count != 0;
        for (int i = 0; i < count; i++) {
            items.set(i, null);
        }
    }

    @Override
    public Iterator iterator() {
        return new SaveDocumentAction(this);
    }
}
