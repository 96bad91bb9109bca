package com.solrador.feature.social

import com.solrador.domain.model.RoomMessage

/**
 * Opens the sender's profile, unless the message has no sender or was sent by the current user.
 */
internal class OpenProfileAction(
    private val message: RoomMessage,
    private val myUserId: Int,
    private val onOpenProfile: (Int) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        // A senderId of zero or below counts as having no sender.
        if (message.senderId > 0 && message.senderId != myUserId) onOpenProfile(message.senderId)
    }
}
