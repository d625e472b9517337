package callback

/** The outcome of an operation: its result, or the error it failed with. */
interface OperationResultListener<T, E> {
    /**
     * Neither type is bound; E need not be a Throwable.
     */
    fun onSuccess(result: T)
    fun onError(error: E)
}
