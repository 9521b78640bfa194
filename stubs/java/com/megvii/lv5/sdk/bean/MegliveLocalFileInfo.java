// Stand-in for the Megvii FaceID lv5 liveness SDK (not served by Maven Central): the local-file info bean.
package com.megvii.lv5.sdk.bean;

public class MegliveLocalFileInfo {
    public String livenessFilePath;
    public String imageFilePath;

    public MegliveLocalFileInfo(String livenessFilePath, String imageFilePath) {
        this.livenessFilePath = livenessFilePath;
        this.imageFilePath = imageFilePath;
    }
}
