/*
 * Keeps the KYC screen state in one flow and fills it from repository calls. Creating the model
 * starts a load of status and requirements. A submit first runs local checks on text fields and
 * files. Only when every check passes does it call the repository, then it reloads on success or
 * shows server field errors on failure. Small helpers open and close the form and clear messages,
 * each by copying the current state.
 */
package com.solrador.feature.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrador.core.common.Result
import com.solrador.core.common.toUiMessage
import com.solrador.domain.model.KycSubmission
import com.solrador.domain.repository.KycRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class KycViewModel @Inject constructor(private val repo: KycRepository) : ViewModel() {

    /**
     * Every change goes through update, which applies each copy atomically against the current
     * value.
     */
    private val _state = MutableStateFlow(KycUiState())
    val state: StateFlow<KycUiState> = _state.asStateFlow()

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            // Only flag a refresh when the initial load is not already showing.
            _state.update { it.copy(refreshing = !it.loading, loadError = null) }
            // Status and requirements are fetched one after the other. A failed requirements call
            // becomes null rather than an error message.
            val status = repo.status()
            val reqs = repo.requirements()
            val unwrappedReqs = (reqs as? Result.Success)?.data
            when (status) {
                is Result.Success -> _state.update { it.copy(loading = false, refreshing = false, status = status.data, requirements = unwrappedReqs, loadError = null) }
                is Result.Error -> _state.update { it.copy(loading = false, refreshing = false, loadError = status.error.toUiMessage(), requirements = unwrappedReqs ?: it.requirements) }
                // A Loading result leaves the state unchanged.
                Result.Loading -> Unit
            }
        }
    }

    /**
     * Opening resets field errors and the last submitted result. Closing clears errors but leaves
     * submitted as it is.
     */
    fun openForm() = _state.update { it.copy(showForm = true, fieldErrors = emptyMap(), submitted = null, error = null) }
    fun closeForm() = _state.update { it.copy(showForm = false, fieldErrors = emptyMap(), error = null) }
    fun clearError() = _state.update { it.copy(error = null) }

    fun submit(submission: KycSubmission) {
        // The last loaded requirements go to the file checks as they are, possibly null.
        val reqs = _state.value.requirements

        // ── Per-field local validation — block submit if anything is off. ─────────
        val errs = mutableMapOf<String, String>()
        // Every check runs, so all failing fields are reported together instead of stopping at the
        // first.
        if (submission.dateOfBirth.isBlank())  errs["date_of_birth"] = "Required"
        if (submission.docType.isBlank())      errs["identity_document_type"] = "Select a document type"
        if (submission.docNumber.isBlank())    errs["identity_document_number"] = "Required"
        if (submission.addressLine1.isBlank()) errs["address_line1"] = "Required"
        if (submission.city.isBlank())         errs["city"] = "Required"
        if (submission.country.isBlank())      errs["country"] = "Required"
        // A non-null result from KycFileRules.validate is stored as that field's message.
        KycFileRules.validate("identity_document_front", submission.identityFront, reqs)?.let { errs["identity_document_front"] = it }
        KycFileRules.validate("identity_document_back",  submission.identityBack, reqs)?.let { errs["identity_document_back"] = it }
        KycFileRules.validate("selfie_with_document",     submission.selfie, reqs)?.let { errs["selfie_with_document"] = it }
        KycFileRules.validate("proof_of_address",        submission.proofOfAddress, reqs)?.let { errs["proof_of_address"] = it }

        if (errs.isNotEmpty()) {
            _state.update {
                it.copy(
                    fieldErrors = errs,
                    error = "Please fix the highlighted items.",
                )
            }
            // Returning here means no coroutine starts and the repository is never called.
            return
        }

        viewModelScope.launch {
            // Clearing fieldErrors removes local errors left from an earlier attempt.
            _state.update { it.copy(submitting = true, error = null, fieldErrors = emptyMap()) }
            when (val r = repo.submit(submission)) {
                is Result.Success -> {
                    _state.update { it.copy(submitting = false, showForm = false, submitted = r.data) }
                    // The reload marks refreshing unless the initial load is still flagged as
                    // loading.
                    refresh()
                }
                is Result.Error -> {
                    val err = r.error
                    // Only a Validation error carries per-field messages. Any other error gives an
                    // empty map, which clears stale field errors.
                    val serverFields = (err as? com.solrador.core.common.AppError.Validation)?.fields.orEmpty()
                    _state.update {
                        it.copy(
                            submitting = false,
                            fieldErrors = serverFields,
                            error = err.toUiMessage(),
                        )
                    }
                }
                // A Loading result only ends submitting and leaves the form open.
                Result.Loading -> _state.update { it.copy(submitting = false) }
            }
        }
    }
}
