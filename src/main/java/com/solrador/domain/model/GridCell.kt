/*
 * Holds the list of options for one cell of a grid.
 */
package com.solrador.domain.model

data class GridCell(val options: List<GridOption>)
