/*
 * Declares one suspending call that fetches the Referral, wrapped in Result.
 */
package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.Referral

interface ReferralRepository {
    suspend fun getReferral(): Result<Referral>
}
