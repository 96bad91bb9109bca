/*
 * Renders the account settings page: a profile form and a sign-in method picker whose edits are
 * saved through the view model, plus theme, biometric, dice-sound and PIN controls whose values
 * and setters come from the caller. The view model's state flow drives the page. While it is
 * loading, only the header and a spinner show, and any message it sets is shown once as a toast
 * and then handed back. Form fields are local Compose state seeded from the loaded profile and
 * security objects, so they reset when those objects change. SettingsSection, ChipRow and
 * ToggleRow are layout pieces shared within the module.
 */
package com.solrador.feature.account

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.LoadingSpinner
import com.solrador.core.ui.components.panelCard
import com.solrador.core.ui.theme.ThemeMode

/**
 * Profile and sign-in method (saved through [SettingsViewModel]); theme, biometrics and dice sound
 * are the app's own settings, passed in with their setters.
 */
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onSignOut: () -> Unit,
    themeMode: ThemeMode,
    onThemeMode: (ThemeMode) -> Unit,
    biometricEnabled: Boolean,
    onBiometricChange: (Boolean) -> Unit,
    biometricWithdrawals: Boolean,
    onBiometricWithdrawalsChange: (Boolean) -> Unit,
    diceSoundEnabled: Boolean,
    onDiceSoundChange: (Boolean) -> Unit,
    onSetPin: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    // Collected as Compose state, so each value the flow emits recomposes the screen.
    val state by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current

    // The effect restarts only when the message value changes, so each new message is toasted once
    // and then returned through consumeMessage.
    LaunchedEffect(state.message) {
        state.message?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.consumeMessage()
        }
    }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Settings", color = cs.onSurface, fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(start = 12.dp))
        }
        // The header row stays on screen during loading, but return@Column leaves only this
        // Column's content lambda, so nothing below it is composed.
        if (state.loading) {
            LoadingSpinner()
            return@Column
        }
        val data = state.data
        // The form starts from the loaded profile and starts over whenever a new one arrives.
        val p = data.profile
        var fullName by remember(p) { mutableStateOf(p.fullName) }
        var email by remember(p) { mutableStateOf(p.email) }
        var phone by remember(p) { mutableStateOf(p.phone) }
        var teamId by remember(p) { mutableStateOf(p.teamId) }
        var currency by remember(p) { mutableStateOf(p.preferredCurrency) }
        // Keyed on the security object rather than the profile, so a profile reload keeps the
        // picked method and a security reload resets it.
        var authMethod by remember(data.security) { mutableStateOf(data.security.authMethod) }

        // Everything below the header scrolls together, while the header row stays fixed.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            SettingsSection("PROFILE") {
                SettingsField("Full name", fullName) { fullName = it }
                SettingsField("E-mail", email) { email = it }
                SettingsField("Phone", phone) { phone = it }
                // Each picker appears only when its option list is non-empty. With an empty list,
                // the current teamId or currency is still sent unchanged on save.
                if (data.teams.isNotEmpty()) {
                    Text("Favourite team", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                    ChipRow(data.teams.map { it.id to it.name }, teamId) { teamId = it }
                }
                if (data.currencies.isNotEmpty()) {
                    Text("Currency", color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                    // The currency code is the chip's value and "code · name" is its label, so
                    // selection is matched by code alone.
                    ChipRow(data.currencies.map { it.code to "${it.code} · ${it.name}" }, currency) { currency = it }
                }
                // While a save runs, the label changes and the button is disabled, so a second tap
                // cannot start another save. Text fields are trimmed only when sent, so the fields
                // on screen keep any spaces the user typed.
                FanGradientButton(
                    if (state.saving) "Saving…" else "Save profile",
                    { viewModel.saveProfile(fullName.trim(), email.trim(), phone.trim(), teamId, currency) },
                    Modifier.fillMaxWidth(),
                    enabled = !state.saving,
                )
            }

            SettingsSection("SIGN-IN SECURITY") {
                // Password always; one-time code and two-factor only where the server allows them.
                val methods = buildList {
                    add("password" to "Password")
                    if (data.security.allowOtp) add("otp" to "One-time code")
                    if (data.security.allow2fa) add("2fa" to "Two-factor")
                }
                // If the stored method is not among the offered values, no chip is highlighted
                // until one is tapped.
                ChipRow(methods, authMethod) { authMethod = it }
                // Enabled only when the picked method differs from the saved one. The same saving
                // flag also disables the profile button, so neither save can start while the other
                // runs.
                FanGradientButton("Save security", { viewModel.saveSecurity(authMethod) }, Modifier.fillMaxWidth(),
                    enabled = !state.saving && authMethod != data.security.authMethod)
            }

            SettingsSection("APPEARANCE") {
                // Labels come from enum names lower-cased with the first letter raised, so a
                // constant named DARK would show as Dark. The chip value is the enum itself,
                // compared with themeMode.
                ChipRow(ThemeMode.entries.map { it to it.name.lowercase().replaceFirstChar { c -> c.uppercase() } }, themeMode, onThemeMode)
            }

            // These switches only report changes to the caller's setters and keep no copy. A
            // switch moves only after the caller passes the new value back in.
            SettingsSection("SECURITY & SOUND") {
                ToggleRow("Unlock with biometrics", biometricEnabled, onBiometricChange)
                ToggleRow("Confirm withdrawals with biometrics", biometricWithdrawals, onBiometricWithdrawalsChange)
                ToggleRow("Dice sounds", diceSoundEnabled, onDiceSoundChange)
                // The whole row is the tap target that opens the PIN setup, and the arrow text is
                // only a visual cue.
                Row(
                    Modifier.fillMaxWidth().clickable(onClick = onSetPin).padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text("Wallet PIN", color = cs.onSurface)
                    Text("Set PIN ›", color = cs.primary, fontWeight = FontWeight.SemiBold)
                }
            }

            // Sign-out is a clickable card drawn in the error colour. It calls onSignOut directly,
            // with no confirmation step on this screen.
            Row(
                Modifier.fillMaxWidth().panelCard(RoundedCornerShape(14.dp)).clickable(onClick = onSignOut).padding(16.dp),
            ) { Text("Sign out", color = cs.error, fontWeight = FontWeight.SemiBold) }
        }
    }
}

