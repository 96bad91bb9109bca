/*
 * Shows an identity-verification screen driven by the state flow of KycViewModel, choosing in
 * priority order between a loading spinner, a document submission form and a status view. The
 * status view shows the current KycVerificationStatus along with approval, rejection and
 * uploaded-document panels, and it opens the form through openForm. The form keeps every input in
 * state remembered locally and passes it to submitKyc, which calls viewModel.submit only when all
 * four documents are attached. Each document tile owns a content picker, and readPickedDocument
 * turns the chosen file into a KycDocument. Small pure helpers map statuses and document keys to
 * labels, hints and colours.
 */
package com.solrador.feature.account

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.KycDocument
import com.solrador.domain.model.KycSubmission
import com.solrador.domain.model.KycVerificationStatus
import java.util.Locale

/**
 * Collects the view model's state and chooses one of three bodies from it. onWithdrawalLimits is
 * passed through to the status view's link.
 */
@Composable
fun KycVerificationScreen(
    onBack: () -> Unit = {},
    onWithdrawalLimits: () -> Unit = {},
    viewModel: KycViewModel = hiltViewModel()
) {
    // The delegate re-reads the flow's latest value on each recomposition, so every emission of
    // the view model redraws the branch below.
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current

    // Toast once a submit result arrives.
    LaunchedEffect(state.submitted) {
        // LaunchedEffect restarts when its key changes by equality, and it also runs on first
        // composition. A non-null submitted value that is already present when the screen appears
        // also toasts. A new value equal to the old one does not toast again.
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
            // The title follows showForm even while the spinner is shown.
            Text(
                if (state.showForm) "Verify Identity" else "KYC Verification",
                color = cs.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(start = 12.dp)
            )
        }

        when {
            // loading is tested first, so it hides both the form and the status view. Because the
            // form's inputs are held with remember inside KycForm, swapping the form out for the
            // spinner discards whatever was typed or attached.
            state.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = cs.primary)
            }

            // Cancel only asks the view model to close the form. The local field values vanish
            // with KycForm once it leaves composition.
            state.showForm -> KycForm(state, viewModel, onCancel = { viewModel.closeForm() })

            else -> KycStatusView(state, viewModel, onWithdrawalLimits)
        }
    }
}

