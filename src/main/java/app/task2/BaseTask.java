/*
 * Base for the background tasks here: it holds shared IndicatorHolder state and, on completion,
 * clears the callback's pending result and notifies the callback.
 */
package app.task2;

import constraints.ComponentArgs;

import app.indicator.IndicatorHolder;

import android.os.AsyncTask;

public abstract class BaseTask extends AsyncTask {

    public final IndicatorHolder state;
    public ComponentArgs callback;

    public BaseTask(IndicatorHolder holder) {
        this.state = holder;
    }

    public void dispatchResult(String result) {
        if (callback != null) {
            callback.pendingResult = null;
            callback.notifyFinished();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // doInBackground must return a String or null, or this cast throws.
        dispatchResult((String) result);
    }
}
