package com.solrador.data.mapper

import com.solrador.data.remote.dto.UserDto
import com.solrador.domain.model.User

/**
 * Field-for-field copy, except teamId and teamLogo, which become favoriteTeamId and
 * favoriteTeamLogo.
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
    favoriteTeamId = teamId,
    favoriteTeamLogo = teamLogo,
    emailVerified = emailVerified,
    kycStatus = kycStatus,
)
