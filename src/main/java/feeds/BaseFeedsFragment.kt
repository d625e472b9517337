package feeds

import app.di.InjectableFragment

/** The base the fragment's generated DI class would be: its fields are injected when it attaches. */
abstract class BaseFeedsFragment : InjectableFragment()
