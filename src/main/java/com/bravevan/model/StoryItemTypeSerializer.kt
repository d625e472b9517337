/*
 * Maps StoryItemType to a plain string primitive and back, so the enum is stored as its bare name
 * rather than as a structure.
 */
package com.bravevan.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object StoryItemTypeSerializer : KSerializer<StoryItemType> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("StoryItemType", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): StoryItemType {
        val string = decoder.decodeString()
        // Matching ignores case, so "raw_html" gives RAW_HTML. Names that match nothing give
        // UNKNOWN, so one odd item does not fail the whole decode.
        return StoryItemType.entries.find { it.name.equals(string, ignoreCase = true) } ?: StoryItemType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: StoryItemType) {
        // Always writes the upper-case name, so "lead" read in comes back out as "LEAD".
        encoder.encodeString(value.name)
    }
}
