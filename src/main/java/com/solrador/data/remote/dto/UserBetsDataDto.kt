/*
 * Serializable wrapper around a user's bet list.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * A missing bets key decodes to an empty list.
 */
@Serializable
data class UserBetsDataDto(
    val bets: List<UserBetDto> = emptyList(),
)
