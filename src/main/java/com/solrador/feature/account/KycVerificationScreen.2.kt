package com.solrador.feature.account

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.KycVerificationStatus
import java.util.Locale

// Lays out the verification status, level, daily limit, rejection details,
// uploaded documents and the action buttons.
@Composable
private fun KycStatusView(
    state: KycUiState,
    viewModel: KycViewModel,
    onWithdrawalLimits: () -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    val status = state.status
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // The error view replaces the screen only when no status has ever loaded; if a later
        // refresh fails while an earlier status is held, that status stays on screen.
        if (state.loadError != null && status == null) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text("Couldn't load verification status", color = cs.onSurfaceVariant)
                FanGradientButton(
                    text = "Retry",
                    onClick = { viewModel.refresh() },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // Leaves the Column lambda early, so nothing below is drawn in the error state,
            // including the withdrawal limits link.
            return@Column
        }

        // With no status object and no load error, the screen renders as NOT_SUBMITTED and offers
        // "Get Verified".
        val s = status?.status ?: KycVerificationStatus.NOT_SUBMITTED

        // Status banner
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(cs.surface, RoundedCornerShape(16.dp))
                .border(1.dp, statusColor(s, cs).copy(alpha = 0.4f), RoundedCornerShape(16.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                "STATUS",
                color = cs.onSurfaceVariant,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium,
            )
            Text(
                statusLabel(s),
                color = statusColor(s, cs),
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleMedium,
            )
            statusHint(s)?.let {
                Text(it, color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            if (s == KycVerificationStatus.PENDING || s == KycVerificationStatus.UNDER_REVIEW) {
                // The estimate appears only while pending or under review, and a blank value is
                // skipped rather than drawn as an empty line.
                status?.estimatedCompletion?.takeIf { it.isNotBlank() }?.let {
                    Text("Estimated completion: $it", color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
            }
        }

        // Approved details
        if (s == KycVerificationStatus.APPROVED && status != null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(cs.primary.copy(alpha = 0.1f), RoundedCornerShape(16.dp))
                    .border(1.dp, cs.primary.copy(alpha = 0.3f), RoundedCornerShape(16.dp))
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text(
                    "VERIFICATION LEVEL",
                    color = cs.onSurfaceVariant,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium,
                )
                // A missing level is shown as "Basic". Only the first character is uppercased, so
                // "enhanced" becomes "Enhanced".
                Text(
                    (status.verificationLevel ?: "basic").replaceFirstChar { it.uppercase() },
                    color = cs.primary,
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                status.dailyLimit?.let {
                    // Locale.US keeps the grouping separator a comma on every device, and ".0f"
                    // rounds away the fraction: 25000.0 gives "25,000" and 1234.56 gives "1,235".
                    Text("Daily limit: ${String.format(Locale.US, "%,.0f", it)}", color = cs.onSurface, fontWeight = FontWeight.SemiBold)
                }
            }
        }

        // Rejection / resubmission
        if ((s == KycVerificationStatus.REJECTED || s == KycVerificationStatus.REQUIRES_RESUBMISSION) && status != null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(cs.error.copy(alpha = 0.1f), RoundedCornerShape(16.dp))
                    .border(1.dp, cs.error.copy(alpha = 0.35f), RoundedCornerShape(16.dp))
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text(
                    "WHAT WENT WRONG",
                    color = cs.error,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium,
                )
                status.rejectionReason?.takeIf { it.isNotBlank() }?.let {
                    Text(it, color = cs.onSurface, style = MaterialTheme.typography.bodyMedium)
                }
                status.rejectionCategory?.takeIf { it.isNotBlank() }?.let {
                    // Underscores become spaces for display, so "proof_of_address" reads "proof of
                    // address".
                    Text("Category: ${it.replace('_', ' ')}", color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
                // This notice and the missing resubmit button below both follow from canResubmit
                // being false.
                if (!status.canResubmit) {
                    Text(
                        "You've reached the resubmission limit. Please contact support.",
                        color = cs.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }

        // Documents on file
        status?.uploadedDocuments?.takeIf { it.isNotEmpty() }?.let { docs ->
            Column(
                modifier = Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    "DOCUMENTS ON FILE",
                    color = cs.onSurfaceVariant,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium,
                )
                // Every listed document is labelled "received"; no per-document state is checked
                // here.
                for (doc in docs) {
                    Text("\u2022 ${docLabel(doc)}: received", color = cs.onSurface, style = MaterialTheme.typography.bodySmall)
                }
            }
        }

        // Actions
        val showVerify = s == KycVerificationStatus.NOT_SUBMITTED
        // Both a rejected-type status and canResubmit == true are required. A null status compares
        // as false, so no resubmit button appears without loaded data.
        val showResubmit = (s == KycVerificationStatus.REJECTED || s == KycVerificationStatus.REQUIRES_RESUBMISSION) &&
            status?.canResubmit == true

        if (showVerify || showResubmit) {
            // showVerify and showResubmit cannot both be true because they need different values
            // of s, so the label choice is never ambiguous.
            FanGradientButton(
                text = if (showResubmit) "Resubmit Documents" else "Get Verified",
                onClick = { viewModel.openForm() },
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // Link to the withdrawal limits, shown for every status.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(cs.surfaceVariant, RoundedCornerShape(14.dp))
                .clickable(onClick = onWithdrawalLimits)
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text("View Withdrawal Limits", color = cs.primary, fontWeight = FontWeight.SemiBold)
        }
    }
}
