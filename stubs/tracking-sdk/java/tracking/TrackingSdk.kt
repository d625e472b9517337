// Stand-in for the site-tracking SDK the Application starts with a site id and site name (the SDK is not named in the code and not served): keeps what initialize was given.
package tracking

import android.content.Context

object TrackingSdk {
    /** The site id and name initialize was given; null until it runs. Nothing is sent. */
    @Volatile
    var siteId: String? = null
        private set

    @Volatile
    var siteName: String? = null
        private set

    @JvmStatic
    fun initialize(context: Context, siteId: String, siteName: String) {
        this.siteId = siteId
        this.siteName = siteName
    }
}
