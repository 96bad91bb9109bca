/*
 * Tears down a match's peer sync when its Compose effect leaves. It stops any pending void timer,
 * detaches the peer listener, then deletes this player's own node so the peer sees it missing.
 */
package com.solrador.feature.games

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import com.google.firebase.database.DatabaseReference

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job

class PeerListenerDisposable(
    private val peerMissingJob: Ref.ObjectRef<Job?>,
    private val db: DatabaseReference,
    private val peerNode: String,
    private val listener: PeerPresenceListener,
    private val scope: DisposableEffectScope,
    private val myNode: String,
) : DisposableEffectResult {
    override fun dispose() {
        peerMissingJob.element?.cancel()
        db.child(peerNode).removeEventListener(listener)
        // Errors from the delete are swallowed.
        scope.runCatching { db.child(myNode).removeValue() }
    }
}
