/*
 * Serves OSS-style object calls over HTTP on the loopback address, with each bucket stored as a
 * folder under the root and each object as a file in it. The accept thread gives every connection
 * its own daemon thread. On that thread, serve parses one request, and handle checks the
 * Authorization header, the bucket, the object name and the Content-MD5, then dispatches on method
 * and query. Open multipart uploads and lifecycle XML are kept only in memory behind one lock.
 * start must run before getPort.
 */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Aliyun OSS server that the OSS Android SDK uploads to (cloudType 0), for tests
 * and the local launcher. HTTP/1.1 over plain sockets on 127.0.0.1, one request a connection (the
 * SDK reads headers such as ETag by their exact names, which the JDK's HttpServer would recase).
 * Addressed path-style, as the SDK does for an IP endpoint: {@code /<bucket>/<key>}. A bucket is a
 * folder under the root folder given at construction and each object a file in it, so a run reads
 * back what was uploaded.
 *
 * Answers the calls the app's uploads make: PutObject, GetObject, PutBucketLifecycle, and the
 * multipart upload (InitiateMultipartUpload, UploadPart, CompleteMultipartUpload,
 * AbortMultipartUpload). ETag is the MD5 of the bytes (of the parts' MD5s for a multipart object),
 * x-oss-hash-crc64ecma their CRC-64; a Content-MD5 that the bytes don't match is refused. Failures
 * are OSS's XML errors: no Authorization (AccessDenied), missing bucket (NoSuchBucket), object
 * (NoSuchKey) or upload (NoSuchUpload), a part list that names unknown parts (InvalidPart).
 */
public final class OssStandIn {

    private static final class Upload {
        final String bucket;
        final String key;
        final TreeMap<Integer, byte[]> parts = new TreeMap<>();

        Upload(String bucket, String key) {
            this.bucket = bucket;
            this.key = key;
        }
    }

    private static final class Request {
        String method;
        URI uri;
        final Map<String, String> headers = new HashMap<>();
        byte[] body;
    }

    private static final class Response {
        int status = 200;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
    }

    private static final class OssError extends Exception {
        final int status;
        final String code;

        OssError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static final Pattern PART = Pattern.compile(
            "<Part>\\s*<PartNumber>(\\d+)</PartNumber>\\s*<ETag>\"?([^<\"]*)\"?</ETag>\\s*</Part>");

    private final File root;
    private final Object lock = new Object();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, String> lifecycles = new HashMap<>();
    private volatile ServerSocket server;

    /** Buckets are the folders of root. */
    public OssStandIn(File root) {
        this.root = root;
    }

    // region life cycle

    /** Starts on a free port of 127.0.0.1. */
    public OssStandIn start() {
        try {
            server = new ServerSocket();
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1", e);
        }
        ServerSocket listening = server;
        Thread accept = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket socket = listening.accept();
                    Thread t = new Thread(() -> serve(socket), "oss-standin");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "oss-standin-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        server = null;
    }

    public int getPort() {
        return server.getLocalPort();
    }
    // endregion

    /** Makes the bucket (its folder) if it is not there. */
    public void createBucket(String bucket) {
        new File(root, bucket).mkdirs();
    }

    /** Where the object is stored; it exists once the object has been uploaded. */
    public File objectFile(String bucket, String key) {
        return new File(new File(root, bucket), key);
    }

    /** The lifecycle configuration last put on the bucket (its XML), or null. */
    public String lifecycle(String bucket) {
        synchronized (lock) {
            return lifecycles.get(bucket);
        }
    }

    // region HTTP

    /** Reads one request, answers it and closes the connection. */
    private void serve(Socket socket) {
        try (Socket s = socket; DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()))) {
            Request request = new Request();
            String[] line = readLine(in).split(" ");
            if (line.length < 3) return;
            request.method = line[0];
            request.uri = URI.create(line[1]);
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                int colon = h.indexOf(':');
                if (colon > 0) request.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            Response response = new Response();
            String length = request.headers.get("content-length");
            if (length == null && request.headers.containsKey("transfer-encoding")) {
                response.status = 411;
            } else {
                request.body = new byte[length == null ? 0 : Integer.parseInt(length)];
                in.readFully(request.body);
                handle(request, response);
            }
            OutputStream out = s.getOutputStream();
            StringBuilder head = new StringBuilder("HTTP/1.1 " + response.status + " " + reason(response.status) + "\r\n");
            response.headers.put("Content-Length", String.valueOf(response.body.length));
            // Every answer closes the connection, so a client gets no keep-alive reuse, which real
            // OSS offers.
            response.headers.put("Connection", "close");
            for (Map.Entry<String, String> h : response.headers.entrySet()) {
                head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            out.write(response.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no HTTP: nothing to answer
        }
    }

    private void handle(Request request, Response response) throws IOException {
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        response.headers.put("x-oss-request-id", requestId);
        response.headers.put("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)));
        try {
            byte[] body = request.body;
            // Only the presence of an Authorization header is checked, unlike real OSS, which also
            // verifies the signature and answers SignatureDoesNotMatch when it is wrong.
            if (request.headers.get("authorization") == null) {
                throw new OssError(403, "AccessDenied", "The request carries no Authorization.");
            }
            String path = request.uri.getPath();
            int slash = path.indexOf('/', 1);
            String bucket = slash < 0 ? path.substring(1) : path.substring(1, slash);
            String key = slash < 0 ? "" : path.substring(slash + 1);
            File bucketDir = new File(root, bucket);
            if (bucket.isEmpty() || !bucketDir.isDirectory()) {
                throw new OssError(404, "NoSuchBucket", "The specified bucket does not exist.");
            }
            Map<String, String> query = BackendStandIn.parseQuery(request.uri.getRawQuery());
            String method = request.method;
            if (key.isEmpty()) {
                if (method.equals("PUT") && query.containsKey("lifecycle")) {
                    synchronized (lock) {
                        // The lifecycle XML is stored as sent without being parsed, whereas real
                        // OSS rejects a malformed configuration with MalformedXML.
                        lifecycles.put(bucket, new String(body, StandardCharsets.UTF_8));
                    }
                    return;
                }
                throw new OssError(405, "MethodNotAllowed", "Not supported on a bucket: " + method);
            }
            File file = new File(bucketDir, key);
            if (!file.getCanonicalPath().startsWith(bucketDir.getCanonicalPath() + File.separator)) {
                throw new OssError(400, "InvalidObjectName", "The object name is not valid.");
            }
            String contentMd5 = request.headers.get("content-md5");
            if (contentMd5 != null && !contentMd5.equals(Base64.getEncoder().encodeToString(md5(body)))) {
                throw new OssError(400, "InvalidDigest", "The Content-MD5 you specified did not match what was received.");
            }
            switch (method) {
                case "PUT":
                    if (query.containsKey("uploadId")) {
                        uploadPart(response, query.get("uploadId"), query.get("partNumber"), body);
                    } else {
                        store(file, body);
                        objectHeaders(response, etag(md5(body)), body);
                    }
                    return;
                case "POST":
                    if (query.containsKey("uploads")) {
                        initiate(response, bucket, key);
                    } else if (query.containsKey("uploadId")) {
                        complete(response, file, bucket, key, query.get("uploadId"), new String(body, StandardCharsets.UTF_8));
                    } else {
                        throw new OssError(405, "MethodNotAllowed", "POST needs uploads or uploadId.");
                    }
                    return;
                case "DELETE":
                    if (!query.containsKey("uploadId")) {
                        throw new OssError(405, "MethodNotAllowed", "Only an upload can be deleted here.");
                    }
                    synchronized (lock) {
                        if (uploads.remove(query.get("uploadId")) == null) {
                            throw new OssError(404, "NoSuchUpload", "The specified upload does not exist.");
                        }
                    }
                    response.status = 204;
                    return;
                case "GET":
                    if (!file.isFile()) {
                        throw new OssError(404, "NoSuchKey", "The specified key does not exist.");
                    }
                    // The whole file is returned with status 200 whatever Range header was sent,
                    // and the Content-Type is always application/octet-stream; real OSS answers a
                    // Range with 206 and returns the Content-Type stored at upload.
                    byte[] content = Files.readAllBytes(file.toPath());
                    objectHeaders(response, etag(md5(content)), content);
                    response.headers.put("Content-Type", "application/octet-stream");
                    response.body = content;
                    return;
                default:
                    throw new OssError(405, "MethodNotAllowed", "Not supported: " + method);
            }
        } catch (OssError e) {
            response.status = e.status;
            xml(response, "<Error><Code>" + e.code + "</Code><Message>" + e.getMessage() + "</Message><RequestId>"
                    + requestId + "</RequestId><HostId>127.0.0.1</HostId></Error>");
        }
    }

    private void initiate(Response response, String bucket, String key) {
        String uploadId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        synchronized (lock) {
            uploads.put(uploadId, new Upload(bucket, key));
        }
        xml(response, "<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + key
                + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>");
    }

    private void uploadPart(Response response, String uploadId, String partNumber, byte[] body) throws OssError {
        int number;
        try {
            number = Integer.parseInt(partNumber);
        } catch (NumberFormatException e) {
            throw new OssError(400, "InvalidArgument", "Part number must be an integer.");
        }
        synchronized (lock) {
            Upload upload = uploads.get(uploadId);
            if (upload == null) throw new OssError(404, "NoSuchUpload", "The specified upload does not exist.");
            // Any integer is accepted as a part number, including zero or a negative one, where
            // real OSS requires a number from 1 to 10000.
            upload.parts.put(number, body);
        }
        objectHeaders(response, etag(md5(body)), body);
    }

    /** Joins the listed parts, in the list's order, into the object. */
    private void complete(Response response, File file, String bucket, String key, String uploadId, String xml)
            throws IOException, OssError {
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        ByteArrayOutputStream partMd5s = new ByteArrayOutputStream();
        int count = 0;
        synchronized (lock) {
            Upload upload = uploads.get(uploadId);
            if (upload == null || !upload.bucket.equals(bucket) || !upload.key.equals(key)) {
                throw new OssError(404, "NoSuchUpload", "The specified upload does not exist.");
            }
            Matcher m = PART.matcher(xml);
            while (m.find()) {
                byte[] part = upload.parts.get(Integer.parseInt(m.group(1)));
                if (part == null || !m.group(2).equalsIgnoreCase(hex(md5(part)))) {
                    throw new OssError(400, "InvalidPart", "One or more of the specified parts could not be found.");
                }
                joined.write(part);
                partMd5s.write(md5(part));
                count++;
            }
            if (count == 0) throw new OssError(400, "MalformedXML", "The XML you provided was not well-formed.");
            uploads.remove(uploadId);
        }
        byte[] content = joined.toByteArray();
        store(file, content);
        String etag = "\"" + hex(md5(partMd5s.toByteArray())) + "-" + count + "\"";
        objectHeaders(response, etag, content);
        xml(response, "<CompleteMultipartUploadResult><Location>http://127.0.0.1:" + getPort() + "/" + bucket + "/" + key
                + "</Location><Bucket>" + bucket + "</Bucket><Key>" + key + "</Key><ETag>" + etag
                + "</ETag></CompleteMultipartUploadResult>");
    }

    private static void store(File file, byte[] content) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    private static void objectHeaders(Response response, String etag, byte[] content) {
        response.headers.put("ETag", etag);
        response.headers.put("x-oss-hash-crc64ecma", crc64(content));
    }

    private static void xml(Response response, String xml) {
        response.headers.put("Content-Type", "application/xml");
        response.body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) throw new IOException("connection closed");
            if (c != '\r') line.write(c);
        }
        return line.toString(StandardCharsets.UTF_8.name());
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 204: return "No Content";
            case 400: return "Bad Request";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 411: return "Length Required";
            default: return "Error";
        }
    }

    // endregion

    // region digests

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02X", b));
        return s.toString();
    }

    private static String etag(byte[] md5) {
        return "\"" + hex(md5) + "\"";
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, all ones in and out), unsigned decimal. */
    private static String crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return Long.toUnsignedString(~crc);
    }
    // endregion
}
