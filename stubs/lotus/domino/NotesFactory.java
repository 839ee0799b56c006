// Stand-in für Lotus Notes (lotus.domino.NotesFactory): beide Formen geben eine Sitzung auf den
// Dateien des Stand-ins.
package lotus.domino;

import java.applet.Applet;

public class NotesFactory {

    public static Session createSession() throws NotesException {
        return new Session();
    }

    public static Session createSession(Applet applet, String user, String password) throws NotesException {
        return new Session();
    }
}
