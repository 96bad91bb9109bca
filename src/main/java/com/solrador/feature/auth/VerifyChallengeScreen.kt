/*
 * Runs the second sign-in step. It collects the view model's state, sends every edit of the code
 * field to onCode, and passes challengeId to submit from both the keyboard's Done action and the
 * Verify button. When the state reports verified, a launched effect calls onAuthenticated. The
 * system back gesture goes to onBack, while the text button goes to onBackToLogin. The prompt
 * depends only on whether type equals the TWO_FA name, so any other string gets the e-mail
 * wording.
 */
package com.solrador.feature.auth

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.domain.model.ChallengeType

/**
 * Second login step: the code sent by e-mail ([ChallengeType.OTP], to [email]) or from the
 * authenticator app ([ChallengeType.TWO_FA]). [type] is the challenge type's name.
 */
@Composable
fun VerifyChallengeScreen(
    challengeId: String,
    type: String,
    email: String?,
    onAuthenticated: () -> Unit,
    onBack: () -> Unit,
    onBackToLogin: () -> Unit,
    viewModel: VerifyChallengeViewModel = hiltViewModel(),
) {
    val s by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme

    // Catches the system back press so it reaches onBack instead of the default pop.
    BackHandler(onBack = onBack)
    // Keyed on verified, so the effect reruns only when the flag changes, not on every
    // recomposition; since no view model method sets it back to false, onAuthenticated fires once.
    LaunchedEffect(s.verified) { if (s.verified) onAuthenticated() }

    Column(Modifier.fillMaxSize().background(cs.background).imePadding()) {
        ComposableSingletonsVerifyChallengeScreen.verifySessionTopBar()
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            // For example, type "TWO_FA" asks for the authenticator code, while "OTP" with a null
            // email reads "Enter the code we sent to your email.".
            Text(
                if (type == ChallengeType.TWO_FA.name) "Enter the 6-digit code from your authenticator app."
                else "Enter the code we sent to ${email ?: "your email"}.",
                color = cs.onSurface, style = MaterialTheme.typography.bodyLarge,
            )
            // onCode clears error on every edit, so the red state and the supporting message
            // disappear as soon as the user types.
            OutlinedTextField(
                value = s.code, onValueChange = viewModel::onCode, modifier = Modifier.fillMaxWidth(),
                label = { Text("Code") }, singleLine = true, isError = s.error != null,
                supportingText = s.error?.let { { Text(it) } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { viewModel.submit(challengeId) }),
            )
            // The Done key does not check enabled, so submit's own loading/verified guard is what
            // stops a second request while one is running.
            Button(
                onClick = { viewModel.submit(challengeId) },
                enabled = s.code.isNotBlank() && !s.loading,
                modifier = Modifier.fillMaxWidth(),
                content = if (s.loading) ComposableSingletonsVerifyChallengeScreen.verifyingLabel
                else { { Text("Verify", fontWeight = FontWeight.Bold) } },
            )
            TextButton(onClick = onBackToLogin, modifier = Modifier.align(Alignment.CenterHorizontally)) {
                Text("Back to login", color = cs.primary)
            }
        }
    }
}
