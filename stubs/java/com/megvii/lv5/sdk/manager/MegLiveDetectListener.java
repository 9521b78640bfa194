// Stand-in for the Megvii FaceID lv5 liveness SDK (not served by Maven Central): its detect listener.
package com.megvii.lv5.sdk.manager;

import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo;

public interface MegLiveDetectListener {
    void onDetectFinish(int errorCode, String errorMessage, String data);

    void onLivenessFileCallback(String livenessFilePath);

    void onLivenessLocalFileCallBack(MegliveLocalFileInfo localFileInfo);

    void onPreDetectFinish(int errorCode, String errorMessage);
}
