package unnamed

import android.content.Context
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

/** Loads [LocalUri] images through the content resolver. */
class LocalUriLoaderFactory(context: Context) : ModelLoaderFactory<LocalUri, InputStream> {
    private val resolver = context.applicationContext.contentResolver

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<LocalUri, InputStream> =
        object : ModelLoader<LocalUri, InputStream> {
            override fun buildLoadData(model: LocalUri, width: Int, height: Int, options: Options) =
                ModelLoader.LoadData(ObjectKey(model), StreamLoaders.Fetcher(DataSource.LOCAL) {
                    resolver.openInputStream(model.uri) ?: throw java.io.FileNotFoundException(model.uri.toString())
                })

            override fun handles(model: LocalUri) = true
        }

    override fun teardown() {}
}
