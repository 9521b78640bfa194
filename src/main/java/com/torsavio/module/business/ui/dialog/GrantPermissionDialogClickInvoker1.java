/*
 * Runs GrantPermissionDialog.AnonymousClass1's click body, handleClick$aroundBody1, when invoke is
 * called.
 */
package com.torsavio.module.business.ui.dialog;

import android.view.View;

import com.bralevex.library.AspectClosure;

import org.aspectj.lang.JoinPoint;

public class GrantPermissionDialogClickInvoker1 extends AspectClosure {
    public GrantPermissionDialogClickInvoker1(Object[] inputArgs) {
        super(inputArgs);
    }

    @Override
    public Object invoke(Object[] parm) {
        // Uses state slots 0, 1 and 2 as the listener, View and JoinPoint, then returns null.
        GrantPermissionDialog.AnonymousClass1.handleClick$aroundBody1(((GrantPermissionDialog.AnonymousClass1) this.state[0]), ((View) this.state[1]), ((JoinPoint) this.state[2]));
        return null;
    }
}
