/*
 * Drives a StateFlow of MetaState by collecting MetaRepository flows on viewModelScope with the
 * injected dispatcher. Each public call launches its own coroutine and returns its Job. Every
 * write goes through update, which applies the copy to the current state atomically, so the two
 * calls can run together without losing each other's fields.
 */
package com.prirador.shared.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.repository.MetaRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MetaViewModel(
    private val metaRepository: MetaRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ViewModel() {
    /**
     * Only this class writes the state; observers get the read-only view below.
     */
    private val _metaState: MutableStateFlow<MetaState> = MutableStateFlow(MetaState())
    val metaState: StateFlow<MetaState> = _metaState.asStateFlow()

    /**
     * Success replaces only gatewayStatus; errors are ignored, so the previous status stays.
     */
    fun checkGatewayState() = viewModelScope.launch(dispatcher) {
        metaRepository.getGatewayStatus()
            .collect { state ->
                when (state) {
                    is Resource.Success -> {
                        _metaState.update { meta -> meta.copy(gatewayStatus = state.value) }
                    }
                    is Resource.Error -> { /*no-op*/ }
                }
            }
    }

    fun fetchOwnfigSecrets(packageName: String) = viewModelScope.launch(dispatcher) {
        // Loading is set and the old error cleared before collecting, so observers see progress
        // instead of a stale error.
        _metaState.update { currentState ->
            currentState.copy(
                isLoadingOwnfig = true,
                ownfigError = null,
            )
        }
        metaRepository.getOwnfigSecrets(packageName).collect { state ->
            when (state) {
                is Resource.Success -> {
                    _metaState.update { meta ->
                        meta.copy(
                            ownfigSecrets = state.value,
                            isLoadingOwnfig = false,
                            ownfigError = null
                        )
                    }
                }
                is Resource.Error -> {
                    // The error's name is stored as text, and any previously fetched secrets are
                    // kept.
                    _metaState.update { currentState ->
                        currentState.copy(
                            isLoadingOwnfig = false,
                            ownfigError = state.error.name
                        )
                    }
                }
            }
        }
    }
}
