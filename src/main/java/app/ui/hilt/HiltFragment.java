package app.ui.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.di.InjectableFragmentKt;
import com.bravevan.myapplication.ui.articles.feeds.readitlater.ReadItLaterFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import generated.GeneratedComponentHolder;

/**
 * Base fragment that gives ReadItLaterFragment its injected dependencies and wraps its context and
 * inflater in the component context. The component is the one the app's graph builds for the
 * fragments of the host activity (its ComponentProvider).
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentHolder {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public volatile Object componentManager = null;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltFragment() {
    }

    public HiltFragment(int n) {
        super(n);
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // While the fragment is detached and the fix is not disabled, null is returned instead of
        // a stale wrapped context.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        this.ensureComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentContext = this.componentContext;
        // A retained fragment reattached to a different activity would keep the old component, so
        // this check fails on that case.
        Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentContext();
        // Both attach overloads may run; the injected flag makes sure injection happens only once.
        if (!this.injected) {
            this.injected = true;
            ((ReadItLaterFragmentInjector) this.generatedComponent()).injectReadItLaterFragment((ReadItLaterFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((ReadItLaterFragmentInjector) this.generatedComponent()).injectReadItLaterFragment((ReadItLaterFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with the wrapping context so views inflated by the fragment see
        // the component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // generated.GeneratedComponentHolder
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field creates the component once, even if several
        // threads ask for it: the fragments' component of the host activity's graph.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = InjectableFragmentKt.activityComponent(this).createComponentProvider();
                }
            }
        }
        return this.componentManager;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return InjectableFragmentKt.graphViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The wrapper is built on first attach and kept, which is why attaching to a second activity
     * is refused above. The app sets no flag that disables the getContext fix.
     */
    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = false;
        }
    }
}
