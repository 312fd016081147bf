package unnamed

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.io.InputStream

/** Loads [ImageUrl] images with OkHttp; [streams] opens the fetched bytes. */
class ImageUrlLoaderFactory(
    clientBuilder: OkHttpClient.Builder,
    private val streams: StreamLoaders.Factory
) : ModelLoaderFactory<ImageUrl, InputStream> {
    private val client = clientBuilder.build()

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ImageUrl, InputStream> =
        object : ModelLoader<ImageUrl, InputStream> {
            override fun buildLoadData(model: ImageUrl, width: Int, height: Int, options: Options) =
                ModelLoader.LoadData(ObjectKey(model.url), StreamLoaders.Fetcher(DataSource.REMOTE) {
                    client.newCall(Request.Builder().url(model.url).build()).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("HTTP ${response.code} for ${model.url}")
                        streams.open(response.body!!.bytes())
                    }
                })

            override fun handles(model: ImageUrl) = true
        }

    override fun teardown() {}
}
