/*
 * Describes one HTTP call as plain data: URL, ktor method, optional header, param and body maps, a
 * content type that defaults to JSON, and an encoding flag.
 */
package com.bravevan.networkcore.datasource

import io.ktor.http.ContentType
import io.ktor.http.HttpMethod

class Request(
    val url: String,
    val method: HttpMethod,
    val headers: Map<String, String>? = null,
    val params: Map<String, Any?>? = null,
    val contentType: ContentType = ContentType.Application.Json, // default content type for json
    val body: Map<String, String>? = null,
    val enableEncoded: Boolean = false
)
