/*
 * Static gate over a java.util.logging logger named AOP-MODULE: d logs at INFO and e at WARNING,
 * and both drop the message unless setEnable(true) has been called.
 */
package com.bralevex.library.aop.util;

import java.util.logging.Logger;

public class LogUtil {

    private static final String TAG = "LogUtil";

    private static Logger logger = Logger.getLogger("AOP-MODULE");
    private static boolean mEnable;

    /** Turns the output on or off (off until this is called). */
    public static void setEnable(boolean enable){
        mEnable = enable;
    }

    public static void d(String msg){
        if(mEnable){
            logger.info(msg);
        }
    }

    public static void e(String msg){
        if(mEnable){
            logger.warning(msg);
        }
    }
}
