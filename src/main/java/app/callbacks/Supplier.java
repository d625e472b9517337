package app.callbacks;

/**
 * A single-method source of a value of type T, read through get.
 */
public interface Supplier<T> {

    T get();

}
