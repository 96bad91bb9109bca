package com.solrador.feature.account

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.solrador.domain.model.KycDocument
import com.solrador.domain.model.KycSubmission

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
    // Each document is copied into a local so the null checks below smart-cast it. A
    // MutableState's value is a property and cannot be smart-cast directly.
    val f = front.value
    val b = back.value
    val sf = selfie.value
    val p = poa.value
    if (f != null && b != null && sf != null && p != null) {
        // Free-text fields are trimmed before submission, so surrounding whitespace never reaches
        // KycSubmission. docType is passed unchanged.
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
        // Nothing is submitted and no field is cleared. The message does not say which of the four
        // documents is missing.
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
    // A non-null error marks the field as invalid and shows the message below it. An empty
    // placeholder shows no hint at all.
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
        // An empty error string still counts as an error. The outline turns red, but the message
        // below it is blank.
        if (error != null) {
            Text(
                error,
                color = cs.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
