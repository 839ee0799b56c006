// Stand-in für LiveConnect (netscape.javascript.JSObject), das der Java-Plug-in des Browsers
// liefert: nur was HTMLDataReader aufruft. Das Fenster liefert der Browser-Stand-in (browser.Browser).
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject {

    /**
     * Ein Mitglied des JavaScript-Objekts; null wie undefined, wenn es keines gibt.
     */
    public abstract Object getMember(String name);

    public abstract Object eval(String script);

    /**
     * Das Fenster der Seite, die das Applet enthält.
     */
    public static JSObject getWindow(Applet applet) {
        return ((browser.Browser) applet.getAppletContext()).window;
    }
}
