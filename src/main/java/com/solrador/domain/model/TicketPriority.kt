package com.solrador.domain.model

/** Support ticket priorities with their wire value and display label. */
enum class TicketPriority(val wire: String, val label: String) {
    /**
     * Entries run lowest to highest; reordering them changes ordinal-based comparisons.
     */
    LOW("low", "Low"),
    NORMAL("normal", "Normal"),
    HIGH("high", "High"),
    URGENT("urgent", "Urgent"),
}
