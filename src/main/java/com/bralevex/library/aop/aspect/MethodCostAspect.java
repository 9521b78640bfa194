/*
 * Around advice that times every execution of a method annotated with MethodCost. It reads the
 * method name from the join point's signature, measures the call with StopWatch, and writes the
 * name and elapsed milliseconds through LogUtil.e, which prints only when logging has been
 * enabled.
 */
package com.bralevex.library.aop.aspect;

import com.bralevex.library.aop.util.LogUtil;
import com.bralevex.library.aop.util.StopWatch;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class MethodCostAspect {

    @Pointcut("execution(@com.bralevex.library.aop.anno.MethodCost * *(..))")
    public void method(){
    }

    @Around("method()")
    public Object aopMethod(ProceedingJoinPoint point) throws Throwable{
        MethodSignature signature = (MethodSignature) point.getSignature();
        String methodName = signature.getMethod().getName();
        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        // If proceed throws, the stop and log steps are skipped and the exception reaches the
        // caller unchanged, so failed calls are never timed.
        Object result = point.proceed();
        stopWatch.stop();
        LogUtil.e(buildLogMessage(methodName, stopWatch.getTotalTimeMillis()));
        return result;
    }

    private String buildLogMessage(String methodName, long methodCost){
        // For example, a 250 ms call to load produces MethodCost --> load --> [250ms].
        return "MethodCost --> " + methodName + " --> [" + methodCost + "ms]";
    }
}
