/*
 * Builds the client by passing g_2.b and HttpClientConfigBlock to h_2.a, returning the result
 * untyped.
 */
package com.sydalor.core

import qi.c_2
import qi.f_2
import qi.g_2
import qi.h_2

internal object HttpClientFactory : () -> Any {
    override fun invoke(): Any {
        val block: (c_2<*>) -> Unit = HttpClientConfigBlock
        val containers: List<f_2> = g_2.a
        val factory = g_2.b
        return h_2.a(factory, block)
    }
}
