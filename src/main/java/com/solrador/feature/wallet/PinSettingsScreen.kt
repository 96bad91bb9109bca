/*
 * Renders the screen for creating, changing or recovering the wallet PIN, driven by the view
 * model's state flow. Typed inputs live in local remembered state, are filtered to digits and
 * reach the view model only on button presses. The state then picks one body: a spinner while
 * loading, the recovery form while recovery is open, or the set/change form. Recovery runs in two
 * steps inside RecoveryForm: a password first, then a code plus a new PIN once the state carries a
 * challenge. A successful save is turned into a toast and back navigation by an effect keyed on
 * the done flag.
 */
package com.solrador.feature.wallet

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton

/**
 * Set / change the unified wallet PIN. One 4-digit PIN secures both transfers and
 * withdrawals. When a PIN already exists the current one must be supplied to change it.
 */
@Composable
fun PinSettingsScreen(
    onBack: () -> Unit,
    viewModel: PinSettingsViewModel = hiltViewModel(),
) {
    // Collecting here makes every change the view model emits recompose the whole screen, so each
    // derived value below is recomputed from the latest state.
    val state by viewModel.state.collectAsState()
    val colors = MaterialTheme.colorScheme
    val ctx = LocalContext.current

    // These inputs are held with remember rather than in the view model, so they survive
    // recomposition but are lost if the composition is recreated, for example on a configuration
    // change.
    var current by remember { mutableStateOf("") }
    var newPin by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var recoveryCode by remember { mutableStateOf("") }
    var recoveryNewPin by remember { mutableStateOf("") }
    var recoveryConfirm by remember { mutableStateOf("") }

    // On save success: confirm with a toast and navigate back.
    LaunchedEffect(state.done) {
        // The effect restarts whenever done changes in either direction. This check limits the
        // toast and onBack to the change to true.
        if (state.done) {
            Toast.makeText(ctx, "PIN saved", Toast.LENGTH_SHORT).show()
            onBack()
        }
    }

    // Once a recovery reset succeeds, clear the recovery inputs.
    LaunchedEffect(state.recoveryHoldUntil) {
        // The effect also runs on first composition and on any change of the key. Only a non-null
        // value clears the fields, so typed input is left alone while the value is null.
        if (state.recoveryHoldUntil != null) {
            recoveryCode = ""
            recoveryNewPin = ""
            recoveryConfirm = ""
        }
    }

    // This one colour set is shared by every text field, including those inside RecoveryForm.
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = colors.onSurface, unfocusedTextColor = colors.onSurface,
    )

    // A mismatch is flagged only once the confirmation has all 4 digits. For example, confirm "12"
    // against newPin "1234" is not an error yet, but "1243" is.
    val mismatch = confirm.length == 4 && newPin != confirm
    // When pinSet is false, the current PIN is ignored. When it is true, current "12" with newPin
    // and confirm both "1234" still gives false. While busy is set, the button stays disabled.
    val valid = newPin.length == 4 && newPin == confirm &&
        (!state.pinSet || current.length == 4) && !state.busy

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background),
    ) {
        PinSettingsHeader(if (state.pinSet) "Change PIN" else "Create PIN", onBack)

        // return@Column leaves the outer Column's content, so only the header and the spinner are
        // laid out while loading.
        if (state.loading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = colors.primary)
            }
            return@Column
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .imePadding()
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Text(
                "One 4-digit PIN secures both transfers and withdrawals. You enter it to authorise each transaction.",
                style = MaterialTheme.typography.bodyMedium, color = colors.onSurfaceVariant,
            )

            // This is only a message; valid does not read locked, so the form below is still
            // shown.
            if (state.locked) {
                Text(
                    "Your PIN is temporarily locked from too many wrong tries.",
                    style = MaterialTheme.typography.bodySmall, color = colors.error,
                )
            }
            // The hold value is interpolated through its string form, so its display format is
            // whatever that type prints.
            state.withdrawalHoldUntil?.let {
                Text(
                    "Withdrawals are protected after a PIN reset until $it.",
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.error,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            // When recovery is open, return@Column exits the inner Column. The current, new and
            // confirm fields and Save are not drawn, but their remembered text is kept.
            if (state.recoveryOpen) {
                // Editing the password also clears any view model error. Codes are capped at 6
                // digits and PINs at 4. onStart blanks the local password right after handing it
                // to startRecovery, whatever that call's outcome.
                RecoveryForm(
                    state = state,
                    password = password,
                    onPassword = { password = it; viewModel.clearError() },
                    code = recoveryCode,
                    onCode = { recoveryCode = it.filter(Char::isDigit).take(6) },
                    newPin = recoveryNewPin,
                    onNewPin = { recoveryNewPin = it.filter(Char::isDigit).take(4) },
                    confirmPin = recoveryConfirm,
                    onConfirmPin = { recoveryConfirm = it.filter(Char::isDigit).take(4) },
                    onStart = { viewModel.startRecovery(password); password = "" },
                    onComplete = {
                        viewModel.completeRecovery(
                            recoveryCode,
                            recoveryNewPin,
                            recoveryConfirm,
                        )
                    },
                    onCancel = viewModel::closeRecovery,
                    fieldColors = fieldColors,
                )
                return@Column
            }

            if (state.pinSet) {
                // The filter keeps digits and truncates to four, so a paste of "12a345" becomes
                // "1234".
                PinField("Current PIN", current, { current = it.filter(Char::isDigit).take(4) }, fieldColors)
            }
            PinField("New 4-digit PIN", newPin, { newPin = it.filter(Char::isDigit).take(4) }, fieldColors)
            // This field is written out instead of using PinField because it needs isError. It
            // turns on for a local mismatch or for any view model error.
            OutlinedTextField(
                value = confirm,
                onValueChange = { confirm = it.filter(Char::isDigit).take(4) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text("Confirm PIN") },
                isError = mismatch || state.error != null,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                colors = fieldColors,
            )

            // A view model error takes precedence over the local mismatch text, so at most one
            // message line shows.
            val err = state.error ?: if (mismatch) "PINs don't match" else null
            err?.let {
                Text(it, color = colors.error, style = MaterialTheme.typography.labelSmall)
            }

            // takeIf is evaluated at click time. It passes the current PIN only when one already
            // exists, and null when creating a first PIN.
            FanGradientButton(
                text = if (state.busy) "Saving…" else "Save PIN",
                onClick = { viewModel.save(newPin, current.takeIf { state.pinSet }) },
                modifier = Modifier.fillMaxWidth(),
                enabled = valid,
            )

            // Recovery is offered only when a PIN exists. openRecovery is expected to flip
            // recoveryOpen, which swaps in RecoveryForm on the next state.
            if (state.pinSet) {
                OutlinedButton(
                    onClick = viewModel::openRecovery,
                    modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
                ) {
                    Text("Forgot PIN?", maxLines = 1)
                }
            }
        }
    }
}

