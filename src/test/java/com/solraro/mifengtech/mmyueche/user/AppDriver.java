package com.solraro.mifengtech.mmyueche.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.common.core.http.OkHttpUtils;
import com.common.core.manager.AppManager;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.manager.OrderManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.umeng.message.PushAgent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import backend.BackendServer;

/**
 * Runs the app under Robolectric as a user would: starts the backend stand-in, launches activities,
 * follows the activities they start (and hands results back), waits for the backend's answers,
 * clicks and types on what the screen shows, and prints it.
 */
public final class AppDriver {

    /** One open screen and the request code its opener waits on (-1: none). */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        /** Covered by a screen above it: paused and stopped, as on a device. */
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        void close() {
            if (!stopped) {
                controller.pause().stop();
            }
            controller.destroy();
        }

        void uncover() {
            if (stopped) {
                controller.restart().resume();
                stopped = false;
            }
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();

    /**
     * Starts a fresh backend stand-in on a free loopback port and points the app's requests at it. Each test
     * is a fresh install: the app's process-wide singletons from an earlier test are dropped too.
     */
    public static String startBackend() throws Exception {
        // The pop-up ad's daily count starts again on a new day (GlobalData.saveAdsShowCount), so a test that
        // would begin in the last two minutes before midnight waits for the new day, and its later runs share it.
        long toMidnight = Duration.between(LocalTime.now(), LocalTime.MAX).toMillis();
        if (toMidnight < 120_000) {
            Thread.sleep(toMidnight + 1000);
        }
        for (Class<?> type : new Class<?>[]{GlobalData.class, SystemConfigManager.class, OrderManager.class,
                LocalBroadcast.class, PushAgent.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        LoginUtil.clear(); // a login gate left waiting by an earlier test
        Field open = AppManager.class.getDeclaredField("mActivities");
        open.setAccessible(true);
        ((List<?>) open.get(AppManager.getAppManager())).clear(); // the screens of an earlier test
        Field serverTimeOffset = DateSynchronizationManager.class.getDeclaredField("mIntervalTime");
        serverTimeOffset.setAccessible(true);
        serverTimeOffset.setLong(null, 0);
        String base = BackendServer.start(0);
        System.setProperty(BackendServer.PROPERTY, base);
        return base;
    }

    /** Launches the manifest's launcher activity. */
    public Activity launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String name = found.get(0).activityInfo.name;
        return launch(Class.forName(name).asSubclass(Activity.class), main);
    }

    public Activity launch(Class<? extends Activity> type, Intent intent) {
        open(type, intent, -1);
        settle();
        return current();
    }

    /** Opens a screen over the current one, which pauses before it starts and stops once it shows. */
    private void open(Class<? extends Activity> type, Intent intent, int requestCode) {
        Entry below = stack.peek();
        if (below != null && !below.stopped) {
            below.controller.pause();
        }
        stack.push(new Entry(Robolectric.buildActivity(type, intent).setup(), requestCode));
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Lets the app run: the main looper, the backend's answers, started and finished activities. */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end) {
            keepDialogsOnScreen();
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = follow() || OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0;
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 150) {
                return;
            }
            sleep(10);
        }
    }

