/*
 * Lets Glide load an installed app's icon from a string naming a package or an activity component.
 * One object is both factory and loader: handles() tests the string against NAME, buildLoadData()
 * keys the request and makes an IconFetcher, and the fetcher reads the drawable from the package
 * manager, flattens it with toBitmap and returns PNG bytes. The static helpers only start Glide
 * requests with the plain string, so Glide's registry picks the loader.
 */
package icons

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.google.android.gms.internal.measurement.a4_2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * Loads the icon of an installed app, named by its package (or "package/activity"), through Glide.
 * GlideAppModule registers it in front of Glide's String loaders; any other string (a path, a
 * uri) is left to Glide's own loaders.
 */
class IconLoader : ModelLoaderFactory<String, ByteArrayInputStream>, ModelLoader<String, ByteArrayInputStream> {

    /**
     * The factory hands out itself, so every build shares one stateless loader and teardown has
     * nothing to free.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, ByteArrayInputStream> = this

    override fun teardown() {}

    override fun handles(model: String): Boolean = NAME.matches(model)

    /**
     * The key depends only on the model string, and the prefix keeps it apart from keys other
     * loaders make.
     */
    override fun buildLoadData(model: String, width: Int, height: Int, options: Options): ModelLoader.LoadData<ByteArrayInputStream> =
        ModelLoader.LoadData(ObjectKey("app-icon:$model"), IconFetcher(model))

    /** Loads the icon into a target: the callers' callbacks get it as a bitmap. */
    fun loadIcon(context: Context, packageName: String?, target: Target<Bitmap>) {
        // The application context ties the request to the app's lifetime, not to an activity's.
        Glide.with(context.applicationContext).asBitmap().load(packageName).into(target)
    }

    /** Reads the icon from the package manager and hands it to Glide as PNG bytes. */
    class IconFetcher(private val name: String) : DataFetcher<ByteArrayInputStream> {
        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in ByteArrayInputStream>) {
            try {
                val pm = a4_2.f().packageManager
                // A name with a slash is read as a component; if it won't unflatten, the whole
                // string goes to getApplicationIcon and its failure lands in the catch.
                val component = if (name.contains('/')) ComponentName.unflattenFromString(name) else null
                val drawable = if (component != null) pm.getActivityIcon(component) else pm.getApplicationIcon(name)
                val out = ByteArrayOutputStream()
                // PNG is lossless, so the quality of 100 has no effect.
                toBitmap(drawable).compress(Bitmap.CompressFormat.PNG, 100, out)
                callback.onDataReady(ByteArrayInputStream(out.toByteArray()))
            } catch (e: Exception) {
                // Any failure, such as an unknown package, goes to Glide, so the target's failure
                // path runs.
                callback.onLoadFailed(e)
            }
        }

        override fun cleanup() {}

        /**
         * The whole load runs inside loadData, so there is nothing to clean up or stop.
         */
        override fun cancel() {}

        override fun getDataClass(): Class<ByteArrayInputStream> = ByteArrayInputStream::class.java

        override fun getDataSource(): DataSource = DataSource.LOCAL
    }

    companion object {
        // A package name, or a flattened component; paths, uris and urls never match.
        private val NAME = Regex("[A-Za-z_][\\w]*(\\.[A-Za-z_][\\w]*)+(/[\\w.$]+)?")

        @JvmField
        val instance = IconLoader()

        @JvmStatic
        fun getInstance(): IconLoader = instance

        @JvmStatic
        fun load(context: Context, packageName: String?, imageView: ImageView) {
            Glide.with(context.applicationContext).load(packageName).into(imageView)
        }

        @JvmStatic
        fun loadIcon(context: Context, packageName: String?, imageView: ImageView) = load(context, packageName, imageView)

        fun loadIcon(context: Context, packageName: String?, target: Target<Bitmap>) = instance.loadIcon(context, packageName, target)

        @JvmStatic
        fun loadAppIcon(context: Context, packageName: String?, imageView: ImageView) = load(context, packageName, imageView)

        fun toBitmap(drawable: Drawable): Bitmap {
            // A bitmap drawable hands back its own bitmap rather than a copy.
            if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
            // 96 is used when the drawable reports no size; a drawable with no intrinsic width
            // gives -1.
            val w = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 96
            val h = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 96
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // draw paints only inside the bounds, so without setBounds the bitmap could stay
            // blank.
            drawable.setBounds(0, 0, w, h)
            drawable.draw(canvas)
            return bitmap
        }
    }
}
