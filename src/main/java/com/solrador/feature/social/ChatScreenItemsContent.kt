/*
 * Renders one chat list row, picking a bet card, game card or plain bubble from what the message
 * carries, and marks it as the user's own when its sender is not the other participant.
 */
package com.solrador.feature.social

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import com.solrador.domain.model.ChatMessage

@Composable
internal fun LazyItemScope.ChatScreenItemsContent(
    index: Int,
    itemsTyped: List<ChatMessage>,
    otherId: Int,
    onOpenJoin: (String, String, Int, String) -> Unit,
    viewModel: ChatViewModel,
    stateDelegate: State<ChatUiState>,
    onOpenBetDetail: (Int) -> Unit
) {
        val m = itemsTyped[index]
        val b = m.bet
        // A bet wins over a game when a message carries both.
        if (b != null) {
            val mine = m.senderId != otherId
            BetShareCard(b, mine, onOpenJoin, onOpenBetDetail)
        } else {
            val g = m.game
            if (g != null) {
                val mine2 = m.senderId != otherId
                val state by stateDelegate
                // Keyed on viewModel and g, so the join callback is rebuilt only when one of them
                // changes.
                val function = remember(viewModel, g) {
                    { viewModel.joinGame(g.game, g.code) }
                }
                GameShareCard(g, mine2, state.joining, function)
            } else {
                Bubble(m, m.senderId != otherId)
            }
        }
    }
