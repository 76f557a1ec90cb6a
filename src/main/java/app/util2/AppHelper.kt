package app.util2

import android.app.Activity
import android.content.Context
import androidx.lifecycle.n_2
import ange.apps.tutorials.origami.App
import ange.apps.tutorials.origami.AppActivity
import app.ads.AdManager
import app.preferences.PreferenceStore
import c6.h_2
import e6.e_2
import e6.f_2
import g4.m
import l1.p_2
import m6.l_2
import app.graph.cs2
import app.graph.lk
import app.graph.ss2
import app.graph.vs2
import app.graph.wa2
import u2.g_2
import u6.a0_2
import u6.a1_2
import u6.c0_2
import u6.f1_2
import u6.o0_2
import u6.o_2
import u6.q
import u6.t_2
import u6.u0_2

/**
 * Only b is implemented, as a no-op. a, d and y always throw UnsupportedOperationException.
 */
open class AppHelper : wa2, cs2, g_2 {

    override fun a(value: ss2?) {
        throw UnsupportedOperationException()
    }

    override fun b(activity: Activity?) {}

    override fun d(first: Int, second: Int): vs2 {
        throw UnsupportedOperationException()
    }

    override fun y() {
        throw UnsupportedOperationException()
    }

    companion object {
        @JvmField
        var cachedContext: Context? = null

        @JvmField
        var cachedIsInstantApp: Boolean? = null

        @JvmField
        val noDecision: Any = p_2("NO_DECISION", 5)

        @JvmStatic
        fun getAdManager(activity: Activity): AdManager = (activity.application as App).ads

        @JvmStatic
        fun getPreferences(activity: Activity): PreferenceStore = (activity.application as App).preferences

        // bits of mask tell which arguments take their default value
        @JvmStatic
        fun setOf(scope: t_2, context: f_2, start: Int, block: l6.p_2<Any?, Any?, Any?>, mask: Int, unused: Any?): o0_2 {
            // Bit 1 of mask selects e6.g_2.j as context, and bit 2 selects start mode 1.
            val baseContext: f_2 = if ((mask and 1) != 0) e6.g_2.j else context
            val startMode = if ((mask and 2) != 0) 1 else start
            var newContext = o_2.a(scope.j(), baseContext, true)
            val dispatcher: q = c0_2.a
            // c0_2.a is added only when the merged context has no e_2.a_2.j element of its own.
            if (newContext !== dispatcher && newContext.a(e_2.a_2.j) == null) {
                newContext = newContext.e(dispatcher)
            }
            r.g_2.a(startMode)
            @Suppress("UNCHECKED_CAST")
            val coroutine: u6.a_2<Any?> = (if (startMode == 2) u0_2(newContext, block) else a1_2(newContext, true)) as u6.a_2<Any?>
            when (r.g_2.b(startMode)) {
                0 -> n_2.g(block, coroutine, coroutine, null, 4)
                // Mapped value 1 leaves the coroutine created but not started.
                1 -> {}
                2 -> androidx.appcompat.widget.o_2.f(androidx.appcompat.widget.o_2.d(block, coroutine, coroutine)).m(h_2.a)
                // Runs block at once on the calling thread with the coroutine's thread context in
                // place, restored in finally even on throw. A thrown exception becomes the
                // completion value through m.d. A suspended result returns without completing the
                // coroutine.
                3 -> {
                    val result: Any? = try {
                        val threadContext = coroutine.k
                        val oldValue = x6.p_2.c(threadContext, null)
                        try {
                            l_2.a(block, 2)
                            block.f(coroutine, coroutine)
                        } finally {
                            x6.p_2.a(threadContext, oldValue)
                        }
                    } catch (e1: Throwable) {
                        m.d(e1)
                    }
                    if (result === f6.a_2.COROUTINE_SUSPENDED) return coroutine
                    coroutine.m(result)
                }
                else -> throw c6.c_2()
            }
            return coroutine
        }

        @JvmStatic
        fun invoke(
            context: f_2,
            block: l6.p_2<Any?, Any?, Any?>,
            continuation: e6.d_2<Any?>
        ): Any? {
            // Runs block in the caller's context merged with context, by one of three paths below.
            val oldContext = (continuation as g6.c_2).k
            val newContext: f_2 = if (!o_2.b(context)) {
                oldContext.e(context)
            } else {
                o_2.a(oldContext, context, false)
            }
            val job = newContext.a(o0_2.b_2.j)
            // Fails with job.r() when the merged context holds a job whose b() is false.
            if (job != null && !job.b()) throw job.r()
            val result: Any?
            if (newContext === oldContext) {
                val coroutine = x6.n_2(newContext, continuation)
                result = lk.a(coroutine, coroutine, block)
            } else {
                val interceptorKey = e_2.a_2.j
                // Same e_2.a_2.j element: block still runs in place, with newContext's thread
                // context swapped in and restored afterwards.
                if (newContext.a(interceptorKey) == oldContext.a(interceptorKey)) {
                    val coroutine = f1_2(newContext, continuation)
                    val oldValue = x6.p_2.c(newContext, null)
                    result = try {
                        lk.a(coroutine, coroutine, block)
                    } finally {
                        x6.p_2.a(newContext, oldValue)
                    }
                } else {
                    // Different e_2.a_2.j element: block is started through n_2.g and the result
                    // is read from Z().
                    val coroutine = a0_2(newContext, continuation)
                    n_2.g(block, coroutine, coroutine, null, 4)
                    result = coroutine.Z()
                }
            }
            return result
        }

        @JvmStatic
        fun getAppActivity(fragment: androidx.fragment.app.o_2): AppActivity? {
            val activity = fragment.i()
            // Returns null when fragment.i() is null or is some other activity.
            return if (activity is AppActivity) activity else null
        }

        @JvmStatic
        @Synchronized
        fun getAdManager(context: Context): Boolean {
            val applicationContext = context.applicationContext
            val cached = cachedContext
            if (cached != null) {
                val result = cachedIsInstantApp
                if (result != null && cached === applicationContext) return result
            }
            // Cleared first, so a throw during the check leaves no value paired with a context and
            // the next call recomputes.
            cachedIsInstantApp = null
            if (l4.g_2.a()) {
                cachedIsInstantApp = applicationContext.packageManager.isInstantApp
            } else {
                cachedIsInstantApp = try {
                    // When l4.g_2.a() is false, the presence of this class is taken as the
                    // instant-app signal.
                    context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    true
                } catch (e: ClassNotFoundException) {
                    false
                }
            }
            cachedContext = applicationContext
            return cachedIsInstantApp!!
        }
    }
}
