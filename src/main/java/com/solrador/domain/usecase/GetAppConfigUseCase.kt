/*
 * Fetches the app configuration through the auth repository and returns its Result unchanged, with
 * no local checks or transformation.
 */
package com.solrador.domain.usecase

import com.solrador.core.common.Result
import com.solrador.domain.model.AppConfig
import com.solrador.domain.repository.AuthRepository
import javax.inject.Inject

class GetAppConfigUseCase @Inject constructor(
    private val repo: AuthRepository,
) {
    suspend operator fun invoke(): Result<AppConfig> = repo.getAppConfig()
}
