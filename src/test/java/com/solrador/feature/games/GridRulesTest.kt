/*
 * Checks that gridCellIndex numbers a 3×3 grid row by row, so row r and column c give r × 3 + c;
 * for example, row 1 and column 2 give 5.
 */
package com.solrador.feature.games

import org.junit.Assert.assertEquals
import org.junit.Test

class GridRulesTest {

    @Test fun cellIndexIsRowMajor() {
        val order = (0 until 3).flatMap { r -> (0 until 3).map { c -> gridCellIndex(r, c) } }
        assertEquals((0 until 9).toList(), order)
        assertEquals(5, gridCellIndex(1, 2))
    }
}
