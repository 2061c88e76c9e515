/*
 * Sends a native view hierarchy as JSON to matching web bridge sessions. doInBackground turns the
 * payload into a string; in nonzero modes it does so only when the payload differs from the
 * hierarchy kept in the shared state, which ResetTask clears. dispatchResult then delivers that
 * string to each registered session whose id is in the filter set and whose engine minTime is not
 * above the threshold. Finally, BaseTask notifies the callback.
 */
package app.task2;

import app.indicator.IndicatorHolder;
import app.state.ViewState;
import app.util.JsonUtils;
import app.view.ViewDispatcher;
import app.view.ViewRegistry;
import web.bridge.WebBridgeSession;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

final public class NativeViewTask extends JsonTask {

    public final int mode;

    public NativeViewTask(IndicatorHolder holder, HashSet ids,
                          JSONObject payload, long time, int mode) {
        super(holder, ids, payload, time);
        this.mode = mode;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String result = null;
        // Mode 0 always produces a string, even when the payload matches the stored one.
        if (mode == 0) {
            result = payload.toString();
        } else {
            // only send the hierarchy when it differs from the last one stored
            JSONObject fromState = (JSONObject) state.owner;
            if (!JsonUtils.isSame(payload, fromState)) {
                // The stored hierarchy is replaced only when it changed, so an unchanged payload
                // yields null.
                state.owner = payload;
                result = payload.toString();
            }
        }
        return result;
    }

    @Override
    public final void dispatchResult(String result) {
        switch (mode) {
            case 0: {
                ViewRegistry registry = ViewRegistry.INSTANCE;
                ViewDispatcher dispatcher = ViewDispatcher.INSTANCE;
                if (registry != null) {
                    for (Iterator iterator = Collections.unmodifiableCollection(registry.sessions).iterator(); iterator.hasNext();) {
                        WebBridgeSession session = (WebBridgeSession) iterator.next();
                        if (filterIds.contains(session.sessionId)) {
                            ViewState engine = session.engine;
                            // With threshold 100, an engine whose minTime is 150 is skipped, while
                            // one at 100 is sent.
                            if (threshold >= engine.minTime) {
                                // In mode 0, an engine already at status 3 is not sent again, so
                                // each engine gets at most one such dispatch while its status
                                // stays 3.
                                if (engine.status != 3) {
                                    engine.status = 3;
                                    dispatcher.dispatch(engine.buildEvent(), "setNativeViewHierarchy", result);
                                }
                            }
                        }
                    }
                }
                break;
            }
            default: {
                // A null or empty result, as when the hierarchy was unchanged, sends nothing,
                // though the callback is still notified below.
                if (!TextUtils.isEmpty(result)) {
                    ViewRegistry registry = ViewRegistry.INSTANCE;
                    ViewDispatcher dispatcher = ViewDispatcher.INSTANCE;
                    if (registry != null) {
                        for (Iterator iterator = Collections.unmodifiableCollection(registry.sessions).iterator(); iterator.hasNext();) {
                            WebBridgeSession session = (WebBridgeSession) iterator.next();
                            if (filterIds.contains(session.sessionId)) {
                                ViewState engine = session.engine;
                                if (threshold >= engine.minTime) {
                                    // Unlike mode 0, this sets status 2 and sends the event on
                                    // every qualifying run.
                                    engine.status = 2;
                                    dispatcher.dispatch(engine.buildEvent(), "setNativeViewHierarchy", result);
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
        super.dispatchResult(result);
    }

    @Override
    public final void onPostExecute(Object result) {
        dispatchResult((String) result);
    }
}
