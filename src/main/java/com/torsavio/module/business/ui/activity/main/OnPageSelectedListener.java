/*
 * Callback that receives the position of a newly selected page.
 */
package com.torsavio.module.business.ui.activity.main;

public interface OnPageSelectedListener {
    void onPageSelected(int position);

}
