package banner

import android.content.Context

/**
 * Holds the application context the banner factory builds its ad views with. ActivityComponent
 * builds it from the Application (as NimbusBannerFactory's holder), ProviderModule from the app's
 * context (as AdContextProvider): one role.
 */
class RouteNavigator(val context: Context)
