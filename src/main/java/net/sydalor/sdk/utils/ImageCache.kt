/*
 * Loads images from URLs into ImageViews through a shared in-memory cache keyed by URL. On a cache
 * hit the bitmap is drawn at once. On a miss it is downloaded on an IO coroutine, stored with the
 * cache's byte total updated, and drawn on the main thread. Every access to memoryCache is
 * synchronized on that object, because downloads finish on background threads. Bitmaps over
 * 30,000,000 bytes are never shown.
 */
package net.sydalor.sdk.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView

import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.net.HttpURLConnection
import java.net.URL

import net.sydalor.sdk.exception.LargeImageSizeDownloadException

object ImageCache {
    val memoryCache = MemoryCache()

    fun renderImage(bitmap : Bitmap?, imageView : ImageView){
        try {
            // Null or oversized bitmaps make the view INVISIBLE, which keeps its layout space
            // while showing nothing.
            if(bitmap!=null && bitmap.byteCount <= 30000000) {
                imageView.visibility =View.VISIBLE
                imageView.setImageBitmap(bitmap)
            }else{
                imageView.visibility =View.INVISIBLE
            }
        }catch (ex:Throwable){
            CoreErrorReporting.recordError(CoreCompositeError(ex, "Failed renderImage"))
        }
    }

    fun requestImage(imageView: ImageView?, url: String) {
        if(imageView == null){
            Log.warning("ImageView is null")
            return
        }

        val bitmap : Bitmap? = synchronized(memoryCache) { memoryCache[url] }
        // Download the image if it is not cached yet
        if (bitmap == null) {
            // Each cache miss starts its own coroutine, so two requests for one URL can both
            // download it.
            CoroutineScope(Dispatchers.IO).launch {
                var bmImg: Bitmap? = null
                try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    try {
                        connection.connectTimeout = 30000
                        connection.readTimeout = 30000

                        connection.instanceFollowRedirects = true
                        // contentLength is -1 when the server sends no length, so this check only
                        // rejects bodies declared larger than the limit.
                        if(connection.contentLength > 30000000 ){
                            throw LargeImageSizeDownloadException(" Html Content length "+connection.contentLength+" image view height "+imageView.height+" image view width "+imageView.width)
                        }
                        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                            // decodeStream returns null for data it cannot decode, leaving bmImg
                            // null.
                            bmImg = BitmapFactory.decodeStream(connection.inputStream)
                        } else {
                            Log.debug("could not download image: " + connection.responseCode)
                            CoreErrorReporting.recordError(CoreCompositeError(message = "Failed download image. HttpStatus: " + connection.responseCode, cause = null, subMessage = url))
                        }
                    } finally {
                        // Disconnect runs even when the size check throws.
                        connection.disconnect()
                    }
                } catch (ex: LargeImageSizeDownloadException) {
                    CoreErrorReporting.recordError(CoreCompositeError(ex, "Large Image Size Download Exception", url))
                    Log.error("Image at failed to download: $url", ex)
                }catch (ex: Exception) {
                    CoreErrorReporting.recordErrorOnce(CoreCompositeError(ex, "Failed to download image", url))
                    Log.error("Image at failed to download: $url", ex)
                }

                try {
                    synchronized(memoryCache) { memoryCache.cache.apply {
                        // When the URL is replaced, its old bytes are subtracted first so size
                        // stays the sum of the stored bitmaps. For example, rowBytes 400 × height
                        // 100 takes away 40,000.
                        if (containsKey(url)) memoryCache.size -= this[url]?.let { (it.rowBytes * it.height).toLong() } ?: 0L
                        // A failed download stores null under the URL, and that entry adds nothing
                        // to size.
                        this[url] = bmImg
                        memoryCache.size += bmImg?.let { (it.rowBytes * it.height).toLong() } ?: 0L
                        memoryCache.checkSize()
                    } }
                }catch (e:Throwable){
                    // A cache failure is only printed, so the image below is still rendered.
                    e.printStackTrace()
                }

                // Views may only be touched on the main thread. A null result here hides the view.
                withContext(Dispatchers.Main){
                    renderImage(bmImg,imageView)
                }
            }
        } else
            renderImage(bitmap, imageView)
    }
}
