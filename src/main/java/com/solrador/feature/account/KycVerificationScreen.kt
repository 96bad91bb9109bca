package com.solrador.feature.account

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun KycVerificationScreen(
    onBack: () -> Unit = {},
    onWithdrawalLimits: () -> Unit = {},
    viewModel: KycViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current

    // Toast once a submit result arrives.
    LaunchedEffect(state.submitted) {
        // The effect also runs on first composition, so the null check keeps the toast from
        // showing on entry; it reruns only when the submitted value changes.
        if (state.submitted != null) {
            Toast.makeText(context, "KYC documents submitted", Toast.LENGTH_LONG).show()
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(cs.background)) {
        // Header
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title follows showForm even while loading, so it can read "Verify Identity"
            // above the spinner.
            Text(
                if (state.showForm) "Verify Identity" else "KYC Verification",
                color = cs.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(start = 12.dp)
            )
        }

        when {
            // Loading is checked first, so the spinner replaces both the form and the status view
            // while it is true.
            state.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = cs.primary)
            }

            // Cancelling goes through the view model, so the status view returns only once the
            // state clears showForm.
            state.showForm -> KycForm(state, viewModel, onCancel = { viewModel.closeForm() })

            else -> KycStatusView(state, viewModel, onWithdrawalLimits)
        }
    }
}
