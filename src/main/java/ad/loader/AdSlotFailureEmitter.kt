/*
 * Emits one AdLoadError with code -1000 and a slot-creation failure message into the given flow
 * collector.
 */
package ad.loader

import ad.model.AdLoadError
import ad.model.AdLoadResult
import kotlinx.coroutines.flow.FlowCollector

class AdSlotFailureEmitter {
    suspend fun emitTo(collector: FlowCollector<AdLoadResult>) {
        collector.emit(AdLoadError(-1000, "Failed to create AdSlot"))
    }
}
