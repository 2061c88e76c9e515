/*
 * Wraps a ValueMode key and memoizes its hash. computeHash returns key.hashCode(), or 0 for a null
 * key, and stores it in cachedHash so later calls skip recomputing.
 */
package app.model2;

import app.div.parsing.ValueMode;
import template.Hashable;

public final class CachedKey implements Hashable {

    /**
     * Null means not yet computed; a hash of 0 is stored boxed, so it is cached like any other.
     */
    public Integer cachedHash;
    public final ValueMode key;

    public CachedKey(ValueMode key) {
        this.key = key;
    }

    @Override
    public final int computeHash() {
        Number n = cachedHash;
        if (n != null) return n.intValue();

        int h = key != null ? key.hashCode() : 0;
        cachedHash = h;
        return h;
    }

    public static final KeyFactory KEY_FACTORY = new KeyFactory(10);

    static {
        // makes sure the registry class is initialized
        KeyRegistry registry = KeyRegistry.DEFAULT;
    }
}
