/*
 * Reports a failed slot build by emitting one AdFailed result with code -1000 into the given flow
 * collector.
 */
package ad.loader

import ad.model.AdFailed
import ad.model.AdLoadResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * AdSlot错误处理器
 * 负责处理AdSlot构建错误的发送
 */
class AdSlotErrorEmitter {
    
    /**
     * 发送AdSlot构建失败错误
     */
    suspend fun emitFailure(collector: FlowCollector<AdLoadResult>) {
        collector.emit(AdFailed(-1000, "Failed to create AdSlot"))
    }
}
