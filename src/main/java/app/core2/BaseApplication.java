/*
 * Increments a persisted launch counter on each process start, then publishes the preference store
 * through a public field.
 */
package app.core2;

import android.app.Application;

import app.preferences.PreferenceStore;

public abstract class BaseApplication extends Application {
	
	public PreferenceStore preferences;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		final PreferenceStore preferences = new PreferenceStore(this);
		// A missing key reads as 0, so the first launch stores 1.
		final int launch_count = 1 + preferences.sharedPreferences.getInt(
				"key_preference_launch_count", 0);
		preferences.sharedPreferences.edit().putInt(
					"key_preference_launch_count", 
					launch_count).apply();
		
		this.preferences = preferences;
	}
	
}
