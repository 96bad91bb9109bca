/*
 * Holds the agent screen's loading flag, the loaded agent and an error message.
 */
package com.solrador.feature.account

import com.solrador.domain.model.Agent

data class AgentUiState(
    val loading: Boolean = true,
    val agent: Agent? = null,
    val error: String? = null,
)
