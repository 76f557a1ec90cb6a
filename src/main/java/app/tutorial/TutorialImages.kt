package app.tutorial

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.o_2
import app.navigation.ContentManager
import app.model.DrawingItem
import app.model.ProductItem
import n3.s_2
import o2.r_2
import o3.n_2
import app.graph.bk1
import app.graph.cn1
import app.graph.cq
import app.graph.dk1
import app.graph.ek1
import app.graph.iq0
import app.graph.it0
import app.graph.kn1
import app.graph.ln1
import app.graph.o70
import app.graph.ok1
import app.graph.oz1
import app.graph.py
import app.graph.r80
import app.graph.tj1
import app.graph.wj1
import app.graph.wm1
import app.graph.zi0
import app.graph.zm1
import app.graph.zq0
import q3.i1_2

open class TutorialImages : iq0 {

    override fun d(target: Any?) {
        (target as zq0).d()
    }

    companion object {
        @JvmField
        val zeroHandler = zi0(0)

        @JvmField
        val instance = TutorialImages()

        @JvmField
        val zeroCallback = it0(0)

        @JvmField
        val oneHandler = zi0(1)

        /**
         * Shows the given step of tutorial.item in view. Item types other than ProductItem and
         * DrawingItem throw IllegalArgumentException.
         */
        @JvmStatic
        fun showTutorial(tutorial: ContentManager, view: ImageView) {
            val item = tutorial.item
            when (item) {
                is ProductItem -> {
                    val requests = o_2.j(view)
                    val url = item.getStep(tutorial.step)
                    // When mirrored, MirrorTransformation is combined with r_2 into one
                    // transformation. Otherwise only r_2 is applied.
                    requests.m()
                        .I(url)
                        .N(android.R.color.transparent)
                        .L(q2.d_2.b())
                        .w(
                            if (tutorial.mirrored)
                                f2.g_2(
                                    MirrorTransformation(),
                                    r_2()
                                )
                            else
                                r_2(),
                            true
                        )
                        .G(view)
                }
                is DrawingItem -> {
                    // Step layout is [columns, rows, grid flag, cells...], with cells row-major. A
                    // grid flag of 0 turns the grid on.
                    @Suppress("UNCHECKED_CAST") val data =
                        item.getStep(tutorial.step) as Array<Any?>
                    val columns = data[0] as Int
                    val rows = data[1] as Int
                    val showGrid = data[2] as Int == 0
                    // Posted to the view's message queue, so the renderer reads width and height
                    // when it runs rather than now.
                    view.post(GridRenderer(
                        view,
                        columns,
                        rows,
                        Array(data.size - 3) {
                            // mirrored steps read each row from right to left
                            if (tutorial.mirrored) {
                                // Mirrored source index is row*columns + (columns-1-col) + 3. With
                                // 4 columns, it=0 reads data[6], the last cell of row 0, and it=5
                                // reads data[9].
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

        @JvmStatic
        fun createAppOpenAd(
            context: Context,
            platform: wm1,
            manager: ln1
        ): ok1 {
            // Returns dk1() unless X4 is positive and either G4 is false or settings exist with j
            // set.
            val config = n_2.d
            val settings: o70?
            if (config.c.a(cq.H4) as Boolean) {
                settings = (s_2.B.g.c() as i1_2).e()
            } else {
                val store = s_2.B.g.c() as i1_2
                // p is read while holding store.a.
                settings = synchronized(store.a) { store.p }
            }
            val enabled = settings != null && settings.j
            if ((config.c.a(cq.X4) as Int) > 0) {
                if (!(config.c.a(cq.G4) as Boolean) || enabled) {
                    val load: kn1 = manager.a(
                        cn1.AppOpen,
                        context,
                        platform,
                        py(tj1(), 5)
                    )
                    val service: oz1 = r80.a
                    return wj1(ek1(dk1()), bk1(load.a, service), load.b, (load.a as zm1).b.p, service)
                }
            }
            return dk1()
        }

        @JvmStatic
        fun checkSet(value: Any?, type: Class<*>) {
            // canonicalName is null for anonymous and local classes, so the message then reads
            // "null must be set".
            if (value == null) throw IllegalStateException("${type.canonicalName} must be set")
        }
    }
}
