/*
 * Runs AdvertisementsDialog.AnonymousClass1's click handler when invoke is called, using a
 * listener, View and JoinPoint held in state.
 */
package com.torsavio.module.business.ui.dialog;

import android.view.View;

import com.bralevex.library.AspectClosure;

import org.aspectj.lang.JoinPoint;

public class AdvertisementsDialogClickInvoker1 extends AspectClosure {
    public AdvertisementsDialogClickInvoker1(Object[] inputArgs) {
        super(inputArgs);
    }

    @Override
    public Object invoke(Object[] parm) {
        // parm is ignored; a state array in another order fails with ClassCastException.
        AdvertisementsDialog.AnonymousClass1.handleClick$aroundBody1(((AdvertisementsDialog.AnonymousClass1) this.state[0]), ((View) this.state[1]), ((JoinPoint) this.state[2]));
        return null;
    }
}
