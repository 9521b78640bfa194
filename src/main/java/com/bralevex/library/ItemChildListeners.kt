package com.bralevex.library

import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener

/** A click on a child view of a list row. */
interface ItemChildClickListener : OnItemChildClickListener

/** A long press on a child view of a list row. */
interface ItemChildLongClickListener : OnItemChildLongClickListener
