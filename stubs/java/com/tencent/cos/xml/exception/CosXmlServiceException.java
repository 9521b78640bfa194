// Stand-in for Tencent COS's CosXmlServiceException (com.tencent.cos.xml.exception): a failure the
// storage service answered.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
