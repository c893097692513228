/*
 * Keeps one list of open activities for the whole process, so code that holds only a class can
 * find an instance or close every instance of it. Activities must register with addActivity and
 * unregister with removeActivity; nothing here adds them automatically.
 */
package com.taldalia.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own activities that are open, so that callbacks can find or close them.
 */
public class ActivityUtil {

    /**
     * Created lazily by the first getInstance call and shared after that.
     */
    private static ActivityUtil instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Compares exact classes, so an instance of a subclass does not match; when several of one
     * class are open, the earliest one added is returned.
     */
    public Activity getActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Each pass removes the activity before finishing it, so the next getActivity finds the next
     * one; without the removal the loop would get the same activity forever.
     */
    public void finishActivity(Class<?> cls) {
        Activity activity;
        while ((activity = getActivity(cls)) != null) {
            removeActivity(activity);
            activity.finish();
        }
    }
}
