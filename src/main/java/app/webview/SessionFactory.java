package app.webview;

import org.jetbrains.annotations.NotNull;

public final class SessionFactory {

    /**
     * Returns a new DelayedToastRunnable on every call; the second argument is always null.
     */
    @NotNull
    public final DelayedToastRunnable make(boolean debugMode) {
        return new DelayedToastRunnable(debugMode, null);
    }
}
