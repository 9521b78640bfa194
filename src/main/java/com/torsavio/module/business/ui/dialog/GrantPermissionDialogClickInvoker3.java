/*
 * Holds the arguments for GrantPermissionDialog.AnonymousClass3's click body and runs
 * handleClick$aroundBody5 when invoke is called.
 */
package com.torsavio.module.business.ui.dialog;

import android.view.View;

import com.bralevex.library.AspectClosure;

import org.aspectj.lang.JoinPoint;

public class GrantPermissionDialogClickInvoker3 extends AspectClosure {
    public GrantPermissionDialogClickInvoker3(Object[] inputArgs) {
        super(inputArgs);
    }

    @Override
    public Object invoke(Object[] parm) {
        // A wrong type in any of slots 0–2 throws ClassCastException; parm is unused.
        GrantPermissionDialog.AnonymousClass3.handleClick$aroundBody5(((GrantPermissionDialog.AnonymousClass3) this.state[0]), ((View) this.state[1]), ((JoinPoint) this.state[2]));
        return null;
    }
}
