/*
 * Reloads the view-model's list from its first page, showing a loading or refreshing indicator,
 * then publishing content, empty or error state; the refreshing flag is cleared on every exit.
 */
package app.list

import com.zallavia.common.vm.BaseListViewModel
import state.ContentState
import state.EmptyState
import state.ErrorState
import state.LoadingState
import kotlin.coroutines.cancellation.CancellationException

/** Resets paging to the first page and reloads the list, publishing the resulting state. */
suspend fun BaseListViewModel<*, *>.loadListCoroutine() {
    try {
        pageNum.set(initPageNum)

        val currentDataList = _data.value as List<*>
        // An empty list gets a full LoadingState; otherwise current items stay visible behind the
        // refreshing flag.
        if (currentDataList.isEmpty()) {
            _appState.value = LoadingState
        } else {
            _refreshing.value = true
        }

        val currentPageNum = pageNum.get()
        val result = loadData(currentPageNum)

        if (result.isNotEmpty()) {
            _data.value = result as List<Nothing>
            _appState.value = ContentState
        } else {
            // _data is cleared here so no stale items remain.
            _data.value = emptyList<Nothing>()
            _appState.value = EmptyState
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        logger.e(e) { "requestData error, pageNum: $pageNum" }
        _appState.value = ErrorState(e.message ?: "Unknown error")
    } finally {
        _refreshing.value = false
    }
}
