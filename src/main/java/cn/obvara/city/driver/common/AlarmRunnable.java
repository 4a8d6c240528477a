package cn.obvara.city.driver.common;

import android.content.Intent;
import android.util.Log;
import android.util.SparseIntArray;

/**
 * 任务线程，请勿阻塞
 */
public abstract class AlarmRunnable implements Runnable {
    protected int errorCount = 0;
    private boolean isSingle = false;
    private boolean doing = false;
    protected Intent intent;
    /**
     * SparseIntArray.get returns 0 for a missing key, so a class never run reads as idle.
     */
    final static SparseIntArray taskCounters = new SparseIntArray(5);
    public static String TASK_COUNTER = "cn.obvara.city.driver.back.task.TASK_COUNTER";

    /**
     * 任务构造函数
     *
     * @param intent
     * @param single 是否禁止重入
     */
    public AlarmRunnable(Intent intent, boolean single) {
        this.intent = intent;
        isSingle = single;
    }

    @Override
    public final void run() {
        try {
            // doing is set only when the task really runs, which makes addCount and subCount act
            // only for those runs.
            if (canRun()) {
                doing = true;
                addCount();
                Log.i(getClass().toString(), "运行中");
                todo();
                Log.i(getClass().toString(), "运行完成");
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), e.toString());
        } finally {
            // Runs in finally, so even a skipped or failed run lowers the intent's counter.
            done(this);
            subCount();
        }
    }

    private void addCount() {
        if (isSingle && doing) {
            synchronized (taskCounters) {
                int key = getClass().hashCode();
                int count = taskCounters.get(key);
                taskCounters.put(key, count + 1);
            }
        }
    }

    private void subCount() {
        if (isSingle && doing) {
            synchronized (taskCounters) {
                int key = getClass().hashCode();
                int count = taskCounters.get(key);
                if (count != 0) {
                    taskCounters.put(key, count - 1);
                }
            }
        }
    }

    private boolean canRun() {
        if (isSingle) {
            synchronized (taskCounters) {
                int count = taskCounters.get(getClass().hashCode());
                if (count != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Static and synchronized so tasks sharing one intent lower the counter one at a time. A
     * missing extra reads as -1 and is ignored. For example, 2 becomes 1 and stays, while 1
     * becomes 0 and releases the wakeful intent.
     */
    private static synchronized void done(AlarmRunnable task) {
        if (task == null || task.intent == null) return;
        int count = task.intent.getIntExtra(TASK_COUNTER, -1);
        if (count < 0) return;
        task.intent.putExtra(TASK_COUNTER, --count);
        if (count == 0) {
            WakeLockUtil.completeWakefulIntent(task.intent);
            task.intent = null;
        }
    }

    protected abstract void todo();
}
