/*
 * Gathers unrelated static helpers: resolving theme attributes, installing one coroutine scope per
 * lifecycle, judging and blending colors, failing a continuation when its start throws, attaching
 * a listener to a pending task, and copying collections into arrays. The object keeps no state of
 * its own beyond the empty array a, which h returns for an empty collection. Every other method
 * works only on its arguments and on the app helpers it calls.
 */
package androidx.lifecycle

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.o_2
import androidx.fragment.app.t0_2
import app.attrs.AttributeResolver
import app.base.Empty
import app.callbacks.MessageCallback
import app.colors.ColorHelper
import app.continuations.ContinuationHandle
import app.coroutines.RootJob
import app.dispatch.DispatchHelper
import app.dispatchers.MainDispatcherHolder
import app.functional.BiFunction
import app.functional.UnaryFunction
import app.results.Failures
import app.tasks.ExecutorPool
import app.tasks.ListenerRunnable
import app.tasks.PendingTask
import app.util2.AppHelper
import java.lang.reflect.Array as JArray
import java.util.Arrays
import kotlin.math.pow

object n_2 {
    /**
     * Shared zero-length array, so empty input to h allocates nothing new.
     */
    val a: Array<Any?> = arrayOfNulls(0)

    /**
     * Resolves attr against the view's context and passes the view class's canonical name to
     * resolveOrThrow; unlike b, there is no default value.
     */
    fun c(view: View, attr: Int): Int {
        return AttributeResolver.resolveOrThrow(view.context, attr, view.javaClass.canonicalName)
    }

    /**
     * Returns the scope stored in the owner's lifecycle, creating it at most once; owner must be a
     * t0_2 or the cast throws ClassCastException.
     */
    fun d(owner: m): h_2 {
        val viewOwner = owner as t0_2
        viewOwner.c()
        val lifecycle = viewOwner.l
        while (true) {
            // Reads the atomic slot on each pass, so a scope installed by another thread is picked
            // up and returned.
            val safely = lifecycle.a_4.get() as LifecycleCoroutineScopeImpl?
            if (safely != null) {
                return safely;
            }

            // No scope stored yet: create one and try to install it.
            val job = RootJob(null)
            val dispatcher = MainDispatcherHolder.dispatcher
            // The scope's context joins a fresh root job with the main dispatcher's immediate
            // variant.
            val context = job + dispatcher.immediate
            val impl = LifecycleCoroutineScopeImpl(lifecycle, context);
            // compareAndSet succeeds for one caller only; a loser drops its impl, which was never
            // started, and loops to read the winner's scope.
            if (lifecycle.a_4.compareAndSet(null, impl)) {
                // Only the installed scope gets its start block, so the block runs once per stored
                // scope.
                AppHelper.startCoroutine(impl,
                    dispatcher.immediate, block = i_2(impl, null))
                return impl
            }
        }
    }

    /**
     * Returns true for light colors; 0 is answered with false before any conversion.
     */
    fun e(i: Int): Boolean {
        if (i == 0)
            return false

        // Converts the color to XYZ and treats it as light when its luminance is above one half.
        val xyz = ColorHelper.XYZ_BUFFER.get() ?: DoubleArray(3)
            .also { ColorHelper.XYZ_BUFFER.set(it) }

        val red = Color.red(i)
        val green = Color.green(i)
        val blue = Color.blue(i)
        if (xyz.size != 3)
            throw IllegalArgumentException("outXyz must have a length of 3.")

        var r = red / 255.0
        var g = green / 255.0;
        var b = blue / 255.0

        // sRGB linearization: small channel values scale linearly and larger ones follow the 2.4
        // power curve; e.g. 128 gives 0.502, then ((0.502 + 0.055) / 1.055)^2.4 ≈ 0.216.
        r = if (r < 0.04045) r / 12.92 else ((r + 0.055) / 1.055).pow(2.4)
        g = if (g < 0.04045) g / 12.92 else ((g + 0.055) / 1.055).pow(2.4)
        b = if (b < 0.04045) b / 12.92 else ((b + 0.055) / 1.055).pow(2.4)

        xyz[0] = (0.1805 * b + (0.3576 * g + 0.4124 * r)) * 100.0
        // Only this Y row, the relative luminance, decides the result; X and Z are written to the
        // buffer but not read here.
        xyz[1] = (0.0722 * b + (0.7152 * g + 0.2126 * r)) * 100.0
        xyz[2] = (b * 0.9505 + (g * 0.1192 + r * 0.0193)) * 100.0

        // White gives Y = 100, so 1.0 > 0.5 and true; gray 128 in every channel gives Y ≈ 21.6, so
        // 0.216 and false.
        val gray = xyz[1] / 100 > 0.5
        return gray
    }

