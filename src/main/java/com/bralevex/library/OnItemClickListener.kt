package com.bralevex.library

/** The item-click listener of the list adapters (BaseRecyclerViewAdapterHelper's). */
typealias OnItemClickListener = com.chad.library.adapter.base.listener.OnItemClickListener
