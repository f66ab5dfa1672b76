/*
 * Top-level helpers for Android code, with an object at the end that exposes a few of them as
 * static methods for Java callers. They cover nullable Parcel values, view tinting and spacing,
 * copying streams into files, temp font files, icon tinting for TextInputLayout, small geometry
 * and maths functions, locale and path checks, mapping content URIs into memory, and broadcasts.
 * writeNullableParcelable and readParcelable must be used as a pair, in the same order, so that
 * the int flag lines up. Apart from the mutable tags field, the functions keep no shared state.
 */
package com.bumptech.glide

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.RawRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat

import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Locale

import kotlin.reflect.KClass

import app.overlay.tasks.OverlayUtils as DisplayUnits

@JvmField
var tags: Array<String>? = null

/**
 * Only 0 to 6 have their own mapping, so 5 gives CENTER_CROP, while 9 or -1 fall back to CENTER.
 */
fun scaleTypeFromInt(value: Int): ImageView.ScaleType =
    when (value) {
        0 -> ImageView.ScaleType.FIT_XY
        1 -> ImageView.ScaleType.FIT_START
        2 -> ImageView.ScaleType.FIT_CENTER
        3 -> ImageView.ScaleType.FIT_END
        4 -> ImageView.ScaleType.CENTER
        5 -> ImageView.ScaleType.CENTER_CROP
        6 -> ImageView.ScaleType.CENTER_INSIDE
        else -> ImageView.ScaleType.CENTER
    }

/**
 * Java's simpleName is an empty string, not null, for anonymous classes.
 */
fun KClass<*>.kClassSimpleName(): String? = java.simpleName

/**
 * Goes through the runtime class, so a subclass instance reports its own name rather than the
 * declared type.
 */
fun Any.objectSimpleName(): String? = javaClass.kotlin.kClassSimpleName()

/**
 * Reads the int flag first. Zero means null was written and nothing more is consumed; any other
 * value makes the creator read the object from the next position.
 */
fun <T> Parcel.readParcelable(creator: Parcelable.Creator<T>): T? =
    if (readInt() != 0) creator.createFromParcel(this) else null

/**
 * The 1/0 presence flag must match readParcelable, which reads it first. Its name differs from
 * Parcel's own writeParcelable, which would otherwise shadow it for Kotlin callers.
 */
fun Parcel.writeNullableParcelable(parcelable: Parcelable?, flags: Int) {
    if (parcelable != null) {
        writeInt(1)
        parcelable.writeToParcel(this, flags)
    } else {
        writeInt(0)
    }
}

/**
 * Both dimensions get the one value. The existing params are changed in place and never
 * reassigned, so this call makes no layout request.
 */
fun View.setSquareSize(height: Int) {
    layoutParams.height = height
    layoutParams.width = height
}

fun AppCompatImageView.tintImageViewRes(
    colorResId: Int,
) {
    // mutate() gives this view's drawable its own state, so the tint does not reach other views
    // that share the same drawable. The colour is resolved from a resource id.
    DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(context, colorResId))
}

fun AppCompatImageView.tintImageView(
    color: Int,
) {
    // Same as tintImageViewRes, but takes a colour int that is already resolved.
    DrawableCompat.setTint(drawable.mutate(), color)
}

fun ImageButton.tintImageButton(
    colorResId: Int,
) {
    DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(context, colorResId))
}

/**
 * Every child's margins are cleared, left and top included. Each visible child except the last
 * visible one then gets a gap after it, on the right when horizontal and at the bottom otherwise.
 * Each child's params must be LinearLayout.LayoutParams, or the cast throws.
 */
