/*
 * Defaults describe a loading screen with no predictions and no error.
 */
package com.solrador.feature.games

import com.solrador.domain.model.Prediction

data class PredictionUiState(
    val loading: Boolean = true,
    val predictions: List<Prediction> = emptyList(),
    val error: String? = null,
)
