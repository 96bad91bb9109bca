/*
 * Describes a team by a numeric id and a name, with a logo that may be null.
 */
package com.solrador.domain.model

data class GridTeam(val id: Int, val name: String, val logo: String?)
