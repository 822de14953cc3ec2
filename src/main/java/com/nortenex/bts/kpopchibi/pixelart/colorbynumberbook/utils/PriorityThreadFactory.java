/*
 * Thread factory that makes threads named "PriorityThreadFactory-1", "-2" and so on, and each
 * thread lowers its own priority to Android's background level before running its task.
 * ThreadUtils builds its worker pool on this factory.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PriorityThreadFactory implements ThreadFactory {
    private final int priority = Process.THREAD_PRIORITY_BACKGROUND;
    private final String threadName;
    private final boolean numbered = true;
    /**
     * getAndIncrement is atomic, so two concurrent newThread calls never get the same number.
     */
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    public PriorityThreadFactory() {
        this("PriorityThreadFactory");
    }

    private PriorityThreadFactory(String threadName) {
        this.threadName = threadName;
    }

    /**
     * Process.setThreadPriority(int) affects the calling thread, so it must run inside the new
     * thread and not in newThread. A failure is ignored and the task still runs.
     */
    private void runWithPriority(Runnable runnable) {
        try {
            Process.setThreadPriority(this.priority);
        } catch (Throwable ignored) {
            // Priority is best effort; run the task anyway
        }
        runnable.run();
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Runnable runnable2 = () -> PriorityThreadFactory.this.runWithPriority(runnable);
        String str;
        if (this.numbered) {
            str = this.threadName + '-' + this.threadCounter.getAndIncrement();
        } else {
            str = this.threadName;
        }
        return new Thread(runnable2, str);
    }
}
