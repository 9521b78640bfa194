// Stand-in for Tencent COS's CosXmlService (com.tencent.cos.xml, not served by Maven Central). This
// replacement keeps its buckets on the device: an object lives at <files dir>/cos/<bucket>/<key>.
package com.tencent.cos.xml;

import android.content.Context;
import java.io.File;

public class CosXmlService {
    private final Context context;
    private final CosXmlServiceConfig config;

    public CosXmlService(Context context, CosXmlServiceConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }

    /** Where the object key of bucket is stored. */
    public File objectFile(String bucket, String key) {
        return new File(new File(new File(context.getFilesDir(), "cos"), bucket), key);
    }

    public String getAccessUrl(String bucket, String key) {
        return config.getProtocol() + "://" + bucket + ".cos." + config.getRegion() + ".myqcloud.com/" + key;
    }
}
