/*
 * Key adapter whose long-key formatting prints a number in decimal.
 */
package app.dispatch;

import app.keys.KeySource;
import app.sink.EventSink;

public final class LongKeyAdapter extends BaseKeyAdapter {
    public LongKeyAdapter(KeySource keySource, EventSink eventSink) {
        super(keySource, eventSink);
    }

    @Override
    public final String formatLongKey(Object ongoingState) {
        // The state must be a Number, or the cast throws. A fraction is truncated, so 3.9 gives
        // "3" and -2.7 gives "-2".
        return String.valueOf(((Number) ongoingState).longValue());
    }
}
