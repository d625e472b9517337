package debug

import app.di.InjectableFragment

/** Base of the debug screens drawn in Compose (the Hilt_ role): injected by the app's graph. */
abstract class BaseComposeFragment : InjectableFragment()
