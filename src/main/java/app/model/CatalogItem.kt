package app.model

import android.content.res.Configuration
import androidx.core.os.ConfigurationCompat

/**
 * One tutorial of the catalog. translations maps a language code to the tutorial's title.
 */
abstract class CatalogItem(private val translations: Map<String, String>) {

    abstract val packageName: String?

    abstract val id: Int

    /**
     * The "new" mark; a new tutorial opens after a rewarded ad while ads are active.
     */
    abstract fun isMarked(): Boolean

    fun requiresAd(): Boolean = isMarked()

    var isFavorite: Boolean = false

    /**
     * The title for the configuration's first locale, or "" when there is none.
     */
    open fun describe(configuration: Configuration): String {
        val locale = ConfigurationCompat.getLocales(configuration).get(0)
        return translations[locale?.language] ?: ""
    }

    abstract val imagePath: String

    /**
     * The number of steps.
     */
    abstract val slotCount: Int

    abstract fun getStep(level: Int): Any
}
