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
            failures.clear();
            calls.clear();
        }
    }

    /** Home-screen data for a run by hand (the launcher): tools, a banner, a summary, messages. */
    public void seedDemo() {
        setTools(listOf(
                tool("行程订单", null, "/order/list", 1),
                tool("我的钱包", null, "/person/wallet", 2),
                tool("帮助中心", null, "/app/webview", 3)));
        setAds(3, listOf(ad(null, null, true, true)));
        setSummary(3, "86.50", 125);
        addMessage("系统通知", "今日早高峰订单较多，请注意安全驾驶。");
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
            synchronized (lock) {
                calls.add(new Call(method, path, query, body));
                Deque<Failure> queue = failures.get(path);
                failure = queue == null ? null : queue.pollFirst();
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
                // endpoints of issue 3

                // endpoints of issue 4

                // endpoints of issue 5

                // endpoints of issue 6
                case "GET order/detail": {
                    Map<String, Object> d = orderDetails.get(query.get("orderNo"));
                    return d == null ? result(CODE_NOT_FOUND, "订单不存在", null) : ok(d);
                }
                case "GET order/im/preview":
                    return ok(imPreview(query.get("orderNo")));
                case "GET order/cancel/rule":
                    return ok(cancelRules.get(query.get("orderNo")));
                case "GET order/cancel/count": {
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("dayAllowCancels", dayAllowCancels);
                    c.put("weekAllowCancels", weekAllowCancels);
                    return ok(c);
                }
                case "POST order/cancel":
                    return cancelOrderIssue6(body);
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

                // endpoints of issue 7

                // endpoints of issue 8

                // endpoints of issue 9

                // endpoints of issue 10

                default:
                    return null;
            }
        }
    }

    // state, seeding and handlers of issue 3

    // state, seeding and handlers of issue 4

    // state, seeding and handlers of issue 5

    // state, seeding and handlers of issue 6
    private final Map<String, Map<String, Object>> orderDetails = new HashMap<>();
    private final Map<String, Map<String, Object>> cancelRules = new HashMap<>();
    private final Map<String, Map<String, Object>> tracks = new HashMap<>();
    private final Map<String, String> reportNos = new HashMap<>();
    private final Map<String, Map<String, Object>> imPeers = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> imMessageLists = new HashMap<>();
    private int dayAllowCancels = 3;
    private int weekAllowCancels = 10;
    private int imSeq = 0;

    /** Forgets the order details, rules, tracks and chats of order detail and chat runs. */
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

    private Map<String, Object> imPreview(String orderNo) {
        int unread = 0;
        for (Map<String, Object> m : imMessages(orderNo)) {
            if (!Boolean.TRUE.equals(m.get("read"))) unread++;
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("isShow", imPeers.containsKey(orderNo));
        p.put("unReadCount", unread);
        return p;
    }

    private String cancelOrderIssue6(Map<String, Object> body) {
        Map<String, Object> d = orderDetails.get(str(body, "orderNo"));
        Map<String, Object> r = new LinkedHashMap<>();
        if (d == null) {
            r.put("status", 0);
            r.put("msg", "订单不存在");
            return ok(r);
        }
        d.put("orderStatus", 9);
        Object type = body.get("cancelType");
        if (type instanceof Number && ((Number) type).intValue() == 0) {
            dayAllowCancels--;
            weekAllowCancels--;
        }
        r.put("status", 1);
        return ok(r);
    }

    private static String str(Map<String, Object> body, String key) {
        Object v = body == null ? null : body.get(key);
        return v == null ? null : String.valueOf(v);
    }

    // state, seeding and handlers of issue 7

    // state, seeding and handlers of issue 8

    // state, seeding and handlers of issue 9

    // state, seeding and handlers of issue 10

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

    private static Map<String, String> parseQuery(String raw) {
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
        standIn.seedDemo();
        standIn.start(port);
        System.out.println("backend stand-in: " + standIn.getBaseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        Thread.currentThread().join();
    }
}
