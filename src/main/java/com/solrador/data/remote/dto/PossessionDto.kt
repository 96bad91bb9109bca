/*
 * Holds home and away possession as integers, each decoded by LenientIntSerializer and 0 when
 * absent.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PossessionDto(
    @Serializable(with = LenientIntSerializer::class) val home: Int = 0,
    @Serializable(with = LenientIntSerializer::class) val away: Int = 0,
)
