/*
 * Runs GrantPermissionDialog.AnonymousClass2's click body when invoke is called, taking its
 * arguments from state rather than from parm.
 */
package com.torsavio.module.business.ui.dialog;

import android.view.View;

import com.bralevex.library.AspectClosure;

import org.aspectj.lang.JoinPoint;

public class GrantPermissionDialogClickInvoker2 extends AspectClosure {
    public GrantPermissionDialogClickInvoker2(Object[] inputArgs) {
        super(inputArgs);
    }

    @Override
    public Object invoke(Object[] parm) {
        // The casts enforce the slot order listener, View, JoinPoint; the result is null.
        GrantPermissionDialog.AnonymousClass2.handleClick$aroundBody3(((GrantPermissionDialog.AnonymousClass2) this.state[0]), ((View) this.state[1]), ((JoinPoint) this.state[2]));
        return null;
    }
}
