/*
 * Declares the home content feeds. Sliders and blog come back in an ApiEnvelope, while the TV
 * content feed decodes straight into its response DTO. The blog feed uses blog/get-articles.php,
 * not the endpoint BlogApi.articles calls.
 */
package com.solrador.data.remote.api

import com.solrador.data.remote.dto.ApiEnvelope
import com.solrador.data.remote.dto.ArticlesDataDto
import com.solrador.data.remote.dto.FanbetTvResponseDto
import com.solrador.data.remote.dto.SliderDataDto
import retrofit2.http.GET
import retrofit2.http.Query

/** Content feeds: sliders, FanBet TV, blog. */
interface ContentApi {
    @GET("native/get-sliders.php")
    suspend fun sliders(): ApiEnvelope<SliderDataDto>

    @GET("user/get-fanbet-tv-content.php")
    suspend fun fanbetTv(@Query("rss_limit") rssLimit: Int = 8): FanbetTvResponseDto

    @GET("blog/get-articles.php")
    suspend fun blog(@Query("limit") limit: Int = 8): ApiEnvelope<ArticlesDataDto>
}
