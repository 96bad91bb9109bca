/*
 * Shows a form for sending FanCoins to another member, with the recipient, amount and note, a fee
 * preview and a Send button, and drives it entirely from the view model's state flow. Each user
 * action goes to a view model method, such as onAmount, requestConfirm, confirmSend, onPinEntered
 * or onToggleHistory. The resulting state then decides which dialogs overlay the list. A send
 * moves through the confirmation dialog, then an optional PIN prompt, then the result dialog,
 * following the flags and fields the view model sets. Amounts are parsed from the raw text field
 * and always shown through fc, which formats 1234.5 as "1,234.50".
 */
package com.solrador.feature.wallet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.domain.model.TransferResult
import java.util.Locale

/**
 * Peer-to-peer FanCoin transfer screen.
 */
@Composable
fun TransferScreen(
    onClose: () -> Unit,
    onViewPending: () -> Unit = {},
    viewModel: TransferViewModel = hiltViewModel(),
) {
    // The recipient and note items take the state holder itself.
    val stateHolder = viewModel.state.collectAsState()
    // Delegating to the collected State means each read of a state field below subscribes this
    // composable, so every new state recomposes the dialogs and the list together.
    val state by stateHolder
    val cs = MaterialTheme.colorScheme

    // Final confirmation dialog.
    if (state.showConfirm) {
        // An amount that does not parse, such as "abc" or "", falls back to 0.0, so the dialog
        // would read "0.00 FC" rather than failing.
        val amt = state.amount.toDoubleOrNull() ?: 0.0
        AlertDialog(
            onDismissRequest = { viewModel.dismissConfirm() },
            title = { Text("Confirm transfer") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("To: ${state.recipient.trim()}", color = cs.onSurface, fontWeight = FontWeight.SemiBold)
                    Text("Amount: ${fc(amt)} FC", color = cs.onSurface, fontWeight = FontWeight.SemiBold)
                    if (state.note.isNotBlank()) Text("Note: ${state.note.trim()}", color = cs.onSurfaceVariant)
                    // The hold warning depends only on the view model's willHoldForReview flag,
                    // not on a comparison made here against instantLimit.
                    if (state.willHoldForReview) {
                        Text(
                            "This amount will be held for admin review and not delivered instantly.",
                            color = cs.error, fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            },
            confirmButton = { TextButton(onClick = { viewModel.confirmSend() }) { Text("Confirm") } },
            dismissButton = { TextButton(onClick = { viewModel.dismissConfirm() }) { Text("Cancel") } },
        )
    }

    // Result dialog; dismissing it clears the result and closes the screen.
    val res = state.result
    // The result dialog appears whenever a result is present. Its callback clears the result
    // before closing the screen, so the dialog will not reappear if the screen is composed again.
    if (res != null) {
        ResultDialog(res) { viewModel.clearResult(); onClose() }
    }

    // Transaction PIN prompts.
    when (state.pinPrompt) {
        // While a send is in flight, the entry dialog counts as busy as well as while the PIN
        // itself is being checked, so it cannot be submitted twice.
        PinPromptKind.ENTER -> EnterPinDialog(
            error = state.pinError, busy = state.submitting || state.pinBusy,
            onSubmit = viewModel::onPinEntered, onDismiss = viewModel::dismissPin,
        )
        // The set dialog's busy state follows pinBusy alone, because setting a PIN does not
        // involve the send itself.
        PinPromptKind.SET -> SetPinDialog(
            false,
            error = state.pinError, busy = state.pinBusy,
            onSubmit = viewModel::onPinSet, onDismiss = viewModel::dismissPin,
        )
        PinPromptKind.NONE -> Unit
    }

    // The items run in a fixed order: pending link, recipient, amount card, note, fee summary,
    // optional error, Send, history toggle, optional history text.
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(cs.background),
        contentPadding = PaddingValues(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item {
            Button(
                onClick = onViewPending,
                colors = ButtonDefaults.buttonColors(containerColor = cs.surface, contentColor = cs.onSurfaceVariant),
                border = BorderStroke(1.dp, cs.outline),
                contentPadding = PaddingValues(12.dp),
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
            ) { Text("Pending transfers (awaiting approval)", fontWeight = FontWeight.SemiBold) }
        }

        // Recipient with friend shortcuts.
        item { TransferFormItem(cs, viewModel, stateHolder, this) }

        item {
            Card(colors = CardDefaults.cardColors(containerColor = cs.surface), shape = RoundedCornerShape(22.dp)) {
                Column(modifier = Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(
                        "Send FanCoins to another member. Transfers up to ${fc(state.instantLimit)} FC are instant;" +
                            " larger amounts are held for admin review.",
                        color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
                    )
                    val amtDouble = state.amount.toDoubleOrNull()
                    // This is true only when the text parses and a maximum exists. For example,
                    // with a maximum of 500, "600" gives true, while "", "abc" or a null maximum
                    // give false.
                    val overMax = amtDouble != null && viewModel.maxTransfer?.let { amtDouble > it } == true
                    OutlinedTextField(value = state.amount, onValueChange = viewModel::onAmount,
                        label = { Text("Amount (FC)") }, singleLine = true, modifier = Modifier.fillMaxWidth(),
                        isError = overMax)
                    viewModel.maxTransfer?.let { max ->
                        Text("Maximum per transfer: ${fc(max)} FC",
                            color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                    }
                    if (overMax) {
                        // The 0.0 fallback only satisfies the nullable type, because overMax
                        // already required maxTransfer to be non-null.
                        Text("Maximum transfer is ${fc(viewModel.maxTransfer ?: 0.0)} FC.",
                            color = cs.error, style = MaterialTheme.typography.labelSmall)
                    }
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // A chip is highlighted only on an exact text match with its formatted
                        // value. Tapping 25 sets "25.00" and selects that chip, but typing "25"
                        // selects none.
                        listOf(25.0, 50.0, 100.0).forEach { v ->
                            Chip("${fc(v)}", selected = state.amount == fc(v)) { viewModel.onAmount(fc(v)) }
                        }
                    }
                }
            }
        }

        // The note with its counter.
        item { with(TransferNoteItem(viewModel, cs, stateHolder)) { Content() } }

        item {
            val p = state.preview
            // A preview takes priority over a preview error. Within a preview, the balance check
            // comes before the fee check. For example, with a totalDeduct of 105 and a balance of
            // 100, the exceeds message is shown. With a balance of 500 instead, the remaining
            // balance is 500 − 105, shown as "395.00".
            val summary = when {
                p != null -> when {
                    p.totalDeduct > viewModel.walletBalance ->
                        "Total deduct (amount + fee): ${fc(p.totalDeduct)} FC — exceeds your spendable" +
                            " balance of ${fc(viewModel.walletBalance)} FC"
                    p.feeBlocksPartial ->
                        "The fee makes this too small to deliver any FanCoins. Increase the amount."
                    else -> "Fee: ${fc(p.fee)} FC · Total deduct: ${fc(p.totalDeduct)} FC · " +
                        "Receiver gets: ${fc(p.receiverReceives)} FC · Remaining balance: " +
                        fc(viewModel.walletBalance - p.totalDeduct) + " FC"
                }
                // The preview error is consulted only when no preview exists, so a stale error
                // never hides a valid fee summary.
                state.previewError != null -> state.previewError!!
                else -> "Enter an amount to preview the fee."
            }
            Text(summary, color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }

        // The refusal of the last check or send (no recipient, to yourself, balance, …).
        state.error?.let { e -> item { Text(e, color = cs.error, style = MaterialTheme.typography.bodySmall) } }

        item {
            val amtDouble = state.amount.toDoubleOrNull()
            val overMax = amtDouble != null && viewModel.maxTransfer?.let { amtDouble > it } == true
            // The blank checks apply to the raw text, so an unparsable amount still enables the
            // button. The over-maximum check mirrors the one in the amount card, so the field's
            // error state and the disabled button agree.
            val enabled = state.recipient.isNotBlank() && state.amount.isNotBlank() &&
                !state.submitting && !state.pinBusy && !overMax
            Row(verticalAlignment = Alignment.CenterVertically) {
                Button(
                    onClick = viewModel::requestConfirm,
                    enabled = enabled,
                    colors = ButtonDefaults.buttonColors(containerColor = cs.primary, contentColor = cs.onPrimary),
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(14.dp),
                ) {
                    // The spinner replaces the label while a submission is running. The button is
                    // disabled then too, because enabled excludes submitting.
                    if (state.submitting) CircularProgressIndicator(strokeWidth = 2.dp, modifier = Modifier.size(20.dp))
                    else Text("Send", fontWeight = FontWeight.Bold)
                }
            }
        }

        item {
            Button(onClick = viewModel::onToggleHistory,
                colors = ButtonDefaults.buttonColors(containerColor = cs.surface, contentColor = cs.onSurfaceVariant),
                border = BorderStroke(1.dp, cs.outline), contentPadding = PaddingValues(12.dp), modifier = Modifier.fillMaxWidth()) {
                // The label follows showHistory, which onToggleHistory flips in the view model.
                Text(if (state.showHistory) "Hide recent transfers" else "Recent transfers", fontWeight = FontWeight.SemiBold)
            }
        }

        // No endpoint lists recent transfers, so there is nothing to show here.
        if (state.showHistory) item {
            Text("No recent transfers to show.", color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Builds the title and body entirely from the TransferResult. The reference line appears only for
 * a non-blank transferId. The new sender balance is always shown. The escrow notice appears when
 * the transfer is held for review. Otherwise, "Delivered" appears only if receiverNewBalance is
 * non-null, and its value is never displayed.
 */
@Composable
private fun ResultDialog(res: TransferResult, onDone: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    AlertDialog(
        onDismissRequest = onDone,
        title = { Text(if (res.pendingReview) "Held for review" else "Transfer sent") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(res.message, color = cs.onSurface)
                if (res.transferId.isNotBlank()) {
                    Text("Reference: ${res.transferId}", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                }
                Text("Your balance: ${fc(res.senderNewBalance)} FC",
                    color = cs.onSurface, fontWeight = FontWeight.SemiBold)
                // A held transfer takes the escrow branch, even if a receiver balance happens to
                // be present.
                if (res.pendingReview) {
                    Text(
                        "The amount is held in escrow until an admin approves. You can cancel it from " +
                            "Pending transfers.",
                        color = cs.error, style = MaterialTheme.typography.bodySmall,
                    )
                } else res.receiverNewBalance?.let {
                    Text("Delivered to recipient.",
                        color = cs.primary, fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodySmall)
                }
            }
        },
        confirmButton = { TextButton(onClick = onDone) { Text("Done") } },
    )
}

// Renders an amount with grouping and two decimals.
private fun fc(v: Double): String = String.format(Locale.US, "%,.2f", v)
