/*
 * Glide transformation that mirrors a bitmap left to right into a new bitmap of the same size,
 * ignoring the pool and outWidth and outHeight. equals, hashCode and the disk cache key all come
 * from the fixed ID, so Glide's caches treat every instance as the same transformation.
 */
package app.tutorial

import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Flips an image horizontally.
 */
class MirrorTransformation : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val matrix = Matrix()
        // Scaling x by -1 flips about the left edge; createBitmap then shifts the mapped bounds
        // back to the origin, and filter=true smooths the result.
        matrix.preScale(-1f, 1f)
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is MirrorTransformation

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "app.tutorial.MirrorTransformation"
    }
}
