/*
 * Carries one MainActivity click, for AnonymousClass10, so that its handler body runs when invoke
 * is called.
 */
package com.torsavio.module.business.ui.activity;

import android.view.View;

import com.bralevex.library.AspectClosure;

import org.aspectj.lang.JoinPoint;

public class MainActivityClickInvoker10 extends AspectClosure {
    public MainActivityClickInvoker10(Object[] inputArgs) {
        super(inputArgs);
    }

    @Override
    public Object invoke(Object[] parm) {
        // State must hold the listener, View and JoinPoint in that order; parm is unused and null
        // is returned.
        MainActivity.AnonymousClass10.handleClick$aroundBody19(((MainActivity.AnonymousClass10) this.state[0]), ((View) this.state[1]), ((JoinPoint) this.state[2]));
        return null;
    }
}
