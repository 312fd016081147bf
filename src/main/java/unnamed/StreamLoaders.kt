package unnamed

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.ByteArrayInputStream
import java.io.InputStream

/** Glide loaders that give images as streams. */
object StreamLoaders {

    /** Opens image bytes as a stream; loads [BytesModel]s. */
    class Factory : ModelLoaderFactory<BytesModel, InputStream> {

        fun open(bytes: ByteArray): InputStream = ByteArrayInputStream(bytes)

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<BytesModel, InputStream> =
            object : ModelLoader<BytesModel, InputStream> {
                override fun buildLoadData(model: BytesModel, width: Int, height: Int, options: Options) =
                    ModelLoader.LoadData(ObjectKey(model), Fetcher(DataSource.LOCAL) { open(model.bytes) })

                override fun handles(model: BytesModel) = true
            }

        override fun teardown() {}
    }

    /** Fetches a stream from [open] on Glide's worker thread. */
    class Fetcher(private val source: DataSource, private val open: () -> InputStream) : DataFetcher<InputStream> {
        private var stream: InputStream? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            try {
                val opened = open()
                stream = opened
                callback.onDataReady(opened)
            } catch (e: Exception) {
                callback.onLoadFailed(e)
            }
        }

        override fun cleanup() {
            stream?.close()
        }

        override fun cancel() {}

        override fun getDataClass(): Class<InputStream> = InputStream::class.java

        override fun getDataSource(): DataSource = source
    }
}
