/*
 * Retrofit turns each method into one HTTP call: the annotation gives the verb and path, @Query
 * values go into the URL, and a @Body object is serialized by the converter the client is built
 * with. Every call returns an RxJava 2 Observable of the HttpResult envelope; nothing is sent
 * until it is subscribed, and each subscription sends the request again. RxJava 2 cannot emit
 * null, so an answer without data still arrives as an emitted envelope, and callers must test data
 * itself. A null @Query value is left out of the URL, while int and double parameters are always
 * sent.
 */
package com.torsavio.module.basecommon;

import com.bralevex.library.baselibrary.entity.AppConfigResponse;
import com.bralevex.library.baselibrary.entity.StsResponse;
import com.bralevex.library.baselibrary.entity.UserEntity;
import com.bralevex.library.baselibrary.http.HttpResult;
import com.torsavio.module.basecommon.entity.MessageEntity;
import com.torsavio.module.basecommon.entity.SchedulingEntity;
import com.torsavio.module.basecommon.request.CoordinateRequest;
import com.torsavio.module.basecommon.request.UpdateDriverClientRequest;
import com.torsavio.module.basecommon.response.driver.AdsResponse;
import com.torsavio.module.basecommon.response.driver.DriverProtocolResponse;
import com.torsavio.module.basecommon.response.driver.DriverTiredResponse;
import com.torsavio.module.basecommon.response.driver.DriverWorkStatusResponse;
import com.torsavio.module.basecommon.response.driver.FaceNeedVerifyRes;
import com.torsavio.module.basecommon.response.driver.FaceTokenEntity;
import com.torsavio.module.basecommon.response.driver.FaceVerifyReq;
import com.torsavio.module.basecommon.response.driver.FaceVerifyRes;
import com.torsavio.module.basecommon.response.driver.HealthReportRuleResponse;
import com.torsavio.module.basecommon.response.driver.NaviSettingResponse;
import com.torsavio.module.basecommon.response.driver.QueryToolsResponse;
import com.torsavio.module.basecommon.response.driver.TodaySummaryResponse;
import com.torsavio.module.basecommon.response.driver.TtsConfigResponse;
import com.torsavio.module.basecommon.response.order.OrderEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The driver backend. Paths are relative to EnvConfigManager.baseUrl; every answer is
 * {"code":200,"msg":"","data":...}.
 */
public interface LxApi {

    // region 配置
    @GET("app/config")
    Observable<HttpResult<AppConfigResponse>> getAppConfig();

    /** 上传所用的临时密钥 */
    @GET("oss/sts")
    Observable<HttpResult<StsResponse>> getStsToken();

    @GET("driver/tts/config")
    Observable<HttpResult<TtsConfigResponse>> ttsConfig();

    /**
     * When cityCode is null, Retrofit leaves the parameter out, so the server gets no cityCode at
     * all rather than an empty one.
     */
    @GET("navigation/enable")
    Observable<HttpResult<NaviSettingResponse>> queryNavigationEnableState(@Query("cityCode") String cityCode);

    @GET("health/report/rule")
    Observable<HttpResult<HealthReportRuleResponse>> queryHealthReportRule();
    // endregion

    // region 司机
    @GET("driver/info")
    Observable<HttpResult<UserEntity>> getDriverInfo();

    /**
     * An alertState of 1 in the answer means the driver must accept mixed scheduling through
     * agreeMixedScheduling before going online.
     */
    @GET("driver/scheduling")
    Observable<HttpResult<SchedulingEntity>> getDriverSchedulingInfo();

    /**
     * Sends no body or parameters, and Object as the data type means the answer's data is not
     * read.
     */
    @POST("driver/scheduling/agree")
    Observable<HttpResult<Object>> agreeMixedScheduling();

    /** 协议签署情况，键为协议类型 */
    @GET("driver/protocol")
    Observable<HttpResult<Map<Integer, DriverProtocolResponse>>> getDriverProtocol();

    @POST("driver/client")
    Observable<HttpResult<Object>> updateDriverClientId(@Body UpdateDriverClientRequest request);

    /**
     * CoordinateRequest is also the body that startWork and stopWork send, so a field added to it
     * goes out with location uploads and shift changes alike.
     */
    @POST("driver/location")
    Observable<HttpResult<Object>> uploadLocation(@Body CoordinateRequest request);
    // endregion

