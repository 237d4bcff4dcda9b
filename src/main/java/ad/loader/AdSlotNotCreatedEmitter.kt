/*
 * Emits a single AdSlotNotCreated result with code -1000 to the collector, a separate result type
 * from AdFailed that carries the same message.
 */
package ad.loader

import ad.model.AdLoadResult
import ad.model.AdSlotNotCreated
import kotlinx.coroutines.flow.FlowCollector

/**
 * AdSlot未创建错误发送器
 * 处理当adSlot返回null时的错误事件发送
 */
class AdSlotNotCreatedEmitter {
    
    /**
     * 发送AdSlot未创建错误
     */
    suspend fun emitFailure(collector: FlowCollector<AdLoadResult>) {
        collector.emit(AdSlotNotCreated(-1000, "Failed to create AdSlot"))
    }
}
