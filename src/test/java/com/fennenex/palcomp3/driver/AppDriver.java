package com.fennenex.palcomp3.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.fennenex.palcomp3.AndroidHost;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.activities.LaunchActivity;
import com.fennenex.palcomp3.activities.LibraryProvider;
import com.fennenex.palcomp3.backend.player.PlayerTestSupport;
import com.fennenex.palcomp3.services.DownloadTestSupport;
import com.fennenex.palcomp3.services.ScanningMediaScanner;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/**
 * Starts the stand-in API server and the app in Robolectric from its launcher activity, then plays the user steps
 * of a text file (-Dsteps=FILE), one a line:
 * tap ID|TEXT, type ID TEXT, back, wait ID|TEXT [SECONDS], sleep MILLIS, screenshot FILE.png, texts (views, and Compose
 * text through its semantics, and the latest toast), deny, allow; tap, wait and texts take the front window (a popup, dialog
 * or sheet, else the activity) and back goes to it,
 * and the host's jobs: view URL, shortcut ID, file PATH, push KEY=VALUE..., notification [ACTION-TITLE].
 * It does the host's part (starting the activities the app asks for, the permission dialog, the DownloadManager and
 * media scanner with its media library, the device's MP3 decoder) and no more, on a phone-sized screen. Run by the README start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = ScanningMediaScanner.class)
public class AppDriver {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private boolean allow = true;
    private Bitmap frame;
    private final Map<Long, Long> enqueued = new HashMap<>();
    private int toasts; // the toasts shown before the previous step

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("palcomp3.api.url", server.url());
        try {
            // Frames come only as the clock moves (settle), so an endless animation can't keep the looper busy.
            ShadowChoreographer.setPaused(true);
            Choreographer.getInstance(); // the main thread's first: paused frames go to the first (the player's thread makes one too)
            // The device: free storage, an MP3 decoder, the app's process and startup provider, its bound services.
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
            PlayerTestSupport.INSTANCE.installMp3Decoder();
            DownloadTestSupport.INSTANCE.startProviders();
            Robolectric.setupContentProvider(LibraryProvider.class, MediaStore.AUTHORITY); // the media library the scanner fills
            ScanningMediaScanner.fillsLibrary = true;
            AndroidHost.INSTANCE.bindAppServices();
            stack.push(Robolectric.buildActivity(LaunchActivity.class).setup());
            settle(500);
            for (String line : Files.readAllLines(new File(System.getProperty("steps")).toPath())) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                int shown = ShadowToast.shownToastCount();
                step(line);
                settle(300);
                toasts = shown;
            }
        } finally {
            server.stop();
        }
    }

    private void step(String line) throws Exception {
        String[] p = line.split("\\s+", 2);
        String arg = p.length > 1 ? p[1] : "";
        switch (p[0]) {
            case "tap": {
                View v = find(arg);
                if (v == null) throw new AssertionError("no view " + arg);
                if (v instanceof ViewRootForTest && ComposeSemantics.tap(v, arg)) break; // a Compose text: its node's click
                while (!v.isClickable() && v.getParent() instanceof View) {
                    if (v.getParent() instanceof AdapterView) { // a touch on a list row goes to the list's item click
                        AdapterView<?> list = (AdapterView<?>) v.getParent();
                        int position = list.getPositionForView(v);
                        list.performItemClick(v, position, list.getItemIdAtPosition(position));
                        return;
                    }
                    v = (View) v.getParent();
                }
                v.performClick();
                break;
            }
            case "type": {
                String[] q = arg.split("\\s+", 2);
                View v = find(q[0]);
                EditText field = (EditText) (v instanceof EditText ? v : search(v, x -> x instanceof EditText));
                field.requestFocus();
                field.setText(q.length > 1 ? q[1] : "");
                break;
            }
            case "deny":
            case "allow":
                allow = p[0].equals("allow");
                break;
            case "view":
                start(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE));
                break;
            case "file": {
                File file = new File(arg).getAbsoluteFile();
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.getName().substring(file.getName().lastIndexOf('.') + 1));
                start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type));
                break;
            }
            case "shortcut":
                start(shortcut(arg));
                break;
            case "push": {
                Bundle data = new Bundle();
                data.putString("google.message_id", "driver-" + System.nanoTime());
                Matcher m = Pattern.compile("(\\S+)=(.*?)(?=\\s+\\S+=|$)").matcher(arg);
                while (m.find()) data.putString(m.group(1), m.group(2));
                ResolveInfo info = app.getPackageManager().resolveService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
                @SuppressWarnings("unchecked")
                Class<? extends FirebaseMessagingService> cls = (Class<? extends FirebaseMessagingService>) Class.forName(info.serviceInfo.name);
                Robolectric.setupService(cls).onMessageReceived(new RemoteMessage(data));
                break;
            }
            case "notification": {
                Notification n = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications()
                        .stream().max(Comparator.comparingLong(x -> x.when)).orElseThrow(() -> new AssertionError("no notification"));
                PendingIntent intent = n.contentIntent;
                if (!arg.isEmpty()) intent = Arrays.stream(n.actions).filter(a -> arg.contentEquals(a.title)).findFirst()
                        .orElseThrow(() -> new AssertionError("no action " + arg)).actionIntent;
                if (intent != null) intent.send(); // a tap on a notification without one does nothing
                else System.out.println("the notification has no content intent");
                break;
            }
            case "back": // the back key goes to the front window: a popup, dialog or sheet closes, else the activity takes it
                window().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "wait": {
                String key = arg.replaceFirst("\\s+\\d+$", "");
                String seconds = arg.substring(key.length()).trim();
                long until = System.currentTimeMillis() + 1000L * (seconds.isEmpty() ? 10 : Integer.parseInt(seconds));
                while (find(key) == null) {
                    if (System.currentTimeMillis() > until) throw new AssertionError("timed out waiting for " + key);
                    settle(100);
                }
                break;
            }
            case "sleep":
                settle(Long.parseLong(arg));
                break;
            case "screenshot": {
                try (FileOutputStream out = new FileOutputStream(arg)) {
                    draw().compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("saved " + arg);
                break;
            }
            case "texts": {
                List<String> texts = new ArrayList<>();
                collectTexts(window(), texts);
                if (ShadowToast.shownToastCount() > toasts) texts.add("[toast] " + ShadowToast.getTextOfLatestToast());
                System.out.println("[" + current().getClass().getSimpleName() + "] " + String.join(" | ", texts));
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** Runs the main looper (and its clock, so frames are drawn) for a while, lets background work post back, and starts what the app asked for. */
    private void settle(long millis) throws Exception {
        long until = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            downloads();
            if (window().getWidth() > 0) draw();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < until);
    }

    /** Draws the screen, as the display does each frame (scrollers move on as they are drawn). */
    private Bitmap draw() {
        View root = window();
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        root.draw(new Canvas(frame));
        return frame;
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) answer(next);
            else start(next);
        }
        while (stack.size() > 1 && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            stack.peek().restart().resume();
        }
    }

    /** Starts the activity the intent names or that the manifest's filters resolve it to, as Android does. */
    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        ResolveInfo info = component != null ? null : app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) component = new ComponentName(app, info.activityInfo.name);
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            stack.push(Robolectric.buildActivity(cls, new Intent(intent).setComponent(component)).setup());
        } catch (ClassNotFoundException | NullPointerException e) {
            System.out.println("not started (no activity in the app): " + intent);
        }
    }

    /** The system's permission dialog: the user allows (or, after a `deny` step, denies) what the activity asked for. */
    private void answer(Intent request) {
        String[] permissions = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[permissions.length];
        if (allow) shadowOf(app).grantPermissions(permissions);
        else Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // After a denial the app may explain why it asks (as Android lets it) and ask again.
        for (String permission : permissions) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, !allow);
        System.out.println((allow ? "allowed " : "denied ") + String.join(", ", permissions));
        shadowOf(current()).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** The launcher's shortcut: the intent of res/xml/shortcuts.xml's shortcut with that id. */
    private Intent shortcut(String id) throws Exception {
        XmlResourceParser xml = app.getResources().getXml(R.xml.shortcuts);
        boolean found = false;
        for (int e = xml.next(); e != XmlResourceParser.END_DOCUMENT; e = xml.next()) {
            if (e != XmlResourceParser.START_TAG) continue;
            if (xml.getName().equals("shortcut")) found = id.equals(xml.getAttributeValue(ANDROID, "shortcutId"));
            else if (found && xml.getName().equals("intent")) {
                return new Intent(xml.getAttributeValue(ANDROID, "action")).setClassName(xml.getAttributeValue(ANDROID, "targetPackage"),
                        xml.getAttributeValue(ANDROID, "targetClass")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }
        throw new AssertionError("no shortcut " + id);
    }

    /** The DownloadManager's part: fetches each pending request into its destination and tells the app it is done. */
    private void downloads() throws Exception {
        try (Cursor c = ((DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE)).query(new DownloadManager.Query())) {
            while (c.moveToNext()) {
                if (c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) continue;
                long id = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
                // Each download takes 10 seconds of the app's clock, as over a network, so its progress can be seen.
                if (SystemClock.uptimeMillis() - enqueued.computeIfAbsent(id, k -> SystemClock.uptimeMillis()) < 10_000) continue;
                DownloadTestSupport.INSTANCE.completeSystemDownload(app, id);
                System.out.println("downloaded " + c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)) + " to " + c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)));
                app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                        .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            }
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    /** The front window: the current activity's last shown one (a popup, dialog or sheet over it, else its own). */
    private View window() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View root = windows.getRootView(names[i]);
            if (root.isShown() && activity(root) == current()) return root;
        }
        return current().getWindow().getDecorView();
    }

    /** The activity a window belongs to (the one its context wraps), or null. */
    private static Activity activity(View root) {
        Context c = root.getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private View find(String key) {
        View root = window();
        int id = current().getResources().getIdentifier(key, "id", current().getPackageName());
        // A view of the screen before one of a list's rows (where each row holds its own view with that id).
        View v = id == 0 ? null : search(root, x -> x.getId() == id && !inRow(x));
        if (v == null && id != 0) v = search(root, x -> x.getId() == id);
        return v != null ? v : search(root, x -> x instanceof TextView && key.contentEquals(((TextView) x).getText())
                || key.contentEquals(x.getContentDescription() == null ? "" : x.getContentDescription())
                || x instanceof ViewRootForTest && ComposeSemantics.has(x, key));
    }

    private static boolean inRow(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof AdapterView || p instanceof RecyclerView) return true;
        }
        return false;
    }

    /** The first view on the screen of the tree that matches. */
    private static View search(View v, Predicate<View> match) {
        if (!onScreen(v)) return null;
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = search(g.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Shown, laid out and not wholly off the screen (as a pager's neighbour pages are). */
    private static boolean onScreen(View v) {
        return v.isShown() && v.isLaidOut() && v.getGlobalVisibleRect(new Rect());
    }

    private static void collectTexts(View v, List<String> out) {
        if (!onScreen(v)) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewRootForTest) out.addAll(ComposeSemantics.texts(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }
}
