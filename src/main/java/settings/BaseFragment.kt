package settings

import app.di.InjectableFragment

/** Base of the settings screen (the Hilt_ role): injected and given its view models by the app's graph. */
abstract class BaseFragment : InjectableFragment()
