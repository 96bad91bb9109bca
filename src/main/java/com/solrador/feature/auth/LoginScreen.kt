/*
 * Renders a sign-in form whose values, field errors, messages and loading flags all come from one
 * state object on the injected view model, while every edit, toggle and button press is sent back
 * to that view model. On first composition two effects start: one sends the user to registration
 * when a referral is pending, and one collects navigation outcomes from the view model while the
 * screen is at least started, passing them to the authenticated or challenge callbacks. An
 * optional Google sign-in first marks itself loading on the view model and then runs in the
 * composition's coroutine scope. Password visibility is the only UI state held in the composable
 * itself.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.solrador.core.ui.components.FanGradientButton
import com.solrador.core.ui.components.NetworkImage
import com.solrador.core.ui.components.StatusPill
import kotlinx.coroutines.launch

/**
 * Remote address of the hero photograph that NetworkImage loads at the top of the screen.
 */
private const val HERO_IMAGE = "https://images.unsplash.com/photo-1522778119026-d647f0596c20?w=900&q=80"

/**
 * Login screen backed by [LoginViewModel]. A pending referral routes
 * straight to registration.
 */
@Composable
fun LoginScreen(
    onAuthenticated: () -> Unit,
    onChallenge: (challengeId: String, type: String, email: String?) -> Unit,
    onRegister: () -> Unit,
    onForgot: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel(),
) {
    // collectAsState turns the view model's state into Compose state, so each new value recomposes
    // the screen; every read of s below sees the latest snapshot.
    val s by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    // Plain remember, not rememberSaveable, so the visibility toggle resets to hidden when the
    // activity is recreated, for example on rotation.
    var showPassword by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Coroutines launched here are cancelled when LoginScreen leaves composition, which includes
    // an in-flight Google sign-in.
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current

    // A pending referral sends the user to registration.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the referral check runs once when the screen enters composition and
        // not on recomposition; if it calls onRegister, the rest of the screen has still been
        // composed.
        if (viewModel.hasPendingReferral) onRegister()
    }

    // Collect ViewModel outcomes only while the screen is at least started.
    LaunchedEffect(Unit) {
        // repeatOnLifecycle starts the block when the lifecycle reaches STARTED, cancels it when
        // it falls below, and restarts it on return, so navigation callbacks never fire while the
        // screen is stopped.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.collectLoginNav(onAuthenticated, onChallenge)
        }
    }

    // Navigation-bar and IME padding come before verticalScroll, so the scroll viewport shrinks
    // above the keyboard and the lower fields and button can still be scrolled into view.
    Column(
        Modifier
            .fillMaxSize()
            .background(cs.background)
            .navigationBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    ) {
        // Hero image with brand overlay
        Box(
            modifier = Modifier
                .fillMaxWidth().height(230.dp).padding(12.dp).clip(RoundedCornerShape(18.dp)),
        ) {
            NetworkImage(HERO_IMAGE, "Stadium", Modifier.fillMaxSize())
            // A scrim between the photo and the overlays: dark at the top (alpha CC), light in the
            // middle (22) and dark again at the bottom (88), so the white wordmark and banner text
            // stay readable over any image.
            Box(modifier = Modifier.fillMaxSize().background(

                Brush.verticalGradient(
                    listOf(Color(0xCC000000), Color(0x22000000), Color(0x88000000))
                )
            ))
            Row(
                modifier = Modifier.align(Alignment.TopStart).padding(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {

                Box(
                    modifier = Modifier.size(30.dp).background(
                        cs.primary,
                        RoundedCornerShape(8.dp),
                    ), contentAlignment = Alignment.Center,
                ) {

                    Icon(
                        Icons.Filled.SportsSoccer, null, Modifier.size(18
                            .dp), tint = Color.White
                    )
                }
                // Built as one AnnotatedString so both halves of the wordmark share a single Text
                // and baseline; only the second half takes the theme's primary colour.
                Text(buildAnnotatedString {

                    withStyle(SpanStyle(color = Color.White, fontWeight = FontWeight.ExtraBold)) {
                        append("FAN")
                    }
                    withStyle(SpanStyle(color = cs.primary, fontWeight = FontWeight.ExtraBold)) {
                        append("BET247")
                    }
                }, modifier = Modifier.padding(start = 6.dp))
            }
            // Modifier order matters: the first 10dp padding insets the banner from the image
            // edge, the background paints the dark rounded plate, and the second 12dp padding
            // keeps the text inside that plate.
            Row(
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(10.dp)
                    .background(Color(0x99000000), RoundedCornerShape(12.dp)).padding(12.dp),
                verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement
                    .SpaceBetween,
            ) {
                // weight(1f) gives the text column whatever width the pill leaves, and maxLines =
                // 1 on the headline keeps a long title from pushing the pill off the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        "NEXT CHALLENGE",
                        color = Color.White.copy(alpha = .7f),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        "Big matches live soon", color = Color.White,
                        fontWeight = FontWeight.Bold, maxLines = 1
                    )
                }

                StatusPill("Live soon", cs.primary, true)
            }
        }
        // spacedBy(14.dp) puts equal gaps between every child, so conditional children such as the
        // error or resend button add one gap each only when they are shown.
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment.Start,
        ) {

            Text(
                "Welcome Back", color = cs.onSurface, fontWeight = FontWeight.ExtraBold, style =
                    MaterialTheme.typography.headlineMedium
            )
            Text(
                "Place your bets and challenge your friends.", color = cs.onSurfaceVariant, style =
                    MaterialTheme.typography.bodyMedium
            )

            Text(
                "Email or Username", color = cs.onSurface, fontWeight = FontWeight.SemiBold, style =
                    MaterialTheme.typography.bodyMedium
            )
            // A controlled field: each keystroke goes to onLogin and the text shown is whatever
            // s.login holds afterwards. isError and the supporting text both read the "login" key
            // of fieldErrors. When there is no message, let yields null, so no supporting slot is
            // drawn. ImeAction.Next with no keyboard action falls back to moving focus to the
            // password field.
            OutlinedTextField(
                value = s.login, onValueChange = viewModel::onLogin, modifier = Modifier.fillMaxWidth
                    (),
                placeholder = { Text("Enter your username or email") }, singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction =
                ImeAction.Next),
                textStyle = MaterialTheme.typography.bodyLarge, colors = fieldColors(), isError =
                    s.fieldErrors.containsKey("login"),
                supportingText = s.fieldErrors["login"]?.let { { Text(it) } },
            )

            Text(
                "Password", color = cs.onSurface, fontWeight = FontWeight.SemiBold, style =
                    MaterialTheme.typography.bodyMedium
            )
            // Same controlled pattern as the login field, keyed "password" in fieldErrors. The
            // Done key calls submit just like the Log In button. Masking is decided by the local
            // showPassword flag, not by view model state.
            OutlinedTextField(
                value = s.password, onValueChange = viewModel::onPassword, modifier =
                    Modifier.fillMaxWidth(),
                placeholder = { Text("Enter your password") }, singleLine = true,
                visualTransformation = if (showPassword) VisualTransformation.None else
                    PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction =
                ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { viewModel.submit() }),
                trailingIcon = {

                    Icon(
                        if (showPassword) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                        contentDescription = "Toggle password",
                        modifier = Modifier.clickable {
                            // The icon shows VisibilityOff while the password is visible and
                            // Visibility while it is masked, so it always names the action a tap
                            // will take.
                            showPassword = !showPassword
                        },
                        tint = cs.primary
                    )
                },
                colors = fieldColors(), isError = s.fieldErrors.containsKey("password"),
                supportingText = s.fieldErrors["password"]?.let { { Text(it) } },
                textStyle = MaterialTheme.typography.bodyLarge,
            )
            Row(
                modifier = Modifier.fillMaxWidth(), horizontalArrangement =
                    Arrangement.End, verticalAlignment = Alignment.Top,
            ) {

                Text(
                    "Forgot Password?",
                    modifier = Modifier.clickable(onClick = onForgot),
                    color = cs.primary,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // The whole row is the tap target. The new value is computed here from the current
            // s.rememberMe and passed to onRememberMe, rather than the view model flipping its own
            // value.
            Row(
                modifier = Modifier.clickable { viewModel.onRememberMe(!s.rememberMe) },
                verticalAlignment = Alignment.CenterVertically, horizontalArrangement =
                    Arrangement.Start,
            ) {

                Icon(
                    if (s.rememberMe) Icons.Filled.CheckBox else Icons
                        .Filled
                        .CheckBoxOutlineBlank,
                    contentDescription = "Remember me", tint =
                        if (s.rememberMe) cs.primary else cs.onSurfaceVariant
                )
                Text("Remember me", modifier = Modifier.padding(start = 8.dp), color = cs.onSurface)
            }
            // Shown only while s.error is non-null; it is separate from fieldErrors, which are
            // drawn under the individual fields.
            s.error?.let {

                Text(it, color = cs.error, style = MaterialTheme.typography.bodyMedium)
            }
            // Only shown when the state flags the account as unverified. align(Alignment.Start) is
            // the Column-scope alignment for this one child.
            if (s.unverified) {
                TextButton(
                    onClick = viewModel::resendVerification, modifier =
                        Modifier.align(Alignment.Start)
                ) {

                    Text(
                        "Resend verification email",
                        color = cs.primary,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            // Non-error messages use the primary colour so they read differently from s.error
            // above.
            s.info?.let {

                Text(it, color = cs.primary, style = MaterialTheme.typography.bodyMedium)
            }

            // While loading, the button is replaced by a spinner, so it cannot be pressed again
            // until loading clears.
            if (s.loading) {

                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {

                    CircularProgressIndicator(color = cs.primary)
                }
            } else {

                FanGradientButton(
                    "Log In", viewModel::submit, modifier = Modifier.fillMaxWidth()
                )
            }

            Text(
                "Sign in with your username or email. Some accounts need email verification or a " +
                    "one-time code.",
                color = cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall
            )

            // When googleEnabled is false, the whole block, divider included, is left out of the
            // layout.
            if (s.googleEnabled) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically, horizontalArrangement =
                        Arrangement.Start,
                ) {

                    Box(modifier = Modifier.weight(1f).height(1.dp).background(cs.outline))
                    Text(
                        "Or continue with", modifier = Modifier.padding(horizontal = 10.dp), color =
                            cs.onSurfaceVariant, style = MaterialTheme.typography.bodySmall
                    )
                    Box(modifier = Modifier.weight(1f).height(1.dp).background(cs.outline))
                }

                // clip comes before border and clickable, so the ripple stays inside the rounded
                // shape. The padding comes after clickable, so the 14dp vertical padding is part
                // of the touch target. The click is disabled while googleLoading is true, which
                // blocks a second launch.
                Box(
                    modifier = Modifier
                        .fillMaxWidth().clip(RoundedCornerShape(14.dp)).border(
                            1.dp, cs.outline,
                            RoundedCornerShape(14.dp),
                        )
                        .clickable(enabled = !s.googleLoading) {
                            // Called before the coroutine starts, so the spinner appears and the
                            // click is disabled on the next frame, even if the sign-in call
                            // suspends for a while.
                            viewModel.setGoogleLoading()
                            scope.launch {
                                // s.googleClientId is read at click time from the current state.
                                // googleSignIn and onGoogleError are passed as callbacks for the
                                // two outcomes, and neither runs if the scope is cancelled first.
                                signInWithGoogle(context, s.googleClientId, viewModel::googleSignIn, viewModel::onGoogleError)
                            }
                        }
                        .padding(vertical = 14.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The spinner replaces the label but keeps the same bordered box, so the
                    // button's size barely changes during sign-in.
                    if (s.googleLoading) {

                        CircularProgressIndicator(modifier = Modifier.size(22.dp), color = cs.primary)
                    } else {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            Text(
                                "G", color = Color(0xFF4285F4), fontSize = 18.sp,
                                fontWeight = FontWeight.ExtraBold
                            )

                            Text(
                                "Google", color = cs.onSurface, fontWeight = FontWeight
                                    .SemiBold
                            )
                        }
                    }
                }
            }

            // Footer: link to registration.
            Row(
                modifier = Modifier.fillMaxWidth(), horizontalArrangement =
                    Arrangement.Center, verticalAlignment = Alignment.Top,
            ) {

                // The same onRegister callback that the referral effect invokes automatically on
                // first composition.
                TextButton(onClick = onRegister) {

                    Text("Don't have an account? Sign up", color = cs.primary)
                }
            }
        }
    }
}

@Composable
private fun fieldColors() = OutlinedTextFieldDefaults.colors(
    focusedTextColor = MaterialTheme.colorScheme
        .onSurface, unfocusedTextColor = MaterialTheme.colorScheme.onSurface, cursorColor =
        MaterialTheme.colorScheme
            .primary, focusedBorderColor = MaterialTheme.colorScheme.primary, focusedLabelColor =
        MaterialTheme.colorScheme.primary,
)
