package com.solrador.feature.auth

import com.solrador.domain.model.Currency
import com.solrador.domain.model.Team

/**
 * The registration form. Team and currency stay null until chosen; a pending referral fills
 * [ref] and sets [refLocked].
 */
data class RegisterUiState(
    val username: String = "",
    val email: String = "",
    val fullName: String = "",
    val password: String = "",
    val confirm: String = "",
    val teamId: Int? = null,
    val currencyCode: String? = null,
    val ref: String = "",
    val refLocked: Boolean = false,
    val teams: List<Team> = emptyList(),
    val currencies: List<Currency> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
    /** Per-field validation messages keyed by field name. */
    val fieldErrors: Map<String, String> = emptyMap(),
    /** Set once the account is created; the form then shows it instead of the fields. */
    val successMessage: String? = null,
    val googleEnabled: Boolean = false,
    val googleClientId: String = "",
    val googleLoading: Boolean = false,
    val googleSuccess: Boolean = false,
)
