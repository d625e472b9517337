/*
 * Chains two mappers: the model goes through the stored transformer first, and the next
 * ModelMapper turns that output into the returned string.
 */
package app.auth2

import app.mapping.ModelMapper
import app.util.function.Transformer
import java.util.concurrent.atomic.AtomicBoolean

class MappingProvider : ModelMapper {

    var mapper: Any?

    val next: Any?

    constructor(mapper: Any?, next: Any?) {
        this.mapper = mapper
        this.next = next
    }


    override fun map(model: Any): String? {

        // A null from the transformer ends the chain at once and returns null, so the next mapper
        // is never called.
        @Suppress("UNCHECKED_CAST")
        val mapperResult = (mapper as Transformer<Any>).transform(model) ?: return null

        return (next as ModelMapper).map(mapperResult)
    }
}
