/*
 * When invoke is called, runs finishWithProgress$aroundBody7 for
 * VideoFullScreenActivity.AnonymousClass2 with the listener, clicked View and JoinPoint it stores.
 */
package com.torsavio.module.business.ui.activity;

import android.view.View;

import com.bralevex.library.AspectClosure;

import org.aspectj.lang.JoinPoint;

public class VideoFullScreenActivityClickInvoker2 extends AspectClosure {
    public VideoFullScreenActivityClickInvoker2(Object[] inputArgs) {
        super(inputArgs);
    }

    @Override
    public Object invoke(Object[] parm) {
        // Calls finishWithProgress$aroundBody7 rather than a handleClick body, but reads the same
        // three state slots.
        VideoFullScreenActivity.AnonymousClass2.finishWithProgress$aroundBody7(((VideoFullScreenActivity.AnonymousClass2) this.state[0]), ((View) this.state[1]), ((JoinPoint) this.state[2]));
        return null;
    }
}
