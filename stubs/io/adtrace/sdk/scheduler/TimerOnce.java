/*
 * Stand-in for the AdTrace SDK's one-shot timer: it holds the command, name and logger that its
 * accessors a, c and b hand out, and d clears its pending mark once it has fired.
 */
package io.adtrace.sdk.scheduler;

import io.adtrace.sdk.ILogger;

public class TimerOnce {
    public final Runnable command;
    public final String name;
    public final ILogger logger;
    public boolean pending = true;

    public TimerOnce(Runnable command, String name, ILogger logger) {
        this.command = command;
        this.name = name;
        this.logger = logger;
    }

    public static Runnable a(TimerOnce timer) {
        return timer.command;
    }

    public static ILogger b(TimerOnce timer) {
        return timer.logger;
    }

    public static String c(TimerOnce timer) {
        return timer.name;
    }

    public static void d(TimerOnce timer) {
        timer.pending = false;
    }
}
