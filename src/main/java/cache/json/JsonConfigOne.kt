package cache.json

import kotlinx.serialization.json.JsonBuilder

class JsonConfigOne(val variant: Int) : (JsonBuilder) -> Unit {

    override fun invoke(builder: JsonBuilder) {
        when (variant) {
            0 -> {
                // Variant 0 also sets explicitNulls to false; other variants leave it at the builder's default.
                builder.ignoreUnknownKeys = true
                builder.explicitNulls = false
            }
            else -> {
                builder.ignoreUnknownKeys = true
            }
        }
    }
}
