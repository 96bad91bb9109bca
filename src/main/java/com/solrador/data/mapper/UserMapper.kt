package com.solrador.data.mapper

import com.solrador.data.remote.dto.UserDto
import com.solrador.domain.model.User

/**
 * Field-for-field copy.
 */
fun UserDto.toDomain(): User = User(
    id = id,
    username = username,
    email = email,
    fullName = fullName,
    balance = balance,
    bonusBalance = bonusBalance,
    points = points,
    preferredCurrency = preferredCurrency,
    currencySymbol = currencySymbol,
    exchangeRate = exchangeRate,
    favoriteTeam = favoriteTeam,
    teamId = teamId,
    teamLogo = teamLogo,
    emailVerified = emailVerified,
    kycStatus = kycStatus,
)
