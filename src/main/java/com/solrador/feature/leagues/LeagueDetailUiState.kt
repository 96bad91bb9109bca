/*
 * Holds the screen state for one league's detail view, with separate flags for the main load, the
 * member sheet and a bet being sent.
 */
package com.solrador.feature.leagues

import com.solrador.domain.model.LeagueDetail
import com.solrador.domain.model.LeagueMember
import com.solrador.domain.model.LeagueStanding
import com.solrador.domain.model.ShareChallenge

/**
 * loading defaults to true so the screen shows progress until the first load completes.
 */
data class LeagueDetailUiState(
    val loading: Boolean = true,
    val detail: LeagueDetail? = null,
    val standings: List<LeagueStanding> = emptyList(),
    val members: List<LeagueMember> = emptyList(),
    val challenges: List<ShareChallenge> = emptyList(),
    val sheetLoading: Boolean = false,
    val sending: Boolean = false,
)
