/*
 * Wraps one OSS client and bucket name for uploading audio objects. It supports synchronous
 * appends at a byte position, a single asynchronous put from a local file, manual multipart
 * uploads, and an SDK-managed multipart upload of a file that is checked afterwards by comparing
 * MD5 hashes with the downloaded object. The constructor stores the bucket and then blocks while
 * it installs a lifecycle rule on it; mOss and mBucket are shared by every later request and can
 * be replaced through initOss and setBucketName. For manual multipart, initmultipartStream must
 * run first, because its uploadId is what multipartStream and completeMultipart take.
 */
package com.bralevex.library.recoder.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.AppendObjectRequest;
import com.alibaba.sdk.android.oss.model.AppendObjectResult;
import com.alibaba.sdk.android.oss.model.BucketLifecycleRule;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.ListPartsRequest;
import com.alibaba.sdk.android.oss.model.ListPartsResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.PartSummary;
import com.alibaba.sdk.android.oss.model.PutBucketLifecycleRequest;
import com.alibaba.sdk.android.oss.model.PutBucketLifecycleResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.bralevex.library.recoder.uploader.impl.MultipartFileUploaderImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OssService {

    /**
     * Static SLF4J logger shared by all instances and by the anonymous callbacks; part of the
     * output in this class goes through OSSLog instead.
     */
    static Logger mLogger = LoggerFactory.getLogger("OssService");

    /**
     * Bucket used by every request built here; the constructor assigns it before the lifecycle
     * call reads it.
     */
    private String mBucket;
    private static String mResumableObjectKey = "resumableObject";
    /**
     * Content type set on the metadata for appends and for both multipart paths; asyncPutObj does
     * not set it.
     */
    private static String CONTENT_TYPE = "audio/x-aac";
    /**
     * Client for every call except the lifecycle rule, which uses the client passed to
     * setBucketLifecycleRule; it is public and can also be swapped through initOss.
     */
    public OSS mOss;
    /**
     * Null by default; when non-null, asyncPutObj asks the server to call this URL after a
     * successful put.
     */
    private String mCallbackAddress;

    public OssService(OSS oss, String bucket) {
        // Order matters: mBucket must be set before setBucketLifecycleRule runs, and that call
        // waits for the server, so constructing an instance blocks the calling thread until the
        // request finishes or fails.
        this.mOss = oss;
        this.mBucket = bucket;
        setBucketLifecycleRule(oss);
    }

    /**
     * 下载OSS上的文件，与本地文件的MD5比较
     */
    private static boolean checkFileMd5(OSS oss, String bucket, String object, String srcPath)
            throws ClientException, ServiceException, IOException, NoSuchAlgorithmException {
        // 下载到OSS的文件，获取其MD5值。
        GetObjectResult getObjectResult = oss.getObject(new GetObjectRequest(bucket, object));
        // The local hash comes from the file on disk and the remote one from streaming the entire
        // downloaded object, so the check costs a full download; it is true only when both hash
        // strings are equal.
        String localMd5 = BinaryUtil.calculateMd5Str(srcPath);
        String contentMd5 = getMd5(getObjectResult);
        return localMd5.equals(contentMd5);
    }

    private static String getMd5(GetObjectResult getObjectResult) throws IOException, NoSuchAlgorithmException {
        // Feeds the object body to the digest in 8192-byte chunks, so the whole object is never
        // held in memory; the stream is closed in finally even when a read throws.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[8192];
        int len;
        InputStream content = getObjectResult.getObjectContent();
        try {
            while ((len = content.read(buffer)) != -1) {
                md5.update(buffer, 0, len);
            }
        } finally {
            content.close();
        }
        return BinaryUtil.getMd5StrFromBytes(md5.digest()); // 将MD5转换为字符串。
    }

    private Date getExpirationDate() {
        // Returns the moment three minutes after the call; appends and both multipart paths use it
        // as the metadata expiration time.
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        c.add(Calendar.MINUTE, 3);// 三分钟后
        date = c.getTime();
        return date;
    }

    public void setBucketName(String bucketName) {
        // Affects only requests built afterwards; the lifecycle rule installed by the constructor
        // stays on the original bucket.
        this.mBucket = bucketName;
    }

    /**
     * 同步追加的方式 成功返回下一次追加的位置
     **/
    public long appendObjectWithByte(String objName, byte[] datas, long byteCount) throws ClientException, ServiceException {
        // byteCount is the position to append at: 0 for a new object, then the value the previous
        // call returned. For example, appending 4096 bytes at position 0 returns 4096 as the next
        // position.
        ObjectMetadata meta = new ObjectMetadata();
        // 过期时间 ttl
        meta.setExpirationTime(getExpirationDate());
        // 文件 类型
        meta.setContentType(CONTENT_TYPE);
        // 追加上传，使用 append Object API
        AppendObjectRequest appendObjectRequest = new AppendObjectRequest(mBucket, objName, datas, meta);
        // 从指定位置追加
        appendObjectRequest.setPosition(byteCount);
        // Synchronous: blocks the calling thread and throws ClientException or ServiceException on
        // failure, for example when the position does not equal the object's current length.
        AppendObjectResult appendObjectResult = mOss.appendObject(appendObjectRequest);
        // The status code is only logged; success is signalled by returning rather than throwing.
        int resultCode = appendObjectResult.getStatusCode();
        // 设置下次追加的位置点。
        long nextPosition = appendObjectResult.getNextPosition();
        mLogger.info("append byte,statusCode={},nextPosition:{}", resultCode, nextPosition);
        return nextPosition;
    }

    /**
     * 异步方式上传
     ***/
    public void asyncPutObj(final String objectName, final String locationFile) {
        // Captured here so onSuccess can log the total seconds from this point.
        long upload_start = System.currentTimeMillis();
        OSSLog.logDebug("upload start");
        // An empty key is logged and ignored; a null objectName throws NullPointerException here
        // instead.
        if (objectName.equals("")) {
            mLogger.info("asyncPutObj:{}", "ObjectNull");
            return;
        }
        File file = new File(locationFile);
        // A missing local file ends the call with only a log line: no exception reaches the caller
        // and no callback fires.
        if (!file.exists()) {
            mLogger.info("asyncPutObj:{}", "FileNotExist");
            mLogger.info("LocalFile:{}", locationFile);
            return;
        }
        OSSLog.logDebug("create PutObjectRequest ");
        PutObjectRequest objectRequest = new PutObjectRequest(mBucket, objectName, locationFile);
        // Asks the SDK to verify the transfer with a CRC64 checksum.
        objectRequest.setCRC64(OSSRequest.CRC64Config.YES);
        // 上传成功后的回调
        if (mCallbackAddress != null) {
            // The ${object} variable makes the server send the stored object key as filename in
            // the callback body; the map is filled by an instance initializer of an anonymous
            // HashMap subclass.
            objectRequest.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", mCallbackAddress);
                    put("callbackBody", "filename=${object}");
                }
            });
        }
        // 上传 进度回调
        objectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Called repeatedly during the transfer, each time logging bytes sent so far
                // against the file's total size.
                mLogger.info("PutObject:{}", "currentSize: " + currentSize + " totalSize: " + totalSize);
                long progress = (currentSize * 100 / totalSize);
            }
        });
        OSSLog.logDebug(" asyncPutObject ");
        // Returns at once; the outcome shows up only in the logs written by onSuccess and
        // onFailure and is never reported back to the caller.
        mOss.asyncPutObject(objectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mLogger.info("PutObject:{}", "UploadSuccess");
                mLogger.info("ETag:{}", result.getETag());
                mLogger.info("RequestId:{}", result.getRequestId());

                // Elapsed time in seconds as a float; for example, 2500 ms is logged as 2.5.
                OSSLog.logDebug("upload cost: " + (System.currentTimeMillis() - upload_start) / 1000f);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    clientExcepion.toString();
                }
                // Service errors log the server's error code, request id, host id and raw response
                // body.
                if (serviceException != null) {
                    mLogger.info("ErrorCode:{}", serviceException.getErrorCode());
                    mLogger.info("RequestId:{}", serviceException.getRequestId());
                    mLogger.info("HostId:{}", serviceException.getHostId());
                    mLogger.info("RawMessage:{}", serviceException.getRawMessage());
                    serviceException.toString();
                }
            }
        });
    }


    public void setBucketLifecycleRule(OSS store) {
        // Builds one enabled rule for mBucket, with no prefix set: objects expire after 30 days
        // and move to infrequent-access storage after 15. The day counts are passed as strings.
        PutBucketLifecycleRequest putRequest = new PutBucketLifecycleRequest();
        putRequest.setBucketName(mBucket);
        BucketLifecycleRule rule = new BucketLifecycleRule();
        rule.setStatus(true);
        rule.setDays("30");
        rule.setIADays("15");
        ArrayList<BucketLifecycleRule> list = new ArrayList<>();
        list.add(rule);
        putRequest.setLifecycleRules(list);

        // 异步设置生命周期规则并等待完成
        OSSAsyncTask task = store.asyncPutBucketLifecycle(putRequest, new OSSCompletedCallback<PutBucketLifecycleRequest, PutBucketLifecycleResult>() {
            @Override
            public void onSuccess(PutBucketLifecycleRequest request, PutBucketLifecycleResult result) {
                OSSLog.logInfo("code::" + result.getStatusCode());
            }

            @Override
            public void onFailure(PutBucketLifecycleRequest request, ClientException clientExcepion, ServiceException serviceException) {
                OSSLog.logError("error: " + (serviceException != null ? serviceException.getRawMessage() : clientExcepion));
            }
        });
        // Blocks until the request ends; failures are only logged by the callback, so the
        // constructor completes even when the rule was not applied.
        task.waitUntilFinished();
    }

    /**
     * 初始化分片上传并记录 uploadId
     ***/
    public void multipartUploadStream(final String objectName, final String locationFile)
            throws ClientException, ServiceException {
        // Starts a multipart upload with no content type or expiration, unlike
        // initmultipartStream, and logs the uploadId the server assigns.
        mLogger.info("multipartUploadStream");
        InitiateMultipartUploadRequest initRequest = new InitiateMultipartUploadRequest(mBucket, objectName);
        InitiateMultipartUploadResult initResult = mOss.initMultipartUpload(initRequest);
        String uploadId = initResult.getUploadId();
        mLogger.info("uploadId = {}", uploadId);
    }

    public void setCallbackAddress(String callbackAddress) {
        // Read when asyncPutObj builds its request, so a change affects only puts started
        // afterwards; passing null turns the callback off.
        this.mCallbackAddress = callbackAddress;
    }

    public boolean completeMultipart(String objectKey, String uploadId) {
        try {
            // Rebuilds the part list from the server instead of from local records: each part
            // listed for uploadId is sent back with its number and ETag to complete the object.
            ListPartsRequest listPartsRequest = new ListPartsRequest(mBucket, objectKey, uploadId);
            ListPartsResult partsResult = mOss.listParts(listPartsRequest);
            List<PartETag> partETags = new ArrayList<PartETag>();
            for (PartSummary part : partsResult.getParts()) {
                partETags.add(new PartETag(part.getPartNumber(), part.getETag()));
            }
            CompleteMultipartUploadRequest completeMultipartUploadRequest =
                    new CompleteMultipartUploadRequest(mBucket, objectKey, uploadId, partETags);
            //完成上传
            CompleteMultipartUploadResult completeMultipartUploadResult =
                    mOss.completeMultipartUpload(completeMultipartUploadRequest);
            mLogger.info("completePart status ");
            return true;
        } catch (Exception e) {
            mLogger.info("completePart error：{}", e);
            return false;
        }
    }

    public void initOss(OSS oss) {
        // Swaps the client for all later calls; the lifecycle call made in the constructor already
        // used the client given there.
        this.mOss = oss;
    }

    public String createOssObjUrl(String objectKey) {
        //生成外网的公共url
        String publicPortUrl = mOss.presignPublicObjectURL(mBucket, objectKey);
        return publicPortUrl;
    }

    public long headObjectLength(String objectKey) {
        try {
            // Reads the object's Content-Length from a HEAD request. Any failure, including a
            // missing object, yields 0, so the result cannot tell an empty object from an error.
            HeadObjectRequest headObjectRequest = new HeadObjectRequest(mBucket, objectKey);
            HeadObjectResult headObjectResult = mOss.headObject(headObjectRequest);
            /**
             * 获取Object的Metadata。
             */
            ObjectMetadata objectMetadata = headObjectResult.getMetadata();
            return objectMetadata.getContentLength();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 初始化分片 流 整体文件上传
     */
    public String initmultipartStream(final String objectKey) throws ClientException, ServiceException {
        // First step of manual multipart: starts the upload with the audio content type and
        // three-minute expiration, and returns the uploadId that multipartStream and
        // completeMultipart need.
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setExpirationTime(getExpirationDate());
        metadata.setContentType(CONTENT_TYPE);
        InitiateMultipartUploadRequest initRequest = new InitiateMultipartUploadRequest(mBucket, objectKey, metadata);
        InitiateMultipartUploadResult initResult = mOss.initMultipartUpload(initRequest);
        String uploadId = initResult.getUploadId();
        return uploadId;
    }

    /**
     * @param partNumber 从1开始
     */
    public boolean multipartStream(String uploadId, String objectKey, byte[] buffer, int partNumber) {
        // 每个uploadPart接口只能上传一个分块。
        try {
            // Sends buffer as part number partNumber, together with its Base64 MD5 so the server
            // can reject a corrupted part; sending the same number again replaces that part.
            UploadPartRequest uploadPartRequest = new UploadPartRequest(mBucket, objectKey, uploadId, partNumber);
            uploadPartRequest.setPartContent(buffer);
            uploadPartRequest.setMd5Digest(BinaryUtil.calculateBase64Md5(buffer));
            OSSResult ossResult = mOss.uploadPart(uploadPartRequest);
            mLogger.info("upload resultCode:{}", ossResult.getStatusCode());
            return true;
        } catch (Exception e) {
            mLogger.info("multipartStrea error:{}", e);
        }
        return false;
    }

    /**
     * @param fileKey          建议文件名报保证唯一性
     */
    public void multipartUploadFile(String fileKey, final String file, final MultipartFileUploaderImpl.Companion.OssUploadFileListener uploadListener) {
        // SDK-managed multipart upload of a local file with the audio metadata, followed by an MD5
        // check of the stored object before the listener is told about success.
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setExpirationTime(getExpirationDate());
        metadata.setContentType(CONTENT_TYPE);
        final MultipartUploadRequest request = new MultipartUploadRequest<>(mBucket, fileKey, file, metadata);
        // Part size of 1,048,576 bytes; for example, a 2.5 MB file is sent as parts of 1, 1 and
        // 0.5 MB.
        request.setPartSize(1 * 1024 * 1024);
        OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult> completedCallback = new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                mLogger.info("分片上传成功");
                try {
                    // After a successful upload the object is downloaded again and hashed; a hash
                    // mismatch is reported as ERROR_CODE_UNKNOWN, not as success.
                    if (checkFileMd5(mOss, mBucket, fileKey, file)) {
                        uploadListener.onSuccess();
                    } else {
                        uploadListener.onError(MultipartFileUploaderImpl.Companion.getERROR_CODE_UNKNOWN());
                    }
                } catch (Exception e) {
                    // Exceptions from the check are mapped to listener codes: ClientException to
                    // the client code, ServiceException to the service code, and I/O or digest
                    // errors to the unknown code.
                    if (e instanceof ClientException) {
                        uploadListener.onError(MultipartFileUploaderImpl.Companion.getERROR_CODE_CLIENT());
                    } else if (e instanceof ServiceException) {
                        uploadListener.onError(MultipartFileUploaderImpl.Companion.getERROR_CODE_SERVICE());
                    } else {
                        uploadListener.onError(MultipartFileUploaderImpl.Companion.getERROR_CODE_UNKNOWN());
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                // The two checks are independent, so when both exceptions are non-null the
                // listener receives onError twice for one failure.
                if (clientException != null) {
                    uploadListener.onError(MultipartFileUploaderImpl.Companion.getERROR_CODE_CLIENT());
                    mLogger.info("分片上传失败,clientError:{}", clientException.getMessage());
                }
                if (serviceException != null) {
                    uploadListener.onError(MultipartFileUploaderImpl.Companion.getERROR_CODE_SERVICE());
                    mLogger.info("分片上传失败,serviceError:{}", serviceException.getMessage());
                }

            }
        };

        // Waits for the task, so this method returns only after the upload has ended; results
        // reach the caller through the listener, not through a return value.
        OSSAsyncTask resumableTask = mOss.asyncMultipartUpload(request, completedCallback);
        resumableTask.waitUntilFinished();
    }
}
