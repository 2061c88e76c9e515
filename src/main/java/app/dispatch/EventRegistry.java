/*
 * Lookup and wiring contract: fetch values by key, find binding events by name, build
 * subscriptions from parameters and a trigger, and register handlers.
 */
package app.dispatch;

import app.binding.BindingEvent;
import app.dispatch2.CaseLambda;
import app.evsanix.Subscription;
import app.div.trigger.TriggerLambda;

import java.util.List;

public interface EventRegistry {
    Object get(String key);

    BindingEvent findByName(String id);

    Subscription createRequest(List params, TriggerLambda request);

    void registerHandler(CaseLambda listener);
}
