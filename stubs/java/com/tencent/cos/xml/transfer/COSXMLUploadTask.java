// Stand-in for Tencent COS's COSXMLUploadTask (com.tencent.cos.xml.transfer): one upload, run on a
// background thread. It copies the file into the service's store; a missing local file, an empty
// bucket or an unwritable store fails the task with a client exception. The listener hears the
// outcome once, whether it was set before or after the upload ended.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class COSXMLUploadTask {
    public static class COSXMLUploadTaskResult extends CosXmlResult {
        public String eTag;
    }

    private final CosXmlService service;
    private final String bucket;
    private final String key;
    private final String srcPath;
    private final CosXmlRequest request;
    private CosXmlResultListener listener;
    private CosXmlResult result;
    private CosXmlClientException failure;
    private boolean done;
    private boolean delivered;

    COSXMLUploadTask(CosXmlService service, String bucket, String key, String srcPath) {
        this.service = service;
        this.bucket = bucket;
        this.key = key;
        this.srcPath = srcPath;
        this.request = new CosXmlRequest(bucket, key);
    }

    void start() {
        Thread worker = new Thread(this::run, "cos-upload");
        worker.setDaemon(true);
        worker.start();
    }

    private void run() {
        COSXMLUploadTaskResult ok = null;
        CosXmlClientException error = null;
        File src = new File(srcPath == null ? "" : srcPath);
        if (bucket == null || bucket.isEmpty()) {
            error = new CosXmlClientException(10000, "bucket must not be empty");
        } else if (!src.isFile() || !src.canRead()) {
            error = new CosXmlClientException(10001, "upload file does not exist: " + srcPath);
        } else {
            try {
                File target = service.objectFile(bucket, key);
                File parent = target.getParentFile();
                if (parent != null) parent.mkdirs();
                Files.copy(src.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                ok = new COSXMLUploadTaskResult();
                ok.httpCode = 200;
                ok.httpMessage = "OK";
                ok.accessUrl = service.getAccessUrl(bucket, key);
                ok.eTag = Long.toHexString(target.length()) + "-" + Long.toHexString(target.lastModified());
            } catch (IOException e) {
                error = new CosXmlClientException(10002, e.toString());
            }
        }
        synchronized (this) {
            result = ok;
            failure = error;
            done = true;
        }
        deliver();
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        synchronized (this) {
            this.listener = listener;
        }
        deliver();
    }

    private void deliver() {
        CosXmlResultListener target;
        synchronized (this) {
            if (!done || listener == null || delivered) return;
            delivered = true;
            target = listener;
        }
        // Only client failures arise here, so serviceException is always null; the COS SDK passes
        // one when the service rejects a request.
        if (failure != null) target.onFail(request, failure, null);
        else target.onSuccess(request, result);
    }
}
