/*
 * A shared, stateless function that always returns null, used as the default value for
 * localImageLoader.
 */
package app.image.painter

internal class NullProvider : Function0<Nothing?> {
    override fun invoke(): Nothing? = null

    companion object {
        val INSTANCE = NullProvider()
    }
}
