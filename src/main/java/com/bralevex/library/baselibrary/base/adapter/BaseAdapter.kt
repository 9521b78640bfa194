package com.bralevex.library.baselibrary.base.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * One-layout list adapter: subclasses bind each item in convert().
 */
abstract class BaseAdapter<T, VH : BaseViewHolder>(@LayoutRes layoutId: Int, data: MutableList<T>? = null) :
    BaseQuickAdapter<T, VH>(layoutId, data)
