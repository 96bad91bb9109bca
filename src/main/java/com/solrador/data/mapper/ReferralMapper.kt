/*
 * Converts the referral payload into the domain Referral, turning a null code or link into an
 * empty string.
 */
package com.solrador.data.mapper

import com.solrador.data.remote.dto.ReferralDataDto
import com.solrador.domain.model.Referral

fun ReferralDataDto.toDomain(): Referral = Referral(
    enabled = enabled,
    code = code.orEmpty(),
    link = link.orEmpty(),
    referredCount = referredCount,
    rewardedCount = rewardedCount,
    earned = earned,
    rewardEach = rewardEach,
    minDeposit = minDeposit,
    minGames = minGames,
)
