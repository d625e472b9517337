/*
 * A multi-interface callback that shares one target object, which each method casts to its own
 * type. kind only selects the invoke body, and the other methods assume a matching target.
 */
package mp4;

import B3.e_2;

import H0.u_2;

import M2.w_2;

import S2.b0_2;

import S4.B_2;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import ve.t_2;

public final class Relay implements N2.d_2.b, H0.i_2, M2.l_2.a_2, Ml.s_2.a_2, ve.d_2 {

    // selects which callback body runs
    public final int kind;
    public final Object target;

    public Relay(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 2:
                J2.s_2.b listener = (J2.s_2.b) obj;
                ((b0_2) this.target).getClass();
                listener.getClass();
                // Passes the target's g field to the listener after getClass has null-checked
                // both.
                listener.l(((b0_2) this.target).g);
                return;
            default:
                ((B_2) obj).B((com.google.common.collect.u_2) this.target);
                return;
        }
    }

    @Override
    public final Object a(t_2 container) {
        return FirebaseMessagingRegistrar.a((ve.s_2) this.target, container);
    }

    @Override
    public final void b(long timestamp, w_2 data) {
        k3.f_2.a(timestamp, data, ((e_2) this.target).I);
    }

    @Override
    public final double f(double d) {
        u_2 params = (u_2) this.target;
        // Piecewise curve: at or above threshold e it returns b*d + c raised to the power a, and
        // below it the linear d times params.d. Example with a=2, b=1, c=0, e=0.1 and
        // params.d=0.1: an input of 0.5 gives 0.25, and 0.05 gives 0.005.
        if (d >= params.e) {
            return Math.pow((params.b * d) + params.c, params.a);
        }
        return d * params.d;
    }
}
