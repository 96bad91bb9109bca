package com.solrador.data.repository

import com.solrador.core.common.DispatcherProvider
import com.solrador.core.common.Result
import com.solrador.data.mapper.toDomain
import com.solrador.data.remote.api.MatchCenterApi
import com.solrador.data.remote.rawCall
import com.solrador.domain.model.MatchIncidents
import com.solrador.domain.model.MatchOdds
import com.solrador.domain.model.MatchRich
import com.solrador.domain.model.Standings
import com.solrador.domain.repository.MatchCenterRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

/**
 * Remote implementation of [MatchCenterRepository]. The answers are bare DTOs whose enabled/note
 * fields say whether a section is available, so they are mapped as they are.
 */
@Singleton
class MatchCenterRepositoryImpl @Inject constructor(
    private val api: MatchCenterApi,
    private val dispatchers: DispatcherProvider,
) : MatchCenterRepository {

    override suspend fun odds(eventId: Int): Result<MatchOdds> = withContext(dispatchers.io) {
        rawCall { api.odds(eventId).toDomain() }
    }

    override suspend fun incidents(eventId: Int): Result<MatchIncidents> = withContext(dispatchers.io) {
        rawCall { api.incidents(eventId).toDomain() }
    }

    override suspend fun standings(leagueId: Int): Result<Standings?> = withContext(dispatchers.io) {
        rawCall { api.standings(leagueId).toDomain() }
    }

    override suspend fun rich(eventId: Int): Result<MatchRich> = withContext(dispatchers.io) {
        rawCall { api.rich(eventId).toDomain() }
    }
}
