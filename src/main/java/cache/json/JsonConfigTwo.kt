/*
 * Acts as a Json builder action. Every variant, 0 or not, ignores unknown keys and turns off
 * explicitNulls.
 */
package cache.json

import kotlinx.serialization.json.JsonBuilder

class JsonConfigTwo(val variant: Int) : (JsonBuilder) -> Unit {

    override fun invoke(builder: JsonBuilder) {
        when (variant) {
            0 -> {
                builder.ignoreUnknownKeys = true
                // With explicitNulls off, nulls are left out when encoding, and absent nullable
                // fields decode as null.
                builder.explicitNulls = false
            }
            else -> {
                builder.ignoreUnknownKeys = true
                builder.explicitNulls = false
            }
        }
    }
}
