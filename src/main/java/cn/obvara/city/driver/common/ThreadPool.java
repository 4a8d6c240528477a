/*
 * Process-wide executor reached through static execute, which lazily creates a ThreadPoolExecutor
 * and creates a new one if the current one has been shut down.
 */
package cn.obvara.city.driver.common;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 *
 */
public class ThreadPool {

	BlockingQueue<Runnable> mWorkQueue;
	ThreadPoolExecutor mThreadPool;

	static final int NUMBER_OF_CORES = 2;
	static final int KEEP_ALIVE_TIME = 1;
	static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
	static final int CORE_POOL_SIZE = 1;

	private static ThreadPool pool = null;

	public static ThreadPool getPool() {
		if (pool == null || pool.mThreadPool == null || pool.mThreadPool.isShutdown()) {
			pool = new ThreadPool();
		}
		return pool;
	}

	private ThreadPool() {
		// With one core thread, a maximum of 2 and a queue of 10, a second thread starts only once
		// 10 tasks are waiting; when both threads are busy and the queue is full, the next execute
		// is rejected by the default handler with RejectedExecutionException.
		mWorkQueue = new LinkedBlockingQueue<Runnable>(10);
		mThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE,
				NUMBER_OF_CORES, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT,
				mWorkQueue);
	}

	private void run(Runnable run) {
		mThreadPool.execute(run);
	}

	public static void execute(Runnable run) {
		getPool().run(run);
	}
}
