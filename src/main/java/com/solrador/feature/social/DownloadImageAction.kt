/*
 * Turns a message into a no-argument callback that passes its content and the context to
 * downloadImage.
 */
package com.solrador.feature.social

import android.content.Context
import com.solrador.domain.model.RoomMessage

internal class DownloadImageAction(
    private val context: Context,
    private val message: RoomMessage,
) : Function0<Unit> {
    override fun invoke() { downloadImage(context, message.content) }
}
