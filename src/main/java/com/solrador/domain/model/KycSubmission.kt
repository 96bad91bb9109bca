/*
 * Bundles one identity-verification submission: birth date, a document type and number, a postal
 * address, and four KycDocument values, none of them nullable.
 */
package com.solrador.domain.model

data class KycSubmission(
    val dateOfBirth: String,
    val docType: String,
    val docNumber: String,
    val addressLine1: String,
    val addressLine2: String,
    val city: String,
    val stateProvince: String,
    val postalCode: String,
    val country: String,
    val identityFront: KycDocument,
    val identityBack: KycDocument,
    val selfie: KycDocument,
    val proofOfAddress: KycDocument
)
