/*
 * Uploads a credit purchase as multipart form data through the repository's API. Since invoke
 * extends CoroutineScope, it must be called with a scope as receiver, for example inside
 * with(scope).
 */
package com.solrador.data.repository

import com.solrador.core.common.Result
import com.solrador.data.remote.apiCall
import com.solrador.domain.model.CreditResult

import kotlinx.coroutines.CoroutineScope

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class CreditPurchaseSubmission(
    private val repository: WalletRepositoryImpl,
    private val amount: Double,
    private val currency: String,
    private val methodId: Int,
    private val bytes: ByteArray,
    private val fileName: String,
    private val mime: String,
) {

    /**
     * Sends the purchase fields as plain-text multipart parts together with the proof image,
     * and maps a successful response to a [CreditResult].
     */
    suspend operator fun CoroutineScope.invoke(): Result<CreditResult> {
        val textType = "text/plain".toMediaTypeOrNull()
        // The whole array, offset 0 to bytes.size, becomes the file part; a mime string okhttp
        // cannot parse gives a null media type.
        val proofPart = MultipartBody.Part.createFormData(
            "proof_image", fileName, bytes.toRequestBody(mime.toMediaTypeOrNull(), 0, bytes.size),
        )
        // Numbers go as Kotlin strings, so an amount of 25.0 is sent as "25.0".
        val result = apiCall {
            repository.api.submitCredit(
                amount.toString().toRequestBody(textType),
                currency.toRequestBody(textType),
                methodId.toString().toRequestBody(textType),
                proofPart,
            )
        }
        // Errors and Loading pass through unchanged; success gets a fixed message.
        return when (result) {
            is Result.Success -> Result.Success(CreditResult(result.data.transactionId, "Purchase request submitted"))
            is Result.Error -> result
            Result.Loading -> Result.Loading
        }
    }
}
