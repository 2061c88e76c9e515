package app.evsanix;

public interface ScannerConfig {
    /**
     * A distinct instance, not the same object as ErrorListenerDefaults.DEFAULT.
     */
    DefaultErrorListener DEFAULT = new DefaultErrorListener();
}
