/*
 * Shows one step of a tutorial in an ImageView, and how it does so depends on the type of the
 * tutorial's current item. Product steps are loaded with Glide from the value getStep returns and
 * cross-fade in over a transparent placeholder. Drawing steps come as an array of grid size, grid
 * flag and cell colors, which may be mirrored and is then handed to a GridRenderer posted on the
 * view. Any other item type throws IllegalArgumentException.
 */
package app.tutorial

import android.widget.ImageView
import app.navigation.ContentManager
import app.model.DrawingItem
import app.model.ProductItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

open class TutorialImages {

    companion object {
        @JvmField
        val instance = TutorialImages()

        @JvmStatic
        fun showTutorial(tutorial: ContentManager, view: ImageView) {
            val item = tutorial.item
            when (item) {
                is ProductItem -> {
                    val requests = Glide.with(view)
                    val url = item.getStep(tutorial.position)
                    // When mirrored, MirrorTransformation is combined with FitCenter into one
                    // transformation. Otherwise only FitCenter is applied.
                    requests.asDrawable()
                        .load(url)
                        .placeholder(android.R.color.transparent)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(
                            if (tutorial.isReversed)
                                MultiTransformation(
                                    MirrorTransformation(),
                                    FitCenter()
                                )
                            else
                                FitCenter()
                        )
                        .into(view)
                }
                is DrawingItem -> {
                    // Step layout: index 0 holds the column count, index 1 the row count and index
                    // 2 the grid flag. Every later entry is a cell color or null in row-major
                    // order, so there are data.size - 3 cells.
                    @Suppress("UNCHECKED_CAST") val data =
                        item.getStep(tutorial.position) as Array<Any?>
                    val columns = data[0] as Int
                    val rows = data[1] as Int
                    // The grid is drawn only when the flag equals 0.
                    val showGrid = data[2] as Int == 0
                    view.post(GridRenderer(
                        view,
                        columns,
                        rows,
                        Array(data.size - 3) {
                            // mirrored steps read each row from right to left
                            if (tutorial.isReversed) {
                                // Cell it at row r and column c reads index 3 + r*columns +
                                // (columns - 1 - c). With 4 columns, it = 5 (row 1, column 1)
                                // reads data[9], which is the source cell at row 1, column 2.
                                data[
                                        it / columns * columns +
                                                columns -
                                                it % columns + 2
                                ] as Int?
                            } else data[it + 3] as Int?
                        },
                        showGrid
                    ))
                }
                else -> throw IllegalArgumentException("Invalid tutorial type provided")
            }
        }

        /**
         * Throws IllegalStateException naming the class when value is null, and any non-null value
         * passes.
         */
        @JvmStatic
        fun checkSet(value: Any?, type: Class<*>) {
            if (value == null) throw IllegalStateException("${type.canonicalName} must be set")
        }
    }
}
