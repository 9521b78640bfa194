/*
 * Before advice that, ahead of each execution of a Record-annotated method, reads that annotation
 * from the method signature and logs EVENT： followed by its value through LogUtil.e.
 */
package com.bralevex.library.aop.aspect;

import com.bralevex.library.aop.anno.Record;
import com.bralevex.library.aop.util.LogUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class RecordAspect {

    @Pointcut("execution(@com.bralevex.library.aop.anno.Record * *(..))")
    public void method(){
    }

    @Before("method()")
    public void aopMethod(JoinPoint point) {
        // Any failure while reading the annotation is caught and only its message is logged, so
        // the advised method always goes on to run.
        try {
            MethodSignature signature = (MethodSignature) point.getSignature();
            Record annotation = signature.getMethod().getAnnotation(Record.class);
            LogUtil.e("EVENT：" + annotation.value());
        }catch (Throwable throwable){
            LogUtil.e(throwable.getLocalizedMessage());
        }

    }
}
