package com.solrador.feature.account

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solrador.domain.model.KycDocument
import com.solrador.domain.model.KycVerificationStatus

// A selectable chip: tinted background and primary outline when selected.
@Composable
fun Chip(label: String, selected: Boolean, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Box(
        modifier = Modifier
            .background(
                if (selected) cs.primary.copy(alpha = 0.15f) else cs.surfaceVariant,
                RoundedCornerShape(12.dp),
            )
            .border(
                1.dp,
                if (selected) cs.primary else Color.Transparent,
                RoundedCornerShape(12.dp),
            )
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 10.dp),
    ) {
        Text(
            label,
            color = if (selected) cs.primary else cs.onSurface,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Exhaustive with no else, so a new status will not compile until it gets a label.
 */
private fun statusLabel(s: KycVerificationStatus): String = when (s) {
    KycVerificationStatus.NOT_SUBMITTED -> "Not verified"
    KycVerificationStatus.PENDING -> "Pending review"
    KycVerificationStatus.UNDER_REVIEW -> "Under review"
    KycVerificationStatus.APPROVED -> "Verified"
    KycVerificationStatus.REJECTED -> "Rejected"
    KycVerificationStatus.REQUIRES_RESUBMISSION -> "Resubmission required"
}

/**
 * Rejected and resubmission states get no hint.
 */
private fun statusHint(s: KycVerificationStatus): String? = when (s) {
    KycVerificationStatus.NOT_SUBMITTED -> "Verify your identity to raise your withdrawal limits."
    KycVerificationStatus.PENDING, KycVerificationStatus.UNDER_REVIEW -> "Your documents are being reviewed."
    KycVerificationStatus.APPROVED -> "Your identity is verified."
    else -> null
}

private fun statusColor(s: KycVerificationStatus, cs: ColorScheme): Color = when (s) {
    KycVerificationStatus.APPROVED -> cs.primary
    KycVerificationStatus.REJECTED, KycVerificationStatus.REQUIRES_RESUBMISSION -> cs.error
    else -> cs.onSurface
}

/**
 * Unknown fields fall back to spaces for underscores, e.g. "tax_id" shows "tax id".
 */
private fun docLabel(field: String): String = when (field) {
    "proof_of_address" -> "Proof of address"
    "identity_document_back" -> "ID back"
    "selfie_with_document" -> "Selfie"
    "identity_document_front" -> "ID front"
    else -> field.replace('_', ' ')
}

// Reads the picked file into a KycDocument; reports null when reading fails.
private fun readPickedDocument(context: Context, onPicked: (KycDocument?) -> Unit, field: String, uri: Uri?) {
    // A cancelled pick (null uri) returns without calling onPicked at all.
    if (uri == null) return
    runCatching {
        val mime = context.contentResolver.getType(uri) ?: "image/jpeg"
        // A stream the resolver cannot open yields an empty byte array, not a failure.
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0)
        // The MIME subtype is cut to four characters: "image/jpeg" gives "jpeg", "application/pdf"
        // gives "pdf".
        val ext = mime.substringAfter('/').take(4)
        // If onPicked itself throws, onFailure calls it a second time with null.
        onPicked(KycDocument("${field}_${System.currentTimeMillis()}.$ext", bytes, mime))
    }.onFailure { onPicked(null) }
}

private fun launchPicker(picker: ManagedActivityResultLauncher<String, Uri?>, allowPdf: Boolean) {
    // The launcher takes one MIME pattern, so allowing PDFs opens the picker to every file type.
    picker.launch(if (allowPdf) "*/*" else "image/*")
}