    /**
     * Scales the front color's own alpha by ratio and passes the result with backColor to
     * ColorHelper.blend; e.g. alpha 255 with ratio 0.5 gives Math.round(127.5) = 128.
     */
    fun f(backColor: Int, frontColor: Int, ratio: Float): Int {
        val alpha = Math.round(Color.alpha(frontColor) * ratio)
        val color = ColorHelper.withAlpha(frontColor, alpha)
        return ColorHelper.blend(color, backColor)
    }

    /**
     * Passes block, arg and cont through o_2.d and then o_2.f, and hands the result to
     * resumeCancellable with Empty.VALUE.
     */
    fun g(block: BiFunction, arg: Any?, cont: ContinuationHandle, handler: UnaryFunction, i: Int) {
        try {
            DispatchHelper.resumeCancellable(o_2.f(o_2.d(block, arg, cont)), Empty.VALUE, null)
        } catch (err: Throwable) {
            // cont is completed with a failure wrapping the error before the rethrow, so the
            // caller of g and whoever waits on cont both see it.
            cont.resumeWith(Failures.create(err))
            throw err
        }
    }

    /**
     * Registers, on the shared ExecutorPool, a ListenerRunnable holding task and a MessageCallback
     * built from s; the tags 3 and 2 are passed through unchanged.
     */
    fun j(task: PendingTask, s: String) {
        val safely = MessageCallback(s, 3)
        val executor = ExecutorPool.shared
        task.addListener(ListenerRunnable(task, safely, 2), executor)
    }

    /**
     * Throws IllegalArgumentException carrying message when z is false; message may be null.
     */
    fun a(z: Boolean, message: String?) {
        if (z.not()) {
            throw IllegalArgumentException(message);
        }
    }

    /**
     * Returns the resolved value's data field, or defaultValue when resolve yields null.
     */
    fun b(context: Context, resId: Int, defaultValue: Int): Int {
        val data = AttributeResolver.resolve(context, resId)
        return data?.data ?: defaultValue;
    }

    /**
     * Copies collection into a new array whose length always equals the number of elements the
     * iterator yields, even when that differs from the reported size.
     */
    fun h(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0)
            return a

        val it = collection.iterator()
        if (!it.hasNext())
            return a

        var result = arrayOfNulls<Any?>(size)
        var index = 0
        while (true) {
            result[index++] = it.next()
            if (index >= result.size) {
                if (it.hasNext().not()) return result
                // The collection holds more than its reported size: grow by half.
                var newCapacity = (index * 3 + 1) ushr 1
                // Growth by half: index 4 gives 13 ushr 1 = 6; if index * 3 + 1 overflows, the
                // result is not above index, so capacity is capped at 2147483645 and a full array
                // of that size throws OutOfMemoryError.
                if (newCapacity <= index) {
                    if (index >= 2147483645) throw OutOfMemoryError()
                    newCapacity = 2147483645
                }
                result = result.copyOf(newCapacity)
                continue
            }
            if (it.hasNext().not())
                // Fewer elements than reported, e.g. size 5 with 3 yielded, returns a trimmed copy
                // of length 3.
                return result.copyOf(index)
        }
    }

    /**
     * Typed variant of h: fills array in place when it is large enough, otherwise allocates one of
     * the same component type sized to the collection.
     */
    fun <T> i(collection: Collection<T>, array: Array<T?>): Array<T?> {
        val size = collection.size
        if (size == 0) {
            // On empty input, a non-empty array gets null in slot 0 to show that nothing was
            // copied.
            if (array.isNotEmpty()) array[0] = null
            return array
        }

        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (array.isNotEmpty()) array[0] = null
            return array
        }

        // Reflection keeps the runtime component type of array, so the cast back to Array<T?>
        // holds.
        @Suppress("UNCHECKED_CAST")
        var result = if (size <= array.size) array
            else JArray.newInstance(array.javaClass.componentType, size)
                    as Array<T?>
        var index = 0
        while (true) {
            result[index++] = iterator.next()
            if (index >= result.size) {
                if (!iterator.hasNext())
                    return result
                // The collection holds more than its reported size: grow by half.
                var newCapacity = (index * 3 + 1) ushr 1
                if (newCapacity <= index) {
                    if (index >= 2147483645) throw OutOfMemoryError()
                    newCapacity = 2147483645
                }
                result = Arrays.copyOf(result, newCapacity)
                continue
            }
            if (!iterator.hasNext()) {
                // Spare room in the caller's array: e.g. 2 elements copied into a length-4 array
                // set slot 2 to null.
                if (result === array) {
                    array[index] = null // marks the end of the copied elements
                    return array
                }
                // A newly allocated or grown array is trimmed to the exact count.
                return Arrays.copyOf(result, index)
            }
        }
    }
}
