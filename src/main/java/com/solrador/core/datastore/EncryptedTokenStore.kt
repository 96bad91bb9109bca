/*
 * Keeps the access and refresh tokens and a per-install device id in private shared preferences.
 * Each token is sealed with AES-GCM under a 256-bit key, which is read from a file in
 * noBackupFilesDir or written there on first use. Writes and clears run inside synchronized(this)
 * and use commit, so they finish before the call returns. Reads go straight to preferences and
 * open the value on the fly. Clearing bumps an in-memory epoch, which starts at 0 on every process
 * start.
 */
package com.solrador.core.datastore

import android.content.Context
import android.util.Base64
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tokens kept across restarts in private preferences, each value sealed with AES-GCM under a key
 * of this install (a private file in no_backup, so it never leaves the device in a backup).
 */
@Singleton
class EncryptedTokenStore @Inject constructor(
    @ApplicationContext private val context: Context,
) : TokenStore {
    private val prefs = context.getSharedPreferences("fanbet_tokens", Context.MODE_PRIVATE)
    private val epoch = AtomicLong(0)
    /**
     * Resolved on the first seal or open, not at construction.
     */
    private val key: SecretKey by lazy { loadKey() }

    override suspend fun access(): String? = read(KEY_ACCESS)
    override suspend fun refresh(): String? = read(KEY_REFRESH)

    override suspend fun save(access: String, refresh: String) {
        synchronized(this) {
            prefs.edit().putString(KEY_ACCESS, seal(access)).putString(KEY_REFRESH, seal(refresh)).commit()
        }
    }

    override suspend fun clear() {
        synchronized(this) {
            prefs.edit().remove(KEY_ACCESS).remove(KEY_REFRESH).commit()
            epoch.incrementAndGet()
        }
    }

    override suspend fun hasSession(): Boolean = !refresh().isNullOrBlank()

    override suspend fun deviceId(): String = synchronized(this) {
        prefs.getString(KEY_DEVICE, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_DEVICE, it).commit() }
    }

    override fun currentEpoch(): Long = epoch.get()

    private fun read(name: String): String? = prefs.getString(name, null)?.let { open(it) }

    /**
     * The output is Base64 of the IV followed by the ciphertext and its 16-byte tag: a 5-byte
     * token gives 12 + 5 + 16 = 33 bytes, which is 44 Base64 characters. A fresh random IV per
     * call means sealing the same token twice gives different strings.
     */
    private fun seal(plain: String): String {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(plain.toByteArray()), Base64.NO_WRAP)
    }

    // A value that no longer opens (key lost) reads as absent.
    private fun open(sealed: String): String? = runCatching {
        val bytes = Base64.decode(sealed, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The first 12 bytes are the IV that seal wrote; the rest is ciphertext plus tag, so
        // altered bytes or another key fail the tag check inside runCatching.
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, 12))
        String(cipher.doFinal(bytes, 12, bytes.size - 12))
    }.getOrNull()

    private fun loadKey(): SecretKey {
        val file = File(context.noBackupFilesDir, "token_key")
        // Any length other than 32 bytes, including a missing file (length 0), makes a new key
        // that overwrites the file. After that, tokens sealed under the old key no longer open.
        if (file.length() == 32L) return SecretKeySpec(file.readBytes(), "AES")
        val fresh = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        file.writeBytes(fresh.encoded)
        return fresh
    }

    private companion object {
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val KEY_ACCESS = "access"
        const val KEY_REFRESH = "refresh"
        const val KEY_DEVICE = "device_id"
    }
}
