package cache.json

import kotlinx.serialization.json.JsonBuilder

class JsonConfigOne(val variant: Int) : (JsonBuilder) -> Unit {

    override fun invoke(builder: JsonBuilder) {
        when (variant) {
            0 -> {
                // Variant 0 also sets b to false; other variants leave b at the builder's default.
                builder.c = true
                builder.b = false
            }
            else -> {
                builder.c = true
            }
        }
    }
}
