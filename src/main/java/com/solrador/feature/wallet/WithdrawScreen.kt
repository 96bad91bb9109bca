/*
 * Renders the withdrawal screen as one lazy list driven by the view model's state flow: a header,
 * a verification card when KYC is missing, then either a hold notice or the withdrawal form, and
 * finally the history rows. Form input lives in remembered state holders that the screen passes as
 * objects to the method picker, the saved-account list, the field inputs and the submit item, so
 * all of them read and write the same method id, details map, amount and PIN. Two effects pick a
 * default method and clear typed details when the method changes, and two more show errors as
 * toasts. Dialogs for PIN setup, the success receipt and bank selection sit on top; the bank
 * picker groups names by substring rules and orders the groups by a fixed rank.
 */
package com.solrador.feature.wallet

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.LocalHazeState
import com.solrador.core.ui.components.panelCard
import com.solrador.domain.model.WithdrawResult
import com.solrador.domain.model.WithdrawalField
import com.solrador.domain.model.WithdrawalHistoryItem
import java.util.Locale

@Composable
fun WithdrawScreen(
    onClose: () -> Unit,
    onVerifyKyc: () -> Unit = {},
    // Auth gate; the default runs the action immediately.
    onAuthGate: (() -> Unit) -> Unit = { it() },
    // Opens PIN setup; default no-op.
    onSetPin: () -> Unit = {},
    viewModel: WithdrawViewModel = hiltViewModel(),
) {
    // The form pieces take the state holders themselves, so the screen keeps them as objects.
    val stateHolder = viewModel.state.collectAsState()
    // Reads through this delegate always see the latest emitted state, while stateHolder itself is
    // what gets handed to the form pieces.
    val state by stateHolder
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current
    // A method id of 0 means none is chosen yet; both method effects below test for it.
    val methodIdState = remember { mutableStateOf(0) }
    var methodId by methodIdState
    // Written only by the method effect; it starts at 0 so the first selection is not treated as a
    // change of method.
    var prevMethodId by remember { mutableStateOf(0) }
    val amountState = remember { mutableStateOf("") }
    var amount by amountState
    val pinState = remember { mutableStateOf("") }
    var pin by pinState
    // Destination details keyed by field.key; because this is a snapshot map, each edit recomposes
    // the fields that read it. It is cleared on a method switch and after a completed withdrawal.
    val details = remember { mutableStateMapOf<String, String>() }

    // Saved accounts: "addingNew" shows the manual form; selecting a saved
    // account pre-fills the destination details.
    val addingNewState = remember { mutableStateOf(false) }
    val addingNew by addingNewState
    // An id of 0 means no saved account is selected, which is the only case in which a method
    // switch clears the typed details.
    val selectedAccountIdState = remember { mutableStateOf(0) }
    val selectedAccountId by selectedAccountIdState
    val saveThisState = remember { mutableStateOf(false) }
    val saveLabelState = remember { mutableStateOf("") }

    // KYC gate applies once loaded; an active withdrawal hold locks the form.
    val gated = !state.loading && !state.kycApproved
    // Any non-blank withdrawalHoldUntil locks the form; null, "" or "  " leave it editable.
    val withdrawalProtected = !canEditWithdrawal(state.withdrawalHoldUntil)

    // Pick a default method once methods load.
    LaunchedEffect(state.methods) {
        // Only fills an unset method, so reloading the methods later keeps the user's pick; with
        // an empty list methodId stays 0.
        if (methodId == 0) state.methods.firstOrNull()?.let { methodId = it.id }
    }
    // Changing the method clears the destination fields, unless a saved
    // account is selected; prevMethodId tracks the last seen method.
    LaunchedEffect(methodId) {
        // The first assignment (prevMethodId still 0) never clears anything, so the default pick
        // keeps whatever is typed. A non-zero selectedAccountId also skips the clear.
        // Selecting a saved account (AccountItem) fills details before this effect runs, so without that check the
        // pre-filled fields would be wiped right after selecting an account.
        if (prevMethodId != 0 && prevMethodId != methodId && selectedAccountId == 0) {
            // Example: prevMethodId 3, methodId now 5, selectedAccountId 0, so the typed fields
            // for method 3 are dropped before method 5's fields show.
            details.clear()
        }
        // Must come after the check above; updating it first would make the comparison always see
        // the new id and never clear.
        prevMethodId = methodId
    }
    // Keyed on the message value, so a toast shows once per new message, the same text emitted
    // twice in a row does not show again, and null shows nothing.
    LaunchedEffect(state.error) { state.error?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() } }
    LaunchedEffect(state.pinError) { state.pinError?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() } }

    // Null while methods are still loading or when methodId matches no method; the field list and
    // the form item then receive null.
    val method = state.methods.find { it.id == methodId }

    // The Box holds the list together with the dialogs composed after it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(cs.background),
        contentPadding = PaddingValues(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item {
            WithdrawHeader(cs)
        }
        // The card sits above the form but does not replace it; the gated flag is also passed to
        // the form item.
        if (gated) {
            item {
                KycGateCard(onVerifyKyc)
            }
        }
        // The notice and the form block below are mutually exclusive: a hold shows the notice,
        // otherwise saved accounts, method picker, fields and submit are emitted.
        if (withdrawalProtected) {
            item { ProtectedNotice(cs, onSetPin, state) }
        }

        if (!withdrawalProtected) {
            // Saved withdrawal accounts — pick one to pre-fill the destination.
            if (state.accounts.isNotEmpty()) item {
                // Selecting an account (AccountItem) binds the form to its method and pre-fills its
                // fields.
                SavedAccountsItem(cs, stateHolder, selectedAccountIdState, addingNewState, details, saveThisState, methodIdState)(this)
            }

            // Method picker.
            item {
                // The item's content comes from calling invoke on the value MethodSection returns;
                // it gets the same method-id, saved-account and adding-new holders that the
                // saved-account item writes.
                with(MethodSection(cs, stateHolder, method, methodIdState, selectedAccountIdState, addingNewState)) { invoke() }
            }

            // Manual destination fields — only when adding a new account
            // (or none saved yet).
            val showNewForm = addingNew || state.accounts.isEmpty()
            // Example: with three saved accounts and addingNew false, the manual fields and the
            // save row are hidden; with no saved accounts they always show.
            if (showNewForm) {
                // With no resolved method no field rows are emitted, though the save row below
                // still appears.
                method?.let { m ->
                    items(m.fields) { field ->
                        FieldInput(field, cs, details, state)
                    }
                }

                // "Save this account" row — only for a fresh manual entry.
                item {
                    SaveAccountRow(cs, saveThisState, saveLabelState)
                }
            }

            item {
                // The submit item receives the holders themselves rather than their current
                // values, plus showNewForm to tell whether the details came from manual entry, and
                // calls Content on the value WithdrawFormItem returns.
                with(
                    WithdrawFormItem(
                        cs, gated, withdrawalProtected, viewModel, onSetPin, onAuthGate, showNewForm, method,
                        stateHolder, amountState, pinState, details, saveThisState, methodIdState, saveLabelState,
                    ),
                ) { Content() }
            }
        }

        // History follows the form in every mode, including while a hold is active or KYC is
        // missing.
        if (state.history.isNotEmpty()) {
            item { HistoryHeader(cs) }
            items(state.history) { h -> HistoryRow(h) }
        }
    }
        // Shown only when the prompt kind is SET; both entered values go to onPinSet and dismissal
        // goes to dismissPin.
        if (state.pinPrompt == PinPromptKind.SET) {
            SetPinDialog(
                false,
                state.pinError,
                state.pinBusy,
                { n, c -> viewModel.onPinSet(n, c) },
                { viewModel.dismissPin() },
            )
        }
        // Success popup over the form; Done clears the form and reloads.
        state.success?.let { res ->
            WithdrawSuccessDialog(res) {
                // Local inputs are reset first, then the success state is cleared and the data
                // reloaded; the dialog's own dismissal also runs this block.
                details.clear(); amount = ""; pin = ""
                viewModel.clearSuccess()
                viewModel.load()
            }
        }
    }
}

