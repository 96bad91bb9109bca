/*
 * Registers the auth screens as one nested navigation graph that starts at Login and is identified
 * by AuthRoutes.GRAPH. Each destination builds its navigation callbacks from the shared
 * NavController and hands them to its screen. onAuthenticated is passed straight through, so the
 * caller decides where to go after sign-in. Login forwards to Register, Forgot password or the
 * verification destination, and the verification destination reads its path and query arguments
 * back out of the back stack entry.
 */
package com.solrador.feature.auth

import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument

// Nested auth graph: Login, Register, Forgot password and the verification challenge.
fun NavGraphBuilder.authGraph(
    navController: NavController,
    onAuthenticated: () -> Unit,
) {
    navigation(startDestination = AuthRoutes.LOGIN, route = AuthRoutes.GRAPH) {
        composable(AuthRoutes.LOGIN) {
            // remember keyed on navController keeps the same lambda instance across recompositions
            // until the controller changes, so LoginScreen receives stable callbacks.
            val onVerifyNeeded = remember(navController) {
                { challengeId: String, type: String, email: String? ->
                    navController.navigate(AuthRoutes.verify(challengeId, type, email))
                }
            }
            val onGoRegister = remember(navController) {
                { navController.navigate(AuthRoutes.REGISTER) }
            }
            val onForgot = remember(navController) {
                { navController.navigate(AuthRoutes.FORGOT) }
            }
            LoginScreen(
                onAuthenticated = onAuthenticated,
                onChallenge = onVerifyNeeded,
                onRegister = onGoRegister,
                onForgot = onForgot,
            )
        }

        composable(AuthRoutes.REGISTER) {
            val onBack = remember<() -> Unit>(navController) { { navController.popBackStack() } }
            RegisterScreen(onBack = onBack, onAuthenticated = onAuthenticated)
        }
        composable(AuthRoutes.FORGOT) {
            val onBack = remember<() -> Unit>(navController) { { navController.popBackStack() } }
            ForgotPasswordScreen(onBack = onBack)
        }

        composable(
            route = "auth/verify/{challengeId}/{type}?email={email}",
            arguments = listOf(
                navArgument("challengeId") { type = NavType.StringType },
                navArgument("type") { type = NavType.StringType },
                navArgument("email") {
                    type = NavType.StringType
                    // The empty default makes the email query optional, so a route built without
                    // an email still matches this destination.
                    defaultValue = ""
                },
            ),
        ) {
            val backArgs = it.arguments
            // Missing arguments become empty strings rather than null.
            val challengeId = backArgs?.getString("challengeId").orEmpty()
            val type = backArgs?.getString("type").orEmpty()
            // A blank email is passed on as null.
            val email = backArgs?.getString("email")?.takeIf { it.isNotBlank() }
            // Pops back to Login without removing Login itself, so Login stays on the stack and
            // every entry above it is dropped.
            val onBack = remember<() -> Unit>(navController) { { navController.popBackStack(AuthRoutes.LOGIN, false) } }
            val onBackToLogin = remember<() -> Unit>(navController) {
                { navController.popBackStack(AuthRoutes.LOGIN, false) }
            }
            VerifyChallengeScreen(
                challengeId = challengeId,
                type = type,
                email = email,
                onAuthenticated = onAuthenticated,
                onBack = onBack,
                onBackToLogin = onBackToLogin,
            )
        }
    }
}
