/*
 * Draws a grid of colored square cells into a new bitmap and sets it as the view's image, sized
 * from the view's current width and height. The pixels array is row-major, with columns entries
 * per row, and a null entry leaves its cell white. Cell size leaves room for a one-cell margin on
 * every side, and optional light gray lines cover both the cells and that margin.
 */
package app.tutorial

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.widget.ImageView
import kotlin.math.min

class GridRenderer(val view: ImageView, val columns: Int, val rows: Int, val pixels: Array<Int?>, val showGrid: Boolean) : Runnable {

    override fun run() {
        val wF = (view.width.toDouble() - 2) / (columns.toDouble() + 2)
        val hF = (view.height.toDouble() - 2) / (rows.toDouble() + 2)
        // The cell size must fit both axes: a 302 by 202 view with 10 columns and 5 rows gives
        // 300/12 = 25 and 200/7 ≈ 28.6, so 25 is used and the bitmap is 302 by 177.
        val dia = min(wF, hF)
        view.setImageBitmap(Bitmap.createBitmap(((columns.toDouble() + 2) * dia + 2).toInt(), ((rows.toDouble() + 2) * dia + 2).toInt(), Bitmap.Config.RGB_565).apply {
            val canvas = Canvas(this)
            canvas.drawColor(Color.WHITE)
            // Centers the cells; in that example left and top both come to 26, one cell plus one
            // pixel.
            val left = (width - columns.toDouble() * dia) / 2
            val top = (height - rows.toDouble() * dia) / 2
            val rectF = RectF()
            val paint = Paint()
            for (i in pixels.indices) {
                if (pixels[i] != null) {
                    paint.color = pixels[i]!!
                    val x = (i % columns).toDouble() * dia
                    rectF.left = (x + left).toFloat()
                    rectF.right = (x + dia + left).toFloat()
                    val y = (i / columns).toDouble() * dia
                    rectF.top = (y + top).toFloat()
                    rectF.bottom = (y + dia + top).toFloat()
                    canvas.drawRect(rectF, paint)
                }
            }
            if (showGrid) {
                paint.color = Color.LTGRAY
                var n = 0
                // Vertical lines run from one cell before the first column to one cell past the
                // last, columns + 3 lines in all.
                while (n <= columns + 2) {
                    canvas.drawLine((n.toDouble() * dia + left - dia).toFloat(), (top - dia).toFloat(), (n.toDouble() * dia + left - dia).toFloat(), ((rows.toDouble() + 2) * dia + top - dia).toFloat(), paint)
                    if (n == columns + 2) break
                    n++
                }
                n = 0
                while (n <= rows + 2) {
                    canvas.drawLine((left - dia).toFloat(), (n.toDouble() * dia + top - dia).toFloat(), ((columns.toDouble() + 2) * dia + left - dia).toFloat(), (n.toDouble() * dia + top - dia).toFloat(), paint)
                    if (n == rows + 2) break
                    n++
                }
            }
        })
    }
}
