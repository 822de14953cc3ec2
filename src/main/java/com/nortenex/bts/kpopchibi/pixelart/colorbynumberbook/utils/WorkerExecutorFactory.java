/*
 * Zero-argument function that builds a new MyWorkerExecutor each time it is invoked. ThreadUtils
 * passes its single instance to lazy, so it runs only once.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WorkerExecutorFactory extends Lambda implements Function0 {
    public static final WorkerExecutorFactory INSTANCE = new WorkerExecutorFactory();

    WorkerExecutorFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ThreadUtils.MyWorkerExecutor();
    }
}
