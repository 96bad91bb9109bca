/*
 * Holds a league's id, name and optional icon; isMember defaults to false.
 */
package com.solrador.domain.model

data class LeagueItem(
    val id: Int,
    val name: String,
    val icon: String?,
    val isMember: Boolean = false,
)
