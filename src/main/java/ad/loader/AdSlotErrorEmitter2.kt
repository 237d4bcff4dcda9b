/*
 * Emits one RewardAdClosed result with code -1000 into the given flow collector, suspending until
 * it is collected.
 */
package ad.loader

import ad.model.AdLoadResult
import ad.model.RewardAdClosed
import kotlinx.coroutines.flow.FlowCollector

class AdSlotErrorEmitter2 {
    suspend fun emitTo(collector: FlowCollector<AdLoadResult>) {
        collector.emit(RewardAdClosed(-1000, "Failed to create AdSlot"))
    }
}
