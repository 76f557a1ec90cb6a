package app.model

import java.io.File

/**
 * A product whose image is the asset products/<package name>.png.
 */
class AppEntry(override val category: Int, override val packageName: String) : Product {
    override val imageUrl: String
        get() = "file:///android_asset" + File.separator + "products" + File.separator + packageName + ".png"
}
