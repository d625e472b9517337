/*
 * One object serves several callback interfaces, and each method casts the shared target to the
 * type that method needs. A Dispatcher therefore only works for the methods that match the object
 * it was built with, and kind picks the body that invoke runs.
 */
package mp4;

import B3.e_2;
import B3.o_2;

import H0.u_2;

import S4.B_2;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class Dispatcher implements ae.g_2, pd.a_2, H0.i_2, M2.l_2.a_2, Ml.s_2.a_2 {

    // selects which callback body runs
    public final int kind;
    public final Object target;

    public Dispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * The source argument is not kept; kind is fixed at 6, which invoke handles through its
     * default branch.
     */
    public Dispatcher(T2.b.a_2 source, List list) {
        this.kind = 6;
        this.target = list;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 3:
                ((J2.s_2.b) obj).B((androidx.media3.common.b) this.target);
                return;
            case 5:
                ((B_2) obj).t((fi.c_2) this.target);
                return;
            // The getClass call has no effect beyond throwing NullPointerException for a null
            // argument.
            default:
                ((T2.b) obj).getClass();
                return;
        }
    }

    /**
     * Only valid when the target is a CountDownLatch; each call releases one count, and the task
     * argument is ignored.
     */
    @Override
    public final Object e(pd.i_2 task) {
        ((CountDownLatch) this.target).countDown();
        return null;
    }

    @Override
    public final double f(double d) {
        float[] ignored = H0.e_2.a;
        return H0.e_2.c((u_2) this.target, d);
    }

    @Override
    public final Object apply(Object obj) {
        o_2 track = (o_2) obj;
        ((e_2) this.target).getClass();
        return track;
    }
}
