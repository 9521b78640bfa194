/*
 * Holds the arguments for VideoDialog.AnonymousClass3's click body, handleClick$aroundBody5, and
 * runs it when invoke is called.
 */
package com.torsavio.module.business.ui.dialog;

import android.view.View;

import com.bralevex.library.AspectClosure;

import org.aspectj.lang.JoinPoint;

public class VideoDialogClickInvoker3 extends AspectClosure {
    public VideoDialogClickInvoker3(Object[] inputArgs) {
        super(inputArgs);
    }

    @Override
    public Object invoke(Object[] parm) {
        // State slots 0, 1 and 2 must hold the listener, View and JoinPoint; any other type throws
        // ClassCastException.
        VideoDialog.AnonymousClass3.handleClick$aroundBody5(((VideoDialog.AnonymousClass3) this.state[0]), ((View) this.state[1]), ((JoinPoint) this.state[2]));
        return null;
    }
}
