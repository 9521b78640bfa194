// Stand-in for the Megvii FaceID lv5 liveness SDK (not served by Maven Central): the detect manager.
// No camera or liveness engine: each phase answers on the main thread with the code set for it
// (1000 = success by default), so a run or a test can choose what the "device" reports.
package com.megvii.lv5.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MegLiveManager {
    public static final int SUCCESS = 1000;

    private static final MegLiveManager INSTANCE = new MegLiveManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile int preDetectCode = SUCCESS;
    private volatile String preDetectMessage = "SUCCESS";
    private volatile int detectCode = SUCCESS;
    private volatile String detectMessage = "SUCCESS";
    private String bizToken;

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    /** Sets what the next pre-detect and detect phases report. */
    public void setResults(int preDetectCode, String preDetectMessage, int detectCode, String detectMessage) {
        this.preDetectCode = preDetectCode;
        this.preDetectMessage = preDetectMessage;
        this.detectCode = detectCode;
        this.detectMessage = detectMessage;
    }

    /**
     * context, language and host are ignored here, and no service is contacted, unlike the SDK.
     */
    public void preDetect(Context context, String bizToken, String language, String host,
                          final MegLiveDetectListener listener) {
        this.bizToken = bizToken;
        final int code = (bizToken == null || bizToken.isEmpty()) ? 1001 : preDetectCode;
        final String message = code == 1001 ? "INVALID_BIZ_TOKEN" : preDetectMessage;
        handler.post(() -> listener.onPreDetectFinish(code, message));
    }

    public void startDetect(final MegLiveDetectListener listener) {
        final int code = detectCode;
        final String message = detectMessage;
        final String data = "{\"biz_token\":\"" + bizToken + "\",\"result_code\":" + code + "}";
        handler.post(() -> {
            if (code == SUCCESS) {
                // Gives null where the SDK hands over the path of the liveness file it recorded.
                listener.onLivenessFileCallback(null);
            }
            listener.onDetectFinish(code, message, data);
        });
    }
}
