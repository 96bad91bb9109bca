/*
 * Checks parseTicketStatus: each status string the server sends maps to its TicketStatus whatever
 * its letter case, and null or any unrecognised string maps to UNKNOWN.
 */
package com.solrador.feature.support

import com.solrador.data.mapper.parseTicketStatus
import com.solrador.domain.model.TicketStatus
import org.junit.Assert.assertEquals
import org.junit.Test

/** The server's ticket status strings as the support screens see them. */
class TicketStatusMappingTest {

    @Test
    fun wireValuesMapIgnoringCase() {
        assertEquals(TicketStatus.OPEN, parseTicketStatus("open"))
        // Mixed case around the underscore still maps to IN_PROGRESS.
        assertEquals(TicketStatus.IN_PROGRESS, parseTicketStatus("In_Progress"))
        assertEquals(TicketStatus.AWAITING_USER, parseTicketStatus("awaiting_user"))
        assertEquals(TicketStatus.RESOLVED, parseTicketStatus("RESOLVED"))
        assertEquals(TicketStatus.CLOSED, parseTicketStatus("closed"))
    }

    @Test
    fun unknownOrMissingIsUnknown() {
        assertEquals(TicketStatus.UNKNOWN, parseTicketStatus(null))
        assertEquals(TicketStatus.UNKNOWN, parseTicketStatus("pending"))
    }
}
