package app.batch;

import hm.scanner.two.arr.ui.batch.BatchActivity;

/**
 * Holds a single BatchActivity reference, fixed at construction.
 */
public final class BatchActivityRef {

    public final BatchActivity activity;

    public BatchActivityRef(BatchActivity activity) {
        this.activity = activity;
    }
}
