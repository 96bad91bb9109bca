/*
 * Request body holding one account id, sent under the JSON key account_id.
 */
package com.solrador.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountIdReqDto(
    @SerialName("account_id") val accountId: Int,
)
