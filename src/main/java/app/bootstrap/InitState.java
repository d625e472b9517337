/*
 * Holds a single flag that SdkInitializer sets once initialization has started.
 */
package app.bootstrap;

public final class InitState {
    public boolean initialized;
}
