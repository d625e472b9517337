package generated

/** A class that owns a part of the object graph and hands it out (the Application, an activity). */
interface GeneratedComponentHolder {
    /**
     * Returns Any; callers cast it to the component they expect.
     */
    fun generatedComponent(): Any
}
