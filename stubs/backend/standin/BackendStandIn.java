package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the driver backend (the service behind LxApi), for tests and the local launcher.
 * Plain JDK HttpServer on 127.0.0.1; all state in memory. Every answer is
 * {"code":200,"msg":"","data":...}; a business failure keeps HTTP 200 and carries another code.
 *
 * Tests seed state with the setters below, and force the next call of an endpoint to fail with
 * {@link #failNext(String, int, String)} (business code) or {@link #failNextHttp(String, int)}
 * (transport: an HTTP error status). Paths are given as LxApi writes them, e.g. "driver/work/start".
 */
public final class BackendStandIn {

    /** Work status as driver/work/status reports it. */
    public static final int WORK_OFFLINE = 0;
    public static final int WORK_ONLINE = 1;
    public static final int WORK_ON_SERVICE = 2;

    public static final int CODE_OK = 200;
    /** Stop refused: an order is in service. */
    public static final int CODE_ORDER_IN_SERVICE = 102009;
    /** Start refused: the account is not normal. */
    public static final int CODE_ACCOUNT_ABNORMAL = 102001;
    public static final int CODE_BAD_REQUEST = 400;
    public static final int CODE_NOT_FOUND = 404;

    /** One request that reached the stand-in. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;

        Call(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : " " + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private static final class Failure {
        final int httpStatus;
        final int code;
        final String msg;

        Failure(int httpStatus, int code, String msg) {
            this.httpStatus = httpStatus;
            this.code = code;
            this.msg = msg;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Object lock = new Object();

    private HttpServer server;
    private ExecutorService executor;

    // region state
    private Map<String, Object> driver = new LinkedHashMap<>();
    private Map<String, Object> appConfig = new LinkedHashMap<>();
    private Map<String, Object> sts = new LinkedHashMap<>();
    private Map<String, Object> ttsConfig = new LinkedHashMap<>();
    private boolean healthReportEnabled = false;
    /** cityCode -> whether outside navigation apps are allowed; absent cities allow them. */
    private final Map<String, Boolean> navigationEnabled = new HashMap<>();
    private Integer schedulingAlertState = 0;
    private final Map<Integer, Map<String, Object>> protocols = new LinkedHashMap<>();
    private String clientId;
    private Map<String, Object> lastLocation;
    private int workStatus = WORK_OFFLINE;
    private Map<String, Object> currentOrder;
    private Map<String, Object> tired = new LinkedHashMap<>();
    private final List<Map<String, Object>> messages = new ArrayList<>();
    private List<Map<String, Object>> tools = new ArrayList<>();
    private final Map<Integer, List<Map<String, Object>>> ads = new HashMap<>();
    private Map<String, Object> summary = new LinkedHashMap<>();
    private boolean faceNeedVerify = false;
    private boolean faceInPenalty = false;
    private boolean faceAuthorized = true;
    private String facePenaltyMsg;
    private boolean faceAccountsNeedVerify = false;
    private Map<String, Object> faceVerifyResult = new LinkedHashMap<>();
    private final List<String> issuedBizTokens = new ArrayList<>();
    private int messageSeq = 0;
    private int bizTokenSeq = 0;

    private final Map<String, Deque<Failure>> failures = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Call> calls = new ArrayList<>();
    // endregion

    public BackendStandIn() {
        reset();
    }

    // region life cycle

    /** Starts on a free port of 127.0.0.1. */
    public BackendStandIn start() {
        return start(0);
    }

    public BackendStandIn start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for EnvConfigManager.baseUrl, ending with '/'. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }
    // endregion

    // region seeding

    /** Back to a signed-up, offline driver with nothing else on record. */
    public void reset() {
        synchronized (lock) {
            driver = new LinkedHashMap<>();
            driver.put("uid", "10001");
            driver.put("token", "standin-token-10001");
            driver.put("driverNo", "10001");
            driver.put("name", "张师傅");
            driver.put("phone", "13800000000");
            driver.put("carNo", "京A12345");
            driver.put("carColor", "白色");
            driver.put("carTypeName", "经济型");
            driver.put("cityCode", "110100");
            driver.put("cityName", "北京市");
            driver.put("auditStatus", 2);
            driver.put("driverStatus", 1);
            driver.put("driverStatusShow", "正常");
            driver.put("seats", "4");

            appConfig = new LinkedHashMap<>();
            appConfig.put("policePhone", "110");
            appConfig.put("brandNo", "B001");
            appConfig.put("brandName", "出行");
            appConfig.put("safePhone", "4000000000");
            appConfig.put("mapType", 0);
            appConfig.put("cloudType", 1);

            sts = new LinkedHashMap<>();
            sts.put("bucketName", "standin-bucket");
            sts.put("regionId", "ap-beijing");
            sts.put("accessKeyId", "standin-key-id");
            sts.put("accessKeySecret", "standin-key-secret");
            sts.put("securityToken", "standin-security-token");

            ttsConfig = new LinkedHashMap<>();
            healthReportEnabled = false;
            navigationEnabled.clear();
            schedulingAlertState = 0;
            protocols.clear();
            clientId = null;
            lastLocation = null;
            workStatus = WORK_OFFLINE;
            currentOrder = null;
            tired = new LinkedHashMap<>();
            tired.put("tired", false);
            tired.put("driveMinutes", 0);
            tired.put("restMinutes", 0);
            messages.clear();
            tools = new ArrayList<>();
            ads.clear();
            summary = new LinkedHashMap<>();
            summary.put("orderCount", 0);
            summary.put("income", "0.00");
            summary.put("onlineMinutes", 0);
            faceNeedVerify = false;
            faceInPenalty = false;
            faceAuthorized = true;
            facePenaltyMsg = null;
            faceAccountsNeedVerify = false;
            faceVerifyResult = new LinkedHashMap<>();
            faceVerifyResult.put("code", 1000);
            faceVerifyResult.put("passed", true);
            faceVerifyResult.put("resultMsg", "核验通过");
            issuedBizTokens.clear();
            messageSeq = 0;
            bizTokenSeq = 0;
            resetWalletAndCentre();
            failures.clear();
            files.clear();
            calls.clear();
        }
    }

    /** Home-screen data for a run by hand (the launcher): tools, a banner, a summary, messages. */
    public void seedDemo() {
        setTools(listOf(
                tool("订单热区", null, "/person/heat_overlay", 1),
                tool("我的钱包", null, "/person/walletlist", 2),
                tool("帮助中心", null, "/app/webview", 3)));
        setAds(3, listOf(ad(putFile("files/banner.png", solidPng(750, 300, 0x3A7BD5)), null, true, true)));
        setSummary(3, "86.50", 125);
        addMessage("系统通知", "今日早高峰订单较多，请注意安全驾驶。");
    }

    /** Serves content at GET base URL + path (an advert's picture); returns that URL. */
    public String putFile(String path, byte[] content) {
        synchronized (lock) {
            files.put(normalize(path), content);
        }
        return getBaseUrl() + normalize(path);
    }

    /** A PNG picture of one colour. */
    public static byte[] solidPng(int width, int height, int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The driver the app signs in with; see UserEntity for the keys. */
    public Map<String, Object> getDriver() {
        synchronized (lock) {
            return driver;
        }
    }

    public void setDriver(Map<String, Object> driver) {
        synchronized (lock) {
            this.driver = new LinkedHashMap<>(driver);
        }
    }

    public void putDriverField(String key, Object value) {
        synchronized (lock) {
            driver.put(key, value);
        }
    }

    public String getToken() {
        synchronized (lock) {
            return String.valueOf(driver.get("token"));
        }
    }

    public String getUid() {
        synchronized (lock) {
            return String.valueOf(driver.get("uid"));
        }
    }

    public void putAppConfig(String key, Object value) {
        synchronized (lock) {
            appConfig.put(key, value);
        }
    }

    public void putSts(String key, Object value) {
        synchronized (lock) {
            sts.put(key, value);
        }
    }

    public void setTtsConfig(String driverOut, String poeDriverOut) {
        synchronized (lock) {
            ttsConfig = new LinkedHashMap<>();
            ttsConfig.put("driverOut", driverOut);
            ttsConfig.put("poeDriverOut", poeDriverOut);
        }
    }

    public void setHealthReportEnabled(boolean enabled) {
        synchronized (lock) {
            healthReportEnabled = enabled;
        }
    }

    public void setNavigationEnabled(String cityCode, boolean otherNavigationAllowed) {
        synchronized (lock) {
            navigationEnabled.put(cityCode, otherNavigationAllowed);
        }
    }

    /** alertState 1: the driver must agree to mixed scheduling before going online. */
    public void setSchedulingAlertState(Integer alertState) {
        synchronized (lock) {
            schedulingAlertState = alertState;
        }
    }

    public Integer getSchedulingAlertState() {
        synchronized (lock) {
            return schedulingAlertState;
        }
    }

    /** A protocol under its type (the app checks type 101). */
    public void setProtocol(int type, String title, String url, boolean agreed) {
        synchronized (lock) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("title", title);
            p.put("url", url);
            p.put("version", "1");
            p.put("agreed", agreed);
            protocols.put(type, p);
        }
    }

    public void setWorkStatus(int status) {
        synchronized (lock) {
            workStatus = status;
        }
    }

    /** 0 offline, 1 online, 2 on service (an order is current). */
    public int getWorkStatus() {
        synchronized (lock) {
            return currentOrder != null ? WORK_ON_SERVICE : workStatus;
        }
    }

    /** An order with the keys of OrderEntity. */
    public static Map<String, Object> order(String orderNo, String driverNo, int orderStatus,
                                            String startAddr, String endAddr, String distance) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderNo", orderNo);
        o.put("orderStatus", orderStatus);
        o.put("driverNo", driverNo);
        o.put("time", System.currentTimeMillis());
        o.put("distance", distance);
        o.put("startAddr", startAddr);
        o.put("endAddr", endAddr);
        o.put("isOneTimePrice", false);
        o.put("isDeduct", false);
        return o;
    }

    /** The driver's current order; null clears it. */
    public void setCurrentOrder(Map<String, Object> order) {
        synchronized (lock) {
            currentOrder = order == null ? null : new LinkedHashMap<>(order);
        }
    }

    public Map<String, Object> getCurrentOrder() {
        synchronized (lock) {
            return currentOrder;
        }
    }

    /** Moves the current order to a stage (1 accepted ... 4 to pay, 9 cancelled). */
    public void setOrderStatus(int orderStatus) {
        synchronized (lock) {
            if (currentOrder != null) currentOrder.put("orderStatus", orderStatus);
        }
    }

    public void setTired(boolean isTired, int driveMinutes, int restMinutes, String tips) {
        synchronized (lock) {
            tired = new LinkedHashMap<>();
            tired.put("tired", isTired);
            tired.put("driveMinutes", driveMinutes);
            tired.put("restMinutes", restMinutes);
            tired.put("tips", tips);
        }
    }

    /** Adds a message as the newest; returns it (keys of MessageEntity). */
    public Map<String, Object> addMessage(String title, String summaryText) {
        synchronized (lock) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("messageNo", "M" + (++messageSeq));
            m.put("title", title);
            m.put("summary", summaryText);
            m.put("context", summaryText);
            m.put("contextType", 0);
            m.put("topFlag", 0);
            m.put("broadcastFlag", 0);
            m.put("showRegion", 0);
            m.put("messageTime", System.currentTimeMillis());
            messages.add(0, m);
            return m;
        }
    }

    public void clearMessages() {
        synchronized (lock) {
            messages.clear();
        }
    }

    public static Map<String, Object> tool(String title, String icon, String skipId, int appCode) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("title", title);
        t.put("icon", icon);
        t.put("skipId", skipId);
        t.put("appCode", appCode);
        return t;
    }

    public void setTools(List<Map<String, Object>> tools) {
        synchronized (lock) {
            this.tools = new ArrayList<>(tools);
        }
    }

    public static Map<String, Object> ad(String pictureUrl, String jumpUrl, boolean showAdTag, Boolean pictureAd) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("pictureUrl", pictureUrl);
        a.put("jumpUrl", jumpUrl);
        a.put("isShowAdTag", showAdTag);
        a.put("isPictureUrl", pictureAd);
        return a;
    }

    /** Ads of one type (2 popup, 3 banner); an empty list means none. */
    public void setAds(int type, List<Map<String, Object>> list) {
        synchronized (lock) {
            ads.put(type, new ArrayList<>(list));
        }
    }

    public void setSummary(int orderCount, String income, int onlineMinutes) {
        synchronized (lock) {
            summary = new LinkedHashMap<>();
            summary.put("orderCount", orderCount);
            summary.put("income", income);
            summary.put("onlineMinutes", onlineMinutes);
        }
    }

    /** What face/need-verify answers. */
    public void setFaceCheck(boolean needVerify, boolean inPenalty, boolean authorized, String msg) {
        synchronized (lock) {
            faceNeedVerify = needVerify;
            faceInPenalty = inPenalty;
            faceAuthorized = authorized;
            facePenaltyMsg = msg;
        }
    }

    public void setFaceAccountsNeedVerify(boolean needVerify) {
        synchronized (lock) {
            faceAccountsNeedVerify = needVerify;
        }
    }

    /** What face/verify answers for a token it issued (default: code 1000, passed). */
    public void setFaceVerifyResult(int code, boolean passed, String resultMsg, String error) {
        synchronized (lock) {
            faceVerifyResult = new LinkedHashMap<>();
            faceVerifyResult.put("code", code);
            faceVerifyResult.put("passed", passed);
            faceVerifyResult.put("resultMsg", resultMsg);
            faceVerifyResult.put("error", error);
        }
    }

    public boolean isFaceNeedVerify() {
        synchronized (lock) {
            return faceNeedVerify;
        }
    }

    public String getClientId() {
        synchronized (lock) {
            return clientId;
        }
    }

    /** The last coordinate that start, stop or a location upload sent. */
    public Map<String, Object> getLastLocation() {
        synchronized (lock) {
            return lastLocation;
        }
    }
    // endregion

    // region forced failures and the call record

    /** The next call of path answers HTTP 200 with this business code and msg, and changes nothing. */
    public void failNext(String path, int code, String msg) {
        queueFailure(path, new Failure(200, code, msg));
    }

    /** The next call of path answers with this HTTP status (the app sees a transport error). */
    public void failNextHttp(String path, int httpStatus) {
        queueFailure(path, new Failure(httpStatus, httpStatus, "HTTP " + httpStatus));
    }

    public void clearFailures() {
        synchronized (lock) {
            failures.clear();
        }
    }

    private void queueFailure(String path, Failure failure) {
        synchronized (lock) {
            failures.computeIfAbsent(normalize(path), k -> new ArrayDeque<>()).addLast(failure);
        }
    }

    public List<Call> calls() {
        synchronized (lock) {
            return new ArrayList<>(calls);
        }
    }

    public int callCount(String path) {
        String p = normalize(path);
        int n = 0;
        for (Call c : calls()) if (c.path.equals(p)) n++;
        return n;
    }

    /** The body of the last call of path, parsed; null if none. */
    public Map<String, Object> lastBody(String path) {
        String p = normalize(path);
        List<Call> all = calls();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(p)) return parse(all.get(i).body);
        }
        return null;
    }
    // endregion

    // region HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = normalize(exchange.getRequestURI().getPath());
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String body = readBody(exchange.getRequestBody());
            Failure failure;
            byte[] file;
            synchronized (lock) {
                calls.add(new Call(method, path, query, body));
                Deque<Failure> queue = failures.get(path);
                failure = queue == null ? null : queue.pollFirst();
                file = "GET".equals(method) ? files.get(path) : null;
            }
            if (file != null && failure == null) {
                exchange.getResponseHeaders().set("Content-Type", java.net.URLConnection.guessContentTypeFromName(path));
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            if (failure != null) {
                if (failure.httpStatus != 200) {
                    send(exchange, failure.httpStatus, "{\"error\":\"" + failure.msg + "\"}");
                } else {
                    send(exchange, 200, result(failure.code, failure.msg, null));
                }
                return;
            }
            String answer = route(method, path, query, parse(body));
            if (answer == null) {
                send(exchange, 404, result(CODE_NOT_FOUND, "no such endpoint: " + method + " " + path, null));
            } else {
                send(exchange, 200, answer);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, result(500, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    /** Answers one endpoint of LxApi from the state; null when method+path is not one. */
    private String route(String method, String path, Map<String, String> query, Map<String, Object> body) {
        synchronized (lock) {
            switch (method + " " + path) {
                case "GET app/config":
                    return ok(appConfig);
                case "GET oss/sts":
                    return ok(sts);
                case "GET driver/tts/config":
                    return ok(ttsConfig);
                case "GET navigation/enable": {
                    Boolean allowed = navigationEnabled.get(query.get("cityCode"));
                    return ok(mapOf("otherNevigationSwitchEnable", allowed == null || allowed));
                }
                case "GET health/report/rule":
                    return ok(mapOf("enable", healthReportEnabled));
                case "GET driver/info":
                    return ok(driver);
                case "GET driver/scheduling":
                    return ok(mapOf("alertState", schedulingAlertState));
                case "POST driver/scheduling/agree":
                    schedulingAlertState = 0;
                    return ok(null);
                case "GET driver/protocol": {
                    Map<String, Object> byType = new LinkedHashMap<>();
                    for (Map.Entry<Integer, Map<String, Object>> e : protocols.entrySet()) {
                        byType.put(String.valueOf(e.getKey()), e.getValue());
                    }
                    return ok(byType);
                }
                case "POST driver/client": {
                    Object id = body == null ? null : body.get("clientId");
                    if (id == null) return result(CODE_BAD_REQUEST, "clientId 不能为空", null);
                    clientId = String.valueOf(id);
                    return ok(null);
                }
                case "POST driver/location":
                    lastLocation = body;
                    return ok(null);
                case "GET driver/work/status":
                    return ok(workStatusData());
                case "POST driver/work/start":
                    return startWork(body);
                case "POST driver/work/stop":
                    return stopWork(body);
                case "GET order/current":
                    return ok(isUnfinished(currentOrder) ? currentOrder : null);
                case "GET driver/tired":
                    return ok(tired);
                case "GET message/list":
                    return ok(messagePage(intOf(query.get("pageNum"), 1), intOf(query.get("pageSize"), 10)));
                case "GET driver/tools":
                    return ok(tools);
                case "GET ads": {
                    int type = intOf(query.get("type"), 0);
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("type", type);
                    data.put("ads", ads.getOrDefault(type, Collections.emptyList()));
                    return ok(data);
                }
                case "GET driver/summary/today":
                    return ok(summary);
                case "GET face/token": {
                    String token = "biz-" + (++bizTokenSeq);
                    issuedBizTokens.add(token);
                    return ok(mapOf("bizToken", token));
                }
                case "GET face/need-verify": {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("needVerify", faceNeedVerify);
                    data.put("inPenalty", faceInPenalty);
                    data.put("faceAuthorized", faceAuthorized);
                    data.put("msg", facePenaltyMsg);
                    return ok(data);
                }
                case "GET face/accounts/need-verify":
                    return ok(faceAccountsNeedVerify);
                case "POST face/verify":
                    return verifyFace(body, false);
                case "POST face/accounts/verify":
                    return verifyFace(body, true);
                // the order in service
                case "GET order/detail":
                    return orderDetail(query.get("orderNo"));
                case "POST order/arrive":
                    return orderStep(body, 1, 2, "startLat", "startLon", "您距离上车点较远，确定已到达上车点吗？");
                case "POST order/pickup":
                    return pickUp(query.get("orderNo"), query.get("tail"));
                case "POST order/start":
                    return orderStep(body, 3, 4, "endLat", "endLon", "您距离目的地较远，确定已到达目的地吗？");
                case "GET order/fare":
                case "GET order/fee/real": {
                    Map<String, Object> fare = fareOf(query.get("orderNo"));
                    if (fare == null) return result(CODE_NOT_FOUND, "订单不存在", null);
                    return ok(path.equals("order/fare") ? fare : fare.get("head"));
                }
                case "POST order/bill":
                    return sendBill(body);
                case "POST order/location":
                    return ok(null);
                case "GET order/platform-pay":
                    return ok(null);
                case "GET order/relay/check":
                    return ok(relayOrder);
                case "GET order/status/check":
                    return ok(currentOrder == null ? new ArrayList<>() : listOf(currentOrder));
                case "GET order/im/preview":
                    return ok(imPreview(query.get("orderNo")));
                case "GET order/cancel/rule":
                case "POST order/cancel/request":
                    return ok(cancelRule(query.get("orderNo")));
                case "POST order/cancel":
                    return cancelOrder(body);
                case "GET order/cancel/reasons":
                    return ok(cancelReasons);
                case "POST order/cancel/reason":
                    if (query.get("orderNo") == null || query.get("orderNo").isEmpty()) return result(CODE_BAD_REQUEST, "订单号不能为空", null);
                    submittedCancelReasons.put(query.get("orderNo"), query.get("content"));
                    return ok(null);
                case "POST order/route/first":
                case "POST order/route/reception":
                case "POST order/route/reroute":
                case "POST order/route/modify-dest":
                    uploadedRoutes.add(path.substring("order/route/".length()));
                    return ok(null);

                // order detail and chat (order/detail, order/im/preview, order/cancel/rule and
                // order/cancel are answered above, for the order in service and the seeded details alike)
                case "GET order/cancel/count": {
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("dayAllowCancels", dayAllowCancels);
                    c.put("weekAllowCancels", weekAllowCancels);
                    return ok(c);
                }
                case "GET order/report": {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("reportNo", reportNos.get(query.get("orderNo")));
                    return ok(r);
                }
                case "GET order/track": {
                    Map<String, Object> t = tracks.get(query.get("orderNo"));
                    return t == null ? result(CODE_NOT_FOUND, "无轨迹", null) : ok(t);
                }
                case "POST order/im/list":
                    return ok(imList(str(body, "orderNo"), str(body, "messageId")));
                case "POST order/im/detail": {
                    Map<String, Object> peer = imPeers.get(str(body, "orderNo"));
                    return peer == null ? result(CODE_NOT_FOUND, "会话不存在", null) : ok(peer);
                }
                case "POST order/im/send":
                    addImMessage(str(body, "orderNo"), str(body, "msgContent"), true);
                    return ok(null);
                case "POST order/im/revoke": {
                    Object ids = body == null ? null : body.get("messageIdList");
                    for (Map<String, Object> m : imMessages(str(body, "orderNo"))) {
                        if (ids instanceof List && ((List<?>) ids).contains(m.get("messageId"))) {
                            m.put("msgRevokeTimestamp", System.currentTimeMillis());
                        }
                    }
                    return ok(null);
                }

                // accident report
                case "POST accident/report":
                    return fileAccidentReport(body);

                // account and settings
                case "GET driver/logoff/check": {
                    List<Object> reasons = new ArrayList<>();
                    for (String r : logoffReasons) reasons.add(mapOf("reason", r));
                    Map<String, Object> data = mapOf("isCanLogoff", canLogoff);
                    data.put("reasons", reasons);
                    return ok(data);
                }
                case "POST driver/logoff":
                    if (!canLogoff) return result(CODE_BAD_REQUEST, "当前账号无法注销", null);
                    loggedOff = true;
                    return ok(null);
                case "GET driver/photos":
                    return ok(mapOf("photos", driverPhotos));
                case "GET driver/mode/setting":
                    return ok(modeSetting);
                case "POST driver/mode/setting":
                    modeSetting = body;
                    return ok(null);
                case "GET driver/regions":
                    return ok(regionsAround(query.get("lat"), query.get("lon")));
                case "POST driver/regions":
                    return saveRegions(calls.get(calls.size() - 1).body);
                case "GET driver/convenience":
                    return ok(convenience);
                case "POST driver/convenience":
                    convenience = body;
                    return ok(null);

                // wallet, personal centre, heat map
                case "GET wallet/bill/config":
                    return ok(mapOf("types", billTypes));
                case "GET wallet/bill/daily":
                    return ok(dailyBills(query.get("day")));
                case "POST wallet/bill/list":
                    return ok(billPage(body));
                case "GET wallet/bill/unpay/detail":
                    return billDetail("sourceNo", query.get("sourceNo"));
                case "GET wallet/bill/detail":
                    return billDetail("transactionsNo", query.get("transNo"));
                case "GET wallet/withdraw/info": {
                    Map<String, Object> w = withdrawals.get(query.get("withdrawNo"));
                    return w == null ? result(CODE_NOT_FOUND, "提现记录不存在", null) : ok(w);
                }
                case "POST wallet/alipay/code": {
                    Object phone = body == null ? null : body.get("phone");
                    if (phone == null) return result(CODE_BAD_REQUEST, "手机号不能为空", null);
                    issuedAliPayCode = aliPayCode;
                    return ok(null);
                }
                case "POST wallet/alipay/bind":
                    return bindAliPay(body);
                case "GET driver/audit/result":
                    return ok(auditResult);
                case "GET driver/activity/list":
                    return ok(driverActivities);
                case "GET heat/overlay": {
                    double lat = Double.parseDouble(query.get("lat")), lng = Double.parseDouble(query.get("lng"));
                    List<Map<String, Object>> near = new ArrayList<>();
                    for (Map<String, Object> p : heatPoints) {
                        if (distanceMetres(lat, lng, (Double) p.get("lat"), (Double) p.get("lng")) <= 10_000) near.add(p);
                    }
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("updateTime", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date()));
                    data.put("points", near);
                    return ok(data);
                }

                default:
                    return null;
            }
        }
    }

    // state, seeding and handlers of the order in service
    /** Business code: the step is taken far from its point; the app asks and repeats it with flag 1. */
    public static final int CODE_CONFIRM_FAR = 1000019;
    public static final int CODE_PHONE_TAIL_WRONG = 1000020;
    public static final int CODE_CANNOT_CANCEL = 1000030;
    /** A step is questioned when taken farther than this (metres) from its point. */
    public static final double NEAR_METRES = 500;
    private static final String[] STATUS_SHOW = {"待接单", "去接乘客", "等待乘客上车", "行程中", "待发送账单", "待支付", "已完成", "已支付", "", "已取消"};

    private final Map<String, Map<String, Object>> orderDetails = new HashMap<>();
    private final Map<String, Map<String, Object>> fares = new HashMap<>();
    private final Map<String, String> submittedCancelReasons = new HashMap<>();
    private final List<String> uploadedRoutes = new ArrayList<>();
    private Map<String, Object> relayOrder;
    private Map<String, Object> imPreview = new LinkedHashMap<>();
    private List<Map<String, Object>> cancelReasons = new ArrayList<>();

    public static final String VIRTUAL_MOBILE = "17012340000";

    /**
     * Dispatches an order to the driver, accepted (status 1): pickup and destination with their
     * coordinates, the passenger, and the trip length in km that the fare is computed from.
     */
    public Map<String, Object> dispatchOrder(String orderNo, String startAddr, double startLat, double startLon,
                                             String endAddr, double endLat, double endLon,
                                             String passengerName, String passengerPhone, double tripKm) {
        synchronized (lock) {
            Map<String, Object> o = order(orderNo, getUid(), 1, startAddr, endAddr, "1200");
            currentOrder = o;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("startLat", String.valueOf(startLat));
            d.put("startLon", String.valueOf(startLon));
            d.put("endLat", String.valueOf(endLat));
            d.put("endLon", String.valueOf(endLon));
            d.put("passengerName", passengerName);
            d.put("passengerPhone", passengerPhone);
            d.put("passengerMobile", VIRTUAL_MOBILE); // the number the driver calls: a privacy number, not the passenger's
            d.put("tripKm", tripKm);
            d.put("orderBelongTime", String.valueOf(System.currentTimeMillis()));
            d.put("driverTotalAmount", ((Map<?, ?>) buildFare(tripKm, 0, 0, 0).get("head")).get("driverTotalAmount"));
            orderDetails.put(orderNo, d);
            fares.remove(orderNo);
            if (cancelReasons.isEmpty()) {
                cancelReasons.add(reason(0, "乘客未到上车点"));
                cancelReasons.add(reason(0, "乘客要求取消"));
                cancelReasons.add(reason(1, "其他原因"));
            }
            imPreview.put("isShow", true);
            imPreview.put("unReadCount", 0);
            return o;
        }
    }

    private static Map<String, Object> reason(int type, String content) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("type", type);
        r.put("content", content);
        return r;
    }

    /** Forgets the orders, fares and uploads of the order in service. */
    public void resetOrders() {
        synchronized (lock) {
            orderDetails.clear();
            fares.clear();
            submittedCancelReasons.clear();
            uploadedRoutes.clear();
            relayOrder = null;
            cancelReasons.clear();
            cancelRules.clear();
        }
    }

    /** The relay order offered when the current one sends its bill; null for none. */
    public void setRelayOrder(Map<String, Object> order) {
        synchronized (lock) {
            relayOrder = order;
        }
    }

    public String getSubmittedCancelReason(String orderNo) {
        synchronized (lock) {
            return submittedCancelReasons.get(orderNo);
        }
    }

    public List<String> getUploadedRoutes() {
        synchronized (lock) {
            return new ArrayList<>(uploadedRoutes);
        }
    }

    /** An order's status, current or finished; -1 for none. */
    public int orderStatusOf(String orderNo) {
        synchronized (lock) {
            Map<String, Object> d = orderDetails.get(orderNo);
            Object s = d == null ? null : d.get("orderStatus");
            if (currentOrder != null && orderNo.equals(currentOrder.get("orderNo"))) s = currentOrder.get("orderStatus");
            return s instanceof Number ? ((Number) s).intValue() : -1;
        }
    }

    private Map<String, Object> orderOf(String orderNo) {
        return currentOrder != null && orderNo != null && orderNo.equals(currentOrder.get("orderNo")) ? currentOrder : null;
    }

    private String orderDetail(String orderNo) {
        Map<String, Object> extra = orderDetails.get(orderNo);
        if (extra == null) return result(CODE_NOT_FOUND, "订单不存在", null);
        Map<String, Object> o = orderOf(orderNo);
        Map<String, Object> d = new LinkedHashMap<>(extra);
        if (o != null) d.putAll(o);
        d.remove("passengerPhone");
        int status = ((Number) d.get("orderStatus")).intValue();
        d.putIfAbsent("orderStatusShow", STATUS_SHOW[status]);
        d.putIfAbsent("advance", 0);
        return ok(d);
    }

    /** Arrive (1 -> 2) or end the trip (3 -> 4) at the driver's position; far from the point needs flag 1. */
    private String orderStep(Map<String, Object> body, int from, int to, String latKey, String lonKey, String farMsg) {
        String orderNo = body == null ? null : String.valueOf(body.get("orderNo"));
        Map<String, Object> o = orderOf(orderNo);
        if (o == null) return result(CODE_NOT_FOUND, "订单不存在", null);
        if (((Number) o.get("orderStatus")).intValue() != from) return result(CODE_BAD_REQUEST, "订单状态已变更", null);
        Map<String, Object> d = orderDetails.get(orderNo);
        double metres = distanceMetres(((Number) body.get("lat")).doubleValue(), ((Number) body.get("lon")).doubleValue(),
                Double.parseDouble((String) d.get(latKey)), Double.parseDouble((String) d.get(lonKey)));
        Object flag = body.get("flag");
        if (metres > NEAR_METRES && !(flag instanceof Number && ((Number) flag).intValue() == 1)) {
            return result(CODE_CONFIRM_FAR, farMsg, null);
        }
        o.put("orderStatus", to);
        if (to == 2) d.put("driverArriveTime", String.valueOf(System.currentTimeMillis()));
        return ok(null);
    }

    private String pickUp(String orderNo, String tail) {
        Map<String, Object> o = orderOf(orderNo);
        if (o == null) return result(CODE_NOT_FOUND, "订单不存在", null);
        if (((Number) o.get("orderStatus")).intValue() != 2) return result(CODE_BAD_REQUEST, "订单状态已变更", null);
        String phone = String.valueOf(orderDetails.get(orderNo).get("passengerPhone"));
        if (tail == null || !phone.endsWith(tail) || tail.length() != 4) {
            return result(CODE_PHONE_TAIL_WRONG, "手机尾号不正确，请核对乘客信息", null);
        }
        o.put("orderStatus", 3);
        return ok(null);
    }

    /** Start fee 10.00, 2.50 per km of the trip, plus the fees the driver added to the bill. */
    private Map<String, Object> fareOf(String orderNo) {
        Map<String, Object> fare = fares.get(orderNo);
        if (fare != null) return fare;
        Map<String, Object> d = orderDetails.get(orderNo);
        if (d == null) return null;
        double km = ((Number) d.get("tripKm")).doubleValue();
        return buildFare(km, 0, 0, 0);
    }

    private static Map<String, Object> buildFare(double km, double highway, double parking, double other) {
        java.math.BigDecimal start = new java.math.BigDecimal("10.00");
        java.math.BigDecimal mileage = new java.math.BigDecimal("2.50").multiply(java.math.BigDecimal.valueOf(km))
                .setScale(2, java.math.RoundingMode.HALF_UP);
        java.math.BigDecimal extra = java.math.BigDecimal.valueOf(highway + parking + other).setScale(2, java.math.RoundingMode.HALF_UP);
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(fareLine("起步价", start));
        lines.add(fareLine("里程费(" + km + "公里)", mileage));
        if (extra.signum() > 0) lines.add(fareLine("附加费", extra));
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("operatedType", 0);
        head.put("driverTotalAmount", start.add(mileage).add(extra).toPlainString());
        head.put("spendTotal", String.valueOf(km));
        Map<String, Object> fare = new LinkedHashMap<>();
        fare.put("head", head);
        fare.put("subList", lines);
        fare.put("tail", mapOf("capPriceTips", ""));
        return fare;
    }

    private static Map<String, Object> fareLine(String name, java.math.BigDecimal amount) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("amount", amount.toPlainString());
        return m;
    }

    /** Status 4 only: the fare is fixed with the added fees and the order waits for payment (5). */
    private String sendBill(Map<String, Object> body) {
        String orderNo = body == null ? null : String.valueOf(body.get("orderNo"));
        Map<String, Object> o = orderOf(orderNo);
        if (o == null) return result(CODE_NOT_FOUND, "订单不存在", null);
        if (((Number) o.get("orderStatus")).intValue() != 4) return result(CODE_BAD_REQUEST, "订单状态已变更", null);
        double km = ((Number) orderDetails.get(orderNo).get("tripKm")).doubleValue();
        fares.put(orderNo, buildFare(km, fee(body, "highwayFee"), fee(body, "parkingFee"), fee(body, "otherFee")));
        finishCurrent(5);
        return ok(null);
    }

    private static double fee(Map<String, Object> body, String key) {
        Object v = body.get(key);
        return v == null ? 0 : Double.parseDouble(String.valueOf(v));
    }

    private void finishCurrent(int status) {
        orderDetails.get(String.valueOf(currentOrder.get("orderNo"))).put("orderStatus", status);
        currentOrder = null;
        workStatus = WORK_ONLINE;
    }

    /**
     * The rule seeded with setCancelRule, else the one of the order in service: cancellable (counted)
     * until the passenger is on board (status <= 2), with the text to confirm or refuse with.
     */
    private Map<String, Object> cancelRule(String orderNo) {
        Map<String, Object> seeded = cancelRules.get(orderNo);
        if (seeded != null) return seeded;
        Map<String, Object> o = orderOf(orderNo);
        boolean can = o != null && ((Number) o.get("orderStatus")).intValue() <= 2;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("enable", 1);
        r.put("ruleId", 77);
        r.put("unaccountable", 0);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("enable", can);
        c.put("msg", can ? "乘客上车前可取消订单，确定取消吗？" : "乘客已上车，不能取消订单");
        r.put("orderCancel", c);
        return r;
    }

    /**
     * Cancels body's orderNo: the order in service only before the passenger is on board (then the
     * driver is back online), a seeded detail at any status. cancelType 0 counts against the
     * cancels left. Answers status 1.
     */
    private String cancelOrder(Map<String, Object> body) {
        String orderNo = str(body, "orderNo");
        Map<String, Object> o = orderOf(orderNo);
        Map<String, Object> d = orderDetails.get(orderNo);
        if (o == null && d == null) return result(CODE_NOT_FOUND, "订单不存在", null);
        if (o != null) {
            if (((Number) o.get("orderStatus")).intValue() > 2) return result(CODE_CANNOT_CANCEL, "乘客已上车，不能取消订单", null);
            finishCurrent(9);
        } else {
            d.put("orderStatus", 9);
        }
        Object type = body.get("cancelType");
        if (type instanceof Number && ((Number) type).intValue() == 0) {
            dayAllowCancels--;
            weekAllowCancels--;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", 1);
        return ok(r);
    }

    private static double distanceMetres(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    // state, seeding and handlers of order detail and chat (orderDetails is the order in service's: one map of details, by order number)
    private final Map<String, Map<String, Object>> cancelRules = new HashMap<>();
    private final Map<String, Map<String, Object>> tracks = new HashMap<>();
    private final Map<String, String> reportNos = new HashMap<>();
    private final Map<String, Map<String, Object>> imPeers = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> imMessageLists = new HashMap<>();
    private int dayAllowCancels = 3;
    private int weekAllowCancels = 10;
    private int imSeq = 0;

    /** Forgets the order details (the order in service's too), rules, tracks and chats of order detail and chat runs. */
    public void resetOrderDetails() {
        synchronized (lock) {
            orderDetails.clear();
            cancelRules.clear();
            tracks.clear();
            reportNos.clear();
            imPeers.clear();
            imMessageLists.clear();
            dayAllowCancels = 3;
            weekAllowCancels = 10;
        }
    }

    /** An order as order/detail gives it (status 0-3 in progress, 4-7 finished, 9 cancelled). */
    public static Map<String, Object> orderDetail(String orderNo, int orderStatus, String passengerName,
                                                  String startAddr, double startLat, double startLon,
                                                  String endAddr, double endLat, double endLon, String amount) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderNo", orderNo);
        o.put("providerNo", "P-" + orderNo);
        o.put("orderStatus", orderStatus);
        o.put("passengerName", passengerName);
        o.put("passengerMobile", "13800000000");
        o.put("startAddr", startAddr);
        o.put("endAddr", endAddr);
        o.put("tripEndAddr", endAddr);
        o.put("startLat", String.valueOf(startLat));
        o.put("startLon", String.valueOf(startLon));
        o.put("endLat", String.valueOf(endLat));
        o.put("endLon", String.valueOf(endLon));
        o.put("orderBelongTime", String.valueOf(System.currentTimeMillis()));
        o.put("driverTotalAmount", amount);
        o.put("isOneTimePrice", false);
        o.put("isDeduct", false);
        return o;
    }

    public void putOrderDetail(Map<String, Object> detail) {
        synchronized (lock) {
            orderDetails.put((String) detail.get("orderNo"), new LinkedHashMap<>(detail));
        }
    }

    public Map<String, Object> getOrderDetail(String orderNo) {
        synchronized (lock) {
            return orderDetails.get(orderNo);
        }
    }

    /** The cancel rule of an order: enabled, counted (unaccountable 0) or no-fault after maxWaitMinutes. */
    public void setCancelRule(String orderNo, boolean cancelEnabled, String disabledMsg, int unaccountable,
                              int maxWaitMinutes, int maxWaitMetres) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("enable", 1);
        r.put("ruleId", 77);
        r.put("unaccountable", unaccountable);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("maxWaitingTime", maxWaitMinutes);
        u.put("maxWaitingDistance", maxWaitMetres);
        r.put("unaccountableRule", u);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("enable", cancelEnabled);
        c.put("msg", disabledMsg);
        r.put("orderCancel", c);
        synchronized (lock) {
            cancelRules.put(orderNo, r);
        }
    }

    public void setCancelCounts(int day, int week) {
        synchronized (lock) {
            dayAllowCancels = day;
            weekAllowCancels = week;
        }
    }

    /** The driven track of a finished order: points as {lat, lon} pairs. */
    public void setTrack(String orderNo, double[][] points) {
        Map<String, Object> t = new LinkedHashMap<>();
        List<Map<String, Object>> loc = new ArrayList<>();
        for (double[] p : points) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lat", String.valueOf(p[0]));
            m.put("lon", String.valueOf(p[1]));
            loc.add(m);
        }
        t.put("location", loc);
        t.put("tripStartLat", String.valueOf(points[0][0]));
        t.put("tripStartLon", String.valueOf(points[0][1]));
        t.put("tripEndLat", String.valueOf(points[points.length - 1][0]));
        t.put("tripEndLon", String.valueOf(points[points.length - 1][1]));
        synchronized (lock) {
            tracks.put(orderNo, t);
        }
    }

    public void setReportNo(String orderNo, String reportNo) {
        synchronized (lock) {
            reportNos.put(orderNo, reportNo);
        }
    }

    /** The passenger of an order's chat; inputEnable false ends the chat. */
    public void setImPeer(String orderNo, String nickName, boolean inputEnable) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("orderNo", orderNo);
        p.put("providerNo", "P-" + orderNo);
        p.put("passengerNickName", nickName);
        p.put("inputEnable", inputEnable);
        synchronized (lock) {
            imPeers.put(orderNo, p);
        }
    }

    /** Adds a chat message (the driver's or, unread, the passenger's) and returns its id. */
    public String addImMessage(String orderNo, String content, boolean fromDriver) {
        synchronized (lock) {
            Map<String, Object> m = new LinkedHashMap<>();
            String id = "m" + (++imSeq);
            m.put("messageId", id);
            m.put("msgContent", content);
            m.put("msgSenderType", fromDriver ? 1 : 2);
            m.put("msgSendTimestamp", System.currentTimeMillis());
            m.put("read", fromDriver);
            imMessages(orderNo).add(m);
            return id;
        }
    }

    public List<Map<String, Object>> imMessages(String orderNo) {
        synchronized (lock) {
            return imMessageLists.computeIfAbsent(orderNo, k -> new ArrayList<>());
        }
    }

    /** The messages after messageId (all when null); the passenger's are read once listed. */
    private List<Map<String, Object>> imList(String orderNo, String afterId) {
        List<Map<String, Object>> all = imMessages(orderNo);
        int from = 0;
        for (int i = 0; afterId != null && i < all.size(); i++) {
            if (afterId.equals(all.get(i).get("messageId"))) from = i + 1;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : all.subList(from, all.size())) {
            m.put("read", true);
            out.add(m);
        }
        return out;
    }

    /** The chat preview of a seeded chat; the order in service without one answers its own preview. */
    private Map<String, Object> imPreview(String orderNo) {
        if (orderOf(orderNo) != null && !imPeers.containsKey(orderNo)) return imPreview;
        int unread = 0;
        for (Map<String, Object> m : imMessages(orderNo)) {
            if (!Boolean.TRUE.equals(m.get("read"))) unread++;
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("isShow", imPeers.containsKey(orderNo));
        p.put("unReadCount", unread);
        return p;
    }

    private static String str(Map<String, Object> body, String key) {
        Object v = body == null ? null : body.get(key);
        return v == null ? null : String.valueOf(v);
    }

    // state, seeding and handlers of the accident report
    private final List<Map<String, Object>> accidentReports = new ArrayList<>();

    /** The accident reports filed so far, oldest first. */
    public List<Map<String, Object>> getAccidentReports() {
        synchronized (lock) {
            return new ArrayList<>(accidentReports);
        }
    }

    /** Takes a report that names its order, time, place and type and has at least one uploaded photo. */
    private String fileAccidentReport(Map<String, Object> body) {
        if (body == null) return result(CODE_BAD_REQUEST, "参数错误", null);
        for (String key : new String[]{"orderNo", "occurrenceTime", "occurrenceAddress", "accidentType"}) {
            Object v = body.get(key);
            if (v == null || String.valueOf(v).isEmpty()) return result(CODE_BAD_REQUEST, key + " 不能为空", null);
        }
        Object media = body.get("mediaList");
        if (!(media instanceof List) || ((List<?>) media).isEmpty()) return result(CODE_BAD_REQUEST, "请上传事故照片", null);
        synchronized (lock) {
            Map<String, Object> report = new LinkedHashMap<>(body);
            report.put("reportNo", "AR" + (accidentReports.size() + 1));
            accidentReports.add(report);
            return ok(mapOf("reportNo", report.get("reportNo")));
        }
    }

    // state, seeding and handlers of account and settings
    private boolean canLogoff = true;
    private final List<String> logoffReasons = new ArrayList<>();
    private boolean loggedOff = false;
    private final List<Object> driverPhotos = new ArrayList<>();
    private Map<String, Object> modeSetting = gson.fromJson("{\"driverNo\":\"10001\",\"filterOrders\":["
            + "{\"orderType\":\"REAL_TIME\",\"orderTypeShow\":\"实时单\",\"enable\":true,\"childrenOrders\":["
            + "{\"orderType\":\"REAL_TIME_PRICE\",\"orderTypeShow\":\"顺路区域\",\"enable\":false,\"filterEnable\":false}]},"
            + "{\"orderType\":\"RESERVE\",\"orderTypeShow\":\"预约单\",\"enable\":false,\"childrenOrders\":["
            + "{\"orderType\":\"HOME_ORDER\",\"orderTypeShow\":\"顺路回家\",\"enable\":false,\"filterEnable\":true}]}]}",
            new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
    private final List<Map<String, Object>> regions = new ArrayList<>();
    private List<Object> chosenRegions = new ArrayList<>();
    private Map<String, Object> convenience = new LinkedHashMap<>();

    /** canLogoff's answer; reasons are the refusals shown when not allowed. */
    public void setLogoff(boolean allowed, String... reasons) {
        synchronized (lock) {
            canLogoff = allowed;
            logoffReasons.clear();
            Collections.addAll(logoffReasons, reasons);
            loggedOff = false;
        }
    }

    public boolean isLoggedOff() {
        synchronized (lock) { return loggedOff; }
    }

    /** Adds a certificate type with its photo urls. */
    public void addDriverPhotos(String typeName, String... urls) {
        synchronized (lock) {
            List<Object> photos = new ArrayList<>();
            for (String u : urls) photos.add(mapOf("url", u));
            Map<String, Object> type = mapOf("typeName", typeName);
            type.put("photos", photos);
            driverPhotos.add(type);
        }
    }

    /** The stored order-mode settings (what the last save sent). */
    public Map<String, Object> modeSetting() {
        synchronized (lock) { return modeSetting; }
    }

    /** A square region of half-size d degrees around (lat, lon). */
    public void addRegion(long fenceId, String name, double lat, double lon, double d, boolean chosen) {
        synchronized (lock) {
            Map<String, Object> r = mapOf("fenceId", fenceId);
            r.put("fenceName", name);
            r.put("fence", (lon - d) + "," + (lat - d) + ";" + (lon + d) + "," + (lat - d) + ";" + (lon + d) + "," + (lat + d) + ";" + (lon - d) + "," + (lat + d));
            r.put("chosenFlag", chosen ? 1 : 0);
            r.put("lat", lat);
            r.put("lon", lon);
            regions.add(r);
        }
    }

    public List<Object> chosenRegions() {
        synchronized (lock) { return chosenRegions; }
    }

    public void setConvenience(String addr, int dailyCount) {
        synchronized (lock) {
            convenience = mapOf("convenienceAddr", addr);
            convenience.put("dailyCount", dailyCount);
            convenience.put("periods", new ArrayList<>());
        }
    }

    public Map<String, Object> convenience() {
        synchronized (lock) { return convenience; }
    }

    /** Regions whose centre is within 0.5 degrees of the driver (all when no location is sent). */
    private List<Object> regionsAround(String lat, String lon) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : regions) {
            if (lat != null && lon != null && (Math.abs((Double) r.get("lat") - Double.parseDouble(lat)) > 0.5
                    || Math.abs((Double) r.get("lon") - Double.parseDouble(lon)) > 0.5)) continue;
            Map<String, Object> copy = new LinkedHashMap<>(r);
            copy.remove("lat");
            copy.remove("lon");
            out.add(copy);
        }
        return out;
    }

    private String saveRegions(String raw) {
        List<Object> ids = gson.fromJson(raw, new TypeToken<List<Object>>() {}.getType());
        chosenRegions = ids == null ? new ArrayList<>() : ids;
        for (Map<String, Object> r : regions) {
            boolean chosen = false;
            for (Object id : chosenRegions) chosen |= ((Number) id).longValue() == ((Number) r.get("fenceId")).longValue();
            r.put("chosenFlag", chosen ? 1 : 0);
        }
        return ok(null);
    }

    // state, seeding and handlers of wallet, personal centre and heat map
    /** Bill items; each has day (yyyy-MM-dd), time (millis), typeKey and the fields of Bill. */
    private final List<Map<String, Object>> bills = new ArrayList<>();
    private final List<Map<String, Object>> billTypes = new ArrayList<>();
    private final Map<String, Map<String, Object>> withdrawals = new LinkedHashMap<>();
    private String aliPayCode = "123456";
    private String issuedAliPayCode;
    private Map<String, Object> boundAliPay;
    private Map<String, Object> auditResult = new LinkedHashMap<>();
    private final List<Map<String, Object>> driverActivities = new ArrayList<>();
    private final List<Map<String, Object>> heatPoints = new ArrayList<>();

    /** A bill item of day; funds in cents as text, negative for an expense; status -1 unpaid. */
    public void addBill(String day, long time, String transNo, String sourceNo, int status, String title, String funds) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("day", day);
        b.put("time", time);
        b.put("typeKey", funds.startsWith("-") ? 2 : 1);
        b.put("transactionsNo", transNo);
        b.put("sourceNo", sourceNo);
        b.put("status", status);
        b.put("statusShow", status == -1 ? "待入账" : "已入账");
        b.put("title", title);
        b.put("funds", funds);
        b.put("createTime", day + " " + String.format("%02d:00", (time / 3600000L) % 24));
        synchronized (lock) {
            bills.add(b);
        }
    }

    /** A withdrawal applied now to the bound Alipay account; status: 0 applied, 1 approved, 2 paid out, 3 refused, 4 payout failed. */
    public void addWithdrawal(String withdrawNo, String amount, int status, String statusShow, String failReason) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("withdrawNo", withdrawNo);
        w.put("amount", amount);
        w.put("status", status);
        w.put("statusShow", statusShow);
        w.put("applyTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        w.put("failReason", failReason);
        synchronized (lock) {
            w.put("account", boundAliPay == null ? null : boundAliPay.get("account"));
            withdrawals.put(withdrawNo, w);
        }
    }

    /** The code that the next wallet/alipay/code issues. */
    public void setAliPayCode(String code) {
        synchronized (lock) {
            aliPayCode = code;
        }
    }

    public Map<String, Object> getBoundAliPay() {
        synchronized (lock) {
            return boundAliPay;
        }
    }

    public void setAuditResult(int auditStatus, String auditStatusShow) {
        synchronized (lock) {
            auditResult = new LinkedHashMap<>();
            auditResult.put("auditStatus", auditStatus);
            auditResult.put("auditStatusShow", auditStatusShow);
        }
    }

    public void addDriverActivity(String title, String url) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("title", title);
        a.put("url", url);
        synchronized (lock) {
            driverActivities.add(a);
        }
    }

    public void addHeatPoint(double lat, double lng, int weight) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("lat", lat);
        p.put("lng", lng);
        p.put("weight", weight);
        synchronized (lock) {
            heatPoints.add(p);
        }
    }

    private void resetWalletAndCentre() {
        bills.clear();
        billTypes.clear();
        billTypes.add(billType(1, "收入"));
        billTypes.add(billType(2, "支出"));
        withdrawals.clear();
        aliPayCode = "123456";
        issuedAliPayCode = null;
        boundAliPay = null;
        auditResult = new LinkedHashMap<>();
        auditResult.put("auditStatus", 2);
        auditResult.put("auditStatusShow", "审核通过");
        driverActivities.clear();
        heatPoints.clear();
    }

    private static Map<String, Object> billType(int key, String name) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("typeKey", key);
        t.put("typeName", name);
        return t;
    }

    private static long cents(Object funds) {
        return Long.parseLong(String.valueOf(funds));
    }

    private Map<String, Object> dailyBills(String day) {
        List<Map<String, Object>> list = new ArrayList<>();
        long total = 0, income = 0, unpay = 0;
        for (Map<String, Object> b : bills) {
            if (!String.valueOf(b.get("day")).equals(day)) continue;
            list.add(b);
            long c = cents(b.get("funds"));
            total += c;
            if (Integer.valueOf(-1).equals(b.get("status"))) unpay += c;
            else if (c > 0) income += c;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", list.size());
        data.put("moneyTotal", total);
        data.put("incomeMoney", income);
        data.put("unpayMoney", unpay);
        data.put("list", list);
        return data;
    }

    private Map<String, Object> billPage(Map<String, Object> body) {
        int page = body == null ? 1 : ((Number) body.getOrDefault("currentPage", 1)).intValue();
        int size = body == null ? 10 : ((Number) body.getOrDefault("pageSize", 10)).intValue();
        long start = body == null ? Long.MIN_VALUE : ((Number) body.getOrDefault("startTime", Long.MIN_VALUE)).longValue();
        long end = body == null ? Long.MAX_VALUE : ((Number) body.getOrDefault("endTime", Long.MAX_VALUE)).longValue();
        Object keys = body == null ? null : body.get("typeKeys");
        List<Map<String, Object>> match = new ArrayList<>();
        long income = 0, expend = 0;
        for (Map<String, Object> b : bills) {
            long t = ((Number) b.get("time")).longValue();
            if (t < start || t > end) continue;
            if (keys instanceof List && !((List<?>) keys).isEmpty()
                    && !((List<?>) keys).contains(((Number) b.get("typeKey")).doubleValue())) continue;
            match.add(b);
            long c = cents(b.get("funds"));
            if (c >= 0) income += c;
            else expend -= c;
        }
        int from = Math.max(0, (page - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("incomeMoney", income);
        data.put("expendMoney", expend);
        data.put("pageNum", page);
        data.put("totalPageCnt", size <= 0 ? 0 : (match.size() + size - 1) / size);
        data.put("list", from >= match.size() ? new ArrayList<>()
                : new ArrayList<>(match.subList(from, Math.min(match.size(), from + size))));
        return data;
    }

    private String billDetail(String key, String value) {
        for (Map<String, Object> b : bills) {
            if (value != null && value.equals(b.get(key))) return ok(b);
        }
        return result(CODE_NOT_FOUND, "账单不存在", null);
    }

    private String bindAliPay(Map<String, Object> body) {
        Object code = body == null ? null : body.get("code");
        if (code == null || String.valueOf(code).isEmpty()) return result(CODE_BAD_REQUEST, "验证码不能为空", null);
        if (issuedAliPayCode == null || !issuedAliPayCode.equals(String.valueOf(code))) {
            return result(CODE_BAD_REQUEST, "验证码错误", null);
        }
        issuedAliPayCode = null;
        boundAliPay = new LinkedHashMap<>(body);
        boundAliPay.remove("code");
        return ok(null);
    }

    private Map<String, Object> workStatusData() {
        Map<String, Object> data = new LinkedHashMap<>();
        if (currentOrder != null) {
            data.put("status", WORK_ON_SERVICE);
            for (String key : new String[]{"orderNo", "orderStatus", "startAddr", "endAddr", "distance", "time"}) {
                data.put(key, currentOrder.get(key));
            }
        } else {
            data.put("status", workStatus);
        }
        return data;
    }

    private String startWork(Map<String, Object> body) {
        Object driverStatus = driver.get("driverStatus");
        if (!(driverStatus instanceof Number) || ((Number) driverStatus).intValue() != 1) {
            return result(CODE_ACCOUNT_ABNORMAL, "账号状态异常，暂不能出车", null);
        }
        lastLocation = body;
        if (currentOrder == null) workStatus = WORK_ONLINE;
        return ok(null);
    }

    private String stopWork(Map<String, Object> body) {
        if (isUnfinished(currentOrder)) {
            return result(CODE_ORDER_IN_SERVICE, "您有进行中的订单，暂不能收车", null);
        }
        lastLocation = body;
        workStatus = WORK_OFFLINE;
        return ok(null);
    }

    private String verifyFace(Map<String, Object> body, boolean accounts) {
        Object token = body == null ? null : body.get("bizToken");
        if (token == null || !issuedBizTokens.remove(String.valueOf(token))) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("code", 2001);
            data.put("passed", false);
            data.put("resultMsg", "bizToken 无效");
            return ok(data);
        }
        if (Boolean.TRUE.equals(faceVerifyResult.get("passed"))) {
            if (accounts) faceAccountsNeedVerify = false;
            else faceNeedVerify = false;
        }
        return ok(faceVerifyResult);
    }

    private List<Map<String, Object>> messagePage(int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        if (pageSize <= 0 || from >= messages.size()) return new ArrayList<>();
        return new ArrayList<>(messages.subList(from, Math.min(messages.size(), from + pageSize)));
    }

    private static boolean isUnfinished(Map<String, Object> order) {
        if (order == null) return false;
        Object s = order.get("orderStatus");
        int status = s instanceof Number ? ((Number) s).intValue() : -1;
        return status >= 0 && status <= 4;
    }

    private String ok(Object data) {
        return result(CODE_OK, "", data);
    }

    private String result(int code, String msg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", plain(data));
        return gson.toJson(r);
    }

    /** Copies maps and collections into LinkedHashMap/ArrayList, which Gson writes on any JDK. */
    private static Object plain(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                copy.put(String.valueOf(e.getKey()), plain(e.getValue()));
            }
            return copy;
        }
        if (value instanceof java.util.Collection) {
            List<Object> copy = new ArrayList<>();
            for (Object o : (java.util.Collection<?>) value) copy.add(plain(o));
            return copy;
        }
        return value;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private Map<String, Object> parse(String json) {
        if (json == null || json.trim().isEmpty() || !json.trim().startsWith("{")) return null;
        return gson.fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }

    /** "/driver/info/" and "driver/info" are the same path. */
    private static String normalize(String path) {
        String p = path == null ? "" : path.trim();
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private static int intOf(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> mapOf(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    @SafeVarargs
    private static <T> List<T> listOf(T... items) {
        List<T> list = new ArrayList<>();
        Collections.addAll(list, items);
        return list;
    }

    /** JSON of a value the way the stand-in writes it (e.g. an order for a TCP push body). */
    public String toJson(Object value) {
        return gson.toJson(plain(value));
    }
    // endregion

    /** Runs the stand-in by hand: args [port] (0 or none: a free port); prints the base URL. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendStandIn standIn = new BackendStandIn();
        standIn.start(port);
        standIn.seedDemo();
        System.out.println("backend stand-in: " + standIn.getBaseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        Thread.currentThread().join();
    }
}
