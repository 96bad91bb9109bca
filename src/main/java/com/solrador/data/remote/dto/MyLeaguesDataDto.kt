/*
 * Wraps a decoded league list, which is empty when its key is absent.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MyLeaguesDataDto(
    val leagues: List<MyLeagueDto> = emptyList(),
)
