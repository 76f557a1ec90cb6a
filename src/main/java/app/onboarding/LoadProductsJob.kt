/*
 * Fills the more-apps list with catalog products whose category is 3. Loading and filtering run on
 * the IO dispatcher, loading the shared catalog only if it is still empty. The adapter is built
 * and attached back in the coroutine's calling context, with the fragment's click handler.
 */
package app.onboarding

import app.catalog.ProductCatalog
import app.util2.AppHelper
import app.products.ProductsAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LoadProductsJob {
    /**
     * The block that MoreAppsFragment starts in its view's lifecycle scope.
     */
    @JvmStatic
    fun task(fragment: MoreAppsFragment): suspend CoroutineScope.() -> Unit = { load(fragment) }

    suspend fun load(fragment: MoreAppsFragment) {
        // If the fragment has no activity, the job returns without touching the list.
        val activity = AppHelper.getAppActivity(fragment) ?: return
        val products = withContext(Dispatchers.IO) {
            if (ProductCatalog.products.isEmpty()) {
                ProductCatalog.loadProducts(activity)
            }
            val builtinProducts = ArrayList<ProductsAdapter.ProductItem>()
            for (product in ProductCatalog.products) {
                if (product.category == 3) {
                    builtinProducts.add(ProductsAdapter.ProductItem.ProductEntry(product))
                }
            }
            return@withContext builtinProducts
        }
        // This throws if the list view has no RecyclerView yet.
        val recyclerView = fragment.productList.recyclerView!!
        val adapter = ProductsAdapter.ListAdapter()
        adapter.items = products
        adapter.notifyDataSetChanged()
        adapter.clickListener = fragment.onProductClicked
        recyclerView.adapter = adapter
    }
}
