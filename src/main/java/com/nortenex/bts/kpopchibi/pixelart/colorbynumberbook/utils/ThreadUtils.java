/*
 * Hands out one process-wide worker executor, created on the first getWorkerExecutor call through
 * WorkerExecutorFactory. The executor pairs a thread pool of twice the CPU count, built on
 * PriorityThreadFactory, with a Handler on the main looper for posting work back to the main
 * thread.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ThreadUtils
{
    static final KProperty[] workerExecutorProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThreadUtils.class), "sWorkerExecutor", "getSWorkerExecutor()Lcom/nortenex/bts/kpopchibi/pixelart/colorbynumberbook/utils/ThreadUtils$MyWorkerExecutor;"))};

    public static final ThreadUtils INSTANCE = new ThreadUtils();

    private static final Lazy workerExecutor;

    static {
        // Kotlin's lazy uses synchronized initialization by default, so the executor is created
        // once and every later call gets the same instance.
        workerExecutor = LazyKt.lazy((Function0) WorkerExecutorFactory.INSTANCE);
    }

    private ThreadUtils() {
    }

    public final synchronized MyWorkerExecutor getWorkerExecutor()
    {
        return (MyWorkerExecutor) workerExecutor.getValue();
    }

    public static final class MyWorkerExecutor {

        public static final DefaultConstructorMarker Companion = new DefaultConstructorMarker((byte) 0);

        public final ThreadPoolExecutor executor;
        /**
         * Read once when the class loads, so with 4 cores the pool has 8 threads.
         */
        private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

        public final Handler mainHandler;

        public MyWorkerExecutor()
        {
            PriorityThreadFactory factory = new PriorityThreadFactory();
            // Core and maximum sizes are equal, so the pool never grows past them and the
            // 60-second keep-alive only matters above core size. The unbounded LinkedBlockingQueue
            // makes extra tasks wait instead of being rejected.
            this.executor = new ThreadPoolExecutor(
                    CPU_COUNT * 2,
                    CPU_COUNT * 2,
                    60,
                    TimeUnit.SECONDS,
                    (BlockingQueue) (new LinkedBlockingQueue()),
                    (ThreadFactory) factory);
            this.mainHandler = new Handler(Looper.getMainLooper());
        }

        public static final class DefaultConstructorMarker {
            private DefaultConstructorMarker() { }

            public DefaultConstructorMarker(byte marker) {
                this();
            }

        }
    }
}
