package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/** The season a standings table belongs to. */
@Serializable
data class BsdSeasonDto(
    val name: String? = null,
)
