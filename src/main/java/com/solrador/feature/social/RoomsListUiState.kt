/*
 * Holds the rooms list screen's loading flag and room summaries, starting in loading.
 */
package com.solrador.feature.social

import com.solrador.domain.model.RoomSummary

data class RoomsListUiState(
    val loading: Boolean = true,
    val rooms: List<RoomSummary> = emptyList(),
)
