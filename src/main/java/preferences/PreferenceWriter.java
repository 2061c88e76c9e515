/*
 * Writes a single boolean preference. apply updates the in-memory values at once and persists
 * asynchronously, so no write result is reported.
 */
package preferences;

import android.content.SharedPreferences;

public final class PreferenceWriter {
    public SharedPreferences sharedPreferences;

    public PreferenceWriter(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public final void setBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
