package com.cynotor.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.cynotor.stub.backend.BackendStandIn;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would under Robolectric, against the backend stand-in: starts the launcher activity, starts each
 * activity the app starts, finishes and pops finished ones (delivering results back), and finds views by id name.
 * Used by the tests and by the runner.
 */
public class AppDriver {
    public final BackendStandIn backend = new BackendStandIn();
    private final List<Entry> stack = new ArrayList<>();
    private int toastsSeen;
    private int requestsSeen;
    private final List<String> external = new ArrayList<>();

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    public AppDriver() throws IOException {
        backend.start();
        // the setting that points the app's HTTP at the stand-in: an interceptor on the client the app built
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(backend.interceptor()).build());
    }

    public void stop() {
        backend.stop();
    }

    /** Starts the manifest's launcher activity, as the home screen would. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    public Activity start(Intent intent) {
        push(intent, -1);
        settle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        Activity top = current();
        if (top != null) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup(), requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity not built: " + intent.getComponent().getClassName());
        }
    }

    /** Lets the app run until the main thread is idle and no request is in flight, then follows starts and finishes. */
    public void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (int round = 0; round < 500; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = followActivities();
            if (!changed && dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (!followActivities()) {
                    return;
                }
            }
            if (!changed) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private boolean followActivities() {
        boolean changed = false;
        Activity top = current();
        if (top != null) {
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(top).getNextStartedActivityForResult()) != null) {
                if (started.intent.getComponent() == null) {
                    // an intent for another app (camera, gallery, dialer): nothing here answers it
                    external.add(started.intent.getAction());
                    continue;
                }
                push(started.intent, started.requestCode);
                changed = true;
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            Activity activity = entry.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (wasTop) {
                entry.controller.pause();
            }
            entry.controller.stop().destroy();
            if (wasTop && !stack.isEmpty()) {
                Entry under = stack.get(stack.size() - 1);
                if (entry.requestCode >= 0) {
                    ShadowActivity shadow = shadowOf(activity);
                    shadowOf(under.controller.get()).receiveResult(activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                }
                under.controller.restart().resume();
            }
            changed = true;
        }
        return changed;
    }

    /** Advances the app's clock (timers, countdowns), then settles. */
    public void waitFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle();
    }

    /** The newest dialog still showing (a later one may have closed over an earlier one). */
    private Dialog showingDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    public View view(String idName) {
        Activity activity = current();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no id " + idName);
        }
        Dialog dialog = showingDialog();
        View view = dialog == null ? null : dialog.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            view = activity.getWindow().getDecorView().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    public void tap(String idName) {
        view(idName).performClick();
        settle();
    }

    public void type(String idName, String text) {
        View view = view(idName);
        EditText field = view instanceof EditText ? (EditText) view : firstEditText(view);
        field.requestFocus();
        field.setText(text);
        settle();
    }

    private EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks row {@code position} of a list (RecyclerView or AdapterView). */
    public void pick(String idName, int position) {
        View view = view(idName);
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            if (list.getWidth() == 0) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
            }
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            View item = list.findViewHolderForAdapterPosition(position).itemView;
            // a tap as a finger makes it: the list's touch listeners and the row's own click both see it
            float x = item.getLeft() + item.getWidth() / 2f;
            float y = item.getTop() + item.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        } else {
            AdapterView<?> list = (AdapterView<?>) view;
            list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        }
        settle();
    }

    /** Hands a location fix to the current screen, or a fragment of it, that listens for AMap locations. */
    public void location(double latitude, double longitude) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setErrorCode(0);
        List<Object> listeners = new ArrayList<>();
        listeners.add(current());
        if (current() instanceof FragmentActivity) {
            listeners.addAll(((FragmentActivity) current()).getSupportFragmentManager().getFragments());
        }
        for (Object listener : listeners) {
            if (listener instanceof AMapLocationListener) {
                ((AMapLocationListener) listener).onLocationChanged(fix);
            }
        }
        settle();
    }

    public void back() {
        Dialog dialog = showingDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            current().onBackPressed();
        }
        settle();
    }

    /** The latest toast shown since the last call, if any. */
    public List<String> newToasts() {
        int count = ShadowToast.shownToastCount();
        List<String> texts = new ArrayList<>();
        if (count > toastsSeen) {
            texts.add(ShadowToast.getTextOfLatestToast());
        }
        toastsSeen = count;
        return texts;
    }

    public List<String> newRequests() {
        List<String> all = backend.requests();
        List<String> fresh = new ArrayList<>(all.subList(Math.min(requestsSeen, all.size()), all.size()));
        requestsSeen = all.size();
        return fresh;
    }

    /** The visible texts of the current screen (and of a dialog over it), by id name. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        out.append("screen: ").append(activity == null ? "(none)" : activity.getClass().getSimpleName()).append('\n');
        if (activity != null) {
            texts(activity.getWindow().getDecorView(), out, "  ");
        }
        Dialog dialog = showingDialog();
        if (dialog != null) {
            out.append("dialog:\n");
            texts(dialog.getWindow().getDecorView(), out, "  ");
        }
        for (String toast : newToasts()) {
            out.append("toast: ").append(toast).append('\n');
        }
        for (String action : external) {
            out.append("to another app: ").append(action).append('\n');
        }
        external.clear();
        for (String request : newRequests()) {
            out.append("request: ").append(request).append('\n');
        }
        return out.toString();
    }

    private void texts(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && (view.getWidth() == 0 || view.getGlobalVisibleRect(new android.graphics.Rect()))) {
            String name = view.getId() > 0 ? safeName(view) : "-";
            out.append(indent).append(name).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out, indent);
            }
        }
    }

    private String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "-";
        }
    }
}
