package app.onboarding

import app.catalog.ProductCatalog
import app.util2.AppHelper
import app.views.ProductsAdapter
import kotlinx.coroutines.withContext

object LoadProductsJob {
    suspend fun load(fragment: ProductsFragment) {
        // With no activity, nothing is loaded and the adapter is left unchanged.
        val activity = AppHelper.getAppActivity(fragment) ?: return
        val products = withContext(u6.c0_2.b) {
            // The catalog loads only on first use; only category 3 products are listed.
            if (ProductCatalog.products.isEmpty()) {
                ProductCatalog.loadProducts(activity)
            }
            val builtinProducts = ArrayList<ProductsAdapter.ListItem>()
            for (product in ProductCatalog.products) {
                if (product.category == 3) {
                    builtinProducts.add(ProductsAdapter.ListItem.DirectProductItem(product))
                }
            }
            return@withContext builtinProducts
        }
        // This runs after withContext returns; a null recycler view throws here.
        val recyclerView = fragment.productsRecyclerView.recyclerView!!
        val adapter = ProductsAdapter.ItemsAdapter()
        adapter.items = products
        adapter.notifyDataSetChanged()
        adapter.listener = fragment.productClickListener
        recyclerView.adapter = adapter
    }
}
