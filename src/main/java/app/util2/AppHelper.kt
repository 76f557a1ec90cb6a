/*
 * Static helpers reach the App instance's ads and preferences from an Activity, narrow a
 * fragment's host to AppActivity, and report whether the app runs as an instant app. The
 * instant-app answer is memoized in the two companion fields, keyed to one application context.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import ange.apps.tutorials.origami.App
import ange.apps.tutorials.origami.AppActivity
import app.ads.AdManager
import app.preferences.PreferenceStore

open class AppHelper {

    companion object {
        /**
         * The application context that the cached answer belongs to; a different one forces the
         * answer to be computed again.
         */
        @JvmField
        var cachedContext: Context? = null

        @JvmField
        var cachedIsInstantApp: Boolean? = null

        @JvmStatic
        fun getAds(activity: Activity): AdManager = (activity.application as App).ads

        @JvmStatic
        fun getPreferences(activity: Activity): PreferenceStore = (activity.application as App).preferences

        @JvmStatic
        fun getAppActivity(fragment: Fragment): AppActivity? {
            val activity = fragment.activity
            // Returns null when fragment.activity is null or is some other activity.
            return if (activity is AppActivity) activity else null
        }

        /**
         * Synchronized so that the cache check and the paired update of both fields are not
         * interleaved across threads.
         */
        @JvmStatic
        @Synchronized
        fun isInstantApp(context: Context): Boolean {
            val applicationContext = context.applicationContext
            val cached = cachedContext
            if (cached != null) {
                val result = cachedIsInstantApp
                // The cached result is reused only when it exists and the cached context is the
                // same object, compared by identity.
                if (result != null && cached === applicationContext) return result
            }
            cachedIsInstantApp = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cachedIsInstantApp = applicationContext.packageManager.isInstantApp
            } else {
                cachedIsInstantApp = try {
                    // Before API 26, the presence of this class is taken as the instant-app signal.
                    context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    true
                } catch (e: ClassNotFoundException) {
                    false
                }
            }
            cachedContext = applicationContext
            // Both branches above assign a non-null value, so this cannot fail.
            return cachedIsInstantApp!!
        }
    }
}
