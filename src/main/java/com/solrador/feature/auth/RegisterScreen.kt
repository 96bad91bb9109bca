/*
 * Sign-up screen driven by the view model's state. Text fields and pickers send each edit back
 * through the view model, and submit receives the age checkbox value, which lives only in this
 * composable. Field errors are looked up in a map by field names such as username, team_id and
 * preferred_currency. Once a success message is present, the form is replaced by that message and
 * a Back to login button. An optional Google sign-in sets a loading flag, runs signInWithGoogle in
 * a coroutine and reports its result or error to the view model, and googleSuccess then triggers
 * onAuthenticated.
 */
package com.solrador.feature.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton
import kotlinx.coroutines.launch

/**
 * Sign-up form backed by [RegisterViewModel]. A created account shows the server's message with a
 * way back to Login; a Google sign-in goes straight to [onAuthenticated].
 */
@Composable
fun RegisterScreen(
    onBack: () -> Unit,
    onAuthenticated: () -> Unit,
    viewModel: RegisterViewModel = hiltViewModel(),
) {
    val s by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // rememberSaveable keeps the box across configuration changes. The view model never holds it
    // and only sees it as the argument of submit.
    var ageConfirm by rememberSaveable { mutableStateOf(false) }

    // Runs whenever googleSuccess changes, and calls onAuthenticated only when the new value is
    // true.
    LaunchedEffect(s.googleSuccess) { if (s.googleSuccess) onAuthenticated() }

    Column(
        Modifier.fillMaxSize().background(cs.background).navigationBarsPadding().imePadding()
            .verticalScroll(rememberScrollState()),
    ) {
        AuthTopBar("Create account", onBack)
        // Copied into a local val so the null check smart-casts it.
        val success = s.successMessage
        // Once a success message is set, the whole form is hidden and only the message and a way
        // back remain.
        if (success != null) {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                Text("Almost there", color = cs.onSurface, fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.headlineSmall)
                Text(success, color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                FanGradientButton("Back to login", onBack, Modifier.fillMaxWidth())
            }
        } else Column(Modifier.padding(horizontal = 24.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            RegisterField("Username", s.username, viewModel::onUsername, s.fieldErrors["username"])
            RegisterField("Email", s.email, viewModel::onEmail, s.fieldErrors["email"], KeyboardType.Email)
            RegisterField("Full name", s.fullName, viewModel::onFullName, s.fieldErrors["full_name"])
            RegisterField("Password", s.password, viewModel::onPassword, s.fieldErrors["password"], KeyboardType.Password, secret = true)
            RegisterField("Confirm password", s.confirm, viewModel::onConfirm, s.fieldErrors["confirm"], KeyboardType.Password, secret = true)
            // Shows the name of the team whose id matches teamId, or empty text when none matches.
            // The picker reports a list index that is mapped back to an id here, which relies on
            // s.teams being the same list that built the options.
            RegisterPicker(
                label = "Favourite team",
                selected = s.teams.firstOrNull { it.id == s.teamId }?.name.orEmpty(),
                options = s.teams.map { it.name },
                error = s.fieldErrors["team_id"],
                onSelect = { i -> viewModel.onTeam(s.teams[i].id) },
            )
            // The shown value and the options share the "code · name" format, and the index again
            // maps back into s.currencies to get a code.
            RegisterPicker(
                label = "Currency",
                selected = s.currencies.firstOrNull { it.code == s.currencyCode }?.let { "${it.code} · ${it.name}" }.orEmpty(),
                options = s.currencies.map { "${it.code} · ${it.name}" },
                error = s.fieldErrors["preferred_currency"],
                onSelect = { i -> viewModel.onCurrency(s.currencies[i].code) },
            )
            // With refLocked, the code can be neither edited nor focused. The supporting text
            // shows a ref error first, otherwise the invite note, otherwise nothing.
            OutlinedTextField(
                value = s.ref, onValueChange = viewModel::onRef, modifier = Modifier.fillMaxWidth(),
                label = { Text("Referral code (optional)") }, singleLine = true, readOnly = s.refLocked,
                enabled = !s.refLocked, isError = s.fieldErrors.containsKey("ref"),
                supportingText = (s.fieldErrors["ref"] ?: if (s.refLocked) "Applied from your invite link" else null)
                    ?.let { { Text(it) } },
            )
            // The whole row toggles the box, so tapping either the icon or the label flips
            // ageConfirm.
            Row(
                Modifier.clickable { ageConfirm = !ageConfirm },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    if (ageConfirm) Icons.Filled.CheckBox else Icons.Filled.CheckBoxOutlineBlank,
                    contentDescription = "Age confirmation", tint = if (ageConfirm) cs.primary else cs.onSurfaceVariant,
                )
                Text("I confirm I am 18 or older", Modifier.padding(start = 8.dp), color = cs.onSurface)
            }
            // The age error shows only when the field-error map has an age_confirm entry.
            s.fieldErrors["age_confirm"]?.let { Text(it, color = cs.error, style = MaterialTheme.typography.bodySmall) }
            s.error?.let { Text(it, color = cs.error, style = MaterialTheme.typography.bodyMedium) }
            // While loading, a spinner replaces the create button, so no second submit can start.
            if (s.loading) {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = cs.primary)
                }
            } else {
                FanGradientButton("Create account", { viewModel.submit(ageConfirm) }, Modifier.fillMaxWidth())
            }
            // The Google option appears only when the state enables it.
            if (s.googleEnabled) {
                Box(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp))
                        .border(1.dp, cs.outline, RoundedCornerShape(14.dp))
                        .clickable(enabled = !s.googleLoading) {
                            // Loading is set before the coroutine starts, so after the next
                            // recomposition the box is no longer clickable and shows a spinner
                            // while sign-in runs.
                            viewModel.setGoogleLoading()
                            // signInWithGoogle receives the client id and two callbacks: a result
                            // goes to googleSignIn and a failure to onGoogleError. The scope comes
                            // from rememberCoroutineScope, so leaving the composition cancels the
                            // call.
                            scope.launch { signInWithGoogle(context, s.googleClientId, viewModel::googleSignIn, viewModel::onGoogleError) }
                        }
                        .padding(vertical = 14.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    if (s.googleLoading) {
                        CircularProgressIndicator(Modifier.size(22.dp), color = cs.primary)
                    } else {
                        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text("G", color = Color(0xFF4285F4), fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
                            Text("Sign up with Google", color = cs.onSurface, fontWeight = FontWeight.SemiBold)
                        }
                    }
                }
            }
            TextButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterHorizontally)) {
                Text("Already have an account? Log in", color = cs.primary)
            }
        }
    }
}

