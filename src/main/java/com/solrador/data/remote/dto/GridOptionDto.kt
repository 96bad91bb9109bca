/*
 * Carries one grid option; a missing portrait stays null and a missing name becomes empty.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GridOptionDto(
    val name: String = "",
    val portrait: String? = null
)
