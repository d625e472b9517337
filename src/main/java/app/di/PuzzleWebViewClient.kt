package app.di

import com.bravevan.myapplication.AdvanceNewsApplication
import lifecycle.LifecycleOwnerImp
import services.ServiceComponentBuilder

/**
 * Base of the application component, the part Hilt's generated singleton component would have:
 * the hooks that the Application, the activities and the services call on the graph.
 */
abstract class PuzzleWebViewClient {

    /** Builds the components that live as long as an activity, across configuration changes. */
    abstract fun retainedComponentBuilder(): LifecycleOwnerImp

    /** Sets the Application's injected fields, once, before its onCreate reads them. */
    abstract fun injectAdvanceNewsApplication(application: AdvanceNewsApplication)

    /** Fragment context options (none are set). */
    abstract fun getDisableFragmentGetContextFix(): Set<Boolean>

    /** Injects the app's services (the push service). */
    abstract fun serviceComponentBuilder(): ServiceComponentBuilder
}
