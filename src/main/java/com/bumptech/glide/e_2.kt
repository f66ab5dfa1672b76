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
    fun simpleName(kClass: KClass<*>): String = kClass.kClassSimpleName() ?: ""

    /** Sends the intent to this app's own receivers only. */
    @JvmStatic
    fun w(context: Context, intent: Intent) = context.broadcastToSelf(intent)

    /** Registers a receiver with the export flag that API 33+ requires. */
    @JvmStatic
    fun registerReceiverCompat(context: ContextWrapper, receiver: BroadcastReceiver, filter: IntentFilter, exported: Boolean) =
        context.registerReceiverCompat(receiver, filter, exported)

    /** Tints the image with a resolved colour. */
    @JvmStatic
    fun tintImageView(view: AppCompatImageView, color: Int) = view.tintImageView(color)

    /** Tints the image with a colour resource. */
    @JvmStatic
    fun tintImageViewRes(view: AppCompatImageView, colorResId: Int) = view.tintImageViewRes(colorResId)

    @JvmStatic
    fun setSquareSize(size: Int, view: View) = view.setSquareSize(size)

    @JvmStatic
    fun applyChildSpacing(layout: LinearLayout, px: Int) = layout.applyChildSpacing(px)

    /** Mirrors the text for a heads-up display seen in a windscreen. */
    @JvmStatic
    fun flipTextHorizontally(view: AppCompatTextView) = view.flipTextHorizontally()

    @JvmStatic
    fun startSpinAnimation(view: View) = view.startSpinAnimation()

    @JvmStatic
    fun usesMetricUnits(locale: Locale): Boolean = com.bumptech.glide.usesMetricUnits(locale)

    @JvmStatic
    fun getFileBaseName(path: String): String = com.bumptech.glide.getFileBaseName(path)

    @JvmStatic
    fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? = context.mapUriToBuffer(uri)
}