fun LinearLayout.applyChildSpacing(px: Int) {
    // First pass - remove all margins
    for (j in 0 until childCount) {
        val viewLine1 = getChildAt(j)
        val margins = viewLine1.layoutParams as LinearLayout.LayoutParams
        margins.setMargins(0, 0, 0, 0)
        viewLine1.layoutParams = margins
    }
    // Second pass - add margin to all visible elements except last one
    var lastIndex = -1
    for (j in 0 until childCount) {
        val viewLine1 = getChildAt(j)
        if (viewLine1.visibility == View.VISIBLE) {
            lastIndex = j
            val margins = viewLine1.layoutParams as LinearLayout.LayoutParams
            when (orientation) {
                // The margin stored is the result of DisplayUnits.toPixels on px, not px itself.
                LinearLayout.HORIZONTAL -> margins.rightMargin = DisplayUnits.toPixels(a4_2.f(), px)
                else -> margins.bottomMargin = DisplayUnits.toPixels(a4_2.f(), px)
            }
            viewLine1.layoutParams = margins
        }
    }
    // Remove margin again from last item
    if (lastIndex >= 0) {
        // lastIndex stays -1 when no child is visible, and then nothing is reset. With A visible,
        // B gone and C visible, A keeps its gap and C's gap is cleared.
        val viewLine1 = getChildAt(lastIndex)
        val margins = viewLine1.layoutParams as LinearLayout.LayoutParams
        margins.setMargins(0, 0, 0, 0)
        viewLine1.layoutParams = margins
    }
}

/**
 * The input stream is always closed, even if the copy throws. A missing resource id throws from
 * openRawResource before any copying starts.
 */
fun File.copyRawResourceToFile(
    resources: Resources,
    @RawRes resId: Int): Boolean {
    var inputStream: InputStream? = null
    try {
        inputStream = resources.openRawResource(resId)
        return copyStreamToFile(inputStream)
    } finally {
        if (inputStream != null) {
            inputStream.closeQuietly()
        }
    }
}

fun File.copyStreamToFile(inputStream: InputStream): Boolean {
    // Disk writes are allowed on this thread only for the copy, and finally restores the previous
    // policy. The input stream is not closed here, so the caller owns it.
    val policy = StrictMode.allowThreadDiskWrites()
    var out: FileOutputStream? = null
    try {
        // false truncates any existing content instead of appending to it.
        out = FileOutputStream(this, false)
        val buf = ByteArray(1024)
        var len: Int
        while (inputStream.read(buf).also { len = it } != -1) {
            out.write(buf, 0, len)
        }
        return true
    } catch (e: IOException) {
        // Returns false on IOException, and bytes already written stay in the file.
        Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
        return false
    } finally {
        out.closeQuietly()
        StrictMode.setThreadPolicy(policy)
    }
}

/**
 * A null receiver does nothing. Only IOException from close is swallowed; any other exception
 * still propagates.
 */
fun Closeable?.closeQuietly() {
    if (this != null) {
        try {
            close()
        } catch (e: IOException) {
            // ignore
        }
    }
}

/**
 * %02x formats a negative Byte as its unsigned value, so bytes 0x0A and -1 give "0aff". The result
 * is always twice the array length.
 */
fun ByteArray.toHexString(): String {
    val builder = StringBuilder(size * 2)
    for (elem in this) {
        builder.append(String.format("%02x", elem))
    }
    return builder.toString()
}

/**
 * An IntArray is widened into a new LongArray, so intArrayOf(3) gives longArrayOf(3L). A LongArray
 * is returned as the same instance, and any other Serializable gives null.
 */
fun Serializable.toLongArray() = when(this) {
    is IntArray -> LongArray(this.size) { this[it].toLong() }
    is LongArray -> this
    else -> null
}

/**
 * Tries the names prefix0 to prefix99. createNewFile returns false when a name already exists, so
 * the next index is tried. The process and thread ids in the prefix keep concurrent threads apart.
 * Returns null when cacheDir is null or all 100 attempts fail.
 */
fun Context.createTempFontFile(): File? {
    val internalDirectory = cacheDir
    if (internalDirectory == null) return null
    val prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-"
    for (i in 0..99) {
        val file = File(internalDirectory, "$prefix$i")
        try {
            if (file.createNewFile()) {
                return file
            }
        } catch (ignored: IOException) {
        }
    }
    return null
}

/**
 * Resolves one colour for the layout's state followed by the button's state, then sets it as a
 * single-colour tint. After that the icon no longer follows state changes until this is called
 * again. Does nothing without a drawable or a stateful list.
 */
