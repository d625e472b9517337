package app.viewmodel.hilt

import activity.HostActivity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import factory.ActivityViewModelFactory

/**
 * Creates a factory for the hosting activity that delegates to the owner's default factory,
 * or returns null when [owner] provides no default factory.
 */
@Composable
fun createHiltViewModelFactory(
  owner: ViewModelStoreOwner
): ActivityViewModelFactory? {
  // Only owners that provide a default factory can be wrapped.
  if (owner is HasDefaultViewModelProviderFactory) {
    // The context is read only on this branch, so composition reads LocalContext only for owners
    // with a default factory.
    val localContext = LocalContext.current
    val delegateFactory = owner.defaultViewModelProviderFactory
    return ActivityViewModelFactory.forActivity(findActivity(localContext), delegateFactory)
  }
  // Callers must handle null, since owners without a default factory get no wrapped factory.
  return null
}

/**
 * Walks the chain of wrapped contexts up to the hosting activity and throws when the chain
 * ends without one.
 */
private tailrec fun findActivity(context: Context): HostActivity =
  when {
    // Checked first because only ContextWrapper exposes baseContext; a plain Context ends the walk
    // with an error.
    context !is ContextWrapper -> throw IllegalStateException("Expected an activity context for creating a HiltViewModelFactory but instead found: $context")
    // The nearest HostActivity in the wrapper chain wins, even if wrappers sit above it.
    context is HostActivity -> context
    else -> findActivity(context.baseContext)
  }
