/*
 * Converts a fetched public profile payload into a domain PublicProfile, substituting defaults for
 * nulls and merging the privacy flags into one limited flag.
 */
package com.solrador.data.mapper

import com.solrador.data.remote.dto.PublicProfileDataDto
import com.solrador.domain.model.DiceStats
import com.solrador.domain.model.PublicProfile

/**
 * With no privacy block, limited follows only the profile flag and unlockableByFriending defaults
 * to true.
 */
fun PublicProfileDataDto.toDomain() = PublicProfile(
    userId = profile.userId,
    username = profile.username.orEmpty(),
    fullName = profile.fullName.orEmpty(),
    teamLogo = profile.teamLogo,
    teamName = profile.teamName,
    memberSince = profile.memberSince.orEmpty(),
    kycStatus = profile.kycStatus ?: "unverified",
    points = profile.points,
    totalBets = stats.totalBets,
    wins = stats.wins,
    losses = stats.losses,
    draws = stats.draws,
    winRate = stats.winRate,
    rank = stats.rank,
    friendStatus = friendStatus ?: "none",
    requestId = requestId,
    recentBets = recentBets.map { it.toDomain() },
    diceStats = dice?.takeIf { it.games > 0 }?.let {
        // Built only when dice exists with games above zero, so a profile with zero dice games
        // gets null.
        DiceStats(it.games, it.wins, it.losses, it.draws, it.winRate, it.streak, it.biggestWin)
    },
    limited = profile.limited || privacy?.profileHidden == true,
    unlockableByFriending = privacy?.unlockable ?: true,
)
