/*
 * Identifies a team by numeric id and name, with a logo URL string that may be null.
 */
package com.solrador.domain.model

data class Team(
    val id: Int,
    val name: String,
    val logoUrl: String?,
)
