package app.webview;

import org.jetbrains.annotations.NotNull;

public final class SessionFactory {

    /**
     * Returns a new WebSession on every call; the second argument is always null.
     */
    @NotNull
    public final WebSession make(boolean debugMode) {
        return new WebSession(debugMode, null);
    }
}
