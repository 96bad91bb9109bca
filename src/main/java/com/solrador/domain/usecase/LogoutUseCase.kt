package com.solrador.domain.usecase

import com.solrador.domain.repository.AuthRepository
import javax.inject.Inject

class LogoutUseCase @Inject constructor(
    private val repo: AuthRepository,
) {
    /**
     * @param allDevices when true, logs out of all devices.
     */
    suspend operator fun invoke(allDevices: Boolean = false) {
        // With the default false, only the current device is logged out.
        repo.logout(allDevices)
    }
}
