/*
 * Pins KycVerificationStatus.from to the server's status strings. It trims whitespace and ignores
 * case, and null or an unrecognised value such as "verified" falls back to NOT_SUBMITTED.
 * isKycApproved accepts only the approved status.
 */
package com.solrador.feature.account

import com.solrador.domain.model.KycVerificationStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The server's KYC status strings and what the app makes of them. */
class KycStatusMappingTest {

    @Test
    fun wireValuesMapIgnoringCaseAndBlanks() {
        assertEquals(KycVerificationStatus.PENDING, KycVerificationStatus.from("pending"))
        // Surrounding spaces and mixed case are both tolerated.
        assertEquals(KycVerificationStatus.UNDER_REVIEW, KycVerificationStatus.from(" Under_Review "))
        assertEquals(KycVerificationStatus.APPROVED, KycVerificationStatus.from("APPROVED"))
        assertEquals(KycVerificationStatus.REJECTED, KycVerificationStatus.from("rejected"))
        assertEquals(KycVerificationStatus.REQUIRES_RESUBMISSION, KycVerificationStatus.from("requires_resubmission"))
    }

    @Test
    fun unknownOrMissingIsNotSubmitted() {
        assertEquals(KycVerificationStatus.NOT_SUBMITTED, KycVerificationStatus.from(null))
        assertEquals(KycVerificationStatus.NOT_SUBMITTED, KycVerificationStatus.from("verified"))
    }

    @Test
    fun onlyApprovedCountsAsVerified() {
        assertTrue(isKycApproved("Approved"))
        assertFalse(isKycApproved("pending"))
        // "unverified" is not a known status, and it still must not count as approved.
        assertFalse(isKycApproved("unverified"))
    }
}
