/*
 * Creates an ExecutorService for the given Type. FixedThread, and any other value through the
 * default branch, gets Executors.newFixedThreadPool(poolSize), which throws
 * IllegalArgumentException when poolSize is below 1.
 */
package mikehhuang.com.common_lib.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理
 */
public class ThreadPoolManager {

    public enum Type {
        FixedThread
    }

    private final ExecutorService executorService;

    public ThreadPoolManager(Type type, int poolSize) {
        switch (type) {
            case FixedThread:
            default:
                executorService = Executors.newFixedThreadPool(poolSize);
                break;
        }
    }
}