fun TextInputLayout.tintIconForState(
    iconView: CheckableImageButton,
    iconColorsState: ColorStateList?) {
    val icon: Drawable? = iconView.drawable
    if (icon == null) return
    if (iconColorsState == null || !iconColorsState.isStateful) return

    val currentStates = this.drawableState
    val buttonStates = iconView.drawableState
    // copyOf pads the array to the combined length, and arraycopy then fills the tail, so layout
    // states [a,b] and button state [c] give [a,b,c].
    val arr = Arrays.copyOf(currentStates, currentStates.size + buttonStates.size)
    System.arraycopy(buttonStates, 0, arr, currentStates.size, buttonStates.size)

    val finalIconColor = iconColorsState.getColorForState(arr, iconColorsState.defaultColor)
    val modifiedDrawable = icon.mutate()
    DrawableCompat.setTintList(modifiedDrawable, ColorStateList.valueOf(finalIconColor))
    iconView.setImageDrawable(modifiedDrawable)
}

/**
 * Unlike tintIconForState, a null or non-stateful list is applied as it is, and a null list clears
 * the tint. The blend mode is applied only when one is given.
 */
fun TextInputLayout.tintEndIcon(
    iconView: CheckableImageButton,
    iconColorsState: ColorStateList?,
    iconTintMode: PorterDuff.Mode?) {
    var icon: Drawable? = iconView.drawable
    if (icon != null) {
        val modifiedIcon = icon.mutate()
        icon = modifiedIcon
        if (iconColorsState != null && iconColorsState.isStateful) {
            val currentStates = this.drawableState
            val buttonStates = iconView.drawableState
            val arr = Arrays.copyOf(currentStates, currentStates.size + buttonStates.size)
            System.arraycopy(buttonStates, 0, arr, currentStates.size, buttonStates.size)
            val finalIconColor = iconColorsState.getColorForState(arr, iconColorsState.defaultColor)
            DrawableCompat.setTintList(modifiedIcon, ColorStateList.valueOf(finalIconColor))
        } else {
            DrawableCompat.setTintList(modifiedIcon, iconColorsState)
        }

        if (iconTintMode != null) {
            DrawableCompat.setTintMode(modifiedIcon, iconTintMode)
        }
    }
    // The drawable is set again only when mutate returned a different instance. With no drawable,
    // both sides are null and nothing happens.
    if (iconView.drawable !== icon) {
        iconView.setImageDrawable(icon)
    }
}

/**
 * Clickable and pressable follow whether click listeners are already attached. Long-clickable only
 * reflects that the passed listener is non-null, and the listener is not installed here. Focus and
 * accessibility importance are on when either applies.
 */
