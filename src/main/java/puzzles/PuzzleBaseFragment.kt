package puzzles

import app.di.InjectableFragment

/** Base of the puzzles screen (the Hilt_ role): injected and given its view models by the app's graph. */
abstract class PuzzleBaseFragment : InjectableFragment()
