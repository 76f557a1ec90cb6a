/*
 * Loads two JSON raw resources into the process-wide catalog: a list of app entries and a map of
 * items under the app's package name. Each loader reads the whole resource as UTF-8 text, builds
 * new collections and only then assigns the public field, so a failure mid-parse leaves the
 * previous value in place. loadSources also flags favorites read from the BaseApplication
 * preferences. It builds each item through ItemFactory, which picks the item class from the color
 * field.
 */
package app.catalog

import android.content.Context
import app.core2.BaseApplication
import app.model.AppEntry
import app.model.CatalogItem
import app.model.DrawingItem
import app.model.ProductItem
import org.json.JSONArray
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

object ProductCatalog {
    /**
     * Replaced as a whole by loadProducts; stays empty until it runs.
     */
    @JvmField
    var products: List<AppEntry> = emptyList()

    /**
     * loadSources writes a one-entry map keyed by the package name.
     */
    @JvmField
    var sources: @JvmSuppressWildcards Map<String, List<CatalogItem>> = emptyMap()

    fun loadProducts(context: Context) {
        val resources = context.resources
        // getIdentifier returns 0 when no raw resource named products exists, and openRawResource
        // then throws Resources.NotFoundException.
        val inputStream = resources.openRawResource(resources.getIdentifier("products", "raw", context.packageName))
        // use closes the reader, and with it the stream, even when reading fails.
        val data = InputStreamReader(inputStream, StandardCharsets.UTF_8).buffered().use { it.readText() }
        val items = JSONArray(data)
        val products = ArrayList<AppEntry>(items.length())

        for (index in 0 until items.length()) {
            val item = items.getJSONObject(index)
            // Each object needs an int "t" and a string "p"; a missing or mistyped key throws
            // JSONException and aborts the load.
            val type = item.getInt("t")
            val path = item.getString("p")
            products.add(AppEntry(type, path))
        }

        ProductCatalog.products = products
    }

    fun loadSources(context: Context) {
        val packageName = context.packageName
        val resources = context.resources
        val inputStream = resources.openRawResource(resources.getIdentifier("source", "raw", packageName))
        val data = InputStreamReader(inputStream, StandardCharsets.UTF_8).buffered().use { it.readText() }
        val source = JSONArray(data)
        val entries = mutableMapOf<String, MutableList<CatalogItem>>()
        val items = ArrayList<CatalogItem>(source.length())

        for (index in 0 until source.length()) {
            val item = source.getJSONObject(index)
            val id = item.getInt("i")
            val cat = item.getInt("c")
            val isNew = item.getInt("n") == 1
            val txt = item.getString("t")

            // size is used only by ProductItem, and w and h only by DrawingItem, but all three are
            // read for every entry, so each must be present.
            val size = item.getInt("s")
            val w = item.getInt("w")
            val h = item.getInt("h")
            val color = item.getString("v")

            val translations = mutableMapOf<String, String>()
            // Copies every key of the object as text, the fixed fields i, c, n, t, s, w, h and v
            // included; getString converts numbers to their string form.
            val keys = item.keys()
            while (keys.hasNext()) {
                val lang = keys.next()
                translations[lang] = item.getString(lang)
            }

            val product = ItemFactory(packageName, id, cat, isNew, txt, size, w, h, color, translations)
            items.add(product)
        }

        // Flag every item stored in the preferences; each stored id must be in the list.
        val preferences = (context.applicationContext as BaseApplication).preferences
        for (favorite in preferences.getFavorites()) {
            // Pairs are (0, tutorial id). If a stored id is absent, first throws
            // NoSuchElementException and sources is never assigned.
            items.first { it.id == favorite.second }.isFavorite = true
        }

        // All items go under the single package-name key, and sources is set only after favorites
        // are flagged.
        entries[packageName] = items
        sources = entries
    }
}

/**
 * Chooses the item class from color: e.g. "v": "" yields a ProductItem that keeps size, while any
 * non-empty value yields a DrawingItem that keeps w, h and color and drops size.
 */
object ItemFactory : (String, Int, Int, Boolean, String, Int, Int, Int, String, Map<String, String>) -> CatalogItem {
    override fun invoke(
        packageName: String,
        id: Int,
        cat: Int,
        isNew: Boolean,
        txt: String,
        size: Int,
        w: Int,
        h: Int,
        color: String,
        translations: Map<String, String>
    ): CatalogItem {
        return when {
            color.isEmpty() -> ProductItem(packageName, id, cat, isNew, size, txt, translations)
            else -> DrawingItem(packageName, id, cat, isNew, txt, w, h, color, translations)
        }
    }
}
