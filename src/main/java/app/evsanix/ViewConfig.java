/*
 * Immutable bundle of the collaborators and boolean switches used to render views. It covers image
 * loading, view creation and tracking, custom binding, binding settings, view-pool sizing and two
 * main-thread event queues. It also holds flags for beacons, long taps, action menus, visual
 * errors, hyphenation, view pooling, the binding cache, state changes and rebinding.
 * ViewConfigBuilder.build creates instances with defaults filled in. The constructor only stores
 * its arguments, so the list and the map are kept by reference.
 */
package app.evsanix;

import app.binding.BindingSettings;
import app.dispatch.MainThreadEventQueue;
import app.dispatch.MainThreadEventQueueSecondary;
import app.image.ImageLoader;
import app.render.ViewRenderer;
import app.tracking.ViewTracker;
import app.viewpool.ViewPoolConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ViewConfig {
    public final ImageLoader imageLoader;
    public final ViewFactory viewFactory;
    public final ViewTracker viewTracker;
    public final CustomBinder customBinder;
    /**
     * Starts as the empty HashMap that ViewConfigBuilder.build creates for each config.
     */
    public final Map viewMap;
    /**
     * This is the builder's own children list, so items added to the builder after build also show
     * up here.
     */
    public final List children;
    public final BindingSettings bindingSettings;
    public final ViewPoolConfig poolConfig;
    public final MainThreadEventQueueSecondary queueSecondary;
    public final MainThreadEventQueue queue;
    /**
     * The flags below come from the builder, which reads most of them from feature flags and fixes
     * viewPoolEnabled, viewPoolPreload and bindingCache to true.
     */
    public final boolean tapBeacons;
    public final boolean visibilityBeacons;
    public final boolean longTapPassToChild;
    public final boolean ignoreActionMenu;
    public final boolean visualErrors;
    public final boolean hyphenation;
    public final boolean viewPoolEnabled;
    public final boolean viewPoolPreload;
    public final boolean viewPoolProfiling;
    public final boolean viewPoolDebug;
    public final boolean bindingCache;
    public final boolean multipleStateChange;
    public final boolean complexRebind;

    /**
     * Arguments map one-to-one onto fields, but the view map comes after binding settings in this
     * signature. Positional callers must follow the parameter order, not the field order.
     */
    public ViewConfig(
            ViewRenderer imageLoader,
            ViewFactory viewFactory,
            ViewTracker viewTracker,
            CustomBinder customBinder,
            ArrayList children,
            BindingSettings bindingSettings,
            HashMap viewMap,
            ViewPoolConfig config,
            MainThreadEventQueueSecondary queue2,
            MainThreadEventQueue queue,
            boolean tapBeacons,
            boolean visibilityBeacons,
            boolean longTapPassToChild,
            boolean ignoreActionMenu,
            boolean visualErrors,
            boolean hyphenation,
            boolean viewPoolEnabled,
            boolean viewPoolPreload,
            boolean viewPoolProfiling,
            boolean viewPoolDebug,
            boolean bindingCache,
            boolean multipleStateChange,
            boolean complexRebind
    ) {
        this.imageLoader = imageLoader;
        this.viewFactory = viewFactory;
        this.viewTracker = viewTracker;
        this.customBinder = customBinder;
        this.children = children;
        this.bindingSettings = bindingSettings;
        this.viewMap = viewMap;
        this.poolConfig = config;
        this.queueSecondary = queue2;
        this.queue = queue;
        this.tapBeacons = tapBeacons;
        this.visibilityBeacons = visibilityBeacons;
        this.longTapPassToChild = longTapPassToChild;
        this.ignoreActionMenu = ignoreActionMenu;
        this.visualErrors = visualErrors;
        this.hyphenation = hyphenation;
        this.viewPoolEnabled = viewPoolEnabled;
        this.viewPoolPreload = viewPoolPreload;
        this.viewPoolProfiling = viewPoolProfiling;
        this.viewPoolDebug = viewPoolDebug;
        this.bindingCache = bindingCache;
        this.multipleStateChange = multipleStateChange;
        this.complexRebind = complexRebind;
    }
}
