package unnamed

import com.google.android.exoplayer2.upstream.DataSource

/**
 * The data source factory the stories player reads its media through: each source comes from the
 * upstream factory it wraps (the HTTP one).
 */
class DataSourceFactory(private val upstream: DataSource.Factory) : DataSource.Factory {
    override fun createDataSource(): DataSource = upstream.createDataSource()
}
