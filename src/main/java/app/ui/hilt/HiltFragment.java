package app.ui.hilt;

import Sh.h_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.a0_2;

import com.bravevan.myapplication.ui.articles.feeds.readitlater.ReadItLaterFragment;

/**
 * Base fragment that gives ReadItLaterFragment its injected dependencies and wraps its context and
 * inflater in the component context.
 */
public abstract class HiltFragment extends Fragment implements Vh.b {
    public h_2.a_2 componentContext;
    public boolean disableGetContextFix;
    public volatile Sh.e_2 componentManager = null;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltFragment() {
    }

    public HiltFragment(int n) {
        super(n);
    }

    @Override // androidx.fragment.app.Fragment
    public final Context B() {
        // While the fragment is detached and the fix is not disabled, null is returned instead of
        // a stale wrapped context.
        if (super.B() == null && !this.disableGetContextFix) {
            return null;
        }
        this.ensureComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final void Q(Activity activity) {
        w0_3 = true;
        h_2.a_2 currentContext = this.componentContext;
        // A retained fragment reattached to a different activity would keep the old component, so
        // this check fails on that case.
        A7.c_2.n(currentContext == null || Sh.e_2.b(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentContext();
        // Both attach overloads may run; the injected flag makes sure injection happens only once.
        if (!this.injected) {
            this.injected = true;
            ((ReadItLaterFragmentInjector) this.c()).injectReadItLaterFragment((ReadItLaterFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void R(Context context) {
        super.R(context);
        this.ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((ReadItLaterFragmentInjector) this.c()).injectReadItLaterFragment((ReadItLaterFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater Z(Bundle bundle) {
        LayoutInflater inflater = super.Z(bundle);
        // The inflater is cloned with the wrapping context so views inflated by the fragment see
        // the component context.
        return inflater.cloneInContext(new h_2.a_2(inflater, this));
    }

    @Override // Vh.b
    public final Object c() {
        // Double-checked locking on a volatile field creates the component manager once, even if
        // several threads call c().
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new Sh.e_2(this);
                }
            }
        }
        return this.componentManager.c();
    }

    @Override // androidx.fragment.app.Fragment
    public final a0_2.c_2 h() {
        return Rh.a_2.a(this, super.h());
    }

    /**
     * The wrapper is built on first attach and kept, which is why attaching to a second activity
     * is refused above.
     */
    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new h_2.a_2(super.B(), this);
            this.disableGetContextFix = Oh.a_2.a(super.B());
        }
    }
}
