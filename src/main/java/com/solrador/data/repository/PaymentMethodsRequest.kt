/*
 * Returns the payment-methods call's raw API envelope unchanged; callers unwrap it and handle any
 * error.
 */
package com.solrador.data.repository

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.PaymentMethodsDataDto

/** Fetches the available payment methods. */
internal suspend fun paymentMethodsRequest(impl: WalletRepositoryImpl): ApiEnvelope<PaymentMethodsDataDto> {
    return impl.api.paymentMethods()
}
