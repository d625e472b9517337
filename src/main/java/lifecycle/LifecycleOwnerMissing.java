/*
 * A no-argument callback whose invoke always throws IllegalStateException, reporting a missing
 * lifecycle owner.
 */
package lifecycle;

public final class LifecycleOwnerMissing implements Uj.a_2 {

    public LifecycleOwnerMissing() {
    }

    @Override
    public final Object invoke() {
        throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
    }
}
