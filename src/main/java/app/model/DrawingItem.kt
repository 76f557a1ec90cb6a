/*
 * Describes one drawing and builds the color grid shown at each of its steps. The init block turns
 * the spec string into a color palette and a letter pattern with one letter per cell. describe and
 * imagePath build the label and the asset path from the size and the id. slotCount is the number
 * of steps, and getStep uses it with the palette and the pattern to fill each step's array.
 */
package app.model

import android.content.res.Configuration
import android.graphics.Color
import androidx.core.os.ConfigurationCompat
import java.io.File

class DrawingItem(
    override val packageName: String,
    private val imageId: Int,
    private val category: Int,
    private val marked: Boolean,
    tag: String,
    private val width: Int,
    private val height: Int,
    patternSpec: String,
    map: Map<String, String>,
) : CatalogItem(map) {

    private val pattern: String
    private val colors: IntArray

    init {
        // colors as six hex digits each, then "Z", then the cell pattern
        val patternParts = patternSpec.split("Z").toTypedArray()
        // Each color takes six hex characters, so integer division drops any leftover characters;
        // for example, 14 characters give 2 colors.
        colors = IntArray(patternParts[0].length / 6)
        for (i in colors.indices) {
            val substring = patternParts[0].substring(i * 6, (i + 1) * 6)
            // Color.parseColor throws IllegalArgumentException if the six characters are not valid
            // hex.
            colors[i] = Color.parseColor("#$substring")
        }
        // The spec must contain a "Z" so that this second part exists.
        pattern = patternParts[1]
    }

    override fun describe(configuration: Configuration): String {
        val title = super.describe(configuration)
        val locale = ConfigurationCompat.getLocales(configuration).get(0)
        // The number format follows the first locale of the configuration: an empty title gives
        // "12 x 8", and "Crane" gives "Crane (12 x 8)".
        return if (title.isEmpty()) String.format(locale, "%d x %d", width, height) else String.format(locale, "%s (%d x %d)", title, width, height)
    }

    override val imagePath: String
        get() {
            return "file:///android_asset" + File.separator + "images" + File.separator + imageId + ".png"
        }

    override val id: Int
        get() {
            return imageId
        }

    override fun isMarked(): Boolean {
        return marked
    }

    override val slotCount: Int
        get() {
            // There is one step per color plus two more; the last two steps show every cell in
            // full color.
            return colors.size + 2
        }

    // width, height, last-step flag, then one color per pattern cell ('A' leaves the cell empty)
    override fun getStep(level: Int): Array<Int?> {
        val numbers = arrayOfNulls<Int>(pattern.length + 3)
        numbers[0] = width
        numbers[1] = height
        numbers[2] = if (level == slotCount - 1) 1 else 0
        // The offset is always 3, the number of header slots before the cells.
        val offset = numbers.size - pattern.length
        for (i in offset until numbers.size) {
            // The letter's distance from 'A' picks a color, so 'B' means colors[0]. With two
            // colors and pattern "BC", level 0 gives colors[0] and WHITE, level 1 gives GRAY and
            // colors[1], and levels 2 and 3 give both colors.
            when (val index = pattern[i - offset] - 'A') {
                0 -> continue
                else -> {
                    when {
                        level >= (slotCount - 2) -> numbers[i] = colors[index - 1]
                        index - 1 == level -> numbers[i] = colors[index - 1]
                        index - 1 < level -> numbers[i] = Color.GRAY
                        else -> numbers[i] = Color.WHITE
                    }
                }
            }
        }
        return numbers
    }
}
