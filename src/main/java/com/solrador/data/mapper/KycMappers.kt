/*
 * Maps KYC status, submission result and requirement DTOs to domain models field by field. Only
 * the status string of the status DTO is converted; all other values pass through unchanged.
 */
package com.solrador.data.mapper

import com.solrador.data.remote.dto.KycRequirementsDataDto
import com.solrador.data.remote.dto.KycStatusDataDto
import com.solrador.data.remote.dto.KycSubmitResultDto
import com.solrador.domain.model.KycRequirements
import com.solrador.domain.model.KycStatus
import com.solrador.domain.model.KycSubmitResult
import com.solrador.domain.model.KycVerificationStatus

/**
 * The raw status string becomes a KycVerificationStatus through its from factory, and every other
 * field is copied as is.
 */
fun KycStatusDataDto.toDomain(): KycStatus = KycStatus(
    hasSubmitted = hasSubmitted,
    kycId = kycId,
    status = KycVerificationStatus.from(status),
    verificationLevel = verificationLevel,
    dailyLimit = dailyLimit,
    submittedAt = submittedAt,
    reviewedAt = reviewedAt,
    rejectionReason = rejectionReason,
    rejectionCategory = rejectionCategory,
    canResubmit = canResubmit,
    estimatedCompletion = estimatedCompletion,
    uploadedDocuments = uploadedDocuments,
    resubmissionCount = resubmissionCount
)

/**
 * Here status stays a plain string, unlike in the status mapping above.
 */
fun KycSubmitResultDto.toDomain(): KycSubmitResult = KycSubmitResult(
    kycId = kycId,
    status = status,
    submissionType = submissionType,
    uploadedFiles = uploadedFiles,
    processingTime = processingTime
)

/**
 * Upload limits pass through unchanged: byte sizes, pixel bounds and the allowed selfie aspect
 * range.
 */
fun KycRequirementsDataDto.toDomain(): KycRequirements = KycRequirements(
    requiredDocuments = requiredDocuments,
    identityDocumentTypes = identityDocumentTypes,
    acceptedMimeTypes = acceptedMimeTypes,
    minBytes = minBytes,
    maxBytes = maxBytes,
    minImagePx = minImagePx,
    maxImagePx = maxImagePx,
    selfieAspectMin = selfieAspectMin,
    selfieAspectMax = selfieAspectMax
)
