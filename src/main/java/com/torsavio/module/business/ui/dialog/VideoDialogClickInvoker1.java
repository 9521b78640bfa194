/*
 * Runs VideoDialog.AnonymousClass1's click body when invoke is called, with the listener, View and
 * JoinPoint held in state.
 */
package com.torsavio.module.business.ui.dialog;

import android.view.View;

import com.bralevex.library.AspectClosure;

import org.aspectj.lang.JoinPoint;

public class VideoDialogClickInvoker1 extends AspectClosure {
    public VideoDialogClickInvoker1(Object[] inputArgs) {
        super(inputArgs);
    }

    @Override
    public Object invoke(Object[] parm) {
        // parm is ignored and null is always returned.
        VideoDialog.AnonymousClass1.handleClick$aroundBody1(((VideoDialog.AnonymousClass1) this.state[0]), ((View) this.state[1]), ((JoinPoint) this.state[2]));
        return null;
    }
}
