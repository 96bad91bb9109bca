/*
 * Converts agent DTOs into domain models, replacing missing text fields with empty strings so
 * those fields are never null on the domain side. The agent mapper builds its nested member and
 * activity lists by running each element through the two mappers below.
 */
package com.solrador.data.mapper

import com.solrador.data.remote.dto.AgentActivityDto
import com.solrador.data.remote.dto.AgentDataDto
import com.solrador.data.remote.dto.AgentReferredMemberDto
import com.solrador.domain.model.Agent
import com.solrador.domain.model.AgentActivity
import com.solrador.domain.model.AgentReferredMember

/**
 * A missing rate type defaults to "percent" rather than an empty string, while the numeric fields
 * pass through unchanged.
 */
fun AgentDataDto.toDomain(): Agent = Agent(
    isAgent = isAgent,
    status = status ?: "",
    rateType = rateType ?: "percent",
    rateValue = rateValue,
    bonusBalance = bonusBalance,
    accruedTotal = accruedTotal,
    convertedTotal = convertedTotal,
    referralCode = referralCode ?: "",
    referralLink = referralLink ?: "",
    referredCount = referredCount,
    referredMembers = referredMembers.map { it.toDomain() },
    activity = activity.map { it.toDomain() },
)

/**
 * Only username and createdAt get empty-string defaults; logo stays nullable so callers can tell
 * whether an image exists.
 */
fun AgentReferredMemberDto.toDomain() = AgentReferredMember(
    username = username ?: "",
    logo = logo,
    createdAt = createdAt ?: "",
    qualified = qualified,
)

/**
 * The referee name and logo stay nullable, unlike source, status and createdAt, which become empty
 * strings.
 */
fun AgentActivityDto.toDomain() = AgentActivity(
    refereeUsername = refereeUsername,
    refereeLogo = refereeLogo,
    source = source ?: "",
    amount = amount,
    status = status ?: "",
    createdAt = createdAt ?: "",
)
