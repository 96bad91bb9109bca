/*
 * One entrant: user id and username, plus a logo and placement that may be null.
 */
package com.solrador.domain.model

data class TournamentEntrant(
    val userId: Int,
    val username: String,
    val logo: String?,
    val placement: Int?,
)