    // region 出车/收车
    @GET("driver/work/status")
    Observable<HttpResult<DriverWorkStatusResponse>> queryDriverWorkStatus();

    @POST("driver/work/start")
    Observable<HttpResult<Object>> startWork(@Body CoordinateRequest request);

    @POST("driver/work/stop")
    Observable<HttpResult<Object>> stopWork(@Body CoordinateRequest request);

    /** 当前未完成的订单，没有时 data 为 null */
    @GET("order/current")
    Observable<HttpResult<OrderEntity>> currentOrders();

    @GET("driver/tired")
    Observable<HttpResult<DriverTiredResponse>> queryDriverTired();
    // endregion

    // region 首页
    @GET("message/list")
    Observable<HttpResult<List<MessageEntity>>> getMessageList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("driver/tools")
    Observable<HttpResult<List<QueryToolsResponse>>> queryTools();

    /** type: 2 弹窗广告, 3 首页横幅 */
    @GET("ads")
    Observable<HttpResult<AdsResponse>> getAds(@Query("type") int type);

    @GET("driver/summary/today")
    Observable<HttpResult<TodaySummaryResponse>> getTodaySummary();
    // endregion

    // region 人脸核验
    @GET("face/token")
    Observable<HttpResult<FaceTokenEntity>> getFaceToken();

    /**
     * Asks whether the driver must pass a face check; the accounts variant below answers with a
     * bare Boolean instead.
     */
    @GET("face/need-verify")
    Observable<HttpResult<FaceNeedVerifyRes>> getFaceNeedVerify();

    /**
     * data is a boxed Boolean that can be null, so test it with Boolean.TRUE.equals rather than
     * unboxing it, which throws a NullPointerException on null.
     */
    @GET("face/accounts/need-verify")
    Observable<HttpResult<Boolean>> getFaceAccountsNeedVerify();

    /**
     * Takes the same FaceVerifyReq as verifyAccountFace; only the path decides whether the
     * driver's own check or the accounts check is answered.
     */
    @POST("face/verify")
    Observable<HttpResult<FaceVerifyRes>> verifyFace(@Body FaceVerifyReq request);

    @POST("face/accounts/verify")
    Observable<HttpResult<FaceVerifyRes>> verifyAccountFace(@Body FaceVerifyReq request);
    // endregion

    // the order in service: its steps, fare and bill, cancelling, route uploads
    /** 接到乘客：tail is the last four digits of the passenger's phone */
    @POST("order/pickup")
    Observable<HttpResult<Object>> pickUpPassenger(@Query("orderNo") String orderNo, @Query("tail") String tail);

    @GET("order/detail")
    Observable<HttpResult<com.torsavio.module.basecommon.response.order.OrderDetail>> getOrderDetail(@Query("orderNo") String orderNo);

    /**
     * arriveStart, startTrip and reportOrderLocation all send OrderStepRequest, so a field added
     * for one order step is sent by all three.
     */
    @POST("order/arrive")
    Observable<HttpResult<Object>> arriveStart(@Body com.torsavio.module.basecommon.request.OrderStepRequest request);

    @POST("order/start")
    Observable<HttpResult<Object>> startTrip(@Body com.torsavio.module.basecommon.request.OrderStepRequest request);

    /**
     * As with every HttpResult<Object> call, the answer's data is not read.
     */
    @POST("order/bill")
    Observable<HttpResult<Object>> sendBill(@Body com.torsavio.module.basecommon.request.SendBillRequest request);

    /**
     * getFareDetail and getRealFee both take only orderNo but answer with different types,
     * FareDetail and RealFeeResponse, so their results are not interchangeable.
     */
    @GET("order/fare")
    Observable<HttpResult<com.torsavio.module.basecommon.response.order.FareDetail>> getFareDetail(@Query("orderNo") String orderNo);

    @GET("order/fee/real")
    Observable<HttpResult<com.torsavio.module.basecommon.response.order.RealFeeResponse>> getRealFee(@Query("orderNo") String orderNo);

    @POST("order/location")
    Observable<HttpResult<Object>> reportOrderLocation(@Body com.torsavio.module.basecommon.request.OrderStepRequest request);

    @GET("order/platform-pay")
    Observable<HttpResult<com.torsavio.module.basecommon.response.order.PlatformPayResponse>> needPlatformPay(@Query("orderNo") String orderNo);

    @GET("order/relay/check")
    Observable<HttpResult<OrderEntity>> relayCheck();

