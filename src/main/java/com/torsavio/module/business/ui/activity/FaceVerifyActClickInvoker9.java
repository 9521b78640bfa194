/*
 * Runs the wrapped onClick body of FaceVerifyAct.AnonymousClass9 when invoke is called.
 */
package com.torsavio.module.business.ui.activity;

import android.view.View;

import com.bralevex.library.AspectClosure;

import org.aspectj.lang.JoinPoint;

public class FaceVerifyActClickInvoker9 extends AspectClosure {
    public FaceVerifyActClickInvoker9(Object[] inputArgs) {
        super(inputArgs);
    }

    @Override
    public Object invoke(Object[] parm) {
        // Reads the listener, View and JoinPoint from state slots 0, 1 and 2, then returns null.
        FaceVerifyAct.AnonymousClass9.onClickWrapped$aroundBody27(((FaceVerifyAct.AnonymousClass9) this.state[0]), ((View) this.state[1]), ((JoinPoint) this.state[2]));
        return null;
    }
}
