/*
 * Adds a session-id filter, a JSON payload and a time threshold to BaseTask.
 */
package app.task2;

import app.indicator.IndicatorHolder;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class JsonTask extends BaseTask {

    public final HashSet filterIds;
    public final JSONObject payload;
    public final long threshold;

    public JsonTask(IndicatorHolder holder, HashSet ids,
                    JSONObject payload, long threshold) {
        super(holder);
        // The ids are copied so later changes to the caller's set do not alter which ids match.
        this.filterIds = new HashSet(ids);
        this.payload = payload;
        this.threshold = threshold;
    }
}
