/*
 * Keeps one process-wide ThreadPoolExecutor behind a volatile, double-checked singleton, and
 * execute runs tasks on it. A task the pool rejects is handed to a new thread, which waits one
 * second and submits it again.
 */
package com.fy.information.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

	/**
	 * 获取设备的可用处理器个数
	 */
	public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

	// 线程池的基本大小
	private final int corePoolSize = Math.max(2, Math.min(CPU_COUNT - 1, 4));

	// 线程池最大数量
	private final int maxPoolSize = CPU_COUNT * 2 + 1;

	private ThreadPoolExecutor executor;

	private static volatile ThreadPoolManager instance;

	private ThreadPoolManager() {
		initExecutor();
	}

	/**
	 * 实例化ThreadPoolExecutor，用来执行任务
	 */
	public static final ThreadPoolManager getInstance() {

		if (instance == null) {
			synchronized (ThreadPoolManager.class) {
				if (instance == null) {
					instance = new ThreadPoolManager();
				}
			}
		}

		return instance;
	}

	// 初始化线程池
	private void initExecutor() {
		if (executor == null) {
			// Threads above the core count are released after 30 idle seconds. The queue holds as
			// many tasks as maxPoolSize, and the threads are named after risk_express and are not
			// daemons.
			executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 30, TimeUnit.SECONDS,
					new ArrayBlockingQueue<Runnable>(maxPoolSize), okhttp3.internal.Util.threadFactory("risk_express", false),
					(Runnable r, ThreadPoolExecutor executor) -> handleRejectedTask(r, executor));
		}
	}

	// 被拒绝的任务在新线程中延迟一秒后重新提交
	private static void handleRejectedTask(Runnable r, ThreadPoolExecutor executor) {
		new Thread(() -> executeDelayed(executor, r)).start();
	}

	private static void executeDelayed(ThreadPoolExecutor executor, Runnable r) {
		try {
			Thread.sleep(1000);
			// If this retry is rejected again it goes back through handleRejectedTask, so it is
			// retried every second until accepted.
			executor.execute(r);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public ExecutorService getExecutorService() {
		return executor;
	}

	// 执行任务
	public void execute(Runnable runnable) {
		if (executor != null) {
			executor.execute(runnable);
		} else {
			runnable.run();
		}
	}
}
