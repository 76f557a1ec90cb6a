/*
 * An activity base that sends screen changes through the application's Cicerone router and opens
 * store pages or links with fallbacks. The AppNavigator is attached to the shared navigator holder
 * in onResumeFragments and detached in onPause, so fragment transactions run only while fragments
 * are resumed. openStore first targets the store app and falls back to openUri, which shows an
 * error toast when nothing can handle the link.
 */
package app.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import ange.apps.origami.godzilla.R
import app.core2.MainApplication
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.AppNavigator

open class NavigationActivity : BaseActivity() {
    /**
     * Built on first use, when resources and packageName are ready; the container id is looked up
     * by name at runtime, not taken from R.
     */
    private val navigatorLazy = lazy {
        val resId = resources.getIdentifier("fragmentContainer", "id", packageName)
        AppNavigator(this, resId)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        val holder = navigationApp.cicerone.getNavigatorHolder()
        holder.setNavigator(navigatorLazy.value)
    }

    override fun onPause() {
        super.onPause()
        val holder = navigationApp.cicerone.getNavigatorHolder()
        holder.removeNavigator()
    }

    /**
     * navigateTo pushes the screen on top of the back stack.
     */
    fun navigateForward(target: Screen) {
        val router = navigationApp.cicerone.router
        router.navigateTo(target)
    }

    /**
     * newRootScreen clears the back stack and makes the target its only screen.
     */
    fun navigateClearing(target: Screen) {
        val router = navigationApp.cicerone.router
        router.newRootScreen(target)
    }

    /**
     * Throws ClassCastException if the application is not a MainApplication.
     */
    val navigationApp: MainApplication
        get() = application as MainApplication

    fun openStore(packageName: String) {
        // The campaign is always this app's package, while id is the target; openStore("x.y")
        // called from app "a.b" gives id=x.y&utm_source=app&utm_campaign=a.b.
        val payload = "utm_source=app&utm_campaign=${this.packageName}"
        val link = "https://play.google.com/store/apps/details?id=$packageName&$payload"
        val uri = Uri.parse(link)
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Pinning the package throws ActivityNotFoundException when the store app is absent,
            // and the catch then offers the same link to any handler.
            intent.`package` = "com.android.vending"
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            openUri(uri)
        }
    }

    fun openUri(uri: Uri) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
        }
    }
}
