// Stand-in for Tencent COS's CosXmlClientException (com.tencent.cos.xml.exception): a failure on the
// device side (bad input, no file, I/O).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
