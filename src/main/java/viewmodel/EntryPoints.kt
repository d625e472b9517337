package viewmodel

import app.auth2.NavigationHandler

/** What an activity component hands its view-model factory. */
object EntryPoints {

    interface EntryPoint {
        /**
         * Its holder becomes the factory's keys; its navigationHandler builds the components the
         * factory uses.
         */
        fun componentMap(): ComponentMap
    }

    /**
     * [holder]: the class names of the view models the graph builds; [navigationHandler]: builds
     * the view-model component that creates them.
     */
    class ComponentMap(val holder: Map<String, Boolean>, val navigationHandler: NavigationHandler)
}