    /**
     * Moves the app's clock on (timers, countdowns, delayed messages), then settles. A frame is drawn
     * at each step: what moves on drawing (a pager's smooth scroll to a tapped tab) goes on too.
     */
    public void advance(long millis) {
        for (long done = 0; done < millis; done += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(500, millis - done)));
            if (current() != null) {
                window().draw(new Canvas());
            }
            settle();
        }
    }

    private boolean follow() {
        boolean moved = false;
        Activity top = current();
        if (top == null) {
            return false;
        }
        ShadowActivity shadow = shadowOf(top);
        ShadowActivity.IntentForResult started;
        while ((started = shadow.getNextStartedActivityForResult()) != null) {
            Intent intent = started.intent;
            if (intent.getComponent() == null) {
                continue; // another app: browser, dialer, share sheet
            }
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                if (clearTop(type, intent)) {
                    moved = true;
                    shadow = shadowOf(current());
                    continue;
                }
                open(type, intent, started.requestCode);
                moved = true;
                shadow = shadowOf(current());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // Services the app started (a pushed message's service) run, as the system runs them.
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(android.app.Service.class), service).create().startCommand(0, 1).destroy();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            moved = true;
        }
        // Pop finished screens, handing their result to the screen below.
        while (!stack.isEmpty() && current().isFinishing()) {
            Entry done = stack.pop();
            Activity child = done.controller.get();
            ShadowActivity childShadow = shadowOf(child);
            done.close();
            if (!stack.isEmpty()) {
                Activity parent = current();
                if (done.requestCode >= 0) {
                    shadowOf(parent).receiveResult(child.getIntent(), childShadow.getResultCode(), childShadow.getResultIntent());
                }
                stack.peek().uncover(); // it comes back: restarts and resumes (lists reload on return)
            }
            moved = true;
        }
        return moved;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP with a screen of this type open: the screens above it close; with
     * FLAG_ACTIVITY_SINGLE_TOP that screen gets the intent (onNewIntent) and true is returned,
     * without it the screen closes too and a new one starts (false).
     */
    private boolean clearTop(Class<? extends Activity> type, Intent intent) {
        boolean open = false;
        for (Entry entry : stack) {
            open |= entry.controller.get().getClass() == type && !entry.controller.get().isFinishing(); // a finishing one is gone
        }
        if (!open || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
            return false;
        }
        while (current().getClass() != type || current().isFinishing()) {
            stack.pop().close();
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
            stack.pop().close();
            return false;
        }
        stack.peek().controller.newIntent(intent);
        stack.peek().uncover();
        return true;
    }

    /** The window the user looks at: the showing dialog, else the current activity. */
    public View window() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).getWindow().getDecorView().getVisibility() == View.VISIBLE
                    && owner(dialogs.get(i).getContext()) == current()) {
                return dialogs.get(i).getWindow().getDecorView(); // the top one still shown (a progress dialog may have closed over it)
            }
        }
        if (current() instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) current()).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    return ((DialogFragment) f).getDialog().getWindow().getDecorView();
                }
            }
        }
        return current().getWindow().getDecorView();
    }

    /**
     * Keeps shown dialogs on the screen as the window manager does: dialogs that slide up from below set
     * y = screen height, which Robolectric lays out off the screen (with no width).
     */
    private static void keepDialogsOnScreen() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            if (dialog.isShowing() && params.y >= dialog.getContext().getResources().getDisplayMetrics().heightPixels) {
                params.y = 0;
                dialog.getWindow().setAttributes(params);
            }
        }
    }

    private static Activity owner(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Clicks the shown view with this id name (R.id) or, failing that, the one showing this text. */
    public void click(String idOrText) {
        View view = find(idOrText);
        // work on threads the driver doesn't see (an SDK's upload) may still be under way: wait up to 5 s
        for (long end = System.currentTimeMillis() + 5000; view == null && System.currentTimeMillis() < end; ) {
            sleep(100);
            settle();
            view = find(idOrText);
        }
        if (view == null) {
            throw new AssertionError("nothing shows \"" + idOrText + "\" on\n" + screen());
        }
        if (!view.performClick()) {
            // a text inside a clickable row, or a row of a list (ListView, GridView)
            for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    break;
                }
                if (((View) v.getParent()).isClickable()) {
                    ((View) v.getParent()).performClick();
                    break;
                }
            }
        }
        settle();
    }

    public void type(String idOrHint, String text) {
        View view = find(idOrHint);
        if (!(view instanceof EditText)) {
            throw new AssertionError("no field \"" + idOrHint + "\" on\n" + screen());
        }
        ((EditText) view).setText(text);
        settle();
    }

    /**
     * Signs in on the shown login page as its form does once the phone and SMS code check out: hands the
     * backend's user info to the page's JS bridge (window.app.loginSuccess).
     */
    public void signIn(String phone) throws Exception {
        List<View> shown = new ArrayList<>();
        collect(window(), shown);
        for (View v : shown) {
            if (v instanceof WebView) {
                Object bridge = shadowOf((WebView) v).getJavascriptInterface("app");
                bridge.getClass().getMethod("loginSuccess", String.class).invoke(bridge, BackendServer.signIn(phone));
                settle();
                return;
            }
        }
        throw new AssertionError("no login page on\n" + screen());
    }

    /** Swipes the shown pager with this id name (ViewPager or ViewPager2) on to its next page. */
    public void swipe(String id) {
        View view = find(id);
        if (view instanceof androidx.viewpager.widget.ViewPager) {
            androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) view;
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        } else if (view instanceof androidx.viewpager2.widget.ViewPager2) {
            androidx.viewpager2.widget.ViewPager2 pager = (androidx.viewpager2.widget.ViewPager2) view;
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        } else {
            throw new AssertionError("no pager \"" + id + "\" on\n" + screen());
        }
        settle();
    }

    public void back() {
        current().onBackPressed();
        settle();
    }

    /** The shown view with this id name or text; failing that, scrolls the shown scroll views to it as a user would. */
    public View find(String idOrText) {
        View found = findShown(idOrText);
        List<View> shown = new ArrayList<>();
        collect(window(), shown);
        for (View v : shown) {
            if (found == null && (v instanceof android.widget.ScrollView || v instanceof androidx.core.widget.NestedScrollView)
                    && ((ViewGroup) v).getChildCount() > 0) {
                for (int y = 0; found == null && y < ((ViewGroup) v).getChildAt(0).getHeight(); y += Math.max(v.getHeight() / 2, 1)) {
                    v.scrollTo(0, y);
                    found = findShown(idOrText);
                }
            }
        }
        return found;
    }

    private View findShown(String idOrText) {
        List<View> shown = new ArrayList<>();
        collect(window(), shown);
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idOrText, "id",
                RuntimeEnvironment.getApplication().getPackageName());
        for (View v : shown) {
            if (id != 0 && v.getId() == id) {
                return v;
            }
        }
        for (View v : shown) {
            if (v instanceof TextView && (idOrText.contentEquals(((TextView) v).getText())
                    || (v instanceof EditText && ((TextView) v).getHint() != null && idOrText.contentEquals(((TextView) v).getHint())))) {
                return v;
            }
        }
        return null;
    }

    private static void collect(View view, List<View> out) {
        // A WebView gets no frame under Robolectric (its provider lays it out), so only its visibility counts.
        if (view.getVisibility() != View.VISIBLE || !(view instanceof WebView) && !view.getGlobalVisibleRect(new Rect())) {
            return; // hidden, or off the screen (a pager's other pages)
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** What the screen shows: the screen's name, then each shown text, with the id a user can click by. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + current().getClass().getSimpleName() + " ==\n");
        List<View> shown = new ArrayList<>();
        collect(window(), shown);
        for (View v : shown) {
            String name = v.getId() > 0 ? idName(v.getId()) : null;
            CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
            if (v instanceof EditText) {
                out.append("  [").append(name).append("] ").append(text.length() > 0 ? text : "(" + ((EditText) v).getHint() + ")");
            } else if (text != null && text.length() > 0) {
                out.append("  ").append(v.isClickable() && name != null ? "<" + name + "> " : "").append(text);
                if (v instanceof CompoundButton) {
                    out.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
                }
            } else if (v.isClickable() && name != null && !(v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0)) {
                out.append("  <").append(name).append(">");
            } else {
                continue;
            }
            out.append('\n');
        }
        return out.toString();
    }

    private static String idName(int id) {
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
