package com.solrador.data.repository

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.ArticlesDataDto

// ─────────────────────────────────────────────────────────────────────────────
// Blog
// ─────────────────────────────────────────────────────────────────────────────

internal suspend fun DashboardRepositoryImpl.fetchBlogArticles(): ApiEnvelope<ArticlesDataDto> = contentApi.blog()
