package com.yt.hkxgs.aext.sealed

/**
 * Singletons compare by identity, but Load equals nothing, so a switch already holding Load takes it
 * again as a new page; BookShelfModel ignores Default and only loads on Refresh or Load.
 */
sealed interface HomeListState {
    //刚打开时为Default,无任何加载列表时的默认状态
    object Default : HomeListState
    //下拉刷新，置换所有数据
    object Refresh : HomeListState
    //跑到底部，加载最新
    object Load : HomeListState {
        override fun equals(other: Any?) = false
    }
}
