package com.zennorio.scaffold

import androidx.annotation.Keep

/**
 * Experiment
 */
@Keep
data class Experiment(
    val name: String,
    val id: String
)
