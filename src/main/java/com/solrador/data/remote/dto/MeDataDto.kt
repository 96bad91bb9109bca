/*
 * Wraps one required user; decoding fails if the user key is absent.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MeDataDto(
    val user: UserDto,
)
