/*
 * Team record decoded by kotlinx.serialization; fields absent from the input take the declared
 * defaults.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GridTeamDto(
    val id: Int = 0,
    val name: String = "",
    val logo: String? = null
)
