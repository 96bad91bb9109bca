/*
 * Lets the user type a private bet's code, pick one of three prediction sides and ask
 * JoinWithCodeViewModel to join. The typed code and chosen side live in remembered local state,
 * not in the view model, and reach join only when the button is tapped. The view model's state
 * drives the rest: busy disables the button, message is shown as a toast and handed back through
 * consume(), and done replaces the form with a confirmation.
 */
package com.solrador.feature.betting

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.FanGradientButton

/** The API sides a prediction can take, with their labels. */
internal val PREDICTION_SIDES = listOf("team_a_win" to "Home win", "draw" to "Draw", "team_b_win" to "Away win")

/** Join a private bet with its code and a prediction. */
@Composable
fun JoinWithCodeScreen(
    onBack: () -> Unit,
    viewModel: JoinWithCodeViewModel = hiltViewModel(),
) {
    val st by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    var code by remember { mutableStateOf("") }
    // Starts on the first side, team_a_win, so one chip is always selected.
    var prediction by remember { mutableStateOf(PREDICTION_SIDES.first().first) }

    // The effect is keyed on message, so it relaunches only when the message value changes, and
    // consume() is called right after the toast is shown.
    LaunchedEffect(st.message) {
        st.message?.let { Toast.makeText(ctx, it, Toast.LENGTH_LONG).show(); viewModel.consume() }
    }

    Column(Modifier.fillMaxSize().background(cs.background)) {
        BetsTitleBar("Join with a code", onBack)
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            if (st.done) {
                Text("You joined the bet.", color = cs.primary, fontWeight = FontWeight.Bold)
                FanGradientButton("Done", onBack, Modifier.fillMaxWidth())
                // return@Column stops the inner Column here, so after a successful join the field,
                // chips and join button are not built.
                return@Column
            }
            OutlinedTextField(
                value = code,
                onValueChange = { code = it },
                label = { Text("Bet code") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Text("YOUR PREDICTION", color = cs.onSurfaceVariant, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PREDICTION_SIDES.forEach { (side, label) ->
                    FilterChip(selected = prediction == side, onClick = { prediction = side }, label = { Text(label) })
                }
            }
            // The button is disabled while busy, so repeat taps don't start a second join. The
            // code is sent exactly as typed; this screen does not check it, even when it is empty.
            FanGradientButton(
                if (st.busy) "Joining…" else "Join bet",
                { viewModel.join(code, prediction) },
                Modifier.fillMaxWidth(),
                enabled = !st.busy,
            )
        }
    }
}
