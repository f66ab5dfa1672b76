/*
 * Static helpers for color math and theme color lookup, locating a zip file's central directory,
 * parsing RSA public keys and checking signatures, converting Kotlin classes to Java classes,
 * mixing hash bits and mapping small indices. The helpers share no state and can be called in any
 * order, since each works only on its arguments. The abstract part declares a string codec over
 * byte ranges that subclasses must supply, plus label and summary texts that are null unless
 * overridden.
 */
package com.bumptech.glide

import android.content.Context
import android.graphics.Color
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import app.model.ThemeAttributes
import archive.CentralDirectory
import com.google.android.gms.internal.ads.StringLengths
import java.io.IOException
import java.io.RandomAccessFile
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.Locale
import java.util.zip.ZipException
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import util.PlatformInfo

abstract class AppUtils {

    /**
     * Subclasses decode length bytes starting at offset; Java callers must handle the declared
     * InvalidProtocolBufferException.
     */
    @Throws(InvalidProtocolBufferException::class)
    abstract fun decodeString(bytes: ByteArray, offset: Int, length: Int): String

    abstract fun encodeString(offset: Int, length: Int, text: String, buffer: ByteArray): Int

    /**
     * Returns null unless a subclass overrides it, so callers must handle null; summary below
     * works the same way.
     */
    open fun label(): String? {
        return null
    }

    open fun summary(): String? {
        return null
    }

    companion object {

        @JvmStatic
        fun compositeAlpha(color: Int, alpha: Int): Int {
            // The new alpha is the color's own alpha scaled by alpha/255 with integer division,
            // e.g. color alpha 128 and alpha 128 give 128*128/255 = 64.
            return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255)
        }

        @JvmStatic
        fun classSelector(className: String?): String {
            // The size is preset through StringLengths.addLength, applied once for each of the two
            // uses of className, on top of 5 for the literal characters ".", ",." and " *".
            val capacity = StringLengths.addLength(StringLengths.addLength(5, className), className)
            // For className "card" the result is ".card,.card *", a selector list matching
            // elements with that class and everything inside them.
            return StringBuilder(capacity).append(".").append(className).append(",.").append(className).append(" *").toString()
        }

        @JvmStatic
        fun currentThreadId(): Long {
            return Thread.currentThread().id
        }

        /**
         * Scans backwards from the end of the file for the End Of Central Directory
         * record and reads the central directory size and offset from it.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun findCentralDirectory(file: RandomAccessFile): CentralDirectory {
            val length = file.length()
            // The scan starts 22 bytes before the end, and a file shorter than that is rejected at
            // once.
            var position = length - 22L
            var stopPosition = 0L
            if (position < 0L) {
                throw ZipException("File too short to be a zip file: " + file.length())
            }
            // The scan goes back at most 65558 bytes from the end; for a 1000-byte file
            // earliestPosition is negative, so stopPosition stays 0 and offsets 978 down to 0 are
            // checked.
            val earliestPosition = length - 65558L
            if (earliestPosition >= 0L) {
                stopPosition = earliestPosition
            }
            // readInt reads big-endian while zip fields are little-endian, so the constant is
            // byte-reversed once here instead of reversing every int read.
            val signature = Integer.reverseBytes(101010256)
            do {
                file.seek(position)
                if (file.readInt() == signature) {
                    // Four 2-byte fields are skipped so the next two reads land on the directory
                    // size and offset.
                    file.skipBytes(2)
                    file.skipBytes(2)
                    file.skipBytes(2)
                    file.skipBytes(2)
                    val centralDirectory = CentralDirectory(0)
                    // Each 4-byte field is byte-reversed and masked to an unsigned value, so sizes
                    // or offsets above Int.MAX_VALUE do not turn negative.
                    centralDirectory.size = Integer.reverseBytes(file.readInt()).toLong() and 0xffffffffL
                    centralDirectory.offset = Integer.reverseBytes(file.readInt()).toLong() and 0xffffffffL
                    return centralDirectory
                }
                // Stepping back one byte at a time finds the record even when trailing bytes
                // follow it; the match closest to the end wins.
                position -= 1L
            } while (position >= stopPosition)
            throw ZipException("End Of Central Directory signature not found")
        }

        @JvmStatic
        @Throws(IOException::class)
        fun generatePublicKey(encodedPublicKey: String): PublicKey {
            try {
                // Flag 0 is Base64.DEFAULT; malformed Base64 makes decode throw
                // IllegalArgumentException, which is not caught here and reaches the caller.
                val decodedKey = Base64.decode(encodedPublicKey, 0)
                return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
            } catch (e: NoSuchAlgorithmException) {
                // Every Java platform must provide RSA, so a missing algorithm is rethrown
                // unchecked.
                throw RuntimeException(e)
            } catch (e: InvalidKeySpecException) {
                // A malformed key spec is logged and reported as the IOException declared by
                // @Throws.
                val message = "Invalid key specification: $e"
                Log.w("IABUtil/Security", message)
                throw IOException(message)
            }
        }

        @JvmStatic
        fun resolveColorAttr(attr: Int, context: Context, errorComponent: String?): Int {
            val typedValue: TypedValue = ThemeAttributes.resolveOrThrow(attr, context, errorComponent)
            val resourceId = typedValue.resourceId
            // A nonzero resourceId means the attribute refers to a color resource, loaded by
            // ContextCompat.getColor; zero means the color value is held inline in data.
            if (resourceId != 0) {
                return ContextCompat.getColor(context, resourceId)
            }
            return typedValue.data
        }

        @JvmStatic
        fun resolveViewColorAttr(attr: Int, view: View): Int {
            val context = view.context
            // The view's canonical class name is passed as the component name; canonicalName is
            // null for anonymous and local classes.
            val typedValue: TypedValue = ThemeAttributes.resolveOrThrow(attr, view.context, view.javaClass.canonicalName)
            val resourceId = typedValue.resourceId
            if (resourceId != 0) {
                return ContextCompat.getColor(context, resourceId)
            }
            return typedValue.data
        }

        @JvmStatic
        fun resolveColorAttrOrDefault(context: Context, attr: Int, defaultColor: Int): Int {
            // A null result from ThemeAttributes.resolve falls through to defaultColor.
            val typedValue: TypedValue? = ThemeAttributes.resolve(context, attr)
            val color: Int?
            if (typedValue != null) {
                val resourceId = typedValue.resourceId
                color = if (resourceId != 0) ContextCompat.getColor(context, resourceId) else typedValue.data
            } else {
                color = null
            }
            if (color != null) {
                return color
            }
            return defaultColor
        }

        @JvmStatic
        fun <T : Any> javaClassOf(kClass: KClass<T>): Class<T> {
            // The cast requires kClass to implement ClassBasedDeclarationContainer; any other
            // KClass implementation throws ClassCastException.
            @Suppress("UNCHECKED_CAST")
            return (kClass as ClassBasedDeclarationContainer).jClass as Class<T>
        }

        /**
         * Returns the boxed class for a primitive type, otherwise the class itself.
         */
        @JvmStatic
        fun javaObjectClassOf(kClass: KClass<*>): Class<*> {
            val jClass = (kClass as ClassBasedDeclarationContainer).jClass
            // Only primitive classes are remapped, e.g. Int::class resolves to primitive int and
            // comes back as Integer; reference classes are returned unchanged.
            if (jClass.isPrimitive) {
                when (jClass.name) {
                    "double" -> return java.lang.Double::class.java
                    "int" -> return java.lang.Integer::class.java
                    "byte" -> return java.lang.Byte::class.java
                    "char" -> return java.lang.Character::class.java
                    "long" -> return java.lang.Long::class.java
                    "void" -> return java.lang.Void::class.java
                    "boolean" -> return java.lang.Boolean::class.java
                    "float" -> return java.lang.Float::class.java
                    "short" -> return java.lang.Short::class.java
                    else -> {
                    }
                }
            }
            return jClass
        }

