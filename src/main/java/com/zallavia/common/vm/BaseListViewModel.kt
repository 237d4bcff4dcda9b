/*
 * Base class for paged list view models. It holds the items, a refreshing flag and a load-more
 * flag as state flows, and it starts loadData from the constructor.
 */
package com.zallavia.common.vm

import com.rickclephas.kmp.observableviewmodel.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseListViewModel<T> : BaseViewModel() {

    //是否是首次加载
    private var isInitialLoad: Boolean  = false


    // 控制是否启用自动刷新功能
    private val isAutoRefresh = true

    //初始页码
    protected var initPageNum: Int =0


    init {
        if(isAutoRefresh){
            if (!isInitialLoad) {
                isInitialLoad = false
                // loadData runs in a coroutine on Dispatchers.Default inside viewModelScope, not
                // on the thread that builds the view model.
                viewModelLunch {
                    loadData()
                }
            }
        }
    }

    //当前页码
    protected val pageNum = AtomicInteger(initPageNum) // 当前页码

    // 分页大小
    private var pageSize: Int = 20 // 默认分页大小


    // 状态
    protected val _data = MutableStateFlow(viewModelScope, emptyList<T>())
    /**
     * Observers read these read-only views, and subclasses write through the underscore-prefixed
     * flows.
     */
    val data = _data.asStateFlow()

    protected val _refreshing = MutableStateFlow(viewModelScope, false)
    val refreshing = _refreshing.asStateFlow()

    private val _isLoadingMore = MutableStateFlow(viewModelScope, false)
    val isLoadingMore = _isLoadingMore.asStateFlow()


    /** 是否启用下一页加载功能 */
    var enableLoad = true


    /**
     * The launch in init ignores the value this returns.
     */
    abstract fun loadData(): Any?

}
