/*
 * Maps ad rate types to integer codes, from 2 for CPM through 8 for VCPM_70.
 */
package com.sydalor.core

internal enum class CoreRateType(val value: Int = 2) {
    CPM(2),
    VCPM(3),
    CPC(4),
    CPV(5),
    CPCV(6),
    VIDEO_CPM(7),
    VCPM_70(8);

    companion object
}
