/*
 * Base for tests that need HTTP. Before each test a StubServer serves the TemporaryFolder, and
 * host holds its base address, which tests prefix to relative paths. serve writes a body there,
 * and the server is stopped after each test. idleUntil drives the main looper until a condition
 * holds, and find searches a view tree for the first view of a type.
 */
package app.belderia.videostatus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/** The stub server over a fresh folder, and waiting on the main looper. */
public abstract class Support {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    HttpServer server;
    String host;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, folder.getRoot());
        host = StubServer.address(server);
    }

    @After
    public void stopServer() {
        // HttpServer.stop(0) closes at once without waiting for open exchanges.
        server.stop(0);
    }

    void serve(String path, byte[] body) throws Exception {
        File file = new File(folder.getRoot(), path);
        // Creating the parents lets nested paths, such as the exit-screen path in
        // CloseActivityTest, be served.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body);
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The condition is polled at most 500 times with a 20 ms sleep between, about 10 seconds.
        // A condition that never holds then fails the final assert.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The search is depth-first in child order and returns the first match. A view that is not
        // a ViewGroup runs no loop iterations, so it yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
