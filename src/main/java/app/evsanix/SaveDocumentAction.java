/*
 * Iterator over a CopyPagesAction that skips nulled slots. It visits only slots that existed when
 * it was created, because size is fixed at construction. Creating it increments the owner's
 * iterators count. release decrements that count once and, when no iterators remain and removals
 * are pending, deletes the null slots. Release happens only when hasNext or next finds no more
 * items, so an iterator abandoned early keeps the owner in deferred-removal mode.
 */
package app.evsanix;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SaveDocumentAction implements Iterator {

    public final CopyPagesAction owner;
    public final int size;
    public int index = 0;
    public boolean released = false;

    public SaveDocumentAction(CopyPagesAction owner) {
        this.owner = owner;
        ++owner.iterators;
        this.size = owner.items.size();
    }

    public void release() {
        if (released) {
            return;
        }

        released = true;
        --owner.iterators;
        if (owner.iterators <= 0 && owner.pendingRemoval) {
            owner.pendingRemoval = false;

            // Walking from the end keeps the indexes of slots not yet checked valid while elements
            // are removed.
            for (int i = owner.items.size() - 1; i >= 0; --i) {
                if (owner.items.get(i) == null) {
                    owner.items.remove(i);
                }
            }
        }
    }

    @Override
    public boolean hasNext() {
        int position = index;
        // The scan uses a local copy of index, so hasNext can be called repeatedly without
        // skipping anything.
        while (position < size && owner.items.get(position) == null) {
            ++position;
        }

        if (position < size) {
            return true;
        }

        release();
        return false;
    }

    @Override
    public Object next() {
        while (index < size && owner.items.get(index) == null) {
            ++index;
        }

        if (index >= size) {
            release();
            throw new NoSuchElementException();
        }

        return owner.items.get(index++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
