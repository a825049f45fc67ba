package com.sellenex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.king.zxing.CaptureActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Stands in for the phone under Robolectric: its screen and fingers. It runs the activities (and services) the app
 * starts as a stack, delivers activity results, idles the main looper while the server's replies come in, and
 * reads the screen. Used by DeviceConsole and by the tests.
 */
public class Phone {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Entry> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Set<Thread> threadsBefore = Thread.getAllStackTraces().keySet();
    private Toast lastToast;

    /** An activity on the stack, and the request code it was started for (-1: none). */
    private static class Entry {
        final ActivityController<? extends Activity> c;
        final int requestCode;

        Entry(ActivityController<? extends Activity> c, int requestCode) {
            this.c = c;
            this.requestCode = requestCode;
        }
    }

    /** Grants the permissions the manifest asks for (as the person holding it would) and opens its launcher activity. */
    public Phone start() {
        try {
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle();
        return this;
    }

    /** Closes every activity and service the app left open (their onDestroy unregisters them from EventBus). */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) stack.get(i).c.pause().stop().destroy();
        stack.clear();
        for (ServiceController<? extends Service> s : services.values()) s.destroy();
        services.clear();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).c.get();
    }

    /** The dialog showing over the top activity, or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && c == top()) return shown.get(i);
        }
        return null;
    }

    /** The window a finger reaches: the top dialog's, else the top activity's. */
    public View window() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The first visible view with this id name or exact text, in the top dialog first; null if none. */
    public View find(String key) {
        // "name#2" is the second view of that name
        int[] skip = {key.matches(".+#\\d+") ? Integer.parseInt(key.substring(key.lastIndexOf('#') + 1)) - 1 : 0};
        String name = skip[0] > 0 || key.matches(".+#1") ? key.substring(0, key.lastIndexOf('#')) : key;
        Predicate<View> named = v -> (name.equals(idName(v)) || v instanceof TextView && name.equals(((TextView) v).getText().toString())) && skip[0]-- <= 0;
        View v = dialog() == null ? null : first(window(), named);
        return v != null || top() == null ? v : first(top().getWindow().getDecorView(), named);
    }

    public Phone tap(String key) {
        View v = need(key);
        // a tapped input takes the focus; a compound view (a choose row) is tapped where its part takes the click
        EditText input = v instanceof EditText ? (EditText) v : v.isClickable() ? null : firstInput(v);
        if (input != null) input.requestFocus();
        else if (!v.isClickable() && first(v, View::hasOnClickListeners) != null) v = first(v, View::hasOnClickListeners);
        // a text inside a row is tapped where the row takes the click
        for (View p = v; !v.isClickable() && p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.hasOnClickListeners() || p.isClickable()) v = p;
        }
        v.performClick();
        settle();
        return this;
    }

    /** Types into the EditText with this id name, or the first one inside the view with this id name. */
    public Phone type(String id, String text) {
        View v = need(id);
        (v instanceof EditText ? (EditText) v : firstInput(v)).setText(text);
        settle();
        return this;
    }

    /** The handheld's scanner: types into the focused input and presses Enter; on a camera screen, the decoded code. */
    public Phone scan(String code) {
        if (top() instanceof CaptureActivity) {
            ((CaptureActivity) top()).onDecoded(code);
        } else {
            View focus = window().findFocus();
            EditText input = focus instanceof EditText ? (EditText) focus : firstInput(window());
            if (input == null) throw new IllegalStateException("no input to scan into");
            input.setText(code);
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        settle();
        return this;
    }

    /** Taps the n-th (0-based) item of a RecyclerView. */
    public Phone item(String recyclerId, int n) {
        RecyclerView list = (RecyclerView) need(recyclerId);
        list.scrollToPosition(n);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(n);
        if (holder == null) throw new IllegalStateException(recyclerId + " has no item " + n);
        holder.itemView.performClick();
        settle();
        return this;
    }

    public Phone back() {
        if (dialog() != null) dialog().onBackPressed();
        else top().onBackPressed();
        settle();
        return this;
    }

    /** Writes a PNG of the top activity, with the dialog drawn over it. */
    public void shot(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The visible views of the top dialog, else the top activity: id name, class, "text" [hint], disabled. */
    public String screen() {
        if (top() == null) return "(no activity)\n";
        Dialog d = dialog();
        StringBuilder sb = new StringBuilder("== " + top().getClass().getSimpleName() + (d == null ? "" : " / dialog " + d.getClass().getSimpleName()) + " ==\n");
        dump(window(), "", sb);
        return sb.toString();
    }

    /** The latest toast's text, once per toast, or null. */
    public String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == lastToast) return null;
        lastToast = t;
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Runs the main looper and follows started activities until the app's request threads are done and 0.6 s pass
     * with nothing new (at most 10 s). The looper's clock keeps pace with the real one, which System.currentTimeMillis
     * reads (TimerUtils.isFast: a second scan within 0.5 s is dropped, as on the handheld).
     */
    public void settle() {
        for (int i = 0, quiet = 0; i < 200 && quiet < 12; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || working();
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            busy |= follow();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A thread the app started (new Thread(..) names it Thread-N: server calls) is still running. */
    private boolean working() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Thread-") && !threadsBefore.contains(t)) return true;
        }
        return false;
    }

    private boolean follow() {
        boolean changed = false;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
            // the same start is listed again with its request code
            ShadowActivity.IntentForResult forResult = top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (Entry e : stack) e.c.get().finish();
            }
            launch(next, forResult == null ? -1 : forResult.requestCode);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.c.get().isFinishing()) continue;
            stack.remove(i);
            if (e.c.get().isResumed()) e.c.pause().stop();
            e.c.destroy();
            if (e.requestCode >= 0 && i > 0) {
                ShadowActivity done = shadowOf(e.c.get());
                shadowOf(stack.get(i - 1).c.get()).callOnActivityResult(e.requestCode, done.getResultCode(), done.getResultIntent());
            }
            changed = true;
        }
        if (top() != null && !top().isResumed()) stack.get(stack.size() - 1).c.restart().resume();
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; changed = true) {
            String name = next.getComponent().getClassName();
            if (!services.containsKey(name)) services.put(name, Robolectric.buildService(load(name, Service.class), next).create());
            services.get(name).withIntent(next).startCommand(0, 1);
        }
        for (Intent next; (next = shadowOf(app).getNextStoppedService()) != null; changed = true) {
            ServiceController<? extends Service> s = services.remove(next.getComponent().getClassName());
            if (s != null) s.destroy();
        }
        return changed;
    }

    private void launch(Intent intent, int requestCode) {
        if (intent.getComponent() == null) {
            System.out.println("(not followed: " + intent + ")");
            return;
        }
        Entry below = top() != null && top().isResumed() ? stack.get(stack.size() - 1) : null;
        if (below != null) below.c.pause();
        stack.add(new Entry(Robolectric.buildActivity(load(intent.getComponent().getClassName(), Activity.class), intent).setup(), requestCode));
        if (below != null) below.c.stop();
    }

    private static <T> Class<? extends T> load(String name, Class<T> type) {
        try {
            return Class.forName(name).asSubclass(type);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private View need(String key) {
        View v = find(key);
        // a list item below the fold is scrolled to, as a finger would
        RecyclerView list = v == null ? (RecyclerView) first(window(), e -> e instanceof RecyclerView) : null;
        for (int i = 0; v == null && list != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            v = find(key);
        }
        if (v == null) throw new IllegalStateException("nothing on screen named " + key);
        return v;
    }

    /** The first visible view (depth first) that matches, or null. */
    private static View first(View v, Predicate<View> match) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (match.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    private static EditText firstInput(View v) {
        return (EditText) first(v, e -> e instanceof EditText && e.isEnabled());
    }

    /** The view's resource entry name, "-" for none or a framework id. */
    private static String idName(View v) {
        int id = v.getId();
        if (id == View.NO_ID || (id >>> 24) == 0 || (id >>> 24) == 0x01) return "-";
        return v.getResources().getResourceEntryName(id);
    }

    private static void dump(View v, String indent, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v);
        TextView tv = v instanceof TextView ? (TextView) v : null;
        // texts, and named views a finger or a command can use (not plain named layouts)
        boolean shown = tv != null && (tv.length() > 0 || tv.getHint() != null) || !"-".equals(id) && (!(v instanceof ViewGroup)
                || v.isClickable() || v instanceof RecyclerView || v.getClass().getName().startsWith("com.sellenex."));
        if (shown) {
            sb.append(indent).append(id).append(' ').append(v.getClass().getSimpleName());
            if (tv != null) sb.append(" \"").append(tv.getText()).append('"');
            if (tv != null && tv.length() == 0 && tv.getHint() != null) sb.append(" [").append(tv.getHint()).append(']');
            if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
                sb.append(" items=").append(((RecyclerView) v).getAdapter().getItemCount());
            }
            sb.append(v.isEnabled() ? "" : " disabled").append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            dump(((ViewGroup) v).getChildAt(i), shown ? indent + "  " : indent, sb);
        }
    }
}
