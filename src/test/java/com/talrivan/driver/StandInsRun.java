/*
 * Subclasses share one set of servers across all their tests, because JUnit runs these static
 * hooks once per class.
 */
package com.talrivan.driver;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A test class that runs the app against the stand-ins: started before its tests, stopped after them. */
public abstract class StandInsRun {
    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }
}
