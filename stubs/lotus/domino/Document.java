// Stand-in für Lotus Notes (lotus.domino.Document): die Items eines Dokuments in der
// Properties-Datei UNID.txt seiner Datenbank; save() schreibt sie zurück.
package lotus.domino;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

public class Document {
    Database db;
    String unid;
    List<String> columns;
    Properties items = new Properties();

    Document(Database db, String unid, List<String> columns) throws NotesException {
        this.db = db;
        this.unid = unid;
        this.columns = columns;
        try (InputStream in = new FileInputStream(file())) {
            items.load(in);
        } catch (IOException e) {
            throw new NotesException(e.toString());
        }
    }

    private File file() {
        return new File(db.folder, unid + ".txt");
    }

    /**
     * Die Werte der Spalten der Ansicht, aus der das Dokument kommt; "" für ein fehlendes Item.
     */
    public Vector getColumnValues() throws NotesException {
        Vector values = new Vector();
        for (String column : columns)
            values.addElement(items.getProperty(column, ""));
        return values;
    }

    /**
     * So wie ein Domino-Server mit HTTP: http://server/datenbank/0/UNID?OpenDocument
     */
    public String getURL() throws NotesException {
        String server = db.server.length() == 0 ? "localhost" : db.server;
        return "http://" + server + "/" + db.name + "/0/" + unid + "?OpenDocument";
    }

    public void replaceItemValue(String name, Object value) throws NotesException {
        items.setProperty(name, value.toString());
    }

    public void save() throws NotesException {
        try (OutputStream out = new FileOutputStream(file())) {
            items.store(out, null);
        } catch (IOException e) {
            throw new NotesException(e.toString());
        }
    }

    public void recycle() throws NotesException {
    }
}
