/*
 * Keeps the index of the current main page in a static field, read and written through the single
 * INSTANCE; the value starts at 0.
 */
package com.torsavio.module.business.ui.activity.main;

public final class MainPageState {

    private static int currentPage;
    public static final MainPageState INSTANCE = new MainPageState();

    private MainPageState() {
    }

    public final void setCurrentPage(int page) {
        currentPage = page;
    }

    public final int getCurrentPage() {
        return currentPage;
    }
}
