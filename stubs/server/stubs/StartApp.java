/*
 * The start command, not a test: runs the app under Robolectric (its host here). The stub server
 * serves stubs/data on port 8321, the app's address fields point at it, the manifest's launcher
 * activity starts, and what it shows is printed and drawn to target/start.png.
 * Run: mvn -q test -Dtest=StartApp
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.belderia.videostatus.jsonread.Apis;
import app.belderia.videostatus.jsonread.PopVideoHolder;
import app.belderia.videostatus.jsonread.VideoHolder;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = StubServer.start(8321, new File("stubs/data"));
        Apis.VIDEO_LIST = StubServer.address(server) + "video_list.json";
        app.belderia.videostatus.moreapps.Apis.Host = StubServer.address(server);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        for (int i = 0; i < 500 && Apis.pop_video_list.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + launcher.getSimpleName() + " with the catalogue of " + Apis.VIDEO_LIST);
        for (VideoHolder video : Apis.video_list) {
            System.out.println("  YouTube: " + video.getName() + " (" + video.getUrl() + ")");
        }
        for (PopVideoHolder video : Apis.pop_video_list) {
            System.out.println("  Pop: " + video.getTitle() + " (" + video.getUrl() + ")");
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/start.png"));
        System.out.println("Screen drawn to target/start.png");
        server.stop(0);
    }
}
