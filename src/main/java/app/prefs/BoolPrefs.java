/*
 * Stores and reads boolean flags in one private SharedPreferences file, reached through the
 * context that App provides.
 */
package app.prefs;

import android.content.Context;

import com.vr9.cv62.tvl.application.App;

public class BoolPrefs {
    private static final String FILE_NAME = "mp3recoder";

    public static boolean readBoolean(String key, boolean value) {
        return App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, value);
    }

    public static void writeBoolean(String key, boolean value) {
        // apply() writes to disk in the background, but a readBoolean right after it already sees
        // the new value.
        App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
