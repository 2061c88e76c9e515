// Stand-in for Matisse's SelectedItemCollection: the chosen images, in the order they were chosen.
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.os.Bundle;

import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class RangeSpec {
    public final Context context;
    public Set<Item> selectedItems = new LinkedHashSet<>();
    public int collectionType;

    public RangeSpec(Context context) {
        this.context = context;
    }

    public void restoreState(Bundle state) {
        if (state == null) return;
        ArrayList<Item> saved = state.getParcelableArrayList("state_selection");
        if (saved != null) selectedItems.addAll(saved);
        collectionType = state.getInt("state_collection_type", 0);
    }

    public boolean isSelected(Item item) {
        return selectedItems.contains(item);
    }

    /** The 1-based place of the item in the selection, or 0 when it is not chosen. */
    public int checkedNumOf(Item item) {
        int n = 1;
        for (Item it : selectedItems) {
            if (it.equals(item)) return n;
            n++;
        }
        return 0;
    }

    /** Adds or removes the item; false when adding would pass the limit. */
    public boolean toggle(Item item, int maxSelectable) {
        if (selectedItems.remove(item)) return true;
        if (selectedItems.size() >= maxSelectable) return false;
        selectedItems.add(item);
        collectionType = 1;
        return true;
    }
}
