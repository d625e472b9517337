/*
 * Base activity that ties itself to a generated dependency component. A ComponentManager is
 * created lazily under a lock and supplies generatedComponent. When the application is itself a
 * component holder, onCreate stores the activity component in a holder fetched through a
 * view-model provider built from the manager's store and factory, and onDestroy clears that
 * component again. inject runs once per instance and picks the injection method by the activity's
 * concrete type. The default ViewModel factory is wrapped in an EntryPointViewModelFactory that
 * also gets the entry point's holder and navigation handler.
 */
package app.home

import android.content.Context
import android.os.Bundle
import app.di.ActivityComponent
import com.bravevan.myapplication.ui.articles.details.gallery.GalleryActivity
import com.bravevan.myapplication.ui.navigation.NavActivity
import androidx.lifecycle.ViewModelProvider
import base.ActivityModule
import component.ComponentHolder
import component.ComponentManager
import component.ComponentViewModelProvider
import config.ConfigKey
import factory.ComponentFactory
import generated.GeneratedComponentHolder
import viewmodel.EntryPointViewModelFactory
import viewmodel.EntryPoints

abstract class InjectableActivity : ActivityModule(), GeneratedComponentHolder {

    @JvmField
    var componentHolder: ComponentHolder? = null

    /**
     * Volatile so the unlocked read in getComponentManager sees a manager published by another
     * thread.
     */
    @Volatile
    @JvmField
    var componentManager: ComponentManager? = null

    @JvmField
    val componentLock = Any()

    /**
     * Set by inject before it injects, so later calls skip injection.
     */
    @JvmField
    var injected = false

    init {
        // Registered during construction, before onCreate runs.
        addOnContextAvailableListener(ContextListener(this))
    }

    final override fun generatedComponent(): Any {
        return getComponentManager().generatedComponent()
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val factory = super.defaultViewModelProviderFactory
        val entryPoint =
            ConfigKey.entryPoint(
                EntryPoints.EntryPoint::class.java,
                this,
            )

        val componentMap = entryPoint.componentMap()
        val listener = componentMap.navigationHandler

        return EntryPointViewModelFactory(componentMap.holder, factory, listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val applicationContext: Context? = application
        // Only when the application holds a generated component is the activity component set up;
        // otherwise componentHolder stays null and onDestroy does nothing.
        if (applicationContext is GeneratedComponentHolder) {

            val componentManager = getComponentManager()
            val provider = ComponentViewModelProvider.getViewModelProvider(
                componentManager.provider.store,
                componentManager.provider.factory
            )

            val factory = provider[ComponentViewModelProvider.Factory::class]
            componentHolder = factory.componentHolder.apply {
                // A component is built only when the holder has none, so a holder that outlives
                // this instance keeps its existing component.
                if (this.component == null) {
                    this.component = createActivityComponent() as ComponentFactory
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the component on destroy, so a later onCreate that receives the same holder builds
        // a new one.
        componentHolder?.component = null
    }

    fun getComponentManager(): ComponentManager {
        // Double-checked locking: the outer check skips the lock once a manager exists, and the
        // inner check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    open fun inject() {
        if (!injected) {
            // Set before injecting, so a re-entrant call made during injection does not inject
            // twice.
            injected = true
            // Each activity gets the injection written for its class; other activities on this base
            // get the base activity's fields.
            val component = generatedComponent() as ActivityComponent
            when (this) {
                is NavActivity -> component.injectActivity(this)
                is GalleryActivity -> component.injectGalleryActivity(this)
                else -> component.injectFragment(this as MainActivityBase)
            }
        }
    }
}
