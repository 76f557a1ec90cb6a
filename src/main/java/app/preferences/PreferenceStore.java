package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * The app's settings and counters in one private preferences file. Favorites are stored as one
 * string of "first:second" pairs separated by commas.
 */
public final class PreferenceStore {
    public final SharedPreferences sharedPreferences;

    public PreferenceStore(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public void setInterstitialWaitCount(int count) {
        sharedPreferences.edit().putInt("key_preference_interstitial_wait_count", count).apply();
    }

    /**
     * Returns a new ArrayList, which callers may edit and hand back to setFavorites.
     */
    public List<Pair<Integer, Integer>> getFavorites() {
        ArrayList<Pair<Integer, Integer>> favorites = new ArrayList<>();
        String stored = sharedPreferences.getString("key_preference_favorites", "");
        for (String entry : stored.split(",")) {
            if (!entry.isEmpty()) {
                String[] parts = entry.split(":");
                favorites.add(new Pair<>(Integer.valueOf(parts[0]), Integer.valueOf(parts[1])));
            }
        }
        return favorites;
    }

    public void setFavorites(List<Pair<Integer, Integer>> favorites) {
        StringBuilder stored = new StringBuilder();
        for (Pair<Integer, Integer> pair : favorites) {
            if (stored.length() > 0) {
                stored.append(',');
            }
            stored.append(pair.getFirst()).append(':').append(pair.getSecond());
        }
        sharedPreferences.edit().putString("key_preference_favorites", stored.toString()).apply();
    }
}
