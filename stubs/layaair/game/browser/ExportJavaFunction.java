/*
 * Stand-in for the game engine's bridge back into the game's script. The engine is not part of
 * this project: each reply goes to the Android log, so a run shows what the script would receive.
 */
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, String json) {
        Log.i("ExportJavaFunction", cls.getSimpleName() + "." + method + " " + json);
    }
}
