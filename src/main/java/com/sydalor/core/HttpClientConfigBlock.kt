/*
 * Passes four CoreRequestService blocks to the given config's a method, each alongside a different
 * imported object; the last block is first wrapped in h_2 before being passed.
 */
package com.sydalor.core

import org.slf4j.Logger
import qi.c_2
import xi.W_2
import xi.f_2
import xi.h_2
import xi.i_2
import yi.b
import zi.k_2

internal object HttpClientConfigBlock : (c_2<*>) -> Unit {
    override fun invoke(config: c_2<*>) {
        config.a(b.c, CoreRequestService.HttpClientConfigBlock1)
        config.a(k_2.d, CoreRequestService.HttpClientConfigBlock2)
        config.a(W_2.d, CoreRequestService.HttpClientConfigBlock3)
        val block = CoreRequestService.HttpClientConfigBlock4
        val logger: Logger = i_2.a
        config.a(f_2.b, h_2(block))
    }
}
