/*
 * Holds PreventTiredDialog's first anonymous click handler, its clicked View and an AspectJ
 * JoinPoint, and runs that handler's body when invoke is called.
 */
package com.torsavio.module.basecommon.ui;

import android.view.View;

import com.bralevex.library.AspectClosure;

import org.aspectj.lang.JoinPoint;

public class PreventTiredDialogClickInvoker extends AspectClosure {
    public PreventTiredDialogClickInvoker(Object[] inputArgs) {
        super(inputArgs);
    }

    @Override
    public Object invoke(Object[] parm) {
        // The casts fail with ClassCastException if the state order differs; parm is unused.
        PreventTiredDialog.AnonymousClass1.handleClick$aroundBody3(((PreventTiredDialog.AnonymousClass1) this.state[0]), ((View) this.state[1]), ((JoinPoint) this.state[2]));
        return null;
    }
}
