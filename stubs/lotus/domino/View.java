// Stand-in für Lotus Notes (lotus.domino.View): die Dokumente einer Ansichtsdatei in ihrer
// Reihenfolge.
package lotus.domino;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the view file's UNIDs in order, reading each Document anew, then gives null.
 */
public class View {
    Database db;
    List<String> columns;
    List<String> unids = new ArrayList<String>();

    View(Database db, List<String> columns, List<String> lines) {
        this.db = db;
        this.columns = columns;
        for (String line : lines)
            if (line.trim().length() != 0)
                unids.add(line.trim());
    }

    public Document getFirstDocument() throws NotesException {
        return document(0);
    }

    public Document getNextDocument(Document doc) throws NotesException {
        return document(unids.indexOf(doc.unid) + 1);
    }

    private Document document(int i) throws NotesException {
        return i < unids.size() ? new Document(db, unids.get(i), columns) : null;
    }
}
