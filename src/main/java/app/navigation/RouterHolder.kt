package app.navigation

import app.ui.common.LiveEvent

/**
 * The affiliate list view model's router, written from its caller (AffiliateLambda kind 0): its
 * [navigator] asks for the home page through [homeRequests], which the screen observes (a view model
 * holds no activity).
 */
class RouterHolder {
    val homeRequests = LiveEvent<Unit>()

    val navigator: Navigator = object : Navigator {
        // Only sends the request; the screen observing homeRequests does the navigation.
        override fun navigateToHome() = homeRequests.send(Unit)
    }
}