    /**
     * The answer is a list even for one orderNo, so check for an empty list as well as for null
     * data.
     */
    @GET("order/status/check")
    Observable<HttpResult<List<OrderEntity>>> orderStatusCheck(@Query("orderNo") String orderNo);

    /** providerNo (order detail) or addr (operation screen); a null one is left out. */
    @GET("order/im/preview")
    Observable<HttpResult<com.torsavio.module.basecommon.response.order.OrderImPreview>> orderImPreview(@Query("orderNo") String orderNo, @Query("providerNo") String providerNo, @Query("addr") String addr);

    @GET("order/cancel/rule")
    Observable<HttpResult<com.torsavio.module.basecommon.response.order.CancelRuleResponse>> getCancelRule(@Query("orderNo") String orderNo);

    /**
     * A POST that answers with the same CancelRuleResponse type as getCancelRule, so both results
     * can be handled by the same code; the order number travels in the query string, not a body.
     */
    @POST("order/cancel/request")
    Observable<HttpResult<com.torsavio.module.basecommon.response.order.CancelRuleResponse>> cancelOrderRequest(@Query("orderNo") String orderNo);

    @GET("order/cancel/reasons")
    Observable<HttpResult<List<com.bralevex.library.CancelReason>>> getCancelReasons();

    /**
     * content goes into the query string, not a body, so Retrofit URL-encodes it and the whole
     * text becomes part of the request URL.
     */
    @POST("order/cancel/reason")
    Observable<HttpResult<Object>> submitCancelReason(@Query("orderNo") String orderNo, @Query("content") String content);

    /** kind: first, reception, reroute, modify-dest */
    @POST("order/route/{kind}")
    Observable<HttpResult<Object>> uploadRoute(@retrofit2.http.Path("kind") String kind, @Body com.torsavio.module.basecommon.request.RouteUploadRequest request);

    // order detail: cancel counts, report, track; the order chat
    @GET("order/cancel/count")
    Observable<HttpResult<com.torsavio.module.basecommon.response.order.CancelRuleCountResponse>> getCancelCount(@Query("ruleId") String ruleId);

    /** body: orderNo and cancelType (0 counts against the driver, 1 a no-fault cancel after waiting). */
    @POST("order/cancel")
    Observable<HttpResult<com.torsavio.module.basecommon.response.order.CancelOrderResponse>> cancelOrder(@Body Map<String, Object> body);

    @GET("order/report")
    Observable<HttpResult<com.torsavio.module.basecommon.response.order.OrderReportResponse>> queryOrderReport(@Query("orderNo") String orderNo);

    @GET("order/track")
    Observable<HttpResult<com.torsavio.module.basecommon.response.order.OrderTrackResponse>> getOrderTrack(@Query("orderNo") String orderNo);

    /**
     * Takes a raw okhttp3 RequestBody, which skips the converter: the caller must build the bytes
     * and the media type itself, for example a JSON string with an application/json type.
     */
    @POST("order/im/list")
    Observable<HttpResult<List<com.torsavio.module.basecommon.response.order.OrderImList>>> getImList(@Body okhttp3.RequestBody body);

    /**
     * Same raw-body rule as getImList.
     */
    @POST("order/im/detail")
    Observable<HttpResult<com.torsavio.module.basecommon.response.order.OrderImDetail>> getImDetail(@Body okhttp3.RequestBody body);

    /**
     * SendMsgReq and RevokeMsgReq are ordinary objects, so, unlike the IM list and detail calls,
     * the converter serializes them.
     */
    @POST("order/im/send")
    Observable<HttpResult<Object>> sendMsg(@Body com.torsavio.module.basecommon.response.order.SendMsgReq request);

    @POST("order/im/revoke")
    Observable<HttpResult<Object>> revokeMsg(@Body com.torsavio.module.basecommon.response.order.RevokeMsgReq request);

    // accident report
    @POST("accident/report")
    Observable<HttpResult<Object>> submitAccidentReport(@Body com.torsavio.module.basecommon.request.AccidentReportRequest request);

    // account and settings: logoff, photos, order mode, regions, convenience
    @GET("driver/logoff/check")
    Observable<HttpResult<com.torsavio.module.basecommon.response.driver.LogoffCheckResponse>> canLogoff();

    /**
     * Sends no body; canLogoff queries the check endpoint under the same path.
     */
    @POST("driver/logoff")
    Observable<HttpResult<Object>> logout();

