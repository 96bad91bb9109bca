/*
 * Pairs a team id with its name, without the logo field that Team carries.
 */
package com.solrador.domain.model

data class TeamOption(
    val id: Int,
    val name: String,
)