/**
 * Its children go straight into the caller's Column, so their spacing comes from there. The phase
 * shown follows the state: password entry while both recoveryHoldUntil and recoveryChallenge are
 * null; code and new PIN entry while a challenge is present; a success line once a hold date
 * exists.
 */
@Composable
private fun RecoveryForm(
    state: PinSettingsUiState,
    password: String,
    onPassword: (String) -> Unit,
    code: String,
    onCode: (String) -> Unit,
    newPin: String,
    onNewPin: (String) -> Unit,
    confirmPin: String,
    onConfirmPin: (String) -> Unit,
    onStart: () -> Unit,
    onComplete: () -> Unit,
    onCancel: () -> Unit,
    fieldColors: TextFieldColors,
) {
    val colors = MaterialTheme.colorScheme
    Text("Reset forgotten PIN", style = MaterialTheme.typography.titleMedium,
        color = colors.onSurface, fontWeight = FontWeight.Bold)
    Text(
        "Verify your account password and authenticator or verified email. Withdrawals pause for 24 hours after reset.",
        style = MaterialTheme.typography.bodySmall, color = colors.onSurfaceVariant,
    )
    state.recoveryHoldUntil?.let {
        Text(
            "PIN reset successfully. Withdrawals are protected until $it.",
            color = colors.primary,
            fontWeight = FontWeight.SemiBold,
        )
    }
    // The password step hides as soon as a challenge arrives or the reset has succeeded, so it
    // cannot be resubmitted mid-flow.
    if (state.recoveryHoldUntil == null && state.recoveryChallenge == null) {
        OutlinedTextField(
            value = password,
            onValueChange = onPassword,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { Text("Account password") },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            colors = fieldColors,
        )
        // isNotBlank means a password of only spaces keeps the button disabled.
        FanGradientButton(
            text = if (state.busy) "Verifying…" else "Continue securely",
            onClick = onStart,
            modifier = Modifier.fillMaxWidth(),
            enabled = password.isNotBlank() && !state.busy,
        )
    }
    // Only the exact method value "totp" gets the authenticator wording. Any other value falls to
    // the sent-code text, which shows destinationHint.
    state.recoveryChallenge?.let { challenge ->
        val instruction = if (challenge.method == "totp") {
            "Enter the current 6-digit code from your authenticator app."
        } else {
            "Enter the code sent to ${challenge.destinationHint}. It expires in 5 minutes."
        }
        Text(instruction, style = MaterialTheme.typography.bodySmall, color = colors.onSurfaceVariant)
        // Unlike the PIN fields, the recovery code has no visual transformation, so its digits
        // stay visible.
        OutlinedTextField(
            value = code,
            onValueChange = onCode,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { Text("Recovery code") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            colors = fieldColors,
        )
        PinField("New 4-digit PIN", newPin, onNewPin, fieldColors)
        // This follows the same rule as the main form's confirm field: an error shows only once
        // four digits are typed and differ from the new PIN.
        OutlinedTextField(
            value = confirmPin,
            onValueChange = onConfirmPin,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { Text("Confirm new PIN") },
            isError = confirmPin.length == 4 && confirmPin != newPin,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            colors = fieldColors,
        )
        // The code must be exactly six digits. Since onCode caps input at six, "12345" keeps the
        // button disabled and nothing longer can be typed.
        FanGradientButton(
            text = if (state.busy) "Resetting…" else "Reset PIN",
            onClick = onComplete,
            modifier = Modifier.fillMaxWidth(),
            enabled = code.length == 6 && newPin.length == 4 &&
                newPin == confirmPin && !state.busy,
        )
    }
    // The view model error appears under whichever phase is showing, including after success.
    state.error?.let {
        Text(it, color = colors.error, style = MaterialTheme.typography.labelSmall)
    }
    // Cancelling only calls closeRecovery. The parent's remembered recovery inputs are not cleared
    // here.
    TextButton(onClick = onCancel, modifier = Modifier.fillMaxWidth()) {
        Text("Cancel recovery", color = colors.primary, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * A masked, single-line numeric field with no error state. Callers do their own filtering in
 * onChange.
 */
@Composable
private fun PinField(label: String, value: String, onChange: (String) -> Unit, colors: TextFieldColors) {
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        placeholder = { Text(label) },
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        colors = colors,
    )
}

@Composable
private fun PinSettingsHeader(title: String, onBack: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    Row(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // clickable is applied before padding, so the padded area around the arrow is part of the
        // touch target.
        Text(
            "←", style = MaterialTheme.typography.headlineSmall, color = colors.onSurface,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.clickable { onBack() }.padding(start = 4.dp, end = 16.dp),
        )
        Text(title, style = MaterialTheme.typography.titleLarge, color = colors.onSurface,
            fontWeight = FontWeight.Bold)
    }
}
