/*
 * Checks the encrypted token store on Robolectric's app context. Tokens saved by one instance are
 * read by a new one, and no stored preference value contains the token text. Clearing ends the
 * session and advances the epoch while the device id stays the same.
 */
package com.solrador.core.datastore

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EncryptedTokenStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test fun tokensOutliveTheInstanceAndAreNotStoredInPlainText() = runBlocking {
        EncryptedTokenStore(context).save("access-secret", "refresh-secret")
        val again = EncryptedTokenStore(context)
        assertEquals("access-secret", again.access())
        assertEquals("refresh-secret", again.refresh())
        assertTrue(again.hasSession())
        // Every raw value in the fanbet_tokens preferences is joined and searched for the word
        // both tokens share.
        val stored = context.getSharedPreferences("fanbet_tokens", Context.MODE_PRIVATE).all.values.joinToString()
        assertFalse(stored.contains("secret"))
    }

    @Test fun clearEndsTheSessionAndMovesTheEpochWhileTheDeviceIdStays() = runBlocking {
        val store = EncryptedTokenStore(context)
        store.save("a", "r")
        val device = store.deviceId()
        val epoch = store.currentEpoch()
        store.clear()
        assertNull(store.access())
        assertFalse(store.hasSession())
        assertTrue(store.currentEpoch() > epoch)
        // A fresh instance reads the same device id, so the id survives the clear.
        assertEquals(device, EncryptedTokenStore(context).deviceId())
    }
}
