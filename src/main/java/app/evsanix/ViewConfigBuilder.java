/*
 * Collects settings for a ViewConfig and builds one. The constructor reads the feature flags once,
 * so later flag changes do not affect an existing builder, and it keeps its argument as the image
 * loader. On every call, build replaces a null customBinder or bindingSettings with its DEFAULT.
 * It also creates a fresh renderer, factory, tracker, map, event queues and fixed view-pool size
 * table, and it passes the same children list each time.
 */
package app.evsanix;

import app.binding.BindingSettings;
import app.dispatch.MainThreadEventQueue;
import app.dispatch.MainThreadEventQueueSecondary;
import app.flags.FeatureFlag;
import app.image.ImageLoader;
import app.render.ViewRenderer;
import app.tracking.ViewTracker;
import app.viewpool.PoolSize;
import app.viewpool.ViewPoolConfig;

import com.yandex.mobile.ads.impl.ux;

import java.util.ArrayList;
import java.util.HashMap;

public final class ViewConfigBuilder {
    public final boolean tapBeacons;
    public final boolean visibilityBeacons;
    public final boolean longTapPassToChild;
    public final boolean ignoreActionMenu;
    public final boolean hyphenation;
    public final boolean visualErrors;
    public final boolean viewPoolEnabled;
    public final boolean viewPoolPreload;
    public final boolean viewPoolProfiling;
    public final boolean viewPoolDebug;
    public final boolean bindingCache;
    public final boolean multipleStateChange;
    public final boolean complexRebind;
    /**
     * Mutable and shared: every ViewConfig built from this builder holds this exact list.
     */
    public final ArrayList children = new ArrayList();
    public final ImageLoader imageLoader;

    /**
     * Optional; if it is null at build time, CustomBinder.DEFAULT is used.
     */
    public CustomBinder customBinder;

    /**
     * Optional; if it is null at build time, BindingSettings.DEFAULT is used.
     */
    public BindingSettings bindingSettings;

    public ViewConfigBuilder(ux config) {
        tapBeacons = FeatureFlag.TAP_BEACONS_ENABLED.enabled;
        visibilityBeacons = FeatureFlag.VISIBILITY_BEACONS_ENABLED.enabled;
        longTapPassToChild = FeatureFlag.LONGTAP_ACTIONS_PASS_TO_CHILD_ENABLED.enabled;
        ignoreActionMenu = FeatureFlag.IGNORE_ACTION_MENU_ITEMS_ENABLED.enabled;
        hyphenation = FeatureFlag.HYPHENATION_SUPPORT_ENABLED.enabled;
        visualErrors = FeatureFlag.VISUAL_ERRORS_ENABLED.enabled;
        // View pooling, pool preloading and the binding cache are always on and do not read a
        // feature flag.
        viewPoolEnabled = true;
        viewPoolPreload = true;
        viewPoolProfiling = FeatureFlag.VIEW_POOL_PROFILING_ENABLED.enabled;
        viewPoolDebug = FeatureFlag.VIEW_POOL_OPTIMIZATION_DEBUG.enabled;
        bindingCache = true;
        multipleStateChange = FeatureFlag.MULTIPLE_STATE_CHANGE_ENABLED.enabled;
        complexRebind = FeatureFlag.COMPLEX_REBIND_ENABLED.enabled;
        imageLoader = config;
    }

    public ViewConfig build() {
        // The default goes into a local only, so the field stays null and a value assigned before
        // the next build still takes effect.
        BindingSettings bindingSettings = this.bindingSettings;
        if (bindingSettings == null) {
            bindingSettings = BindingSettings.DEFAULT;
        }

        CustomBinder customBinder = this.customBinder;
        if (customBinder == null) {
            customBinder = CustomBinder.DEFAULT;
        }

        // The pool sizes are positional, so their order must match the parameter order of
        // ViewPoolConfig's constructor.
        ViewPoolConfig config = new ViewPoolConfig(null,
                new PoolSize(20), new PoolSize(20), new PoolSize(3), new PoolSize(8), new PoolSize(12),
                new PoolSize(4), new PoolSize(4), new PoolSize(6),
                new PoolSize(2), new PoolSize(2), new PoolSize(4),
                new PoolSize(2), new PoolSize(2), new PoolSize(2),
                new PoolSize(2), new PoolSize(2), new PoolSize(2));

        // Each call wraps the stored image loader in a new ViewRenderer, so configs from one
        // builder share the loader but not the renderer.
        return new ViewConfig(
                new ViewRenderer(imageLoader),
                new ViewFactory(),
                new ViewTracker(),
                customBinder,
                children,
                bindingSettings,
                new HashMap(),
                config,
                new MainThreadEventQueueSecondary(),
                new MainThreadEventQueue(),
                tapBeacons,
                visibilityBeacons,
                longTapPassToChild,
                ignoreActionMenu,
                visualErrors,
                hyphenation,
                viewPoolEnabled,
                viewPoolPreload,
                viewPoolProfiling,
                viewPoolDebug,
                bindingCache,
                multipleStateChange,
                complexRebind
        );
    }
}
