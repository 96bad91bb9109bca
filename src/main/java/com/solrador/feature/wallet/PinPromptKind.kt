package com.solrador.feature.wallet

/** What kind of PIN prompt we're showing. */
enum class PinPromptKind { NONE, ENTER, SET }
