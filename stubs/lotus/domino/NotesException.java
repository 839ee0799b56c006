// Stand-in für Lotus Notes (lotus.domino.NotesException): der Fehler, den die Notes-Klassen werfen.
package lotus.domino;

public class NotesException extends Exception {

    public NotesException(String message) {
        super(message);
    }
}
