package com.solrador.domain.repository

import com.solrador.core.common.Result
import com.solrador.domain.model.KycRequirements
import com.solrador.domain.model.KycStatus
import com.solrador.domain.model.KycSubmission
import com.solrador.domain.model.KycSubmitResult

/**
 * Player identity verification — requirements, status and submission.
 */
interface KycRepository {
    /**
     * Returns what identity verification asks for.
     */
    suspend fun requirements(): Result<KycRequirements>

    /**
     * Returns the viewer's current verification status.
     */
    suspend fun status(): Result<KycStatus>

    /** Submits a KYC [submission]. */
    suspend fun submit(submission: KycSubmission): Result<KycSubmitResult>
}
