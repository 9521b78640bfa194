// Stand-in for Tencent COS's CosXmlResult (com.tencent.cos.xml.model): the answer of a request.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public String accessUrl;
}
