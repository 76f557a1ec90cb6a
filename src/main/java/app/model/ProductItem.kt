package app.model

import java.io.File

/**
 * A tutorial whose steps are images: step n of tutorial i is the asset images/i/n.png.
 */
class ProductItem(
    override val packageName: String?,
    override val id: Int,
    category: Int,
    private val isNew: Boolean,
    private val size: Int,
    text: String,
    map: Map<String, String>,
) : CatalogItem(map) {

    override fun isMarked(): Boolean = isNew

    override val imagePath: String
        get() = "file:///android_asset" + File.separator + "images" + File.separator + id + ".png"

    override val slotCount: Int
        get() = size

    override fun getStep(level: Int): String =
        "file:///android_asset" + File.separator + "images" + File.separator + id + File.separator + level + ".png"
}
