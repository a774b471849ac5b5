package com.cynotor.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cynotor.stub.backend.BackendStandIn;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would under Robolectric, against the backend stand-in: starts the launcher activity, starts each
 * activity and service the app starts, finishes and pops finished ones (delivering results back), answers runtime permission requests
 * as a user who taps Allow (for the permissions the manifest declares), and finds views by id name or text. On a step's
 * word it answers what the app asks of other apps and services: the camera, a picker, the contacts app, AMap's place search.
 * Used by the tests and by the runner.
 */
public class AppDriver {
    public final BackendStandIn backend = new BackendStandIn();
    private final List<Entry> stack = new ArrayList<>();
    private int toastsSeen;
    private int requestsSeen;
    private final List<String> external = new ArrayList<>();
    private final List<String> permissions = new ArrayList<>();
    private final List<PopupWindow> popups = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /** The latest request for another app's result (camera, gallery, contacts) not yet answered, and who sent it. */
    private ShadowActivity.IntentForResult asked;
    private Activity askedBy;
    private PhoneContent media;
    private PhoneContent contacts;
    private double latitude;
    private double longitude;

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
        // the phone's public folders, which a device has from the start
        for (String folder : new String[]{Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            Environment.getExternalStoragePublicDirectory(folder).mkdirs();
        }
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

    /** Rebuilds the current screen, as Android does when the phone is turned. */
    public void recreate() {
        stack.get(stack.size() - 1).controller.recreate();
        settle();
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
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            // the orientation the manifest declares is the one requested from the start, as Android sets it
            int orientation = controller.get().getPackageManager().getActivityInfo(intent.getComponent(), 0).screenOrientation;
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                controller.get().setRequestedOrientation(orientation);
            }
            stack.add(new Entry(controller.setup(), requestCode));
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("activity not built or not in the manifest: " + intent.getComponent().getClassName());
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
                if (!followActivities() && !finishPageChanges()
                        && dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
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
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                    answerPermissions(current(), started.intent);   // the screen on top when it asked (one pushed in this loop may ask)
                    changed = true;
                    continue;
                }
                if (started.intent.getComponent() == null) {
                    // an intent for another app (camera, gallery, dialer): answered by photo or contact, if at all
                    external.add(started.intent.getAction());
                    asked = started;
                    askedBy = current();
                    continue;
                }
                push(started.intent, started.requestCode);
                changed = true;
            }
        }
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            startService(service);
            changed = true;
        }
        for (int i = services.size() - 1; i >= 0; i--) {
            if (shadowOf(services.get(i).get()).isStoppedBySelf()) {
                services.remove(i).destroy();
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
        // Robolectric keeps only the latest popup window: remember each one, a later one may close over an earlier one
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && !popups.contains(popup)) {
            popups.add(popup);
        }
        return changed;
    }

    /** Creates the service and hands it the intent (its onStartCommand), as Android does for startService. */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            services.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("service not built: " + intent.getComponent().getClassName());
        }
    }

    /**
     * Answers a runtime permission request as a user who taps Allow: grants what the manifest declares (Android denies
     * the rest without asking) and hands the answer back through the activity, which passes it on to the fragment that
     * asked, as Android's permission screen does.
     */
    private void answerPermissions(Activity activity, Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        List<String> declared = declaredPermissions();
        for (int i = 0; i < names.length; i++) {
            boolean allow = declared.contains(names[i]);
            if (allow) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names[i]);
            }
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            permissions.add(names[i] + (allow ? " allowed" : " denied (not in the manifest)"));
        }
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /**
     * The manifest's permissions and those Android splits from them for every app (WRITE_EXTERNAL_STORAGE brings
     * READ_EXTERNAL_STORAGE); Robolectric has no table of split permissions.
     */
    private List<String> declaredPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        String[] requested;
        try {
            requested = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        List<String> declared = new ArrayList<>();
        if (requested != null) {
            declared.addAll(Arrays.asList(requested));
        }
        if (declared.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            declared.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return declared;
    }

    /**
     * Lets a shown pager's smooth page change run to its end, frame by frame, as a device draws it: Robolectric draws no
     * frames, so the pager would stay on the page it left. Whether any pager moved.
     */
    private boolean finishPageChanges() {
        List<ViewPager> pagers = new ArrayList<>();
        for (View root : windows()) {
            pagers(root, root, pagers);
        }
        boolean moved = false;
        for (ViewPager pager : pagers) {
            int target = pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
            int start = pager.getScrollX();
            for (int frame = 0; frame < 60 && pager.getScrollX() != target; frame++) {
                int before = pager.getScrollX();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                pager.computeScroll();
                if (pager.getScrollX() == before) {
                    break;
                }
            }
            if (pager.getScrollX() != start) {
                pager.computeScroll();   // the frame after the last one ends the page change
                moved = true;
            }
        }
        return moved;
    }

    private static void pagers(View view, View root, List<ViewPager> found) {
        if (view instanceof ViewPager && view.getWidth() > 0 && shown(view, root)) {
            found.add((ViewPager) view);
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                pagers(group.getChildAt(i), root, found);
            }
        }
    }

    /** Advances the app's clock (timers, countdowns), then settles. */
    public void waitFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle();
    }

    /**
     * The newest dialog still showing (a later one may have closed over an earlier one) over the current screen: one
     * left open by a screen under it stays under it.
     */
    private Dialog showingDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Activity owner = activityOf(dialogs.get(i).getContext());
            if (dialogs.get(i).isShowing() && (owner == null || owner == current())) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The popup windows of the current screen still showing, the newest first. */
    private List<PopupWindow> showingPopups() {
        List<PopupWindow> showing = new ArrayList<>();
        for (int i = popups.size() - 1; i >= 0; i--) {
            PopupWindow popup = popups.get(i);
            if (popup.isShowing() && popup.getContentView() != null && current() != null
                    && activityOf(popup.getContentView().getContext()) == current()) {
                showing.add(popup);
            }
        }
        return showing;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The roots of what the screen shows, the top first: popups, the dialog, the activity. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        for (PopupWindow popup : showingPopups()) {
            roots.add(popup.getContentView());
        }
        Dialog dialog = showingDialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    /** Whether the view is visible up to its window's root and, once laid out, on screen (not on a page aside). */
    private static boolean shown(View view, View root) {
        for (View v = view; v != root && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return root.getVisibility() == View.VISIBLE && (view.getWidth() == 0 || view.getGlobalVisibleRect(new Rect()));
    }

    /** The views under {@code view} with that id, in findViewById's order. */
    private static void withId(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                withId(group.getChildAt(i), id, found);
            }
        }
    }

    /** The view with that id name on the screen; when several carry it (pages of a pager), the one that is shown. */
    public View view(String idName) {
        Activity activity = current();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no id " + idName);
        }
        View first = null;
        for (View root : windows()) {
            List<View> found = new ArrayList<>();
            withId(root, id, found);
            for (View view : found) {
                if (shown(view, root)) {
                    return view;
                }
            }
            if (first == null && !found.isEmpty()) {
                first = found.get(0);
            }
        }
        if (first == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return first;
    }

    /**
     * Clicks the view; one in a list's row is touched at its centre through the list, as a finger does (a button beside
     * the row, as a swipe menu's, is clicked).
     */
    public void tap(String idName) {
        View view = view(idName);
        ViewParent parent = view.getParent();
        while (parent instanceof View && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        if (parent instanceof RecyclerView && inRow((RecyclerView) parent, view)) {
            touch((RecyclerView) parent, view);
        } else {
            view.performClick();
        }
        settle();
    }

    /** Whether the view's centre lies in its row of the list (a swipe menu's button lies beside the row). */
    private static boolean inRow(RecyclerView list, View view) {
        View row = list.findContainingItemView(view);
        if (row == null || view.getWidth() == 0) {
            return false;
        }
        Rect at = inList(list, view);
        return new Rect(row.getLeft(), row.getTop(), row.getRight(), row.getBottom()).contains(at.centerX(), at.centerY());
    }

    /** Where a view of the list lies, in the list's coordinates. */
    private static Rect inList(RecyclerView list, View view) {
        Rect at = new Rect(0, 0, view.getWidth(), view.getHeight());
        list.offsetDescendantRectToMyCoords(view, at);
        return at;
    }

    /** A tap at the centre of a view in a list, as a finger makes it: the list's touch listeners and the view's own click both see it. */
    private static void touch(RecyclerView list, View target) {
        Rect at = inList(list, target);
        int[] onScreen = new int[2];
        list.getLocationOnScreen(onScreen);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, action == MotionEvent.ACTION_DOWN ? now : now + 50, action,
                    onScreen[0] + at.exactCenterX(), onScreen[1] + at.exactCenterY(), 0);
            event.offsetLocation(-onScreen[0], -onScreen[1]);
            list.dispatchTouchEvent(event);
        }
    }

    public void type(String idName, String text) {
        View view = view(idName);
        EditText field = view instanceof EditText ? (EditText) view : firstEditText(view);
        field.requestFocus();
        field.setText(text);
        settle();
    }

    /** Clicks the shown view with that text (or its nearest clickable ancestor), in a popup, the dialog or the activity. */
    public void tapText(String text) {
        for (View root : windows()) {
            View view = withText(root, root, text);
            if (view != null) {
                View target = view;
                while (!target.isClickable() && target != root && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                if (!target.isClickable()) {
                    throw new IllegalArgumentException("nothing to tap at '" + text + "' on " + current().getClass().getSimpleName());
                }
                target.performClick();
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no text '" + text + "' shown on " + current().getClass().getSimpleName());
    }

    private static View withText(View view, View root, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text) && shown(view, root)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), root, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns the first shown wheel (a picker's NumberPicker) that stands at {@code from} to {@code to}, as a finger would. */
    public void wheel(String from, String to) {
        for (View root : windows()) {
            View view = withText(root, root, from);
            if (view != null && view.getParent() instanceof NumberPicker) {
                NumberPicker wheel = (NumberPicker) view.getParent();
                String[] shown = wheel.getDisplayedValues();
                turn(wheel, shown == null ? Integer.parseInt(to) : wheel.getMinValue() + Arrays.asList(shown).indexOf(to));
                return;
            }
        }
        throw new IllegalArgumentException("no wheel at '" + from + "' shown on " + current().getClass().getSimpleName());
    }

    /** Turns a wheel to a value as a finger does: the wheel's listener hears the change (a picker's next column follows). */
    public void turn(NumberPicker wheel, int value) {
        try {
            Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(wheel, value, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** Presses the keyboard's Enter key in a field (or the first field inside a view), which has the focus. */
    public void enter(String idName) {
        View view = view(idName);
        EditText field = view instanceof EditText ? (EditText) view : firstEditText(view);
        field.requestFocus();
        if (field.getRootView() == current().getWindow().getDecorView()) {
            shadowOf(current()).setCurrentFocus(field);   // Robolectric keeps the activity's focus apart from the views'
        }
        long now = SystemClock.uptimeMillis();
        field.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0));
        field.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0));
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
            if (list.findViewHolderForAdapterPosition(position) == null) {
                // a layout change waits for the next frame, and the replies queued behind it with it
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            if (list.findViewHolderForAdapterPosition(position) == null) {
                // the rows changed since the last frame: lay the list out now, as the next frame would
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            }
            touch(list, list.findViewHolderForAdapterPosition(position).itemView);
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
        this.latitude = latitude;
        this.longitude = longitude;
        for (Object listener : screenAndFragments()) {
            if (listener instanceof AMapLocationListener) {
                ((AMapLocationListener) listener).onLocationChanged(fix);
            }
        }
        settle();
    }

    private List<Object> screenAndFragments() {
        List<Object> found = new ArrayList<>();
        found.add(current());
        if (current() instanceof FragmentActivity) {
            found.addAll(((FragmentActivity) current()).getSupportFragmentManager().getFragments());
        }
        return found;
    }

    /**
     * Answers the nearby-place search that the current screen (or a fragment of it) sent, as AMap's service would: one
     * place called {@code name} at the last location.
     */
    public void place(String name) {
        for (Object listener : screenAndFragments()) {
            PoiSearch.Query query = listener instanceof PoiSearch.OnPoiSearchListener ? sentQuery(listener) : null;
            if (query != null) {
                ArrayList<PoiItem> places = new ArrayList<>();
                places.add(new PoiItem("place-1", new LatLonPoint(latitude, longitude), name, ""));
                places.get(0).setDistance(0);   // from the search's centre
                ((PoiSearch.OnPoiSearchListener) listener).onPoiSearched(
                        PoiResult.createPagedResult(query, null, null, null, query.getPageSize(), 1, places), AMapException.CODE_AMAP_SUCCESS);
                settle();
                return;
            }
        }
        throw new IllegalStateException("no place search sent on " + current().getClass().getSimpleName());
    }

    /** The place search a screen keeps, the one it sent. */
    private static PoiSearch.Query sentQuery(Object screen) {
        for (Class<?> cls = screen.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (field.getType() == PoiSearch.Query.class) {
                    field.setAccessible(true);
                    try {
                        return (PoiSearch.Query) field.get(screen);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Answers the latest request sent to another app as that app would: the camera with a small picture (into the
     * request's output when it gives one, else as its "data" preview); a gallery or document picker with a content Uri
     * for {@code file} (or, when null, for a small picture in the phone's Pictures folder), served as the media store does.
     */
    public void photo(String file) throws IOException {
        Intent request = askedFor();
        Intent answer = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output == null) {
                answer.putExtra("data", picture());
            } else {
                try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                        : current().getContentResolver().openOutputStream(output)) {
                    picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        } else {
            File picked;
            if (file == null) {
                picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "IMG_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(picked)) {
                    picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else {
                picked = new File(file).getAbsoluteFile();
            }
            boolean video = picked.getName().toLowerCase().endsWith(".mp4");
            if (video) {
                describeVideo(picked);
            }
            if (media == null) {
                media = Robolectric.setupContentProvider(PhoneContent.class, MediaStore.AUTHORITY);
            }
            Map<String, Object> row = new HashMap<>();
            row.put(MediaStore.MediaColumns.DATA, picked.getPath());
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, picked.getName());
            row.put(MediaStore.MediaColumns.SIZE, picked.length());
            answer.setData(media.add(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row, picked));
        }
        answer(answer);
    }

    /** A small solid picture, as a camera's. */
    private static Bitmap picture() {
        Bitmap picture = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3F7FBF);
        return picture;
    }

    /**
     * Gives Android's media retriever and extractor (Robolectric has no decoder) what a device's decoder reads off the
     * video: its size, length, bitrate (from the file's bytes), frame rate and a frame half way, where thumbnails are taken.
     */
    private static void describeVideo(File video) {
        String path = video.getPath();
        long millis = 10000;
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, String.valueOf(video.length() * 8 * 1000 / millis));
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF2E7D32);
        ShadowMediaMetadataRetriever.addFrame(path, millis * 1000 / 2, frame);
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, new byte[0]);
    }

    /** Answers a contact pick as the phone's contacts app: a Uri whose query gives the contact's name and number. */
    public void contact(String name, String phone) {
        if (contacts == null) {
            contacts = Robolectric.setupContentProvider(PhoneContent.class, ContactsContract.AUTHORITY);
        }
        Map<String, Object> row = new HashMap<>();
        row.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
        answer(new Intent().setData(contacts.add(ContactsContract.Data.CONTENT_URI, row, null)));
    }

    private Intent askedFor() {
        if (asked == null) {
            throw new IllegalStateException("no request to another app waits for an answer");
        }
        return asked.intent;
    }

    private void answer(Intent result) {
        Intent request = askedFor();
        asked = null;
        shadowOf(askedBy).receiveResult(request, Activity.RESULT_OK, result);
        settle();
        // a screen may work on what it got on a thread of its own (a video's copy): settle what it posts back, until
        // nothing comes for a fifth of a second (a second at most: other threads of the app may post all along)
        for (int quiet = 0, round = 0; quiet < 10 && round < 50; round++) {
            try {
                Thread.sleep(20);   // real time: the fake clock's sleep does not let a thread run
            } catch (InterruptedException e) {
                return;
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                quiet = 0;
                settle();
            }
        }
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

    /** The visible texts of the current screen (and of a dialog and popups over it), by id name. */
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
        for (PopupWindow popup : showingPopups()) {
            out.append("popup:\n");
            texts(popup.getContentView(), out, "  ");
        }
        for (ServiceController<? extends Service> service : services) {
            out.append("service: ").append(service.get().getClass().getSimpleName()).append('\n');
        }
        for (String toast : newToasts()) {
            out.append("toast: ").append(toast).append('\n');
        }
        for (String permission : permissions) {
            out.append("permission: ").append(permission).append('\n');
        }
        permissions.clear();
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
