package ad.loader

import flow.AdFlowCollector
import state.AdLoadError

class AdSlotFailureEmitter {
    /**
     * Emits exactly one AdLoadError with code -1000.
     */
    suspend fun emitTo(collector: AdFlowCollector) {
        collector.emit(AdLoadError(-1000, "Failed to create AdSlot"))
    }
}
