/*
 * Supplies one shared single-thread executor, so disk tasks run one at a time in the order they
 * are submitted.
 */
package com.cysalio.repository;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class AppExecutors {

    private static final Executor DISK_IO = Executors.newSingleThreadExecutor();

    public static Executor diskIO() {
        return DISK_IO;
    }
}
