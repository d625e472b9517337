package o7

import app.di.InjectableDialogFragment

/** Base of the gift sheet: its view models come from the app's graph, like Hilt's base would make them. */
abstract class BaseShareGiftFragment : InjectableDialogFragment()
