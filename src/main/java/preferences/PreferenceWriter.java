package preferences;

import android.content.SharedPreferences;

public final class PreferenceWriter {
    public SharedPreferences prefs;

    public final void setBoolean(String key, boolean value) {
        // apply() queues the disk write and returns without reporting whether it succeeded.
        prefs.edit().putBoolean(key, value).apply();
    }
}
