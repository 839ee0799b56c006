// Stand-in für Lotus Notes (lotus.domino.Session): eine Datenbank ist ein Ordner, aufgelöst gegen
// die Systemeigenschaft notes.data (Vorgabe: der Arbeitsordner).
package lotus.domino;

import java.io.File;

public class Session {

    public Database getDatabase(String server, String name) throws NotesException {
        return new Database(server, name, new File(System.getProperty("notes.data", "."), name));
    }
}
