/*
 * Turns EmbedType into a string primitive and back. Writing uses the exact constant name. Reading
 * matches names ignoring case, so decoding never throws on an unknown value.
 */
package com.bravevan.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object EmbedTypeSerializer : KSerializer<EmbedType> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EmbedType", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): EmbedType {
        val string = decoder.decodeString()
        // A string that matches no constant, e.g. "vimeo", gives UNKNOWN rather than an error.
        // "youtube" gives YOUTUBE.
        return EmbedType.entries.firstOrNull { it.name.equals(string, ignoreCase = true) } ?: EmbedType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: EmbedType) {
        encoder.encodeString(value.name)
    }
}
