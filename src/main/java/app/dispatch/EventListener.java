/*
 * Callback contract: receive an event object and attach itself to an EnhanceTypeMap dispatcher.
 */
package app.dispatch;

public interface EventListener {
    void onEvent(Object event);

    void register(EnhanceTypeMap dispatcher);
}
