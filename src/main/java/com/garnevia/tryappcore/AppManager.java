package com.garnevia.tryappcore;

import android.app.Activity;
import android.content.Context;

import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;

import java.util.Stack;

/**
 * The stack of open CoreActvity screens, newest on top. Screens that were closed without going
 * through this class (back key, finish()) are dropped the next time the stack is read.
 */
public class AppManager {

    private static final String MAIN_ACTIVITY = "MainActivity";

    private static AppManager instance;

    private final Stack<CoreActvity> activityStack = new Stack<>();

    /**
     * The screen that started the running side task (see setTaskStatus), or null.
     */
    private CoreActvity taskStarter;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(CoreActvity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * The top open screen, or null when none is open.
     */
    public CoreActvity currentActivity() {
        removeClosed();
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Closes the top screen.
     */
    public void finishActivity() {
        CoreActvity activity = currentActivity();
        if (activity != null) {
            finishActivity(activity);
        }
    }

    public void finishActivity(CoreActvity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.CoreFinish();
        }
    }

    /**
     * Closes every screen, which ends the app.
     */
    public void AppExit(Context context) {
        while (!activityStack.isEmpty()) {
            activityStack.pop().CoreFinish();
        }
        taskStarter = null;
    }

    /**
     * Closes the screens above MainActivity and hands it index (1 home, 3 my page, 5 and 6 the
     * web page to show). Nothing changes when MainActivity is not open.
     */
    public void ReturnForMain(int index) {
        removeClosed();
        CoreActvity main = null;
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getClass().getSimpleName().equals(MAIN_ACTIVITY)) {
                main = activityStack.get(i);
                break;
            }
        }
        if (main == null) {
            return;
        }
        finishAbove(main);
        main.setParams(index);
    }

    /**
     * Called with true right before a side task (e.g. the phone check) is started: the screen on
     * top now is the one that gets the task's result from returnForStartTask.
     */
    public static void setTaskStatus(boolean status) {
        AppManager manager = getAppManager();
        manager.taskStarter = status ? manager.currentActivity() : null;
    }

    /**
     * Ends the side task: closes the screens above the one that started it and hands it result
     * through getModel().setParams. Without a running task only the top screen is closed.
     */
    public void returnForStartTask(String result) {
        CoreActvity starter = taskStarter;
        taskStarter = null;
        removeClosed();
        if (starter == null || !activityStack.contains(starter)) {
            finishActivity();
            return;
        }
        finishAbove(starter);
        CoreBaseModel model = starter.getModel();
        if (model != null) {
            model.setParams(result);
        }
    }

    private void finishAbove(CoreActvity activity) {
        while (!activityStack.isEmpty() && activityStack.lastElement() != activity) {
            activityStack.pop().CoreFinish();
        }
    }

    private void removeClosed() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            CoreActvity activity = activityStack.get(i);
            if (activity instanceof Activity && (((Activity) activity).isFinishing()
                    || ((Activity) activity).isDestroyed())) {
                activityStack.remove(i);
            }
        }
    }
}