    @GET("driver/photos")
    Observable<HttpResult<com.torsavio.module.basecommon.response.driver.DriversPhoto>> getDriversPhoto(@Query("type") String type);

    /**
     * GET and POST share one path, so the ModeSetEntity loaded here can be edited and posted back
     * whole by saveModeSetting.
     */
    @GET("driver/mode/setting")
    Observable<HttpResult<com.torsavio.module.basecommon.entity.ModeSetEntity>> loadModeSetting();

    @POST("driver/mode/setting")
    Observable<HttpResult<Object>> saveModeSetting(@Body com.torsavio.module.basecommon.entity.ModeSetEntity request);

    /**
     * lat and lon are boxed Doubles, so a null one is left out of the URL; getHeatOverlay's
     * primitive doubles are always sent, and there the longitude parameter is named lng.
     */
    @GET("driver/regions")
    Observable<HttpResult<List<com.torsavio.module.basecommon.response.driver.RegionsRes>>> loadRegions(@Query("lat") Double lat, @Query("lon") Double lon);

    /**
     * The body is a bare JSON array of fence ids, for example [3, 7]; an empty list still sends []
     * rather than nothing.
     */
    @POST("driver/regions")
    Observable<HttpResult<Object>> saveRegions(@Body List<Long> fenceIds);

    /**
     * The same load-and-save pair as the mode setting, with DriverConvenienceBean as both the
     * answer and the body.
     */
    @GET("driver/convenience")
    Observable<HttpResult<com.torsavio.module.basecommon.response.driver.DriverConvenienceBean>> getConvenience();

    @POST("driver/convenience")
    Observable<HttpResult<Object>> saveConvenience(@Body com.torsavio.module.basecommon.response.driver.DriverConvenienceBean bean);

    // wallet, bills, withdrawals, Alipay binding; audit, activities, heat map
    @GET("wallet/bill/config")
    Observable<HttpResult<com.torsavio.module.basecommon.response.wallet.BillConfig>> getBillConfig();

    /** day: yyyy-MM-dd */
    @GET("wallet/bill/daily")
    Observable<HttpResult<com.torsavio.module.basecommon.response.wallet.BillDate>> getBillListByDaily(@Query("day") String day);

    /**
     * The filter travels as a BillListRequest body, and the answer is one MonthlyBill.
     */
    @POST("wallet/bill/list")
    Observable<HttpResult<com.torsavio.module.basecommon.response.wallet.MonthlyBill>> getBillList(@Body com.torsavio.module.basecommon.request.BillListRequest request);

    /**
     * Unpaid items are looked up by sourceNo and settled ones by transNo (transNoDetail below);
     * both answer with a Bill, so a caller picks the call by which number it holds.
     */
    @GET("wallet/bill/unpay/detail")
    Observable<HttpResult<com.torsavio.module.basecommon.response.wallet.Bill>> transNoUnPayDetail(@Query("sourceNo") String sourceNo);

    @GET("wallet/bill/detail")
    Observable<HttpResult<com.torsavio.module.basecommon.response.wallet.Bill>> transNoDetail(@Query("transNo") String transNo);

    @GET("wallet/withdraw/info")
    Observable<HttpResult<com.torsavio.module.basecommon.response.wallet.WithdrawInfo>> withdrawInfo(@Query("withdrawNo") String withdrawNo);

    /** body: phone */
    @POST("wallet/alipay/code")
    Observable<HttpResult<Object>> sendAliPayVerifyCode(@Body Map<String, String> body);

    /** body: account, name, code */
    @POST("wallet/alipay/bind")
    Observable<HttpResult<Object>> bindAliPay(@Body Map<String, String> body);

    @GET("driver/audit/result")
    Observable<HttpResult<com.torsavio.module.basecommon.response.driver.AuditResult>> getAuditResult();

    @GET("driver/activity/list")
    Observable<HttpResult<List<com.torsavio.module.basecommon.response.driver.DriverActivityItem>>> requireActivityList();

    /**
     * Query names come only from the annotation strings: this call sends lng while loadRegions
     * sends lon, and renaming a Java parameter changes nothing in the request.
     */
    @GET("heat/overlay")
    Observable<HttpResult<com.torsavio.module.basecommon.response.driver.HeatOverlayResponse>> getHeatOverlay(@Query("lat") double lat, @Query("lng") double lng);

}
