/*
 * Shows two Compose dialogs for a 4-digit PIN: one confirms a PIN before a sensitive action, the
 * other creates or changes it. Helpers also sort error messages into PIN-related groups by
 * substring. Each dialog keeps its typed digits in remembered local state and runs every keystroke
 * through digits4, so a field holds at most four digits. The dialogs never check a PIN themselves:
 * the caller supplies error and busy, gets the entered values through onSubmit, and decides what
 * happens on onDismiss. Both dialogs share the panel colour and field colours defined here.
 */
package com.solrador.feature.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.LocalHazeState

// ── 4-digit PIN ──────────────────────────────────────────────────
//
// Error messages are pattern-matched (case-insensitive) to tell a
// "set a PIN" request apart from other PIN-related errors.

internal fun isPinSetupMsg(msg: String?): Boolean {
    // A null message never counts as a setup request.
    if (msg == null) return false
    // Both substrings must appear, in any case and in any order. "Please SET A Pin first" gives
    // true, while "Wrong PIN" gives false because it lacks "set a".
    return msg.contains("set a", true) && msg.contains("pin", true)
}

internal fun isPinMsg(msg: String?): Boolean {
    if (msg == null) return false
    // Any message containing "pin" in any case matches, so every message isPinSetupMsg accepts
    // also passes here. "Wrong PIN" gives true, and a null message gives false.
    return msg.contains("pin", true)
}

/**
 * Keeps the digits in their order, then the first four. "12a345" becomes "1234", so pasted text is
 * cleaned and truncated rather than rejected.
 */
private fun digits4(v: String) = v.filter { it.isDigit() }.take(4)

// Dark panel when a haze (glass) backdrop is present, theme surface otherwise.
@Composable private fun pinPanelColor(): Color =
    if (LocalHazeState.current != null) Color(0xFF14191D) else MaterialTheme.colorScheme.surface

// ── Enter PIN (re-auth a sensitive action) ───────────────────────
@Composable
fun EnterPinDialog(error: String?, busy: Boolean, onSubmit: (String) -> Unit, onDismiss: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // The remember has no key, so the typed PIN survives recomposition but starts empty each time
    // the dialog enters composition again.
    var pin by remember { mutableStateOf("") }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(pinPanelColor(), RoundedCornerShape(22.dp))
                .padding(22.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Text("Enter your PIN", color = cs.onSurface, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.ExtraBold)
            Text("Your 4-digit PIN authorises this.", color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            OutlinedTextField(
                value = pin, onValueChange = { pin = digits4(it) },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("PIN") },
                isError = error != null,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true,
                colors = PIN_FIELD_STYLE(),
            )
            // The error comes from the caller as a parameter, so typing does not hide it; it stays
            // until the caller passes null.
            if (error != null) Text(error, color = cs.error, style = MaterialTheme.typography.labelSmall)
            // Because digits4 caps the field at four characters, length 4 means the PIN is
            // complete. The button stays disabled while busy, which blocks a second submit during
            // a check.
            FanGradientButton(if (busy) "Checking…" else "Confirm", { onSubmit(pin) }, Modifier.fillMaxWidth(), enabled = pin.length == 4 && !busy)
            Text(
                "Cancel", modifier = Modifier.fillMaxWidth().clickable { onDismiss() }.padding(top = 2.dp),
                color = cs.onSurfaceVariant, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center,
            )
        }
    }
}

// ── Set / Change PIN ─────────────────────────────────────────────
@Composable
fun SetPinDialog(requireCurrent: Boolean, error: String?, busy: Boolean, onSubmit: (newPin: String, current: String?) -> Unit, onDismiss: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    var current by remember { mutableStateOf("") }
    var newPin by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    // A mismatch is flagged only once the confirm field is full. With newPin "1234", confirm "12"
    // shows no error, while "1243" does.
    val mismatch = confirm.length == 4 && newPin != confirm
    // The current PIN only counts when requireCurrent is true. With requireCurrent false and
    // newPin and confirm both "5678", the form is valid even though current is empty.
    val valid = newPin.length == 4 && newPin == confirm && (!requireCurrent || current.length == 4) && !busy
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(pinPanelColor(), RoundedCornerShape(22.dp))
                .padding(22.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(if (requireCurrent) "Change PIN" else "Create your PIN", color = cs.onSurface, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.ExtraBold)
            Text("One 4-digit PIN secures your transfers and withdrawals.", color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            // In create mode the current-PIN field is left out entirely, and its state stays
            // empty.
            if (requireCurrent) {
                OutlinedTextField(
                    value = current, onValueChange = { current = digits4(it) },
                    modifier = Modifier.fillMaxWidth(), placeholder = { Text("Current PIN") },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    singleLine = true, colors = PIN_FIELD_STYLE(),
                )
            }
            OutlinedTextField(
                value = newPin, onValueChange = { newPin = digits4(it) },
                modifier = Modifier.fillMaxWidth(), placeholder = { Text("New PIN") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true, colors = PIN_FIELD_STYLE(),
            )
            OutlinedTextField(
                value = confirm, onValueChange = { confirm = digits4(it) },
                modifier = Modifier.fillMaxWidth(), placeholder = { Text("Confirm new PIN") },
                isError = mismatch || error != null,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true, colors = PIN_FIELD_STYLE(),
            )
            // A caller-supplied error takes precedence over the local mismatch message, so only
            // one message shows at a time.
            val shown = error ?: if (mismatch) "PINs don't match" else null
            if (shown != null) Text(shown, color = cs.error, style = MaterialTheme.typography.labelSmall)
            // Current is passed only in change mode. In create mode onSubmit gets null, even if
            // the current state holds digits.
            FanGradientButton(
                if (busy) "Saving…" else "Save PIN",
                { onSubmit(newPin, if (requireCurrent) current else null) },
                Modifier.fillMaxWidth(), enabled = valid,
            )
            Text(
                "Cancel", modifier = Modifier.fillMaxWidth().clickable { onDismiss() }.padding(top = 2.dp),
                color = cs.onSurfaceVariant, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * This is a composable lambda rather than a function, so each field invokes it inside composition
 * to read the active colour scheme. Transparent containers let the panel colour behind the fields
 * show through.
 */
private val PIN_FIELD_STYLE: @Composable () -> TextFieldColors = {
    // Convenience to keep the call sites tidy.
    val cs = MaterialTheme.colorScheme
    androidx.compose.material3.TextFieldDefaults.colors(
        focusedContainerColor = androidx.compose.ui.graphics.Color.Transparent,
        unfocusedContainerColor = androidx.compose.ui.graphics.Color.Transparent,
        focusedIndicatorColor = cs.primary, unfocusedIndicatorColor = cs.outline,
        focusedTextColor = cs.onSurface, unfocusedTextColor = cs.onSurface,
        cursorColor = cs.primary,
    )
}
