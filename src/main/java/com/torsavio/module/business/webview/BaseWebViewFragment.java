/*
 * Abstract fragment base that memoizes findViewById lookups against the fragment's root view, in a
 * map keyed by view id that is created on first use. The map is emptied when the view is
 * destroyed, so views from an old layout are never returned. Subclasses supply goBack.
 */
package com.torsavio.module.business.webview;

import android.view.View;

import com.torsavio.module.basecommon.base.BaseKoinFragment;

import java.util.HashMap;

public abstract class BaseWebViewFragment extends BaseKoinFragment {

    private HashMap<Integer, View> _$_findViewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap<Integer, View> cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = _$_findViewCache.get(id);
        // Without a root view the call returns null and caches nothing; an id that is not found
        // stores null, which the next call treats as a miss and looks up again.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * webview 返回处理
     */
    public abstract boolean goBack();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
