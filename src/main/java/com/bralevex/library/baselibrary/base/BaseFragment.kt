package com.bralevex.library.baselibrary.base

import androidx.fragment.app.Fragment

/**
 * Base fragment. Its view-lookup cache (`_$_findCachedViewById`, `_$_clearFindViewByIdCache`) is the
 * one that the Kotlin Android Extensions compiler plugin generates into each Kotlin fragment class,
 * which Java subclasses such as BaseWebViewFragment override.
 */
open class BaseFragment : Fragment()