/**
 * A card with a small bold title followed by the content. The content lambda runs inside the
 * card's Column, so whatever it emits stacks vertically with 10 dp gaps.
 */
@Composable
internal fun SettingsSection(title: String, content: @Composable () -> Unit) {
    val cs = MaterialTheme.colorScheme
    Column(
        Modifier.fillMaxWidth().panelCard(RoundedCornerShape(16.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(title, color = cs.onSurfaceVariant, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
        content()
    }
}

/**
 * The text is fully controlled by the caller: a keystroke changes what is shown only if onChange
 * writes the new value back.
 */
@Composable
private fun SettingsField(label: String, value: String, onChange: (String) -> Unit) {
    OutlinedTextField(value = value, onValueChange = onChange, label = { Text(label) },
        singleLine = true, modifier = Modifier.fillMaxWidth())
}

/** One chip per option (value to label); the chip whose value equals [selected] is highlighted. */
@Composable
internal fun <T> ChipRow(options: List<Pair<T, String>>, selected: T, onSelect: (T) -> Unit) {
    // Scrolls sideways, so any number of options fits on one line.
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Selection uses ==, which is structural equality for data values. Each chip's click
        // lambda reports its own value, including for the chip that is already selected.
        for ((value, label) in options) Chip(label, selected = value == selected) { onSelect(value) }
    }
}

/**
 * The label's weight takes all the width left over, which pushes the switch to the end of the row.
 * The switch is controlled by checked and reports taps through onChange.
 */
@Composable
internal fun ToggleRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = MaterialTheme.colorScheme.onSurface, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onChange)
    }
}
