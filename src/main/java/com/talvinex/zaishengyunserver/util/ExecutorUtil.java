package com.talvinex.zaishengyunserver.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class ExecutorUtil {
    // 前台任务（例如提交评价时等待图片上传）使用的线程池
    public static final ExecutorService THREAD_POOL_FOREGROUND = Executors.newCachedThreadPool();
}
