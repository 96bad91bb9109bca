/*
 * Shows a modal bottom sheet listing the user's friends from ShareSheetViewModel. Tapping a row
 * asks the view model to send the given bet and challenge ids to that friend. The view model
 * answers through a callback with a message, and each message shows as a toast. The sheet closes
 * only when that message is exactly Shared, so any other text leaves it open for another try. Rows
 * ignore taps while state.busy is true.
 */
package com.solrador.feature.betting

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.solrador.core.ui.components.TeamLogo

/** Sheet listing the user's friends; tapping one sends them the bet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareBetSheet(
    betId: Int,
    challengeId: Int,
    onDismiss: () -> Unit,
    viewModel: ShareSheetViewModel = hiltViewModel(),
) {
    val st by viewModel.state.collectAsState()
    val cs = MaterialTheme.colorScheme
    val ctx = LocalContext.current
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text("Share with a friend", color = cs.onSurface, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            // Order matters: the spinner wins while loading, so the no-friends text appears only
            // after loading ends with an empty list.
            when {
                st.loading -> Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = cs.primary)
                }
                st.friends.isEmpty() -> Text("No friends to share with yet.", color = cs.onSurfaceVariant)
                else -> LazyColumn(Modifier.heightIn(max = 420.dp)) {
                    // Rows are keyed by userId so each row stays tied to its friend when the list
                    // changes.
                    items(st.friends, key = { it.userId }) { f ->
                        Row(
                            Modifier.fillMaxWidth()
                                .clickable(enabled = !st.busy) {
                                    viewModel.share(f.userId, betId, challengeId) { msg ->
                                        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
                                        // Success is detected by comparing the message text. If
                                        // the view model reported success with any other wording,
                                        // the sheet would stay open.
                                        if (msg == "Shared") onDismiss()
                                    }
                                }
                                .padding(vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            TeamLogo(f.teamLogo, f.username, size = 36)
                            Column(Modifier.weight(1f)) {
                                Text(f.username, color = cs.onSurface, fontWeight = FontWeight.SemiBold)
                                // The second line appears only when fullName is non-null;
                                // otherwise the row shows just the username.
                                f.fullName?.let { Text(it, color = cs.onSurfaceVariant, style = MaterialTheme.typography.labelSmall) }
                            }
                        }
                    }
                }
            }
        }
    }
}
