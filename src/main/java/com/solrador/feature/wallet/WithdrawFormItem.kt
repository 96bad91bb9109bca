/*
 * Renders the withdrawal form as one lazy-list item, reading balance, selected currency, PIN
 * error, general error and submitting flag from the UI state. Edits go straight into the amount
 * and PIN holders passed in from the enclosing screen. The amount and PIN fields are disabled when
 * either gated or withdrawalProtected is true. The submit button hands its action to onAuthGate,
 * which decides whether and when it runs. When that action runs, an account save may be requested
 * first, and the withdrawal submit always follows it.
 */
package com.solrador.feature.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.domain.model.WithdrawalMethod
import java.util.Locale

// The withdrawal form (amount, currency equivalent, PIN and submit) as a single lazy item.
// All state flows in as parameters from the enclosing screen.
class WithdrawFormItem(
    private val scheme: ColorScheme,
    private val gated: Boolean,
    private val withdrawalProtected: Boolean,
    private val viewModel: WithdrawViewModel,
    private val onSetPin: () -> Unit,
    private val onAuthGate: (() -> Unit) -> Unit,
    private val showNewForm: Boolean,
    private val method: WithdrawalMethod?,
    private val state: State<WithdrawUiState>,
    private val amount: MutableState<String>,
    private val pin: MutableState<String>,
    private val details: SnapshotStateMap<String, String>,
    private val saveThis: MutableState<Boolean>,
    private val methodId: MutableState<Int>,
    private val saveLabel: MutableState<String>,
) {
    /**
     * Reading the holders' values here subscribes this composable to them, so any change to the
     * amount, PIN or UI state recomposes the whole form.
     */
    @Composable
    fun LazyItemScope.Content() {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    "AMOUNT (FC)",
                    style = MaterialTheme.typography.labelMedium,
                    fontWeight = FontWeight.Bold,
                    color = scheme.onSurfaceVariant,
                )
                // The balance is shown with grouping and no decimals in US format, so 1234.6
                // prints as "1,235".
                Text(
                    "Available: ${"%,.0f".format(Locale.US, state.value.balance)} FC",
                    style = MaterialTheme.typography.labelMedium,
                    fontWeight = FontWeight.Bold,
                    color = scheme.primary,
                )
            }
            // Empty or unparseable text counts as 0.0, so the warning below stays hidden for it;
            // the warning is only informational and does not disable the submit button.
            val typed = amount.value.toDoubleOrNull() ?: 0.0
            if (typed > state.value.balance) {
                Text(
                    "That's more than your balance.",
                    style = MaterialTheme.typography.labelSmall,
                    color = scheme.error,
                )
            }
            // The new text is filtered rather than rejected, so pasting "1,000" stores "1000".
            OutlinedTextField(
                // Digits and '.' only.
                value = amount.value,
                onValueChange = { v -> amount.value = v.filter { it.isDigit() || it == '.' } },
                modifier = Modifier.fillMaxWidth(),
                enabled = !gated && !withdrawalProtected,
                placeholder = { Text("e.g. 230.00") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = scheme.onSurface,
                    unfocusedTextColor = scheme.onSurface,
                ),
            )

            // Currency equivalent: shows what this FC amount is worth in the selected currency.
            val selectedCurrency = state.value.selectedCurrency
            if (selectedCurrency != null) {
                // With a blank symbol the code plus a space is used as the prefix, so the code
                // appears both before and after the number.
                val sym = selectedCurrency.symbol.ifBlank { selectedCurrency.code + " " }
                // Equivalent is the FC amount times the rate: 230 FC at rate 0.02 gives 4.6, shown
                // as "4.60", while the rate line below shows "0.0200".
                val equivalent = (amount.value.toDoubleOrNull() ?: 0.0) * selectedCurrency.rate
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text(
                        "You'll receive ≈ $sym${"%,.2f".format(Locale.US, equivalent)} ${selectedCurrency.code}",
                        style = MaterialTheme.typography.labelMedium,
                        fontWeight = FontWeight.Bold,
                        color = scheme.primary,
                    )
                    Text(
                        "Rate: 1 FC ≈ $sym${"%,.4f".format(Locale.US, selectedCurrency.rate)} ${selectedCurrency.code}",
                        style = MaterialTheme.typography.labelSmall,
                        color = scheme.onSurfaceVariant,
                    )
                }
            }

            Text(
                "WITHDRAWAL PIN",
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Bold,
                color = scheme.onSurfaceVariant,
            )
            // The change handler is remembered with viewModel as its key, so the same lambda is
            // reused across recompositions until the view model changes.
            OutlinedTextField(
                value = pin.value,
                onValueChange = remember(viewModel) {
                    { given: String ->
                        pin.value = given.filter { it.isDigit() }.take(4)
                        // Every edit clears the PIN error, so the red message disappears as soon
                        // as the user changes the PIN.
                        viewModel.clearPinError()
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !gated && !withdrawalProtected,
                placeholder = { Text("Enter 4-digit PIN") },
                isError = state.value.pinError != null,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = scheme.onSurface,
                    unfocusedTextColor = scheme.onSurface,
                ),
            )
            val pinError = state.value.pinError
            if (pinError != null) {
                Text(
                    pinError,
                    style = MaterialTheme.typography.labelSmall,
                    color = scheme.error,
                )
            }
            // This button ignores gated and withdrawalProtected and simply forwards to onSetPin.
            OutlinedButton(
                onClick = onSetPin,
                modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
            ) { Text("Set up PIN") }

            // The null check uses one read and the text uses a second read, which is why the Elvis
            // operator is needed to satisfy the type.
            if (state.value.error != null) {
                Text(
                    state.value.error ?: "",
                    style = MaterialTheme.typography.bodySmall,
                    color = scheme.error,
                )
            }
            // Disabling the button while submitting stops a second tap from starting another
            // request until the state clears the flag.
            FanGradientButton(
                text = if (state.value.submitting) "Submitting…" else "Request Withdrawal",
                onClick = remember(onAuthGate, showNewForm, viewModel, method) { {
                    onAuthGate {
                        // Save the new account first when requested, then submit the withdrawal.
                        if (saveThis.value && showNewForm) {
                            val mid = methodId.value
                            // A blank label falls back to the method's name, and to "Account" when
                            // no method is set.
                            val label = saveLabel.value.ifBlank { method?.name ?: "Account" }
                            // toMap passes a snapshot of the details map rather than the live
                            // state map.
                            viewModel.saveAccount(mid, label, details.toMap(), false)
                        }
                        // The withdrawal uses the same method id and details as the save, and an
                        // unparseable amount is sent as 0.0.
                        viewModel.submitWithdraw(methodId.value, amount.value.toDoubleOrNull() ?: 0.0, details.toMap(), pin.value)
                    }
                } },
                modifier = Modifier.fillMaxWidth(),
                enabled = !gated && !withdrawalProtected && !state.value.submitting,
            )
        }
    }
}
