/*
 * Enumerates two challenge kinds, OTP and TWO_FA, with no attached data.
 */
package com.solrador.domain.model

enum class ChallengeType {
    OTP,
    TWO_FA
}
