/*
 * Keeps one AppConfigResponse per process behind a volatile field that is filled lazily. The first
 * read decodes the saved JSON from private SharedPreferences. A save updates memory at once and
 * writes the disk copy asynchronously with apply. Reads never return null: a missing or unreadable
 * entry yields a default-constructed config. BaseApplication.getAppContext must be ready before
 * the first read or save.
 */
package com.bralevex.library.baselibrary.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralevex.library.baselibrary.base.BaseApplication;
import com.bralevex.library.baselibrary.entity.AppConfigResponse;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

/**
 * Cache of the app config (app/config). Kept in memory and in SharedPreferences, so the last
 * config is known at the next start before the request answers. Java, so that callers may use
 * instance / getInstance() and commonConfig / getCommonConfig() alike.
 */
public class CommonCacheModel {
    private static final String SP_NAME = "common_cache";
    private static final String KEY_CONFIG = "common_config";

    /**
     * The public field and getInstance return the same eager singleton.
     */
    public static final CommonCacheModel instance = new CommonCacheModel();

    /**
     * The adapter is built once with a plain Moshi, so it relies on the generated adapter for
     * AppConfigResponse.
     */
    private final JsonAdapter<AppConfigResponse> adapter =
            new Moshi.Builder().build().adapter(AppConfigResponse.class);
    private volatile AppConfigResponse commonConfig;

    private CommonCacheModel() {
    }

    public static CommonCacheModel getInstance() {
        return instance;
    }

    /** The last saved config; an empty one when none was ever saved. */
    public AppConfigResponse getCommonConfig() {
        // The value is read into a local once, so the null check and the return see the same value
        // even if another thread saves in between.
        AppConfigResponse config = commonConfig;
        if (config == null) {
            config = load();
            commonConfig = config;
        }
        return config;
    }

    public void saveCommonConfig(AppConfigResponse config) {
        // Memory is updated before the disk write is queued, so a read right after this call sees
        // the new config even if apply has not finished.
        commonConfig = config;
        sp().edit().putString(KEY_CONFIG, adapter.toJson(config)).apply();
    }

    private AppConfigResponse load() {
        String json = sp().getString(KEY_CONFIG, null);
        if (json != null) {
            try {
                // fromJson returns null for a stored JSON null, and that case also falls through
                // to the default config.
                AppConfigResponse saved = adapter.fromJson(json);
                if (saved != null) {
                    return saved;
                }
            } catch (Exception ignored) {
                // an unreadable entry counts as none
            }
        }
        return new AppConfigResponse();
    }

    private SharedPreferences sp() {
        // The preferences are looked up on every call rather than held, using the application
        // context under SP_NAME.
        return BaseApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
