/*
 * Public profile screen state, with loading and action flags plus error and toast text.
 */
package com.solrador.feature.account

import com.solrador.domain.model.PublicProfile

data class UserProfileUiState(
    val loading: Boolean = true,
    val profile: PublicProfile? = null,
    val error: String? = null,
    val acting: Boolean = false,
    val toast: String? = null,
)
