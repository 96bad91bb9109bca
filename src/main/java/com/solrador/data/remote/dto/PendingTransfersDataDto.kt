/*
 * Serializable list of pending transfers plus a count; missing fields decode as an empty list and
 * zero.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PendingTransfersDataDto(
    val transfers: List<PendingTransferDto> = emptyList(),
    val count: Int = 0,
)
