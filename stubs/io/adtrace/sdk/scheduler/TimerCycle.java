/*
 * Stand-in for the AdTrace SDK's repeating timer: it holds the command, name and logger that its
 * accessors a, c and b hand out; the scheduling itself is not rebuilt.
 */
package io.adtrace.sdk.scheduler;

import io.adtrace.sdk.ILogger;

public class TimerCycle {
    public final Runnable command;
    public final String name;
    public final ILogger logger;

    public TimerCycle(Runnable command, String name, ILogger logger) {
        this.command = command;
        this.name = name;
        this.logger = logger;
    }

    public static Runnable a(TimerCycle timer) {
        return timer.command;
    }

    public static ILogger b(TimerCycle timer) {
        return timer.logger;
    }

    public static String c(TimerCycle timer) {
        return timer.name;
    }
}
