/*
 * Loads one bill by transaction number for the wallet detail screen, choosing between an
 * unpaid-detail endpoint and a general-detail endpoint. The result goes either to the activity's
 * showBill or to a toast. The same three callbacks serve both requests.
 */
package com.dorrenor.module.personmodule.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.torsavio.module.basecommon.LxApi;
import com.torsavio.module.basecommon.response.wallet.Bill;
import com.dorrenor.module.personmodule.WalletDetailActivity;
import com.dorrenor.widget.toast.ToastUtils;
import com.bralevex.library.baselibrary.http.LxHttpUtil;
import com.bralevex.library.http.entity.VenusApiException;
import com.bralevex.library.http.api.FailResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class WalletDetailPresenter {
    private LxApi api;

    public WalletDetailPresenter(LxApi api) {
        this.api = api;
    }

    private void showToast(Context context, String msg) {
        // A null or empty server message falls back to a fixed connection-failure text, so the
        // user always sees some toast.
        ToastUtils.show(TextUtils.isEmpty(msg) ? "连接失败，请检查网络连接" : msg);
    }

    public void loadBillDetail(String transNo, boolean isCurrent, final WalletDetailActivity activity) {
        Function1<Bill, Unit> onSuccess = new Function1<Bill, Unit>() {
            @Override
            public Unit invoke(Bill bill) {
                activity.showBill(bill);
                return null;
            }
        };
        Function1<VenusApiException, Unit> onHttpError = new Function1<VenusApiException, Unit>() {
            @Override
            public Unit invoke(VenusApiException venusHttpError) {
                // HTTP and API failures both reduce to a toast of their message, and neither is
                // passed on to the activity.
                showToast(activity, venusHttpError.getMsg());
                return null;
            }
        };
        Function1<FailResult<?>, Unit> onApiError = new Function1<FailResult<?>, Unit>() {
            @Override
            public Unit invoke(FailResult<?> failResult) {
                showToast(activity, failResult.getMsg());
                return null;
            }
        };
        // When isCurrent is true the request goes to transNoUnPayDetail, otherwise to
        // transNoDetail; both calls pass the activity, the same flag and the same callbacks.
        if (isCurrent) {
            LxHttpUtil.exec(
                    api.transNoUnPayDetail(transNo),
                    activity,
                    true, onSuccess, onHttpError, onApiError);
        } else {
            LxHttpUtil.exec(
                    api.transNoDetail(transNo),
                    activity,
                    true, onSuccess, onHttpError, onApiError);
        }
    }
}
