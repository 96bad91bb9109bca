package com.solrador.feature.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.solrador.core.ui.components.FanGradientButton
import com.solrador.domain.model.KycDocument

@Composable
private fun KycForm(state: KycUiState, vm: KycViewModel, onCancel: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current

    // All input lives only in this composable; nothing is cleared after submit, so a failed
    // attempt keeps what the user entered.
    var dob by remember { mutableStateOf("") }
    var docType by remember { mutableStateOf("") }
    var docNumber by remember { mutableStateOf("") }
    var addr1 by remember { mutableStateOf("") }
    var addr2 by remember { mutableStateOf("") }
    var city by remember { mutableStateOf("") }
    var state2 by remember { mutableStateOf("") }
    var zip by remember { mutableStateOf("") }
    var country by remember { mutableStateOf("") }
    var front by remember { mutableStateOf<KycDocument?>(null) }
    var back by remember { mutableStateOf<KycDocument?>(null) }
    var selfie by remember { mutableStateOf<KycDocument?>(null) }
    var poa by remember { mutableStateOf<KycDocument?>(null) }

    // Keys are the snake_case request field names, so each field reads its own error. The optional
    // fields pass null and never show one.
    val fieldErrors = state.fieldErrors

    // Falls back to these three keys both when requirements haven't loaded (null) and when the
    // server sends an empty list, so the row is never empty.
    val availableTypes = state.requirements?.identityDocumentTypes?.takeIf { it.isNotEmpty() }
        ?: listOf("passport", "national_id", "drivers_license")

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Field("DATE OF BIRTH (YYYY-MM-DD)", dob, fieldErrors["date_of_birth"], "1995-04-21") { dob = it }

        // Document type
        Text("DOCUMENT TYPE",
            style = MaterialTheme.typography.labelMedium, color = cs.onSurfaceVariant, fontWeight = FontWeight.Bold)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // docType stores the raw key while the chip shows a label; "national_id" becomes
            // "National id", since only the first character is uppercased.
            items(availableTypes) { type ->
                TypeChip(type.replace("_", " ").replaceFirstChar { it.uppercase() },
                    selected = docType == type) { docType = type }
            }
        }
        fieldErrors["identity_document_type"]?.let {
            Text(it, style = MaterialTheme.typography.bodySmall, color = cs.error)
        }

        Field("DOCUMENT NUMBER", docNumber, fieldErrors["identity_document_number"]) { docNumber = it }

        Field("ADDRESS LINE 1", addr1, fieldErrors["address_line1"]) { addr1 = it }
        Field("ADDRESS LINE 2 (optional)", addr2, null) { addr2 = it }
        Field("CITY", city, fieldErrors["city"]) { city = it }
        Field("STATE / PROVINCE (optional)", state2, null) { state2 = it }
        Field("POSTAL CODE (optional)", zip, null) { zip = it }
        Field("COUNTRY", country, fieldErrors["country"]) { country = it }

        // Document uploads
        DocTile(context, "ID Front", "identity_document_front", front,
            fieldErrors["identity_document_front"], isRequired = true) { front = it }
        // Front, back and proof of address are marked required; the selfie is not.
        DocTile(context, "ID Back", "identity_document_back", back,
            fieldErrors["identity_document_back"], isRequired = true) { back = it }
        DocTile(context, "Selfie with ID", "selfie_with_document", selfie,
            fieldErrors["selfie_with_document"], isRequired = false) { selfie = it }
        DocTile(context, "Proof of Address", "proof_of_address", poa,
            fieldErrors["proof_of_address"], isRequired = true) { poa = it }

        state.error?.let {
            Text(it, color = cs.error, style = MaterialTheme.typography.bodySmall)
        }

        FanGradientButton(
            if (state.submitting) "Submitting…" else "Submit for Review",
            onClick = {
                val assets = buildKycAssetsFromBytes(
                    context,
                    mapOf(
                        KycDocType.IDENTITY_FRONT to front,
                        KycDocType.IDENTITY_BACK to back,
                        KycDocType.SELFIE to selfie,
                        KycDocType.PROOF_OF_ADDRESS to poa,
                    ),
                )
                vm.submit(
                    dateOfBirth = dob.trim(),
                    identityDocumentType = docType.trim(),
                    identityDocumentNumber = docNumber.trim(),
                    addressLine1 = addr1.trim(),
                    addressLine2 = addr2.trim(),
                    city = city.trim(),
                    stateProvince = state2.trim(),
                    postalCode = zip.trim(),
                    country = country.trim(),
                    assets = assets,
                )
            },
            modifier = Modifier.fillMaxWidth(),
        )
        // Cancel is disabled while a submission is in flight, so the form can't be dismissed
        // mid-request.
        Box(
            Modifier.fillMaxWidth().background(cs.surfaceVariant, RoundedCornerShape(14.dp))
                .clickable(enabled = !state.submitting) { onCancel() }.padding(14.dp),
            contentAlignment = Alignment.Center,
        ) { Text("Cancel", color = cs.onSurface, fontWeight = FontWeight.SemiBold) }
    }
}