/**
 * True only when no hold is recorded; whitespace-only text counts as no hold.
 */
fun canEditWithdrawal(withdrawalHoldUntil: String?): Boolean = withdrawalHoldUntil.isNullOrBlank()

@Composable
private fun WithdrawHeader(cs: ColorScheme) {
    Row(
        Modifier.fillMaxWidth().padding(start = 24.dp, end = 12.dp, top = 12.dp, bottom = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("Withdraw", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
    }
}

/** Shown while a PIN-reset hold is active; the form is hidden until it ends. */
@Composable
private fun ProtectedNotice(cs: ColorScheme, onSetPin: () -> Unit, state: WithdrawUiState) {
    // Uses the same error-tinted card styling as KycGateCard.
    Column(
        Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(cs.error.copy(alpha = 0.10f), RoundedCornerShape(16.dp))
            .border(1.dp, cs.error.copy(alpha = 0.5f), RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The hold value is printed exactly as received, without any date parsing.
        Text(
            "Withdrawals are protected after your PIN reset until ${state.withdrawalHoldUntil}.",
            color = cs.onSurface,
            fontWeight = FontWeight.Bold,
        )
        // Reuses the screen's onSetPin callback, the same one passed to the form item.
        FanGradientButton(text = "PIN settings", onClick = onSetPin, modifier = Modifier.fillMaxWidth())
    }
}

/** One destination field of the method: option chips, the bank picker, or a text field. */
@Composable
private fun FieldInput(field: WithdrawalField, cs: ColorScheme, details: SnapshotStateMap<String, String>, state: WithdrawUiState) {
    // Remembered per field, so recompositions reuse one change handler that writes this field's
    // entry into the shared details map.
    val onChange = remember(field) { FieldValueChange(details, field) }
    Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Required fields get a trailing asterisk after the upper-cased label.
        Text(
            field.label.uppercase() + if (field.required) " *" else "",
            color = cs.onSurfaceVariant,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium,
        )
        // Matching ignores case: type "BANK" or key "Bank_Name" both count as a bank field.
        val isBank = field.type.equals("bank", true) || field.key.equals("bank", true) || field.key.equals("bank_name", true)
        // Branches are tried in order, so a bank field that has options shows chips; otherwise a
        // text field whose keyboard follows field.type, e.g. "TEL" gives the phone keyboard and an
        // unknown type plain text.
        when {
            // The row content is built once per field and writes the chosen option into details.
            field.options.isNotEmpty() ->
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), content = remember(field) { FieldOptionsRow(field, details) })
            // With no bank list loaded, the name is typed instead.
            isBank && state.banks.isNotEmpty() -> BankPickerField(details[field.key] ?: "", state.banks, onChange)
            else -> OutlinedTextField(
                value = details[field.key] ?: "",
                onValueChange = onChange,
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = when (field.type.lowercase()) {
                        "number" -> KeyboardType.Number
                        "tel", "phone" -> KeyboardType.Phone
                        "email" -> KeyboardType.Email
                        else -> KeyboardType.Text
                    },
                ),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = cs.onSurface,
                    unfocusedTextColor = cs.onSurface,
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/** "Save this account" switch, with a label field once it is on. */
@Composable
private fun SaveAccountRow(cs: ColorScheme, saveThis: MutableState<Boolean>, saveLabel: MutableState<String>) {
    // The checkbox and label write straight into holders that the submit item also receives.
    Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = saveThis.value, onCheckedChange = { saveThis.value = it })
            Text("Save this account", color = cs.onSurface)
        }
        // Unchecking hides the label field but leaves its text in saveLabel.
        if (saveThis.value) {
            OutlinedTextField(
                value = saveLabel.value,
                onValueChange = { saveLabel.value = it },
                placeholder = { Text("Label (e.g. My bank)") },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = cs.onSurface,
                    unfocusedTextColor = cs.onSurface,
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Composable
private fun HistoryHeader(cs: ColorScheme) {
    Text(
        "WITHDRAWAL HISTORY",
        modifier = Modifier.padding(horizontal = 16.dp),
        color = cs.onSurfaceVariant,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelMedium,
    )
}

@Composable
private fun WithdrawSuccessDialog(res: WithdrawResult, onDone: () -> Unit) {
    // The receipt reads its theme colors inside the dialog, from the composition local at that
    // point.
    val cs = MaterialTheme.colorScheme
    // Dark glass panel when a haze state is provided, otherwise the theme surface.
    val panel = if (LocalHazeState.current != null) Color(0xFF12181C) else cs.surface
    // Tapping outside or pressing back runs onDone too, so a dismissed receipt still resets the
    // form and reloads.
    androidx.compose.ui.window.Dialog(onDismissRequest = onDone) {
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(22.dp))
                .background(panel)
                .padding(22.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                "✓",
                color = Color(0xFF14B84B),
                style = MaterialTheme.typography.displaySmall,
                fontWeight = FontWeight.ExtraBold,
            )
            Text(
                "Withdrawal requested",
                color = cs.onSurface,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
            // The amount line appears only for a positive amount; for example 12500.0 gives
            // "12,500 FC", and currency "USD" with 20.5 appends "≈ USD 20.50".
            if (res.amountFc > 0) {
                // Locale.US fixes comma grouping and a dot decimal whatever the device locale;
                // %,.0f rounds to whole units.
                val head = String.format(Locale.US, "%,.0f", res.amountFc)
                val approx = if (res.amountCurrency > 0 && res.currency.isNotBlank()) {
                    "  ≈ ${res.currency} ${String.format(Locale.US, "%,.2f", res.amountCurrency)}"
                } else ""
                Text(
                    "$head FC$approx",
                    color = cs.primary,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            // A null or blank reference shows a dash instead.
            SuccessRow("Reference", res.reference.takeUnless { it.isNullOrBlank() } ?: "—")
            if (res.method.isNotBlank()) SuccessRow("Method", res.method)
            // Only the first character is upper-cased: "pending" becomes "Pending" and the rest is
            // unchanged.
            val status = res.status.let { it.replaceFirstChar { c -> c.uppercase() } }
            SuccessRow("Status", status)
            if (res.processingTime.isNotBlank()) SuccessRow("Processing", res.processingTime)
            Text(
                "Track it anytime under your withdrawal history below.",
                color = cs.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
                textAlign = TextAlign.Center,
            )
            FanGradientButton(
                text = "Done",
                onClick = onDone,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Composable
private fun SuccessRow(label: String, value: String) {
    val cs = MaterialTheme.colorScheme
    // Label on the left, value pushed to the right edge and cut to one line.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        Text(
            value,
            color = cs.onSurface,
            style = MaterialTheme.typography.labelMedium,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
        )
    }
}

@Composable
fun KycGateCard(onVerifyKyc: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // The card only offers the verify action; whether the form allows submitting is decided by the
    // gated flag at the call site.
    Column(
        Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(cs.error.copy(alpha = 0.10f), RoundedCornerShape(16.dp))
            .border(1.dp, cs.error.copy(alpha = 0.5f), RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            "Identity verification required to withdraw",
            color = cs.onSurface,
            fontWeight = FontWeight.Bold,
        )
        Text(
            "Verify your identity to unlock withdrawals. Your funds stay safe in the meantime.",
            color = cs.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        FanGradientButton(
            text = "Verify now",
            onClick = onVerifyKyc,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
fun HistoryRow(h: WithdrawalHistoryItem) {
    val cs = MaterialTheme.colorScheme
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp).panelCard(RoundedCornerShape(14.dp))
            .padding(14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f)) {
            // amountFc is printed as is, without the grouping used in the success receipt.
            Text("${h.amountFc} FC · ${h.method}", color = cs.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 1)
            // Falls back to createdAt when the reference is null or blank.
            Text(h.reference.takeIf { !it.isNullOrBlank() } ?: h.createdAt, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall, maxLines = 1)
        }
        Text(h.status.uppercase(), color = cs.primary, style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun Chip(label: String, selected: Boolean, onClick: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // The unselected border is transparent rather than absent, so selecting a chip does not change
    // its size.
    Box(
        Modifier
            .background(if (selected) cs.primary.copy(alpha = 0.15f) else cs.surfaceVariant, RoundedCornerShape(12.dp))
            .border(1.dp, if (selected) cs.primary else Color.Transparent, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp)
    ) {
        Text(label, color = if (selected) cs.primary else cs.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 1)
    }
}

/**
 * Searchable bank picker: a read-only "select" field that opens a dialog
 * with a filter box + grouped list.
 */
@Composable
fun BankPickerField(
    selected: String,
    banks: List<String>,
    onPick: (String) -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    // Local to each picker field; set by the tap target and cleared on dismiss or pick.
    var open by remember { mutableStateOf(false) }

    Box(Modifier.fillMaxWidth()) {
        // Edits are ignored; the shown value is whatever the caller passes as selected.
        OutlinedTextField(
            value = selected,
            onValueChange = {},
            readOnly = true,
            placeholder = { Text("Select bank") },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = cs.onSurface,
                unfocusedTextColor = cs.onSurface,
            ),
            modifier = Modifier.fillMaxWidth(),
        )
        // Transparent tap target over the read-only field opens the picker.
        Box(Modifier.matchParentSize().clickable { open = true })
    }

    // A pick first reports the bank through onPick, then closes the dialog.
    if (open) {
        BankPickerDialog(
            banks = banks,
            onDismiss = { open = false },
            onPick = {
                onPick(it)
                open = false
            },
        )
    }
}

@Composable
private fun BankPickerDialog(
    banks: List<String>,
    onDismiss: () -> Unit,
    onPick: (String) -> Unit,
) {
    val cs = MaterialTheme.colorScheme
    // Follows the same panel rule as the success receipt.
    val panel = if (LocalHazeState.current != null) Color(0xFF12181C) else cs.surface
    var query by remember { mutableStateOf("") }
    // Recomputed only when banks or query change; the query is trimmed and lower-cased, so " KUD "
    // filters by "kud", and an empty query keeps every bank. Banks keep their input order inside
    // each group, and the stable sort keeps group order only by rank.
    val grouped = remember(banks, query) {
        val q = query.trim().lowercase()
        banks
            .filter { q.isEmpty() || it.lowercase().contains(q) }
            .groupBy { bankCategory(it) }
            .toList()
            .sortedBy { (cat, _) -> bankCategoryOrder(cat) }
    }

    androidx.compose.ui.window.Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.85f)
                .clip(RoundedCornerShape(20.dp))
                .background(panel)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text("Select your bank", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                placeholder = { Text("Search banks") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = cs.onSurface,
                    unfocusedTextColor = cs.onSurface,
                ),
            )
            // Empty both when nothing matches the query and when the bank list itself is empty.
            if (grouped.isEmpty()) {
                Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                    Text("No bank matches your search.", color = cs.onSurfaceVariant)
                }
            } else {
                LazyColumn(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    // Each group emits a header followed by its banks; the header shows the
                    // group's bank count after the filter.
                    grouped.forEach { (cat, list) ->
                        item(key = "h-$cat") {
                            Text(
                                "${cat.uppercase()}  ·  ${list.size}",
                                color = cs.primary,
                                fontWeight = FontWeight.ExtraBold,
                                style = MaterialTheme.typography.labelSmall,
                                modifier = Modifier.padding(top = 10.dp, bottom = 6.dp, start = 4.dp),
                            )
                        }
                        // Items are keyed by bank name, and the "h-" prefix on header keys keeps
                        // them apart from these.
                        items(list, key = { it }) { bank ->
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(10.dp))
                                    .clickable { onPick(bank) }
                                    .padding(horizontal = 10.dp, vertical = 10.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                            ) {
                                Box(
                                    Modifier
                                        .size(6.dp)
                                        .clip(RoundedCornerShape(3.dp))
                                        .background(cs.primary),
                                )
                                Text(bank, color = cs.onSurface, style = MaterialTheme.typography.bodyMedium)
                            }
                        }
                    }
                }
            }
        }
    }
}

/** Coarse grouping for a bank name, best-effort (substring match). */
private fun bankCategory(name: String): String {
    // Rules are checked in order and the first match wins, so a name containing "mfb" is
    // Microfinance even if it also contains a fintech fragment; matching is by substring, not
    // whole words.
    val n = name.lowercase()
    return when {
        n.contains("microfinance") || n.contains("mfb") -> "Microfinance"
        n.contains("psb") || n.contains("payment service") -> "Payment / Fintech"
        listOf(
            "opay", "palmpay", "kuda", "carbon", "paga", "moniepoint", "fairmoney",
            "branch", "vfd", "sparkle", "rubies", "mintyn", "raven", "pocket",
        ).any { n.contains(it) } -> "Payment / Fintech"
        // Names matching none of the earlier rules fall through to these fragments, and anything
        // still unmatched is Commercial.
        n.contains("jaiz") || n.contains("lotus") || n.contains("taj") ||
            n.contains("non-interest") -> "Non-interest"
        else -> "Commercial"
    }
}

/**
 * Sets the group order in the picker: Commercial, then Payment / Fintech, Microfinance and
 * Non-interest; any other name sorts last.
 */
private fun bankCategoryOrder(c: String): Int = when (c) {
    "Commercial" -> 0
    "Payment / Fintech" -> 1
    "Microfinance" -> 2
    "Non-interest" -> 3
    else -> 4
}
