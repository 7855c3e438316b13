package com.fy.information;

import com.fy.information.mvp.view.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The app's own Application (robolectric.properties names this one), which after each test drops
 * what outlives a test in the same class loader: the screens the test left registered on the
 * default EventBus, ButterKnife's click debounce when a test ended inside a click, and the main
 * Choreographer's last frame time; first it lets the requests still in flight answer.
 */
public class TestApplication extends BaseApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        // the evening stock-god prompt (15:15-24:00) counts as shown, so that a screen opened in
        // those hours shows no extra dialog; MainActivityNoticesTest posts it itself
        com.fy.information.utils.SpUtils.put(this, "isShowStockGodCompetition", 1);
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // a request still in flight would answer into the next test's main looper, where its
        // screen's pull-to-refresh, gone with its test, scrolls on a frozen clock forever
        okhttp3.OkHttpClient client = com.fy.information.mvp.api.ApiClient.getInstance().getHttpClient();
        int waited = 0;
        while (client != null && client.dispatcher().runningCallsCount() > 0 && waited++ < 500) {
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000L);
        }
        if (waited > 0) java.util.concurrent.locks.LockSupport.parkNanos(100_000_000L); // its answer reaches the looper
        reset(EventBus.class, "defaultInstance", null);
        reset(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // a test that stepped the clock leaves the main Choreographer's last frame ahead of the
        // next test's reset clock, which then skips every frame (no window attach, no View.post)
        org.robolectric.util.ReflectionHelpers.setField(android.view.Choreographer.getInstance(),
                "mLastFrameTimeNanos", Long.MIN_VALUE);
        // activities a test leaves undestroyed would stay the "current" one of the next test
        ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(
                com.fy.information.constant.ActivityStack.getInstance(), "activities")).clear();
        // a sign refresh whose reply a test didn't wait for would hold every later request back
        ((java.util.concurrent.atomic.AtomicBoolean) org.robolectric.util.ReflectionHelpers.getStaticField(
                com.fy.information.mvp.api.ApiRequest.class, "signRefreshing")).set(false);
    }

    private static void reset(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