fun CheckableImageButton.updateClickableState(
    onLongClickListener: View.OnLongClickListener?) {
    val isClickable = this.hasOnClickListeners()
    val isLongClickable = onLongClickListener != null
    val focusable = isClickable || isLongClickable
    this.setFocusable(focusable)
    this.setClickable(isClickable)
    this.setPressable(isClickable)
    this.setLongClickable(isLongClickable)
    ViewCompat.setImportantForAccessibility(
        this,
        if (focusable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO,
    )
}

/**
 * scaleX of -1 mirrors the text around the view's pivot, and translationX then shifts it by one
 * pixel.
 */
fun AppCompatTextView.flipTextHorizontally() {
    scaleX = -1f
    scaleY = 1f
    translationX = 1f
}

fun View.startSpinAnimation() {
    // One full turn about the view's own centre every 600 ms. The linear interpolator keeps the
    // speed constant, and repeatCount Int.MAX_VALUE keeps it turning. fillAfter keeps the last
    // transformation after the animation ends.
    val drawableBottom = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    drawableBottom.interpolator = LinearInterpolator()
    drawableBottom.repeatCount = Int.MAX_VALUE
    drawableBottom.duration = 600
    drawableBottom.fillAfter = true

    this.startAnimation(drawableBottom)
}

fun distance(x0: Float, y0: Float, x1: Float, y1: Float): Float {

    // hypot avoids overflow in the intermediate squares. The maths is done in double and then
    // narrowed to float.
    return Math.hypot((x1 - x0).toDouble(), (y1 - y0).toDouble()).toFloat()
}

/**
 * Returns the distance from (x, y) to the farthest corner of a width-by-height box. For (0, 0) in
 * a 3-by-4 box the corner distances are 0, 3, 5 and 4, so 5 is returned. The strict comparisons
 * pass ties on to the later checks, which return the same value.
 */
fun maxCornerDistance(x: Float, y: Float, width: Float, height: Float): Float {
    val topLeftDistance = distance(x, y, 0f, 0f)
    val topRightDistance = distance(x, y, width, 0f)
    val bottomRightDistance = distance(x, y, width, height)
    val bottomLeftDistance = distance(x, y, 0f, height)

    if (topLeftDistance > topRightDistance && topLeftDistance > bottomRightDistance && topLeftDistance > bottomLeftDistance) {
        return topLeftDistance
    }

    if (topRightDistance > bottomRightDistance && topRightDistance > bottomLeftDistance) {
        return topRightDistance
    }

    return if (bottomRightDistance > bottomLeftDistance) bottomRightDistance else bottomLeftDistance
}

/**
 * Not clamped: an amount of 0 gives start, 1 gives stop and 2 extrapolates past stop. lerp(10, 20,
 * 0.25) is 12.5.
 */
fun lerp(start: Float, stop: Float, amount: Float): Float = (1.0f - amount) * start + amount * stop

/**
 * Locale.ROOT keeps the upper-casing free of locale-specific case rules. An empty country code
 * gives true.
 */
internal fun usesMetricUnits(locale: Locale): Boolean = when (locale.country.uppercase(Locale.ROOT)) {
    "LR", "MM" -> false
    "US" -> false
    else -> true
}

/**
 * Cuts the directory at the last '/' and then the extension at the last '.'. So
 * "a/b/photo.jpg.bak" gives "photo.jpg", and ".hidden" gives an empty string.
 */
fun getFileBaseName(fullPath: String): String {
    var fileName = fullPath.substring(fullPath.lastIndexOf("/") + 1)
    try {
        val pos = fileName.lastIndexOf(".")
        if (pos != -1) {
            fileName = fileName.substring(0, pos)
        }
    } catch (e: Exception) {
    }
    return fileName
}

/**
 * Maps the whole file read-only. A FileChannel mapping stays valid after use closes both the
 * descriptor and the stream. Returns null when openFileDescriptor returns null or any IOException
 * occurs; other exceptions propagate.
 */
fun Context.mapUriToBuffer(uri: Uri): MappedByteBuffer? {
    return try {
        contentResolver.openFileDescriptor(uri, "r", null)?.use {
            FileInputStream(it.fileDescriptor).use { inputStream ->
                inputStream.channel.map(
                    FileChannel.MapMode.READ_ONLY,
                    0,
                    inputStream.channel.size()
                )
            }
        }
    } catch (e: IOException) {
        null
    }
}

/**
 * From API 33, exported chooses between RECEIVER_EXPORTED and RECEIVER_NOT_EXPORTED. Older
 * releases use the two-argument overload, which has no such flag, so exported is ignored there.
 */
internal fun ContextWrapper.registerReceiverCompat(
    receiver: BroadcastReceiver,
    intentFilter: IntentFilter,
    exported: Boolean,
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.registerReceiver(receiver, intentFilter, if (exported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED)
    } else {
        this.registerReceiver(receiver, intentFilter)
    }
}

/**
 * setPackage limits delivery to receivers in the package named by a4_2.f(). The caller's intent is
 * changed in place.
 */
inline fun Context.broadcastToSelf(intent: Intent) {
    intent.setPackage(a4_2.f().packageName)
    sendBroadcast(intent)
}

/**
 * The helpers above under a class name, as Java and Kotlin callers reach them.
 */
object AndroidUtils {
    /**
     * Uses an empty string when the simple name is null.
     */
    @JvmStatic
    fun objectSimpleName(obj: Any): String = obj.objectSimpleName() ?: ""

    /**
     * The tag is just the simple name, so it is empty for anonymous classes.
     */
    @JvmStatic
    fun getLogTag(obj: Any): String = objectSimpleName(obj)

    /**
     * Lets Java callers use the extension without an extension receiver.
     */
    @JvmStatic
    fun broadcastToSelf(context: Context, intent: Intent) = context.broadcastToSelf(intent)

    /** Callers pass a colour resource id. */
    @JvmStatic
    fun tintImageViewRes(view: AppCompatImageView, colorResId: Int) = view.tintImageViewRes(colorResId)
}