// Lays out the verification status, level, daily limit, rejection details,
// uploaded documents and the action buttons.
@Composable
private fun KycStatusView(
    state: KycUiState,
    viewModel: KycViewModel,
    onWithdrawalLimits: () -> Unit,
) {
    // KycStatusView reads state.status once. Every panel below checks it against null separately,
    // because the status can be absent before the first load.
    val cs = MaterialTheme.colorScheme
    val status = state.status
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // The retry view appears only when no status has ever been loaded. If an earlier status
        // exists, a later loadError is ignored and the older status stays on screen.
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
            // Returning from the Column lambda skips every panel below, including the
            // withdrawal-limits link, so the user sees only the message and Retry.
            return@Column
        }

        // A null status is drawn as NOT_SUBMITTED, so a missing record shows "Not verified" and
        // the Get Verified button.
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
            // REJECTED and REQUIRES_RESUBMISSION have no hint, so nothing is drawn for them here;
            // the rejection panel below explains those states instead.
            statusHint(s)?.let {
                Text(it, color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            if (s == KycVerificationStatus.PENDING || s == KycVerificationStatus.UNDER_REVIEW) {
                // An estimate is shown only while the status is pending or under review, and blank
                // strings are skipped like null.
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
                // A missing level falls back to "basic", and only the first character is
                // uppercased, so "enhanced" shows as "Enhanced" and "basic" as "Basic".
                Text(
                    (status.verificationLevel ?: "basic").replaceFirstChar { it.uppercase() },
                    color = cs.primary,
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                status.dailyLimit?.let {
                    // The pattern groups thousands with US commas and shows no decimals, so a
                    // limit of 25000.0 reads "Daily limit: 25,000".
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
                // Reason and category are each optional and hidden when blank, so the panel can
                // show only its heading.
                status.rejectionReason?.takeIf { it.isNotBlank() }?.let {
                    Text(it, color = cs.onSurface, style = MaterialTheme.typography.bodyMedium)
                }
                status.rejectionCategory?.takeIf { it.isNotBlank() }?.let {
                    // Underscores become spaces with no other formatting, so "document_blurry"
                    // shows as "Category: document blurry".
                    Text("Category: ${it.replace('_', ' ')}", color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
                // This message and the hidden Resubmit button below both come from canResubmit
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
                for (doc in docs) {
                    // Each entry is a field key mapped through docLabel, so "selfie_with_document"
                    // lists as "• Selfie: received".
                    Text("\u2022 ${docLabel(doc)}: received", color = cs.onSurface, style = MaterialTheme.typography.bodySmall)
                }
            }
        }

        // Actions
        val showVerify = s == KycVerificationStatus.NOT_SUBMITTED
        // A resubmit needs canResubmit to be exactly true, so a null status or a false flag hides
        // it. PENDING, UNDER_REVIEW and APPROVED show no action button at all.
        val showResubmit = (s == KycVerificationStatus.REJECTED || s == KycVerificationStatus.REQUIRES_RESUBMISSION) &&
            status?.canResubmit == true

        if (showVerify || showResubmit) {
            // Both labels open the same empty form through openForm, and resubmission takes
            // precedence in the label.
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

@Composable
private fun KycForm(state: KycUiState, vm: KycViewModel, onCancel: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current

    // These remembered states are not saveable, so they reset whenever KycForm leaves composition
    // or the activity is recreated.
    val dob = remember { mutableStateOf("") }
    val docType = remember { mutableStateOf("") }
    val docNumber = remember { mutableStateOf("") }
    val addr1 = remember { mutableStateOf("") }
    val addr2 = remember { mutableStateOf("") }
    val city = remember { mutableStateOf("") }
    // state2 holds the state/province input; the plain name state is already taken by the
    // KycUiState parameter.
    val state2 = remember { mutableStateOf("") }
    val zip = remember { mutableStateOf("") }
    val country = remember { mutableStateOf("") }
    val front = remember { mutableStateOf<KycDocument?>(null) }
    val back = remember { mutableStateOf<KycDocument?>(null) }
    val selfie = remember { mutableStateOf<KycDocument?>(null) }
    val poa = remember { mutableStateOf<KycDocument?>(null) }

    // Errors are looked up by the field keys used in the submission, such as "date_of_birth", and
    // each entry is shown under its matching input.
    val fieldErrors = state.fieldErrors

    // When requirements are missing or list no types, the form falls back to these three type
    // keys.
    val availableTypes = state.requirements?.identityDocumentTypes?.takeIf { it.isNotEmpty() }
        ?: listOf("passport", "national_id", "drivers_license")

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // The date is not checked here. Any format problem comes back through
        // fieldErrors["date_of_birth"].
        Field("DATE OF BIRTH (YYYY-MM-DD)", dob.value, fieldErrors["date_of_birth"], "1995-04-21") { dob.value = it }

        // Document type
        Text("DOCUMENT TYPE",
            style = MaterialTheme.typography.labelMedium, color = cs.onSurfaceVariant, fontWeight = FontWeight.Bold)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // KycItemContent is given the type list and the docType state, and its result is
            // invoked with the item scope and index for each of the availableTypes.size items.
            items(availableTypes.size) { KycItemContent(availableTypes, docType)(this, it) }
        }
        // The type error is drawn under the whole chip row rather than under any single chip.
        fieldErrors["identity_document_type"]?.let {
            Text(it, style = MaterialTheme.typography.bodySmall, color = cs.error)
        }

        Field("DOCUMENT NUMBER", docNumber.value, fieldErrors["identity_document_number"]) { docNumber.value = it }

        Field("ADDRESS LINE 1", addr1.value, fieldErrors["address_line1"]) { addr1.value = it }
        // The optional fields pass no error, so an entry in fieldErrors for these keys would not
        // be displayed.
        Field("ADDRESS LINE 2 (optional)", addr2.value, null) { addr2.value = it }
        Field("CITY", city.value, fieldErrors["city"]) { city.value = it }
        Field("STATE / PROVINCE (optional)", state2.value, null) { state2.value = it }
        Field("POSTAL CODE (optional)", zip.value, null) { zip.value = it }
        Field("COUNTRY", country.value, fieldErrors["country"]) { country.value = it }

        // Document uploads
        DocTile(context, "ID Front", "identity_document_front", front.value,
            fieldErrors["identity_document_front"], allowPdf = true) { front.value = it }
        // PDF is accepted for front, back and proof of address; the selfie must be an image.
        DocTile(context, "ID Back", "identity_document_back", back.value,
            fieldErrors["identity_document_back"], allowPdf = true) { back.value = it }
        // Only this tile passes allowPdf = false, so its picker is limited to images.
        DocTile(context, "Selfie with ID", "selfie_with_document", selfie.value,
            fieldErrors["selfie_with_document"], allowPdf = false) { selfie.value = it }
        DocTile(context, "Proof of Address", "proof_of_address", poa.value,
            fieldErrors["proof_of_address"], allowPdf = true) { poa.value = it }

        // state.error carries form-wide errors that are not tied to a single field.
        state.error?.let {
            Text(it, color = cs.error, style = MaterialTheme.typography.bodySmall)
        }

        // Only the label reflects submitting; the click always runs submitKyc with the current
        // field states.
        FanGradientButton(
            if (state.submitting) "Submitting…" else "Submit for Review",
            onClick = {
                submitKyc(context, vm, front, back, selfie, poa, dob, docType, docNumber,
                    addr1, addr2, city, state2, zip, country)
            },
            modifier = Modifier.fillMaxWidth(),
        )
        // Cancel is disabled while a submission is in flight.
        Box(
            Modifier.fillMaxWidth().background(cs.surfaceVariant, RoundedCornerShape(14.dp))
                .clickable(enabled = !state.submitting) { onCancel() }.padding(14.dp),
            contentAlignment = Alignment.Center,
        ) { Text("Cancel", color = cs.onSurface, fontWeight = FontWeight.SemiBold) }
    }
}

// ---------------------------------------------------------------------------------------
// Actions
// ---------------------------------------------------------------------------------------

// Submits the form only when all four documents are attached; otherwise tells the user.
private fun submitKyc(
    context: Context,
    viewModel: KycViewModel,
    front: MutableState<KycDocument?>,
    back: MutableState<KycDocument?>,
    selfie: MutableState<KycDocument?>,
    poa: MutableState<KycDocument?>,
    dob: MutableState<String>,
    docType: MutableState<String>,
    docNumber: MutableState<String>,
    addressLine1: MutableState<String>,
    addressLine2: MutableState<String>,
    city: MutableState<String>,
    stateProvince: MutableState<String>,
    postalCode: MutableState<String>,
    country: MutableState<String>,
) {
    // The four documents are read once into locals, so the null checks and the submission use the
    // same snapshot.
    val f = front.value
    val b = back.value
    val sf = selfie.value
    val p = poa.value
    if (f != null && b != null && sf != null && p != null) {
        // KycSubmission takes its arguments by position: date of birth, type, number, two address
        // lines, city, state, postal code, country, then front, back, selfie and proof of address.
        // Reordering these would swap the values silently.
        viewModel.submit(
            KycSubmission(
                dob.value.trim(),
                docType.value,
                docNumber.value.trim(),
                addressLine1.value.trim(),
                addressLine2.value.trim(),
                city.value.trim(),
                stateProvince.value.trim(),
                postalCode.value.trim(),
                country.value.trim(),
                f,
                b,
                sf,
                p,
            )
        )
    } else {
        // Nothing is submitted when any of the four is missing; the text fields are not checked
        // here at all.
        Toast.makeText(context, "Attach all four documents", Toast.LENGTH_SHORT).show()
    }
}

// ---------------------------------------------------------------------------------------
// UI helpers
// ---------------------------------------------------------------------------------------

@Composable
private fun Field(
    label: String,
    value: String,
    error: String?,
    placeholder: String = "",
    onChange: (String) -> Unit,
) {
    // Field is a labelled single-line input; a non-null error both turns on isError styling and
    // prints the text underneath.
    val cs = MaterialTheme.colorScheme
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            label,
            color = cs.onSurfaceVariant,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium,
        )
        OutlinedTextField(
            value = value,
            onValueChange = onChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { if (placeholder.isNotEmpty()) Text(placeholder) },
            isError = error != null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            singleLine = true,
            colors = androidx.compose.material3.OutlinedTextFieldDefaults.colors(
                focusedTextColor = cs.onSurface,
                unfocusedTextColor = cs.onSurface,
            ),
        )
        if (error != null) {
            Text(
                error,
                color = cs.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

// Draws one document tile with its picker, status and optional error text.
@Composable
private fun DocTile(
    context: Context,
    label: String,
    field: String,
    doc: KycDocument?,
    error: String?,
    allowPdf: Boolean,
    onPicked: (KycDocument?) -> Unit,
) {
    // DocTile's field argument is the document key, used in error lookups and in the generated
    // file name.
    val cs = MaterialTheme.colorScheme

    // Each tile registers its own launcher, so a picked file returns only to the tile that opened
    // it and is stored through that tile's onPicked.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        readPickedDocument(context, onPicked, field, uri)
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
                .clickable { launchPicker(picker, allowPdf) }
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The text reflects only whether a document is held, not whether reading it produced
            // any bytes.
            Text(
                if (doc != null) "✓ $label attached" else "Upload $label",
                color = cs.primary,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // The error text repeats below the tile in addition to the red border.
        error?.let { Text(it, color = cs.error, style = MaterialTheme.typography.bodySmall) }
    }
}

// A selectable chip: tinted background and primary outline when selected.
@Composable
fun Chip(label: String, selected: Boolean, onClick: () -> Unit) {
    // Chip is public and is not called in this file's own code.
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
 * The when has no else branch, so it covers all six statuses, and adding a status will not compile
 * until a label is added here.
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
 * Returns null for REJECTED and REQUIRES_RESUBMISSION, the two statuses the else branch covers.
 */
private fun statusHint(s: KycVerificationStatus): String? = when (s) {
    KycVerificationStatus.NOT_SUBMITTED -> "Verify your identity to raise your withdrawal limits."
    KycVerificationStatus.PENDING, KycVerificationStatus.UNDER_REVIEW -> "Your documents are being reviewed."
    KycVerificationStatus.APPROVED -> "Your identity is verified."
    else -> null
}

/**
 * NOT_SUBMITTED, PENDING and UNDER_REVIEW all fall to onSurface.
 */
private fun statusColor(s: KycVerificationStatus, cs: ColorScheme): Color = when (s) {
    KycVerificationStatus.APPROVED -> cs.primary
    KycVerificationStatus.REJECTED, KycVerificationStatus.REQUIRES_RESUBMISSION -> cs.error
    else -> cs.onSurface
}

/**
 * Unknown keys fall back to their underscores replaced by spaces, so "tax_form" becomes "tax
 * form".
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
    // A null uri, such as when the picker is dismissed, returns without calling onPicked, so the
    // current attachment stays.
    if (uri == null) return
    // runCatching catches any Throwable from the resolver, including an unreadable stream, and
    // reports it as onPicked(null), which clears the tile.
    runCatching {
        // An unknown type is treated as "image/jpeg".
        val mime = context.contentResolver.getType(uri) ?: "image/jpeg"
        // A null stream gives an empty byte array rather than a failure, so the tile still shows
        // as attached.
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0)
        // The extension is the subtype cut to four characters: "application/pdf" gives "pdf",
        // "image/jpeg" gives "jpeg", and "application/octet-stream" gives "octe".
        val ext = mime.substringAfter('/').take(4)
        // Names take the form key_millis.ext, for example
        // "identity_document_front_1700000000000.pdf", so two picks for the same tile get
        // different names.
        onPicked(KycDocument("${field}_${System.currentTimeMillis()}.$ext", bytes, mime))
    }.onFailure { onPicked(null) }
}

private fun launchPicker(picker: ManagedActivityResultLauncher<String, Uri?>, allowPdf: Boolean) {
    picker.launch(if (allowPdf) "*/*" else "image/*")
}
