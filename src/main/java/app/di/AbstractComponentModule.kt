package app.di

import app.home.MainActivityBase
import com.bravevan.myapplication.ui.articles.details.gallery.GalleryActivity
import com.bravevan.myapplication.ui.navigation.NavActivity
import viewmodel.EntryPoints

/**
 * Base of an activity's component, the part Hilt's generated activity component would have: the
 * view-model map and factory pieces it hands the activity, and the activities it injects.
 */
abstract class AbstractComponentModule : EntryPoints.EntryPoint {

    abstract fun createRouteMap(): EntryPoints.ComponentMap

    abstract fun createViewModelMap(): Map<String, Boolean>

    abstract fun createNavigationHandler(): app.auth2.NavigationHandler

    abstract fun createComponentProvider(): components.ComponentProvider

    abstract fun injectFragment(activity: MainActivityBase)

    abstract fun injectGalleryActivity(activity: GalleryActivity)

    abstract fun injectActivity(activity: NavActivity)

    /**
     * Every call delegates to createRouteMap; whether one map is shared is up to the subclass.
     */
    override fun componentMap(): EntryPoints.ComponentMap = createRouteMap()
}
