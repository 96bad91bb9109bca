package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

/** Bank names as the server lists them. */
@Serializable
data class BanksDataDto(
    val banks: List<String> = emptyList(),
)