        @JvmStatic
        fun isColorLight(color: Int): Boolean {
            // Color 0 returns false without computing luminance; otherwise white, with luminance
            // 1.0, counts as light and black, with 0.0, does not.
            return color != 0 && ColorUtils.calculateLuminance(color) > 0.5
        }

        @JvmStatic
        fun layerColor(backgroundColor: Int, overlayAlpha: Float, overlayColor: Int): Int {
            // The overlay's alpha is scaled by overlayAlpha and rounded before compositing, e.g.
            // an opaque overlay with overlayAlpha 0.5 gets alpha round(127.5) = 128.
            return ColorUtils.compositeColors(
                    ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * overlayAlpha)),
                    backgroundColor)
        }

        @JvmStatic
        fun toCssRgba(color: Int): String {
            // Alpha becomes a 0 to 1 fraction, so opaque red formats as rgba(255,0,0,1.000) and
            // alpha 128 as 0.502.
            val args = arrayOf<Any>(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0)
            @Suppress("UNUSED_VARIABLE")
            val sdkInt = PlatformInfo.SDK_INT
            // Locale.US keeps the decimal separator a dot whatever the device locale.
            return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", *args)
        }

        @JvmStatic
        fun verifySignature(publicKey: PublicKey?, signedData: String, signature: String): Boolean {
            val signatureBytes: ByteArray
            try {
                // Undecodable Base64 is logged and reported as false instead of thrown.
                signatureBytes = Base64.decode(signature, 0)
            } catch (e: IllegalArgumentException) {
                Log.w("IABUtil/Security", "Base64 decoding failed.")
                return false
            }
            try {
                // signedData is hashed as Kotlin's default UTF-8 bytes, so it must match the
                // signed text exactly.
                val verifier = Signature.getInstance("SHA1withRSA")
                verifier.initVerify(publicKey)
                verifier.update(signedData.toByteArray())
                if (!verifier.verify(signatureBytes)) {
                    Log.w("IABUtil/Security", "Signature verification failed...")
                    return false
                }
                return true
            } catch (e: NoSuchAlgorithmException) {
                // Only a missing algorithm escapes; key and signature errors below are logged and
                // fall through to return false.
                throw RuntimeException(e)
            } catch (e: InvalidKeyException) {
                Log.e("IABUtil/Security", "Invalid key specification.")
            } catch (e: SignatureException) {
                Log.e("IABUtil/Security", "Signature exception.")
            }
            return false
        }

        /**
         * Scrambles the bits of a hash code by multiplying and rotating it.
         */
        @JvmStatic
        fun smearHash(hashCode: Int): Int {
            // Both multiplications run in Long and are truncated to Int, giving the same low 32
            // bits as wrapping Int math; input 0 always maps to 0.
            return (Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()
        }

        /**
         * Returns the value whose zero-based index is [index], or 1 if there is none.
         */
        @JvmStatic
        fun valueForIndex(index: Int): Int {
            // Indices 0 through 5 return index + 1, e.g. 3 returns 4; any other index, such as -1
            // or 6, falls back to 1, the same result as index 0.
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            for (position in 0 until 6) {
                val value = values[position]
                if (value - 1 == index) {
                    return value
                }
            }
            return 1
        }
    }
}
