package com.solrador.domain.model

/** Support ticket categories with their wire value and display label. */
enum class TicketCategory(val wire: String, val label: String) {
    BUG("bug", "Bug"),
    ACCOUNT("account", "Account"),
    PAYMENT("payment", "Payment"),
    LEAGUE("league", "League"),
    BET("bet", "Bet"),
    /**
     * KYC's label stays all uppercase, unlike the other capitalized labels.
     */
    KYC("kyc", "KYC"),
    GENERAL("general", "General"),
    OTHER("other", "Other"),
}
