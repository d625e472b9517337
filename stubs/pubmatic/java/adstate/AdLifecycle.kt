// Stand-in for PubMatic OpenWrap (not served; the app imports it under the package adstate): the load states of an ad view.
package adstate

object AdLifecycle {
    enum class State {
        DEFAULT,
        LOADING,
    }
}
