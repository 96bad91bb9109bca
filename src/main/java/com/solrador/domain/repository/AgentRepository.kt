/*
 * Declares one suspending lookup whose successful Result may still hold no agent.
 */
package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.Agent

interface AgentRepository {
    /** Current-agent lookup. */
    suspend fun getAgent(): Result<Agent?>
}
