package com.bumptech.glide

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import java.nio.MappedByteBuffer
import java.util.Locale
import kotlin.reflect.KClass

/**
 * The short static names under which Java and Kotlin callers reach the helpers of AndroidUtils.kt.
 */
object e_2 {
    /** Log tag of an object: its class's simple name. */
    @JvmStatic
    fun F(obj: Any): String = obj.objectSimpleName() ?: ""

    /** Tag of a class itself (a fragment tag), not of the Class object. */
    @JvmStatic
    fun F(cls: Class<*>): String = cls.kotlin.kClassSimpleName() ?: ""

    /** Simple name of a class, used as a fragment tag. */
    @JvmStatic
    fun E(kClass: KClass<*>): String = kClass.kClassSimpleName() ?: ""

    /** Sends the intent to this app's own receivers only. */
    @JvmStatic
    fun w(context: Context, intent: Intent) = context.broadcastToSelf(intent)

    /** Registers a receiver with the export flag that API 33+ requires. */
    @JvmStatic
    fun t(context: ContextWrapper, receiver: BroadcastReceiver, filter: IntentFilter, exported: Boolean) =
        context.registerReceiverCompat(receiver, filter, exported)

    /** Tints the image with a resolved colour. */
    @JvmStatic
    fun B(view: AppCompatImageView, color: Int) = view.tintImageView(color)

    /** Tints the image with a colour resource. */
    @JvmStatic
    fun A(view: AppCompatImageView, colorResId: Int) = view.tintImageViewRes(colorResId)

    @JvmStatic
    fun y(size: Int, view: View) = view.setSquareSize(size)

    @JvmStatic
    fun C(layout: LinearLayout, px: Int) = layout.applyChildSpacing(px)

    /** Mirrors the text for a heads-up display seen in a windscreen. */
    @JvmStatic
    fun q(view: AppCompatTextView) = view.flipTextHorizontally()

    @JvmStatic
    fun v(view: View) = view.startSpinAnimation()

    @JvmStatic
    fun o(locale: Locale): Boolean = usesMetricUnits(locale)

    @JvmStatic
    fun m(path: String): String = getFileBaseName(path)

    @JvmStatic
    fun r(context: Context, uri: Uri): MappedByteBuffer? = context.mapUriToBuffer(uri)
}
