// Stand-in für Lotus Notes (lotus.domino.Database): ein Ordner mit Ansichten (V.view) und
// Dokumenten (UNID.txt, Properties-Dateien ihrer Items).
package lotus.domino;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class Database {
    String server, name;
    File folder;

    Database(String server, String name, File folder) {
        this.server = server;
        this.name = name;
        this.folder = folder;
    }

    /**
     * Erste Zeile: die Spalten (Item-Namen, durch ';' getrennt), jede weitere Zeile: die UNID
     * eines Dokuments in der Reihenfolge der Ansicht. Ohne Datei gibt es keine Ansicht (null).
     */
    public View getView(String name) throws NotesException {
        File f = new File(folder, name + ".view");
        if (!f.isFile())
            return null;
        try {
            List<String> lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
            List<String> columns = Arrays.asList(lines.get(0).split(";"));
            return new View(this, columns, lines.subList(1, lines.size()));
        } catch (IOException e) {
            throw new NotesException(e.toString());
        }
    }

    public Document getDocumentByUNID(String unid) throws NotesException {
        return new Document(this, unid, null);
    }
}
