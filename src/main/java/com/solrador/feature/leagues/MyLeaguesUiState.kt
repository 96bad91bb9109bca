/*
 * Screen state for the user's leagues, which starts in the loading state.
 */
package com.solrador.feature.leagues

import com.solrador.domain.model.MyLeague

data class MyLeaguesUiState(
    val loading: Boolean = true,
    val leagues: List<MyLeague> = emptyList(),
    val message: String? = null,
)
