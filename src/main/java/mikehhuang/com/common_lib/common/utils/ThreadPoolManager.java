package mikehhuang.com.common_lib.common.utils;

/**
 * 线程池管理（应用只创建它，没有向它提交任务，所以不建线程池）
 */
public class ThreadPoolManager {

    public enum Type {
        FixedThread
    }

    public ThreadPoolManager(Type type, int poolSize) {
    }
}
