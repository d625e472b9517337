/*
 * Gives a decoded view over a builder that holds names and values in encoded form. Reads encode
 * the requested name, look it up and decode the results. Writes encode the name and every value
 * before appending them. entries() decodes the whole builder through ParametersDecoder.
 */
package app.url

import decoding.ParametersDecoder
import values.ParameterSet

class EncodedParametersImpl(
    val encodedParametersBuilder: EncodedParametersBuilder
) : EncodedParameters {
    override fun entries(): Set<Map.Entry<String, List<String>>> =
        (ParametersDecoder.decode(encodedParametersBuilder) as ParameterSet).entries()

    override fun getValues(name: String): List<String>? {
        // The name is encoded before lookup because the builder's keys are stored encoded.
        val encoded = UrlCodecs.encodeComponent(name, false)
        return encodedParametersBuilder.getValues(encoded)?.map { UrlCodecs.decodeComponent(0, 0, 11, it) }
    }

    override fun appendAll(values: Iterable<String>, name: String) {
        val encodedName = UrlCodecs.encodeComponent(name, false)
        // Names are encoded with flag false and values with flag true.
        encodedParametersBuilder.appendAll(
            values.map { UrlCodecs.encodeComponent(it, true) },
            encodedName
        )
    }

    override fun names(): Set<String> {
        // Each stored key is decoded before being handed to Ij.u_2.t0.
        return Ij.u_2.t0(
            encodedParametersBuilder.values.keys
                .map { UrlCodecs.decodeComponent(0, 0, 15, it) }
        )
    }
}
