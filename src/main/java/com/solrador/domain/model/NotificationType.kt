package com.solrador.domain.model

/**
 * Parsing matches constant names, so renaming a constant changes which inputs it accepts.
 */
enum class NotificationType {
    INFO, WARNING, SUCCESS, ERROR;

    companion object {
        // Case-insensitive lookup by name; unknown or missing values fall back to INFO.
        fun from(raw: String?) = entries.firstOrNull { it.name.equals(raw, ignoreCase = true) } ?: INFO
    }
}
