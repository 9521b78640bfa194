/*
 * Runs the OrderInServiceClickListener click body when invoke is called, using the listener, View
 * and JoinPoint stored in state.
 */
package com.torsavio.module.business.presenters;

import android.view.View;

import com.bralevex.library.AspectClosure;

import org.aspectj.lang.JoinPoint;

public class PresenterClickInvoker extends AspectClosure {
    public PresenterClickInvoker(Object[] inputArgs) {
        super(inputArgs);
    }

    @Override
    public Object invoke(Object[] parm) {
        // Slots 0–2 must hold these types in this order; null is returned.
        OrderInServiceClickListener.handleClick$aroundBody1(((OrderInServiceClickListener) this.state[0]), ((View) this.state[1]), ((JoinPoint) this.state[2]));
        return null;
    }
}
