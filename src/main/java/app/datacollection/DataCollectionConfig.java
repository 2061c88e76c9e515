/*
 * Holds the data-collection default for one named app. The constructor picks a context by API
 * level, opens a per-app SharedPreferences file and reads the stored flag from it, falling back to
 * the manifest meta-data value. setDataCollectionEnabled saves a new value and tells the publisher
 * only when it differs from the cached field.
 */
package app.datacollection;

import app.compat.DeviceStorage;
import app.compat.ThemeHolder;

import app.events.DataCollectionEvent;
import app.events.DataCollectionPublisher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.firebase.DataCollectionDefaultChange;

public final class DataCollectionConfig {
    public final Context context;
    public boolean dataCollectionEnabled;
    public final SharedPreferences preferences;
    public final DataCollectionPublisher publisher;

    public DataCollectionConfig(Context context, String firebaseAppName, DataCollectionPublisher publisher) {
        Context context2;
        // On API 24 and above, preferences are opened through the context returned by
        // DeviceStorage.createDeviceProtectedContext; below 24 the caller's context is used as
        // given.
        if (Build.VERSION.SDK_INT >= 24) {
            Object holder = ThemeHolder.MUSIC_FORM;
            if (Build.VERSION.SDK_INT >= 24) {
                context2 = DeviceStorage.createDeviceProtectedContext(context);
            } else {
                context2 = null;
            }
        } else {
            context2 = context;
        }
        // The context must be assigned before the last constructor line, because
        // readManifestDefault reads this.context.
        this.context = context2;
        // Mode 0 is MODE_PRIVATE, and each firebaseAppName gets its own file, so two app names
        // never share a flag.
        this.preferences = context2.getSharedPreferences("com.google.firebase.common.prefs:" + firebaseAppName, 0);
        this.publisher = publisher;
        // A stored preference always wins over the manifest; the true passed to getBoolean is
        // never used, since contains was checked first.
        this.dataCollectionEnabled = preferences.contains("firebase_data_collection_default_enabled") ? preferences.getBoolean("firebase_data_collection_default_enabled", true) : readManifestDefault();
    }

    public final boolean readManifestDefault() {
        try {
            PackageManager packageManager = this.context.getPackageManager();
            if (packageManager != null) {
                // Flag 128 is PackageManager.GET_META_DATA; without it applicationInfo.metaData is
                // not filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.context.getPackageName(), 128);
                if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                    return applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                }
            }
            // A missing package manager, meta-data bundle or key, or an unknown package name, all
            // resolve to true.
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return true;
        }
    }

    public final synchronized void setDataCollectionEnabled(boolean enabled) {
        // The value is written on every call, even an unchanged one, and apply saves it
        // asynchronously.
        this.preferences.edit().putBoolean("firebase_data_collection_default_enabled", enabled).apply();
        // Because this method is synchronized, the compare, the update and the publish happen as
        // one step among its callers, so repeating a value sends no event.
        if (this.dataCollectionEnabled != enabled) {
            this.dataCollectionEnabled = enabled;
            this.publisher.publish(new DataCollectionEvent(new DataCollectionDefaultChange(enabled)));
        }
    }
}
