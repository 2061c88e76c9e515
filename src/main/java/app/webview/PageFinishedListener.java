/*
 * Single-method callback that is handed a WebView, declared not null.
 */
package app.webview;

import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;

public interface PageFinishedListener {
    void onPageFinished(@NotNull WebView wv);
}
