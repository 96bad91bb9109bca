package com.solrador.feature.games

/**
 * State for the "create a new tournament" form.
 *
 * [size] defaults to 8; [mode] to "highest".
 */
data class CreateTournamentUiState(
    val name: String = "",
    val size: Int = 8,
    val mode: String = "highest",
    val entryFee: String = "",
    val busy: Boolean = false,
    val fieldErrors: Map<String, String> = emptyMap(),
    val generalError: String? = null,
    val createdId: Int? = null,
)