/**
 * A controlled single-line field. A non-null error marks it and shows the error underneath, and
 * secret masks the typed text.
 */
@Composable
private fun RegisterField(
    label: String,
    value: String,
    onChange: (String) -> Unit,
    error: String?,
    keyboard: KeyboardType = KeyboardType.Text,
    secret: Boolean = false,
) {
    OutlinedTextField(
        value = value, onValueChange = onChange, modifier = Modifier.fillMaxWidth(),
        label = { Text(label) }, singleLine = true, isError = error != null,
        supportingText = error?.let { { Text(it) } },
        keyboardOptions = KeyboardOptions(keyboardType = keyboard),
        visualTransformation = if (secret) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
    )
}

/** Read-only field that opens a menu of [options]; the chosen index goes to [onSelect]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RegisterPicker(
    label: String,
    selected: String,
    options: List<String>,
    error: String?,
    onSelect: (Int) -> Unit,
) {
    // The menu's open state is local. Opening is refused while options are empty, so an unloaded
    // list never shows an empty menu.
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it && options.isNotEmpty() }) {
        // Read-only with an empty onValueChange, so the text changes only when the caller passes a
        // new selected value. The PrimaryNotEditable anchor makes a tap on the field open the
        // menu.
        OutlinedTextField(
            value = selected, onValueChange = {}, readOnly = true, label = { Text(label) },
            isError = error != null, supportingText = error?.let { { Text(it) } },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
            modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable).fillMaxWidth(),
        )
        // Picking an item reports its index and closes the menu, while dismissing closes it
        // without a choice.
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEachIndexed { i, option ->
                DropdownMenuItem(text = { Text(option) }, onClick = { onSelect(i); expanded = false })
            }
        }
    }
}
