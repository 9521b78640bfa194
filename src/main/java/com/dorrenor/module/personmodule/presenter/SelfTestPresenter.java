/*
 * Runs the self-test by building four check tasks, each of which marks its row pending on the
 * activity. The tasks are queued on a single-thread executor, so they run one after another in
 * submit order. A final queued runnable posts onAllChecksDone to the handler, so it fires only
 * after every check has finished and posted its result. The activity is held weakly, and each UI
 * call first checks that it exists and can continue.
 */
package com.dorrenor.module.personmodule.presenter;

import android.os.Handler;

import com.torsavio.module.basecommon.LxApi;
import com.dorrenor.module.personmodule.SelfTestActivity;
import com.bralevex.library.log.LogUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 自检界面-自检管理
 */
public class SelfTestPresenter {
    /**
     * Runs on a single thread, so checks never overlap and the blocking account check holds up the
     * later ones until it returns.
     */
    ExecutorService executor;
    LxApi api;
    Handler handler;
    WeakReference<SelfTestActivity> activityRef;
    /**
     * Each of these fields stays null when its init method finds the activity gone or unable to
     * continue.
     */
    Runnable networkTask, locationTask, accountTask, workStatusTask;

    public SelfTestPresenter(LxApi api, Handler handler,
                             SelfTestActivity activity) {
        this.api = api;
        this.handler = handler;
        this.activityRef = new WeakReference<>(activity);
        this.executor = Executors.newSingleThreadExecutor();
    }

    private void initNetworkTask() {
        if (activityRef.get() != null && activityRef.get().canContinue()) {
            // The int passed to each task, 0 to 3, is the type the activity receives in its mark
            // calls.
            networkTask = new NetworkCheckTask(this, 0, handler, activityRef.get());
        }
    }

    private void initLocationTask() {
        locationTask = new LocationCheckTask(this, 1, handler, activityRef.get());
    }

    private void initAccountTask() {
        if (activityRef.get() != null && activityRef.get().canContinue()) {
            accountTask = new AccountCheckTask(this, 2, handler, activityRef.get());
        }
    }

    private void initWorkStatusTask() {
        if (activityRef.get() != null && activityRef.get().canContinue()) {
            workStatusTask = new WorkStatusCheckTask(this, 3, handler, activityRef.get());
        }
    }

    public void startSelfTest() {
        initNetworkTask();
        initLocationTask();
        initAccountTask();
        initWorkStatusTask();
        runChecks();
    }

    /**
     * Call at most once per presenter: the executor is shut down at the end, and any later execute
     * call on it is rejected.
     */
    public void runChecks() {
        this.activityRef.get().showLoading();
        this.executor.execute(networkTask);
        this.executor.execute(locationTask);
        this.executor.execute(accountTask);
        this.executor.execute(workStatusTask);
        // Queued last, so it starts only after the four checks; posting hands the completion
        // callback over to the handler's thread.
        this.executor.execute(new Runnable() {
            public void run() {
                SelfTestPresenter.this.handler.post(new Runnable() {
                    public void run() {
                        if (SelfTestPresenter.this.activityRef.get() != null && SelfTestPresenter.this.activityRef.get().canContinue()) {
                            SelfTestPresenter.this.activityRef.get().onAllChecksDone();
                        }

                    }
                });
            }
        });
        // Queued tasks still run; the thread ends after the last one.
        this.executor.shutdown();
    }


    /**
     * Base for each check: run wraps performCheck with running, passed or failed notices posted to
     * the handler, while performCheck itself runs on the executor thread.
     */
    abstract class CheckTask implements Runnable {
        private int type;
        private Handler handler;
        private WeakReference<SelfTestActivity> activityRef;

        public CheckTask(int type, Handler handler, SelfTestActivity activity) {
            this.type = type;
            this.handler = handler;
            this.activityRef = new WeakReference<>(activity);
            // Marks the row pending at construction, before the task is queued, so all rows show
            // as pending before the first check runs.
            if (this.activityRef.get() != null && this.activityRef.get().canContinue()) {
                this.activityRef.get().markTaskPending(type);
            }

        }

        public void run() {
            long startTime = System.currentTimeMillis();
            this.handler.post(new Runnable() {
                public void run() {
                    if (CheckTask.this.activityRef.get() != null && CheckTask.this.activityRef.get().canContinue()) {
                        CheckTask.this.activityRef.get().markTaskRunning(CheckTask.this.type);
                    }

                }
            });
            // Runs on the executor thread, so subclasses may block here, as the account check
            // does.
            final boolean passed = this.performCheck();
            long duration = System.currentTimeMillis() - startTime;
            // Pause two seconds when the check finished quickly
            if (duration < 2000L) {
                try {
                    // The sleep is a full two seconds, not the remainder: a check taking 300 ms
                    // ends after about 2300 ms, while one taking 2500 ms does not sleep at all.
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    LogUtil.e(e);
                }
            }

            this.handler.post(new Runnable() {
                public void run() {
                    if (CheckTask.this.activityRef.get() != null && CheckTask.this.activityRef.get().canContinue()) {
                        if (passed) {
                            CheckTask.this.activityRef.get().markTaskPassed(CheckTask.this.type);
                        } else {
                            CheckTask.this.activityRef.get().markTaskFailed(CheckTask.this.type);
                        }
                    }

                }
            });
        }

        abstract boolean performCheck();
    }
}
