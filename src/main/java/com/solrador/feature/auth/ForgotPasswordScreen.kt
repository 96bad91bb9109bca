/*
 * Password-reset screen: an e-mail field, status texts and a send button, all driven by the view
 * model's state. Each keystroke goes to onEmail, and both the keyboard's Done action and the
 * button call submit. While a request runs, a spinner takes the button's place, and the state's
 * error and success texts appear under the field. AuthTopBar, defined here as internal, also heads
 * RegisterScreen.
 */
package com.solrador.feature.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton

/** Asks for the account's e-mail and requests a password-reset mail for it. */
@Composable
fun ForgotPasswordScreen(
    onBack: () -> Unit,
    viewModel: ForgotPasswordViewModel = hiltViewModel(),
) {
    val s by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme

    // imePadding keeps content above the on-screen keyboard, and the vertical scroll keeps the
    // lower part reachable when the keyboard shrinks the space.
    Column(
        Modifier.fillMaxSize().background(cs.background).imePadding().verticalScroll(rememberScrollState()),
    ) {
        AuthTopBar("Forgot password", onBack)
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Text(
                "Enter the email on your account and we'll send you a link to reset your password.",
                color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium,
            )
            // The field is marked as an error whenever the state holds any error, whatever its
            // cause.
            OutlinedTextField(
                value = s.email, onValueChange = viewModel::onEmail, modifier = Modifier.fillMaxWidth(),
                label = { Text("Email") }, singleLine = true, isError = s.error != null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { viewModel.submit() }),
            )
            s.error?.let { Text(it, color = cs.error, style = MaterialTheme.typography.bodyMedium) }
            s.successMessage?.let { Text(it, color = cs.primary, style = MaterialTheme.typography.bodyMedium) }
            // The spinner replaces only the button. The field's Done action stays wired to submit.
            if (s.loading) {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = cs.primary)
                }
            } else {
                FanGradientButton("Send reset link", viewModel::submit, Modifier.fillMaxWidth())
            }
            // Calls the same onBack as the arrow in the top bar.
            TextButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterHorizontally)) {
                Text("Back to login", color = cs.primary)
            }
        }
    }
}

/** Back arrow and title, shared by the auth screens that sit above Login. */
@Composable
internal fun AuthTopBar(title: String, onBack: () -> Unit) {
    val cs = MaterialTheme.colorScheme
    // The mirrored arrow flips to point the other way in right-to-left layouts.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = cs.onSurface)
        }
        Text(title, color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
    }
}
