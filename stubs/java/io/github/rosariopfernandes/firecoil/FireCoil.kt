// Stand-in for FireCoil (a Coil bridge for Firebase Storage, not served here), used by the view holders, fragments
// and di/module/NetworkModule: Coil 2 loads a StorageReference's bytes from the local backend replacement through the
// Firebase Storage stand-in.
package io.github.rosariopfernandes.firecoil

import android.content.Context
import android.webkit.MimeTypeMap
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.key.Keyer
import coil.request.Options
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Buffer

object FireCoil {
    @Volatile
    private var loader: ImageLoader? = null

    @JvmStatic
    fun loader(context: Context): ImageLoader = loader ?: synchronized(this) {
        loader ?: ImageLoader.Builder(context.applicationContext).components(
            ComponentRegistry.Builder()
                .add(StorageReferenceKeyer(), StorageReference::class.java)
                .add(StorageReferenceFetcher.Factory(), StorageReference::class.java)
                .build()
        ).build().also { loader = it }
    }
}

class StorageReferenceKeyer : Keyer<StorageReference> {
    override fun key(data: StorageReference, options: Options): String = data.toString()
}

class StorageReferenceFetcher(private val data: StorageReference, private val options: Options) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val bytes = withContext(Dispatchers.IO) { data.bytes() }
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(data.path.substringAfterLast('.', ""))
        return SourceResult(ImageSource(Buffer().write(bytes), options.context), mimeType, DataSource.NETWORK)
    }

    class Factory : Fetcher.Factory<StorageReference> {
        override fun create(data: StorageReference, options: Options, imageLoader: ImageLoader): Fetcher =
            StorageReferenceFetcher(data, options)
    }
}
