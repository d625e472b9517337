/*
 * A base fragment that creates a dependency-injection component lazily. The fragment is injected
 * as a DebugFragment the first time either Q or R runs. Both paths first call
 * initComponentContext, which wraps the underlying context once and records a flag; B then returns
 * that wrapper. The injected flag stops a second injection. getComponent builds the
 * ComponentManager once, using double-checked locking on a volatile field, and Z clones the layout
 * inflater into a wrapper tied to this fragment.
 */
package app.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.a0_2;

import components.ActivityContextModule;
import components.ComponentManager;

import inject.GeneratedComponentManager;

import factories.FragmentFactories;

import contexts.ContextUtils;

import util.Preconditions;

import com.bravevan.myapplication.ui.debug.DebugFragment;

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Created once by initComponentContext and returned by B. Q requires any later activity to
     * match the one this wrapper belongs to.
     */
    public ActivityContextModule.ContextWrapper componentContext;
    public boolean disableGetContextFlag;
    public volatile ComponentManager component;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltBaseFragment() {
    }

    public HiltBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Context B() {
        // When there is no underlying context and the flag is unset, B returns null rather than
        // building a wrapper around null.
        if (super.B() == null && !disableGetContextFlag) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final void Q(Activity activity) {
        w0_3 = true;
        ActivityContextModule.ContextWrapper context = componentContext;
        // Rejects a repeat Q call whose activity differs from the stored wrapper's. A null
        // wrapper, as on the first call, always passes.
        Preconditions.checkArgument(
                context == null || ComponentManager.getActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initComponentContext();
        // Inject only once, whichever attach callback runs first.
        if (!injected) {
            injected = true;
            ((DebugFragmentInjector) getComponent()).inject((DebugFragment) this);
        }
    }

    @Override
    public final void R(Context context) {
        super.R(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            ((DebugFragmentInjector) getComponent()).inject((DebugFragment) this);
        }
    }

    @Override
    public final LayoutInflater Z(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.Z(savedInstanceState);
        return superLayoutInflater.cloneInContext(
                new ActivityContextModule.ContextWrapper(superLayoutInflater, this));
    }

    @Override
    public final Object getComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new ComponentManager(this);
                }
            }
        }
        return component.get();
    }

    @Override
    public final a0_2.c_2 h() {
        return FragmentFactories.wrap(this, super.h());
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            // Reads super.B() rather than B(), because this class's B() calls initComponentContext
            // and would recurse into itself.
            componentContext = new ActivityContextModule.ContextWrapper(super.B(), this);
            disableGetContextFlag = ContextUtils.checkDisableFlag(super.B());
        }
    }
}
