/*
 * A fragment that shows tutorials and promotions in a grid, in one of two modes chosen from the
 * "fragment_type" argument: favorites, with a back arrow and hidden logo, or default, with a
 * more-apps icon and an options menu. onCreateView wraps the RecyclerView in a TutorialsAdapter,
 * onViewCreated sets up the toolbar and grid and starts LoadTutorialsJob, and onDestroyView drops
 * every view reference and listener. Taps on list items go through itemClickHandler, which picks
 * an action by the item's type, and toolbar menu taps go through menuClickHandler. The launch and
 * opened-drawings counters kept in shared preferences are updated or reset here.
 */
package app.onboarding

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ange.apps.origami.godzilla.R
import app.onboarding.TutorialsAdapter.ListItem
import app.onboarding.TutorialsAdapter.ListItem.DirectProductItem
import app.onboarding.TutorialsAdapter.ListItem.ProductSetItem
import app.onboarding.TutorialsAdapter.ListItem.RateItem
import app.onboarding.TutorialsAdapter.ListItem.TutorialItem
import app.util2.AppHelper
import app.navigation.CancelListener
import app.navigation.ConfirmListener
import com.github.terrakok.cicerone.androidx.FragmentScreen
import kotlinx.coroutines.launch

internal class TutorialsFragment : Fragment() {
    /**
     * Its recyclerView is set in onCreateView and nulled in onDestroyView, so the !! reads below
     * are valid only between those two calls.
     */
    internal lateinit var tutorialsRecyclerView: TutorialsAdapter
    private var toolbar: Toolbar? = null
    private var logoView: ImageView? = null
    /**
     * Any value other than "fragment_type_favorite" gets the default toolbar and menu.
     */
    internal var fragmentType: String = "fragment_type_default"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key fall back to the default mode.
        fragmentType = arguments?.getString("fragment_type") ?: "fragment_type_default"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tutorials_logo, container, false)
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        tutorialsRecyclerView = TutorialsAdapter(list)

        toolbar = view.findViewById(R.id.toolbar)
        logoView = view.findViewById(R.id.logoView)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val list = tutorialsRecyclerView.recyclerView
        val tutorialAdapter = list?.adapter as? TutorialsAdapter.TutorialAdapter
        // Clearing the listener, the adapter and the stored view releases references to views that
        // are gone, since the fragment can outlive its view on the back stack.
        tutorialAdapter?.clickListener = null
        list?.adapter = null
        tutorialsRecyclerView.recyclerView = null
        toolbar?.setOnMenuItemClickListener(null)
        toolbar?.setNavigationOnClickListener(null)
        toolbar = null
        logoView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on onCreateView having found the toolbar in the inflated layout.
        val toolbar = toolbar!!
        if (fragmentType == "fragment_type_favorite") {
            toolbar.setTitle(R.string.favorites)
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            toolbar.setNavigationOnClickListener(BackButtonListener(this))
            if (logoView!!.visibility != View.INVISIBLE) {
                logoView!!.visibility = View.INVISIBLE
            }
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_more_apps)
            toolbar.setNavigationOnClickListener(NavigateClickListener(this))
            // The menu is inflated only in default mode, so menuClickHandler never runs in
            // favorites mode.
            toolbar.inflateMenu(R.menu.tutorials_extended)
            toolbar.setOnMenuItemClickListener(FragmentMenuItemClickListener(menuClickHandler))
        }
        val tutorialsView = tutorialsRecyclerView.recyclerView!!
        tutorialsView.setHasFixedSize(true)
        // The column count comes from resources, so it can differ by configuration; the span
        // lookup receives the same count as the layout manager.
        val count = tutorialsView.resources.getInteger(R.integer.columns_tutorials)
        val layoutManager = GridLayoutManager(tutorialsView.context, count)
        layoutManager.spanSizeLookup = FullSpanLookup(tutorialsView, count)
        tutorialsView.layoutManager = layoutManager
        // Launched in the view's lifecycle scope, so the load is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LoadTutorialsJob.load(this@TutorialsFragment, false)
        }
    }

    /**
     * Always returns false after acting; an item id not listed here does nothing.
     */
    private val menuClickHandler: (MenuItem) -> Boolean = { item ->
        val activity = AppHelper.getAppActivity(this)
        if (activity != null) {
            when (item.itemId) {
                R.id.itemFavorites -> {
                    val fragment = TypedFragmentFactory("fragment_type_favorite")
                    val request = FragmentScreen(null, true, fragment)
                    activity.navigateForward(request)
                }
                R.id.itemRateApp -> {
                    activity.openStore(activity.packageName)
                }
                R.id.itemShare -> {
                    val packageName = activity.packageName
                    // Same link shape as openStore but with utm_source=share, and this app's
                    // package is both the id and the campaign.
                    val payload = "utm_source=share&utm_campaign=${activity.packageName}"
                    val link = "https://play.google.com/store/apps/details?id=$packageName&$payload"
                    val uri = Uri.parse(link)
                    val intentSend = Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, uri.toString())
                    activity.startActivity(Intent.createChooser(intentSend, null))
                }
                R.id.itemPrivacyPolicy -> {
                    val uri = Uri.parse("https://policy.example/pp")
                    activity.openUri(uri)
                }
            }
        }
        false
    }

    /**
     * Nothing happens when no activity is found; a ListItem subtype not handled here throws
     * IllegalArgumentException.
     */
    internal val itemClickHandler: (View, ListItem, Int) -> Unit = { _, item, position ->
        val activity = AppHelper.getAppActivity(this)
        if (activity != null) {
            val preferences = AppHelper.getPreferences(activity)
            val ads = AppHelper.getAds(activity)
            when (item) {
                is RateItem -> {
                    // The answer to the rating prompt; the prompt is removed from the list afterwards
                    when (item.rating) {
                        // Rating 1 marks the app rated and opens its store page, 2 marks it rated
                        // and opens a chooser for a feedback email, 0 resets both counters to
                        // zero, and any other value leaves preferences unchanged while the prompt
                        // is still removed.
                        1 -> {
                            preferences.sharedPreferences.edit().putBoolean("key_preference_app_rated", true).apply()
                            val packageName = activity.packageName
                            activity.openStore(packageName)
                        }
                        2 -> {
                            preferences.sharedPreferences.edit().putBoolean("key_preference_app_rated", true).apply()
                            val intentSendTo = Intent(Intent.ACTION_SEND)
                                .setType("text/email")
                                .putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
                                .putExtra(Intent.EXTRA_SUBJECT, "Feedback(${activity.packageName})")
                            activity.startActivity(Intent.createChooser(intentSendTo, null))
                        }
                        0 -> {
                            preferences.sharedPreferences.edit().putInt("key_preference_launch_count", 0).apply()
                            preferences.sharedPreferences.edit().putInt("key_preference_open_drawings_count", 0).apply()
                        }
                    }
                    // The tapped position is used as the adapter index; a prompt at position 3
                    // removes items[3] and notifies a one-item removal at 3.
                    val list = tutorialsRecyclerView.recyclerView!!
                    val adapter = list.adapter as TutorialsAdapter.TutorialAdapter
                    adapter.items.removeAt(position)
                    adapter.notifyItemRangeRemoved(position, 1)
                }
                is ProductSetItem -> {
                    val product = item.products.elementAt(position)
                    activity.openStore(product.packageName)
                }
                is TutorialItem -> {
                    // Counted on every tutorial tap, before the ad decision, whether or not the
                    // tutorial is then opened.
                    val openCounter = preferences.sharedPreferences.getInt("key_preference_open_drawings_count", 0)
                    preferences.sharedPreferences.edit().putInt("key_preference_open_drawings_count", openCounter + 1).apply()

                    // The dialog appears only when the tutorial needs an ad and one is available;
                    // in every other case the tutorial opens at once.
                    if (item.tutorial.requiresAd() && ads.isAdAvailable()) {
                        val newDialog = AlertDialog.Builder(activity)
                        newDialog.setTitle(R.string.new_word)
                        newDialog.setMessage(R.string.watch_ad_to_open)
                        // Opening is deferred to the confirm button, which runs TutorialLauncher
                        // with the ads, preferences, activity and tapped item.
                        newDialog.setPositiveButton(android.R.string.ok, ConfirmListener(TutorialLauncher(ads, preferences, activity, item)))
                        newDialog.setNegativeButton(android.R.string.cancel, CancelListener)
                        newDialog.show()
                    } else {
                        // The content screen is keyed by the tutorial's package name and id and
                        // pushed on top of the back stack.
                        val fragment = ContentFragmentFactory(item.tutorial.packageName, item.tutorial.id)
                        val request = FragmentScreen(null, true, fragment)
                        activity.navigateForward(request)
                    }
                }
                is DirectProductItem -> {
                    val product = item.product
                    activity.openStore(product.packageName)
                }
                else -> throw IllegalArgumentException("Invalid item provided")
            }
        }
    }
}
