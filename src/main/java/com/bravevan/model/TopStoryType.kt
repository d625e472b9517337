/*
 * A plain enum of four story categories, using default naming with no custom serializer.
 */
package com.bravevan.model

enum class TopStoryType {
    TOP_STORES, NEWS, LIFE, SPORT
}
