/*
 * Maps an onboarding team DTO to the domain Team, with a null name becoming empty.
 */
package com.solrador.data.mapper

import com.solrador.data.remote.dto.TeamDto
import com.solrador.domain.model.Team

fun TeamDto.toDomain() = Team(
    id = teamId,
    name = teamName ?: "",
    logoUrl = teamLogo,
)
