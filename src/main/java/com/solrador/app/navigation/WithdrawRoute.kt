/*
 * Shows the withdrawal screen and decides whether a withdrawal needs a biometric prompt before it
 * is submitted. The biometric setting comes from AppViewModel as lifecycle-aware state. The screen
 * passes a callback that this route either calls at once or holds until the prompt succeeds. KYC
 * verification and PIN setup are reached by pushing their routes.
 */
package com.solrador.app.navigation

import android.widget.Toast

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solrador.app.AppViewModel
import com.solrador.core.ui.components.BiometricGate
import com.solrador.feature.wallet.WithdrawScreen

internal class WithdrawRoute(
    private val appViewModel: AppViewModel,
    private val navController: NavHostController,
    private val menuOpen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val bioWithdrawalsEnabled by appViewModel.biometricWithdrawals.collectAsStateWithLifecycle()
        // If this context is not a FragmentActivity, the cast below gives null and the withdrawal
        // is submitted without a prompt.
        val wctx = LocalContext.current
        WithdrawScreen(
            onClose = { navController.mainScaffoldBack() },
            onVerifyKyc = { navController.mainScaffoldPush("kycverification", menuOpen) },
            onAuthGate = { onOk ->
                // Ask for biometric confirmation when enabled and available; otherwise submit directly.
                val act = wctx as? FragmentActivity
                if (bioWithdrawalsEnabled && act != null && BiometricGate.canAuthenticate(wctx)) {
                    // When the prompt reports false, onOk is skipped and only a short toast is
                    // shown, so the screen's submission never runs.
                    BiometricGate.prompt(
                        act,
                        title = "Confirm withdrawal",
                        subtitle = "Authenticate to approve",
                    ) { ok ->
                        if (ok) onOk()
                        else Toast.makeText(wctx, "Authentication cancelled — withdrawal not submitted", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    onOk()
                }
            },
            onSetPin = { navController.mainScaffoldPush("setpin", menuOpen) },
        )
    }
}
