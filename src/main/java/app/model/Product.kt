package app.model

/**
 * An app of the developer's, as listed in res/raw/products.json.
 */
interface Product {
    val category: Int
    val packageName: String
    val imageUrl: String
}
