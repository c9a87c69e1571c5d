/*
 * Holds one fixed-size thread pool for the whole app, runs AudioDownloadRunnable tasks on it, and
 * reports when the pool has drained after shutdown. Tasks go in through addDownloadTask or
 * addMultipleTask. shutdown stops intake and starts a watcher thread. That thread sets the
 * terminated flag and calls the TaskFinishCallback once every queued task has ended. The shown
 * methods never rebuild the pool after shutdown, so later adds return false.
 */
package com.gallerix.imguider.download;

import com.gallerix.imguider.utils.LogUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单例对象，这样保证了正在执行的总任务的数量，以及池子的使用率
 */
public enum DownloadExecutor {
    INSTANCE;
    public static final String TAG = LogUtils.makeLogTag(DownloadExecutor.class);

    /**
     * Read only when the pool is built, so setPoolSize does not resize a pool that already exists;
     * the default gives three worker threads.
     */
    private volatile int mPoolSize = 3;

    private volatile int mOldPoolSize;

    //isTerminal 判断是否执行 执行完毕的标识
    private volatile boolean isTaskTerminaled = false;

    private TaskFinishCallback mTaskFinishCallback;

    private ExecutorService mExecutorService = Executors.newFixedThreadPool(mPoolSize);

    public int getPoolSize() {
        return mPoolSize;
    }

    public TaskFinishCallback getTaskFinishCallback() {
        return mTaskFinishCallback;
    }

    public void setTaskFinishCallback(TaskFinishCallback mTaskFinishCallback) {
        this.mTaskFinishCallback = mTaskFinishCallback;
    }

    public void setPoolSize(int poolSize) {
        mPoolSize = poolSize;
    }

    public boolean isTaskTerminal() {
        return isTaskTerminaled;
    }

    public void setTaskTerminaled(boolean taskTerminaled) {
        isTaskTerminaled = taskTerminaled;
    }

    /**
     * 获取线程池的对象，决定多线程
     *
     * @return 单例线程池
     */
    public synchronized ExecutorService getExecutorService() {
        // Builds the pool only when the field is null; synchronized so two threads cannot create
        // two pools.
        if (mExecutorService == null) {
            mExecutorService = Executors.newFixedThreadPool(mPoolSize);
        }

        return mExecutorService;
    }


    /**
     * 添加下载任务
     *
     * @param downloadTask 下载任务
     */
    public boolean addDownloadTask(AudioDownloadRunnable downloadTask) {
        boolean isValid = false;
        getExecutorService();
        // A shut-down pool refuses the task and false is returned; an accepted task clears the
        // terminated flag.
        if (!mExecutorService.isShutdown()) {
            LogUtils.loggerDebug(TAG, "addDownloadTask");
            isTaskTerminaled = false;
            mExecutorService.execute(downloadTask);
            isValid = true;
        }

        return isValid;
    }

    /**
     * 添加多个任务,使用list的形式添加
     *
     * @param downloadTasks
     */
    public void addMultipleTask(List<AudioDownloadRunnable> downloadTasks) {
        if (downloadTasks == null || downloadTasks.size() == 0) {
            return;
        }
        LogUtils.loggerDebug(TAG, "addMultipleTask");
        // Each task is added on its own and the boolean results are dropped, so callers cannot
        // tell which tasks were refused.
        for (AudioDownloadRunnable runnable : downloadTasks) {
            addDownloadTask(runnable);
        }
    }


    /**
     * 关闭线程池，之后不再接受新任务
     */
    public void shutdown() {
        getExecutorService();
        if (!mExecutorService.isShutdown()) {
            LogUtils.loggerDebug(TAG, "shutdown 操作");
            mExecutorService.shutdown();
            // The watcher starts only on the first shutdown; a repeated call only logs.
            isExecutorFinished();
        } else {
            LogUtils.loggerDebug(TAG, "shutdown 重复");
        }
    }

    /**
     * 启动线程等待线程池结束，结束后回调 TaskFinishCallback
     */
    public void isExecutorFinished() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Loops until the pool reports termination, which needs shutdown and all queued
                // tasks to have returned. The callback then runs on this watcher thread, not on
                // the caller's thread.
                while (true) {
                    if (mExecutorService.isTerminated()) {
                        isTaskTerminaled = true;
                        if (mTaskFinishCallback != null)
                            mTaskFinishCallback.onTaskFinishCallback();
                        break;
                    }
                }
            }
        }.start();

    }


    public interface TaskFinishCallback {
        void onTaskFinishCallback();
    }

}
