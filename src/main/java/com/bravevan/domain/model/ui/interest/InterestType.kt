package com.bravevan.domain.model.ui.interest

import kotlinx.serialization.Serializable

/** Kind of an alert interest: where it comes from in a story, or a followed team. */
@Serializable
enum class InterestType {
    /**
     * Names are matched case-insensitively, so "team" gives TEAM. Renaming a constant changes
     * which strings match and breaks valueOf on a parceled Interest.
     */
    TOPIC, LOCATION, CATEGORY, ENTITY, TEAM;

    companion object {
        /** The type named by [type] in any case, or null for an unknown name. */
        fun fromType(type: String?): InterestType? =
            entries.firstOrNull { it.name.equals(type, ignoreCase = true) }

        /** The type named by [value] in any case; an unknown name throws IllegalArgumentException. */
        fun fromValue(value: String): InterestType =
            fromType(value) ?: throw IllegalArgumentException("Unknown interest type: $value")

        /** The type a keyword category [name] stands for, or null (the reader's free keywords). */
        fun fromName(name: String?): InterestType? = fromType(name)
    }
}
