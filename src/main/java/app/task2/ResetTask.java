/*
 * Clears the shared state's stored hierarchy, which NativeViewTask compares each new payload
 * against.
 */
package app.task2;

import app.indicator.IndicatorHolder;

final public class ResetTask extends BaseTask {

    public ResetTask(IndicatorHolder holder) {
        super(holder);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        state.owner = null;
        return null;
    }
}
