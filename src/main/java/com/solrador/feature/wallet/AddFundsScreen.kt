/*
 * Collects a top-up request (amount, currency, payment method and a proof image) and passes it to
 * the view model's submit call. The view model's state supplies the currency and method lists plus
 * the submitting, error and success flags, while remembered local state holds what the user picks.
 * Effects fill in default choices once the lists arrive, and a non-null success shows a toast and
 * calls onClose. The image picker reads the chosen file fully into memory and builds a file name
 * from its mime type.
 */
package com.solrador.feature.wallet

import android.widget.Toast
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import java.util.Locale

@Composable
fun AddFundsScreen(onClose: () -> Unit, viewModel: AddFundsViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    val c = MaterialTheme.colorScheme
    val ctx = LocalContext.current

    var amount by remember { mutableStateOf("") }
    var currency by remember { mutableStateOf("") }
    // Zero means no method is chosen yet; the effect that fills in the default method relies on
    // this sentinel.
    var methodId by remember { mutableStateOf(0) }
    var proofName by remember { mutableStateOf("") }
    // Stays empty until the picker reads a file, so submitting without a proof sends an empty
    // array.
    var proofBytes by remember { mutableStateOf(ByteArray(0)) }
    var proofMime by remember { mutableStateOf("image/jpeg") }

    // Runs again whenever the currency list changes, but only fills the default while currency is
    // still empty, so a user's own choice is never replaced.
    LaunchedEffect(state.currencies) { if (currency.isEmpty()) state.currencies.firstOrNull()?.let { currency = it.code } }
    LaunchedEffect(state.methods) { if (methodId == 0) state.methods.firstOrNull()?.let { methodId = it.id } }
    // Keyed on success, so it fires when that value changes; a null value does nothing.
    LaunchedEffect(state.success) { if (state.success != null) { Toast.makeText(ctx, "Purchase request submitted", Toast.LENGTH_LONG).show(); onClose() } }

    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            // Any exception from resolving or reading the content is caught and dropped, leaving
            // whichever fields were already assigned.
            runCatching {
                val mime = ctx.contentResolver.getType(it) ?: "image/jpeg"
                // A null stream from the resolver gives an empty array instead of failing.
                proofBytes = ctx.contentResolver.openInputStream(it)?.use { s -> s.readBytes() } ?: ByteArray(0)
                proofMime = mime
                // The extension is the mime subtype cut to four characters, so "image/png" gives
                // "png", "image/jpeg" gives "jpeg" and "image/svg+xml" gives "svg+"; the
                // millisecond timestamp varies the name per pick.
                proofName = "proof_${System.currentTimeMillis()}.${proofMime.substringAfter('/').take(4)}"
            }
        }
    }

    Column(Modifier.fillMaxSize().background(c.background).verticalScroll(rememberScrollState())) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Add Funds", modifier = Modifier.padding(start = 12.dp), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = c.onSurface)
        }
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // Amount — denominated in the selected currency.
            val curObj = state.currencies.firstOrNull { it.code == currency }
            // Uses the currency symbol, or its code when the symbol is blank; stays empty when no
            // listed currency matches the selection, which hides the label suffix.
            val unit = curObj?.let { it.symbol.ifBlank { it.code } } ?: ""
            Text("AMOUNT" + if (unit.isNotBlank()) " ($unit)" else "", style = MaterialTheme.typography.labelMedium, color = c.onSurfaceVariant, fontWeight = FontWeight.Bold)
            OutlinedTextField(
                value = amount,
                onValueChange = { amount = it.filter { ch -> ch.isDigit() || ch == '.' } },
                placeholder = { Text("0.00") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                colors = OutlinedTextFieldDefaults.colors(focusedTextColor = c.onSurface, unfocusedTextColor = c.onSurface),
                singleLine = true, modifier = Modifier.fillMaxWidth(),
            )

            // Live wallet-credit conversion — the amount above is in `currency`, but the
            // wallet is credited in FC, so show the resulting FC (fc = amount / rate).
            // Skipped for FC itself / no rate.
            if (curObj != null && curObj.rate > 0.0 && !curObj.code.equals("FC", ignoreCase = true)) {
                val amt = amount.toDoubleOrNull() ?: 0.0
                // The rate is the price of one FC in this currency, so an amount of 50 at rate
                // 12.5 gives 4.00 FC.
                val fc = amt / curObj.rate
                // With a blank symbol the code plus a space is used, giving text like "USD 12.50".
                val sym = curObj.symbol.ifBlank { "${curObj.code} " }
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    // Locale.US pins the separators, so 1234.5 is shown as "1,234.50" whatever the
                    // device locale.
                    Text(
                        "≈ ${"%,.2f".format(Locale.US, fc)} FC",
                        style = MaterialTheme.typography.labelMedium,
                        color = c.primary,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        "Rate: 1 FC ≈ $sym${"%,.2f".format(Locale.US, curObj.rate)}",
                        style = MaterialTheme.typography.labelSmall,
                        color = c.onSurfaceVariant,
                    )
                }
            }

            // The currency row is hidden while the list is empty, whereas the payment method row
            // below is always shown.
            if (state.currencies.isNotEmpty()) {
                Text("CURRENCY", style = MaterialTheme.typography.labelMedium, color = c.onSurfaceVariant, fontWeight = FontWeight.Bold)
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Chips are matched to the selection by code, so two currencies sharing a code
                    // would both appear selected.
                    items(state.currencies) { cur -> Chip(cur.code, currency == cur.code) { currency = cur.code } }
                }
            }
            Text("PAYMENT METHOD", style = MaterialTheme.typography.labelMedium, color = c.onSurfaceVariant, fontWeight = FontWeight.Bold)
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(state.methods) { m -> Chip(m.name, methodId == m.id) { methodId = m.id } }
            }
            // The details panel belongs to the selected method only and appears only when it has
            // instructions or details text.
            state.methods.firstOrNull { it.id == methodId }?.let { m ->
                if (m.instructions.isNotBlank() || m.detailsText.isNotBlank()) {
                    Column(Modifier.fillMaxWidth().background(c.surfaceVariant, RoundedCornerShape(12.dp)).padding(12.dp)) {
                        if (m.instructions.isNotBlank()) {
                            Text(m.instructions, style = MaterialTheme.typography.bodySmall, color = c.onSurface)
                        }
                        if (m.detailsText.isNotBlank()) {
                            Text(m.detailsText, modifier = Modifier.padding(top = 6.dp), style = MaterialTheme.typography.bodySmall, color = c.onSurfaceVariant)
                        }
                    }
                }
            }
            // Tapping opens the system content picker filtered to images; once a file is read the
            // label shows the generated name with a check mark.
            Box(
                Modifier.fillMaxWidth().background(c.surface, RoundedCornerShape(12.dp))
                    .border(1.dp, c.primary.copy(alpha = 0.3f), RoundedCornerShape(12.dp))
                    .clickable { picker.launch("image/*") }.padding(16.dp), contentAlignment = Alignment.Center,
            ) { Text(if (proofName.isEmpty()) "Upload payment proof" else "✓ $proofName", color = c.primary, fontWeight = FontWeight.SemiBold) }

            // Errors come from the view model state, not from local checks.
            state.error?.let { Text(it, color = c.error, style = MaterialTheme.typography.bodySmall) }
            // Only the label reflects submitting; the click still calls submit every time, passing
            // 0.0 when the amount text does not parse.
            FanGradientButton(
                if (state.submitting) "Submitting…" else "Submit Purchase",
                { viewModel.submit(amount.toDoubleOrNull() ?: 0.0, currency, methodId, proofName, proofBytes, proofMime) },
                Modifier.fillMaxWidth(),
            )
        }
    }
}
