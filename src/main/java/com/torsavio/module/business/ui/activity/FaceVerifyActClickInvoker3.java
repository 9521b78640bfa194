/*
 * Runs FaceVerifyAct.AnonymousClass3's wrapped onClick body with the listener, View and JoinPoint
 * captured in state.
 */
package com.torsavio.module.business.ui.activity;

import android.view.View;

import com.bralevex.library.AspectClosure;

import org.aspectj.lang.JoinPoint;

public class FaceVerifyActClickInvoker3 extends AspectClosure {
    public FaceVerifyActClickInvoker3(Object[] inputArgs) {
        super(inputArgs);
    }

    @Override
    public Object invoke(Object[] parm) {
        // The parm argument plays no part; only state is read.
        FaceVerifyAct.AnonymousClass3.onClickWrapped$aroundBody9(((FaceVerifyAct.AnonymousClass3) this.state[0]), ((View) this.state[1]), ((JoinPoint) this.state[2]));
        return null;
    }
}
