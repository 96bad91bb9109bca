/*
 * Returns the unread-messages API result as is; exceptions are not caught here.
 */
package com.solrador.data.repository

import com.solrador.data.remote.api.DashboardApi

suspend fun loadUnreadMessages(api: DashboardApi) = api.unreadMessages()
