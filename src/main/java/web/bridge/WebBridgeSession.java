/*
 * Builds a bridge session with a random UUID id and picks its view state from the ContentMode cast
 * from config.i. HTML and JAVASCRIPT wrap the WebView cast from config.d, turning JavaScript on if
 * it is off. Any other mode builds a MapViewState from config.b() and the String cast from
 * config.b. The constructor then initializes the state, adds the session to ViewRegistry's shared
 * list and publishes an init event with the payload's data under the state's id.
 */
package web.bridge;

import android.webkit.WebSettings;
import android.webkit.WebView;

import content.Payload;
import registry.ViewDispatcher;
import registry.ViewRegistry;
import v4.MapViewState;
import v4.ViewState;
import v4.WebViewState;
import view.NativeBridge;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public final class WebBridgeSession extends BridgeSessionBase {
    /**
     * Matches only non-empty strings of ASCII letters, digits and spaces.
     */
    private static final Pattern VALID_REGEX = Pattern.compile("^[a-zA-Z0-9 ]+$");
    public final android.support.v4.media.b_2 config;
    public final ArrayList msgSchema = new ArrayList();
    public final String sessionId;
    public NativeBridge nativeBridge;
    public ViewState engine;
    public boolean injected = false;
    public boolean failed = false;

    public WebBridgeSession(Payload payload, android.support.v4.media.b_2 config)
    {
        this.config = config;
        this.sessionId = UUID.randomUUID().toString();
        // This bridge wraps no WebView; on the web path the engine gets its own bridge instead.
        this.nativeBridge = new NativeBridge(null);
        ContentMode mode0 = (ContentMode) this.config.i;

        ViewState engine0;
        WebView wv;
        if(mode0 == ContentMode.HTML || mode0 == ContentMode.JAVASCRIPT) {
            int i0 = config.a;
            switch(i0) {
                case 3:
                    wv = (WebView) config.d;
                    break;
                default:
                    wv = (WebView) config.d;
            }
            engine0 = new WebViewState();
            // A null WebView skips the settings step, and the engine's bridge is then built over
            // null.
            if(wv != null) {
                WebSettings s0 = wv.getSettings();
                if(!s0.getJavaScriptEnabled()) {
                    s0.setJavaScriptEnabled(true);
                }
            }

            engine0.nativeBridge = new NativeBridge(wv);
        } else {
            Map map = config.b();
            int i0 = this.config.a;
            String code;
            switch(i0) {
                case 3:
                    code = (String) this.config.b;
                    break;
                default:
                    code = (String) this.config.b;
            }

            engine0 = new MapViewState(map, code);
        }

        this.engine = engine0;
        // The state is initialized before the session is registered and before its id keys the
        // init event.
        this.engine.initialize();
        ViewRegistry.INSTANCE.sessions.add(this);
        engine0 = this.engine;
        ViewDispatcher.INSTANCE.publish(engine0.getId(), "init", payload.getData());
    }

}
