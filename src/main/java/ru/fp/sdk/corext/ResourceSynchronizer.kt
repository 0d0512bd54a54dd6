/*
 * Keeps a list of started capability holders and a capability-to-holder map in state flows. Under
 * the mutex, sync checks newly requested capabilities against the fallback, detaches ones no
 * longer requested, then adds and starts holders loaded for the request state. Construction
 * launches the kind 1 task, and startSync loads missing holders before launching the kind 0 task.
 */
package ru.fp.sdk.corext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.spay.MainTask
import app.spay.ShowDetailsAction
import ru.fp.sdk.corext.global.Capability
import tokens.AuxTokenRepository

class ResourceSynchronizer(
  val scope: Dispatcher,
  val repository: Repository,
  val settings: Settings2,
  val logger: AuxTokenRepository,
  val fallback: Lazy<Fallback>,
) : ResourceSync {

  val resourcesState = MutableStateFlow<List<CapabilityHolder>>(emptyList())
  val mapState = MutableStateFlow<Map<Capability, CapabilityHolder>>(emptyMap())
  val mutex = Mutex()

  init {
    scope.init(InitSuspendLambda(this, 1))
  }

  override suspend fun init() {
    mutex.withLock {
      J9.D_2.l(ShowDetailsAction(this, null, 25))
      withContext(Dispatchers.Main.immediate, MainTask(this, null, 17))
      mapState.value = emptyMap()
    }
  }

  override suspend fun startSync() {
    pruneMissing()
    scope.init(InitSuspendLambda(this, 0))
  }

  suspend fun pruneMissing() {
    val list = resourcesState.value
    val fetched: List<CapabilityHolder> =
      withContext(Dispatchers.Main.immediate, HolderListLoader(this, list, settings.state.value, null))
    // Only loaded holders not already listed are added, and each is appended before start runs.
    val missing = mutableListOf<CapabilityHolder>()
    for (item in fetched) {
      if (item !in list) missing.add(item)
    }
    for (item in missing) {
      resourcesState.update { it + item }
      item.start()
    }
  }

  suspend fun sync(request: SyncRequest) {
    mutex.withLock {
      val capsToApply = request.capabilities
      val data = request.state
      val currentCaps = mapState.value.keys
      // Attach newly requested capabilities, then drop the ones no longer requested.
      val toCheck = capsToApply - currentCaps
      // Example: requested {A, B} with mapped {B, C} gives toCheck {A} and toDetach {C}, and B is
      // left as it is.
      val toDetach = currentCaps - capsToApply
      toCheck.forEach { checkSupported(it, data) }
      toDetach.forEach { detach(it) }
      refreshFrom(data)
    }
  }

  suspend fun refreshFrom(state: ActiveStateValue) {
    val current = resourcesState.value
    val filtered: List<CapabilityHolder> =
      withContext(Dispatchers.Main.immediate, StateHolderLoader(this, current, state, null))

    // The difference keeps out holders already in the list, so a repeated load with the same
    // result starts nothing twice.
    for (item in filtered - current.toSet()) {
      resourcesState.update { it + item }
      item.start()
    }
  }

  suspend fun detach(cap: Capability) {
    if (!mapState.value.containsKey(cap)) return

    var removed: CapabilityHolder? = null
    // removed is set inside the update lambda, so it holds the entry from the snapshot that was
    // actually replaced.
    mapState.update { snapshot ->
      removed = snapshot[cap]
      snapshot - cap
    }

    resourcesState.update { list ->
      val found = removed
      if (found != null) list - found else list
    }

    // A null removal, or a holder that is neither releasable nor cancellable, gets no cleanup.
    removed.let { r ->
      when (r) {
        is ReleasableResource -> r.release()
        is CancellableResource -> r.cancel()
      }
    }

    withContext(Dispatchers.Main.immediate, CapabilityCoroutine(this, cap, null, 1))
  }

  suspend fun checkSupported(cap: Capability, data: ActiveStateValue) {
    // Already mapped capabilities are skipped, and ones the fallback rejects stay unmapped without
    // error.
    if (mapState.value.containsKey(cap)) return

    val provided = fallback.value.isSupported(cap, data)
    if (provided) {
      withContext(Dispatchers.Main.immediate, CapabilityCoroutine(this, cap, null, 0))
    }
  }
}
