/*
 * Wraps the view model's biometric setter as a (Boolean) -> Unit callback.
 */
package com.solrador.app.navigation

import com.solrador.app.AppViewModel

internal class SetBiometricReference(
    private val appViewModel: AppViewModel,
) : (Boolean) -> Unit {
    // The returned Job is discarded.
    override fun invoke(e: Boolean) {
        appViewModel.setBiometricEnabled(e)
    }
}
