/*
 * Builds a save request from the account fields, runs it through apiCall, and reduces a success to
 * the returned account id. Errors pass through unchanged.
 */
package com.solrador.data.repository

import com.solrador.core.common.Result
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.dto.SaveAccountReqDto

/** Creates or updates a withdrawal account; an id that is not positive is sent as null. */
internal suspend fun saveAccount(
    impl: WalletRepositoryImpl,
    accountId: Int?,
    methodId: Int,
    label: String,
    details: Map<String, String>,
    isDefault: Boolean,
): Result<Int> {
    // An accountId of 0, -3 or null becomes null in the body, while 7 stays 7.
    val body = SaveAccountReqDto(
        methodId = methodId,
        label = label,
        details = details,
        isDefault = isDefault,
        accountId = if (accountId != null && accountId > 0) accountId else null,
    )
    return when (val r = apiCall { impl.api.saveWithdrawalAccount(body) }) {
        is Result.Success -> Result.Success(r.data.accountId)
        is Result.Error -> r
        Result.Loading -> Result.Loading
    }
}
