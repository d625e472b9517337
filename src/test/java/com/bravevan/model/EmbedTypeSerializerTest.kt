/*
 * Decodes a JSON list of embed type names to check that matching ignores letter case and that an
 * unknown or empty name turns into UNKNOWN rather than failing.
 */
package com.bravevan.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class EmbedTypeSerializerTest {
    @Test
    fun embedTypesDecodeWhateverTheCaseAndUnknownOnesFallBack() {
        val types = Json.decodeFromString(ListSerializer(EmbedType.serializer()), """["youtube","TikTok","vimeo",""]""")
        assertEquals(listOf(EmbedType.YOUTUBE, EmbedType.TIKTOK, EmbedType.UNKNOWN, EmbedType.UNKNOWN), types)
    }
}
