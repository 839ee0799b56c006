// Stand-in für Lotus Notes (lotus.domino.NotesThread): Dateien brauchen keinen Notes-Thread.
package lotus.domino;

public class NotesThread {

    public static void sinitThread() {
    }
}
