package com.solrador.feature.account

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solrador.domain.model.KycDocument

// Draws one document tile with its picker, status and optional error text.
@Composable
private fun DocTile(
    context: Context,
    label: String,
    field: String,
    doc: KycDocument?,
    error: String?,
    allowPdf: Boolean,
    onPicked: (KycDocument) -> Unit,
) {
    val cs = MaterialTheme.colorScheme

    // GetContent delivers a null uri when the user cancels, and nothing is reported then.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { docTileUriPicked(context, onPicked, field, it) }
    }

    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(cs.surface, RoundedCornerShape(12.dp))
                .border(
                    1.dp,
                    if (error != null) cs.error else cs.primary.copy(alpha = 0.3f),
                    RoundedCornerShape(12.dp),
                )
                .clickable { docTileLaunchPicker(picker, allowPdf) }
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                if (doc != null) "✓ $label attached" else "Upload $label",
                color = cs.primary,
                fontWeight = FontWeight.SemiBold,
            )
        }
        error?.let { Text(it, color = cs.error, style = MaterialTheme.typography.bodySmall) }
    }
}

// Reads the picked file into a KycDocument; a file that can't be read is ignored.
private fun docTileUriPicked(
    ctx: Context,
    onPicked: (KycDocument) -> Unit,
    field: String,
    uri: Uri,
) {
    // Any exception while opening or reading the file, or a null stream, yields null here, so
    // onPicked is never called for an unreadable file.
    val info = runCatching {
        ctx.contentResolver.openInputStream(uri)?.use { stream ->
            val bytes = stream.readBytes()
            // With no type from the resolver, image/jpeg is assumed and also written into the data
            // URL prefix.
            val mime = ctx.contentResolver.getType(uri) ?: "image/jpeg"
            // The field name stands in as filePath when the uri has no last segment.
            val path = uri.lastPathSegment ?: field
            KycDocument(
                field = field,
                filePath = path,
                mimeType = mime,
                fileSizeBytes = bytes.size.toLong(),
                base64Data = "data:$mime;base64,${Base64.encodeToString(bytes, Base64.NO_WRAP)}",
            )
        }
    }.getOrNull()
    info?.let(onPicked)
}

private fun docTileLaunchPicker(
    picker: ManagedActivityResultLauncher<String, Uri?>,
    allowPdf: Boolean,
) {
    if (allowPdf) picker.launch("application/pdf") else picker.launch("image/*")
}
