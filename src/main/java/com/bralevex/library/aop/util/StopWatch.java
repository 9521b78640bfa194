/*
 * Measures one interval with SystemClock.uptimeMillis. start clears old values and records the
 * start, stop records the end only if a start exists, and getTotalTimeMillis reports end minus
 * start.
 */
package com.bralevex.library.aop.util;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class StopWatch {

    private long startTime;
    private long endTime;
    private long elapsedTime;

    public StopWatch(){
    }

    private void reset(){
        this.startTime =0L;
        this.endTime = 0L;
        this.elapsedTime = 0L;
    }

    public long getTotalTimeMillis(){
        // For example, start at 1000 and stop at 1250 gives 250; a watch that was never stopped,
        // or stopped without a start, gives 0.
        return (this.elapsedTime != 0L) ? TimeUnit.MILLISECONDS.toMillis(endTime-startTime) : 0L;
    }

    public void start(){
        this.reset();
        startTime = SystemClock.uptimeMillis();
    }

    public void stop(){
        if(startTime != 0L){
            endTime = SystemClock.uptimeMillis();
            elapsedTime = endTime-startTime;
        }else {
            this.reset();
        }
    }
}
