package debug

import app.di.InjectableFragment

/** Base of the debug screens with a view binding (the Hilt_ role): injected and given its view models by the app's graph. */
abstract class BaseFragment : InjectableFragment()
