package app.callbacks;

/**
 * load delivers its result to the given Callback, wrapped in a Supplier.
 */
public interface Loader<T> {

    void load(Callback<T> callback);

    interface Callback<T> {

        void onResult(Supplier<T> supplier);
    }
}
