package app.model;

import java.util.WeakHashMap;

/**
 * Holds a map whose keys are referenced weakly.
 */
public final class WeakCache {
  /**
   * Entries vanish once their key is unreachable. WeakHashMap is not synchronized, so callers must
   * lock for shared use.
   */
  public final WeakHashMap entries = new WeakHashMap<>();
}
