package com.solrador.data.repository

import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.apiCall
import com.solrador.data.remote.api.KycApi
import com.solrador.domain.model.KycDocument
import com.solrador.domain.model.KycRequirements
import com.solrador.domain.model.KycStatus
import com.solrador.domain.model.KycSubmission
import com.solrador.domain.model.KycSubmitResult
import com.solrador.domain.repository.KycRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds only the two injected vals, so one shared instance carries no per-call state.
 */
@Singleton
class KycRepositoryImpl @Inject constructor(
    private val api: KycApi,
    private val dispatchers: DispatcherProvider,
) : KycRepository {

    override suspend fun status(): Result<KycStatus> = withContext(dispatchers.io) {
        // apiCall turns the network call into a Result. Only Success carries data that needs
        // converting.
        when (val r = apiCall { api.status() }) {
            is Result.Success -> Result.Success(r.data.toDomain())
            is Result.Error -> r
            // Loading is matched as a single value rather than a type, and is re-emitted as is.
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun requirements(): Result<KycRequirements> = withContext(dispatchers.io) {
        when (val r = apiCall { api.requirements() }) {
            is Result.Success -> Result.Success(r.data.toDomain())
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    override suspend fun submit(submission: KycSubmission): Result<KycSubmitResult> = withContext(dispatchers.io) {
        // The literal "text/plain" parses, so every text field below is sent with that content
        // type.
        val text = "text/plain".toMediaTypeOrNull()
        val r = apiCall {
            // Text fields go out as plain-text parts. For each document, the first argument to
            // documentPart becomes its form field name, for example identity_document_front.
            api.submit(
                dateOfBirth = submission.dateOfBirth.toRequestBody(text),
                docType = submission.docType.toRequestBody(text),
                docNumber = submission.docNumber.toRequestBody(text),
                addressLine1 = submission.addressLine1.toRequestBody(text),
                addressLine2 = submission.addressLine2.toRequestBody(text),
                city = submission.city.toRequestBody(text),
                stateProvince = submission.stateProvince.toRequestBody(text),
                postalCode = submission.postalCode.toRequestBody(text),
                country = submission.country.toRequestBody(text),
                identityFront = documentPart("identity_document_front", submission.identityFront),
                identityBack = documentPart("identity_document_back", submission.identityBack),
                selfie = documentPart("selfie_with_document", submission.selfie),
                proofOfAddress = documentPart("proof_of_address", submission.proofOfAddress),
            )
        }
        when (r) {
            is Result.Success -> Result.Success(r.data.toDomain())
            is Result.Error -> r
            Result.Loading -> Result.Loading
        }
    }

    // Wraps a document's bytes as a multipart form-data file part.
    private fun documentPart(name: String, d: KycDocument): MultipartBody.Part {
        // Sends the whole array, from offset 0 through bytes.size. If mime fails to parse, the
        // part carries no content type.
        val body = d.bytes.toRequestBody(d.mime.toMediaTypeOrNull(), 0, d.bytes.size)
        return MultipartBody.Part.createFormData(name, d.fileName, body)
    }
}
