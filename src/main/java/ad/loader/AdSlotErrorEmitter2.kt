package ad.loader

import flow.AdFlowCollector
import state.RewardAdClosed

class AdSlotErrorEmitter2 {
    /**
     * Emits exactly one closed state with code -1000.
     */
    suspend fun emitTo(collector: AdFlowCollector) {
        collector.emit(RewardAdClosed(-1000, "Failed to create AdSlot"))
    }
}
