package com.solrador.app

import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager

/**
 * Plays the win chime sound from res/raw/win_chime.
 *
 * Falls back to the default notification sound when the resource
 * isn't present or can't be played.
 */
object SoundPlayer {
    fun play(context: Context) {
        val appCtx = context.applicationContext
        // getIdentifier returns 0 when no raw resource named win_chime exists; takeIf turns that
        // into null so the fallback plays instead.
        val resId = appCtx.resources.getIdentifier("win_chime", "raw", appCtx.packageName).takeIf { it != 0 }
        if (resId != null) {
            playRaw(appCtx, resId)
        } else {
            playFallback(appCtx)
        }
    }

    private fun playRaw(context: Context, resId: Int) {
        // Any failure while creating or starting the player falls back
        // to the notification sound instead of crashing.
        try {
            // create returns null when the resource can't be prepared, which also falls back.
            val mp = MediaPlayer.create(context, resId) ?: run {
                playFallback(context)
                return
            }
            // Each call makes a new player, released only once playback completes.
            mp.setOnCompletionListener { it.release() }
            mp.start()
        } catch (_: Throwable) {
            playFallback(context)
        }
    }

    private fun playFallback(context: Context) {
        try {
            // Null when no default notification sound is set; then nothing plays.
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) ?: return
            RingtoneManager.getRingtone(context, uri)?.play()
        } catch (_: Throwable) {
            // ignore — the sound is optional
        }
    }
}
