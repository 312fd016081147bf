package com.fennenex.palcomp3.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fennenex.palcomp3.AndroidHost;
import com.fennenex.palcomp3.activities.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import stubserver.StubServer;

/**
 * Starts the stand-in API server and the app in Robolectric from its launcher activity, then plays the user steps
 * of a text file (-Dsteps=FILE), one a line:
 * tap ID|TEXT, type ID TEXT, back, wait ID|TEXT [SECONDS], sleep MILLIS, screenshot FILE.png, texts.
 * It does the host's part (starting the activities the app asks for) and no more. Run by the README start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDriver {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("palcomp3.api.url", server.url());
        try {
            AndroidHost.INSTANCE.bindAppServices();
            stack.push(Robolectric.buildActivity(LaunchActivity.class).setup());
            settle(500);
            for (String line : Files.readAllLines(new File(System.getProperty("steps")).toPath())) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                step(line);
                settle(300);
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
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                break;
            }
            case "type": {
                String[] q = arg.split("\\s+", 2);
                ((EditText) find(q[0])).setText(q.length > 1 ? q[1] : "");
                break;
            }
            case "back":
                current().onBackPressed();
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
                View root = window();
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(arg)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("saved " + arg);
                break;
            }
            case "texts": {
                List<String> texts = new ArrayList<>();
                collectTexts(window(), texts);
                System.out.println("[" + current().getClass().getSimpleName() + "] " + String.join(" | ", texts));
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** Runs the main looper (and its clock, so frames are drawn) for a while, lets background work post back, and starts what the app asked for. */
    private void settle(long millis) throws InterruptedException {
        long until = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < until);
    }

    @SuppressWarnings("unchecked")
    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                stack.push(Robolectric.buildActivity(cls, next).setup());
            } catch (ClassNotFoundException | NullPointerException e) {
                System.out.println("not started (no activity in the app): " + next);
            }
        }
        while (stack.size() > 1 && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            stack.peek().restart().resume();
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    private View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return current().getWindow().getDecorView();
    }

    private View find(String key) {
        View root = window();
        int id = current().getResources().getIdentifier(key, "id", current().getPackageName());
        if (id != 0) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return findText(root, key);
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (text.contentEquals(v.getContentDescription() == null ? "" : v.getContentDescription())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collectTexts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }
}
