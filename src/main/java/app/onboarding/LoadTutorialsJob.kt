/*
 * Builds the tutorials list for a fragment according to its fragmentType. On the IO dispatcher it
 * loads the shared products and sources only if they are empty, then assembles typed list items.
 * The default type gets an optional rate prompt, a shuffled set of the other products, a subtitle,
 * this app's tutorials and a closing item for another app. The favorite type gets the favorite
 * items from all sources, and any other type gets only this app's tutorials. The adapter is then
 * attached and the list can be scrolled to the top.
 */
package app.onboarding

import ange.apps.origami.godzilla.R
import app.catalog.ProductCatalog
import app.model.AppEntry
import app.model.CatalogItem
import app.model.Product
import app.util2.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object LoadTutorialsJob {
    suspend fun load(fragment: TutorialsFragment, scrollToTop: Boolean) {
        val activity = AppHelper.getAppActivity(fragment) ?: return
        val items = withContext(Dispatchers.IO) {
            val items = ArrayList<TutorialsAdapter.ListItem>()
            if (fragment.fragmentType == "fragment_type_default") {
                val preferences = AppHelper.getPreferences(activity)
                // The rate prompt appears only after at least 2 launches and 10 opened drawings,
                // and only while the app is not marked as rated.
                if (preferences.sharedPreferences.getInt("key_preference_launch_count", 0) >= 2 &&
                    preferences.sharedPreferences.getInt("key_preference_open_drawings_count", 0) >= 10 &&
                    !preferences.sharedPreferences.getBoolean("key_preference_app_rated", false)
                ) {
                    items.add(TutorialsAdapter.ListItem.RateItem(-1))
                }
                if (ProductCatalog.products.isEmpty()) {
                    ProductCatalog.loadProducts(activity)
                }
                val packageName = activity.packageName
                val products = LinkedHashSet<Product>()
                val allProducts = ArrayList(ProductCatalog.products)
                // The running app is removed so that it never appears among the suggested
                // products.
                val product = allProducts.firstOrNull { it.packageName == packageName }
                if (product != null) {
                    allProducts.remove(product)
                }
                // The copy is shuffled, so the order of suggestions changes on each load. The
                // LinkedHashSet keeps that order and drops any equal duplicates.
                allProducts.shuffle()
                products.addAll(allProducts)
                items.add(TutorialsAdapter.ListItem.ProductSetItem(products))
                items.add(TutorialsAdapter.ListItem.SubtitleItem(activity.getString(R.string.instructions)))
            }
            val list: List<CatalogItem> =
                if (fragment.fragmentType == "fragment_type_favorite") {
                    // favorite tutorials
                    if (ProductCatalog.sources.isEmpty()) {
                        ProductCatalog.loadSources(activity)
                    }
                    val favoriteItems = ArrayList<CatalogItem>()
                    for ((_, value) in ProductCatalog.sources) {
                        for (item in value) {
                            if (item.isFavorite) {
                                favoriteItems.add(item)
                            }
                        }
                    }
                    favoriteItems
                } else {
                    // tutorials of this application
                    if (ProductCatalog.sources.isEmpty()) {
                        ProductCatalog.loadSources(activity)
                    }
                    val packageName = activity.packageName
                    // getValue throws NoSuchElementException if the sources have no entry for this
                    // package.
                    ProductCatalog.sources.getValue(packageName)
                }
            for (entry in list) {
                items.add(TutorialsAdapter.ListItem.TutorialItem(entry))
            }
            if (fragment.fragmentType == "fragment_type_default") {
                items.add(TutorialsAdapter.ListItem.SubtitleItem("Origy"))
                val entry = AppEntry(-1, "ange.apps.origy")
                items.add(
                    TutorialsAdapter.ListItem.DirectProductItem(
                        entry, activity.getString(R.string.all_in_one_application)
                    )
                )
            }
            items
        }
        val recyclerView = fragment.tutorialsRecyclerView.recyclerView!!
        val adapter = TutorialsAdapter.TutorialAdapter()
        adapter.items = items
        adapter.notifyDataSetChanged()
        adapter.clickListener = fragment.itemClickHandler
        recyclerView.adapter = adapter
        // Scrolling happens after the new adapter is attached, so position 0 is the first new
        // item.
        if (scrollToTop) {
            fragment.tutorialsRecyclerView.recyclerView!!.scrollToPosition(0)
        }
    }
}
