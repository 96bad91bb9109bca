/*
 * Wraps the method list; a missing "methods" key decodes as empty.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class WithdrawalMethodsDataDto(
    val methods: List<WithdrawalMethodDto> = emptyList()
)
