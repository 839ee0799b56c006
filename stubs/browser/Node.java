// Stand-in für das JavaScript-Objektmodell des Browsers (Teil des Browser-Stand-ins): Fenster,
// document, forms, Formulare und ihre Felder, wie LiveConnect sie dem Applet zeigt.
package browser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import netscape.javascript.JSObject;

public class Node extends JSObject {
    // Die Zuweisung, die HTMLDataReader.updateData schreibt
    static final Pattern OPTION_TEXT = Pattern.compile(
            "document\\.forms\\[(\\w+)\\]\\.(\\w+)\\.options\\[(\\d+)\\]\\.text=\"((?:[^\"\\\\]|\\\\.)*)\"");

    String tag, name, value;
    StringBuilder text = new StringBuilder();
    List<Node> children = new ArrayList<Node>();

    Node(String tag, String name, String value) {
        this.tag = tag;
        this.name = name;
        this.value = value;
    }

    Node add(Node child) {
        children.add(child);
        return child;
    }

    /**
     * Ein Kind über seinen Namen oder seine Nummer (forms[0], options[0]); select.length,
     * option.text und input.value; sonst null.
     */
    public Object getMember(String member) {
        if (tag.equals("select") && member.equals("length"))
            return Double.valueOf(children.size());
        if (tag.equals("option") && member.equals("text"))
            return text.toString();
        if (tag.equals("input") && member.equals("value"))
            return value;
        for (Node child : children)
            if (member.equals(child.name))
                return child;
        if (member.matches("\\d+") && Integer.parseInt(member) < children.size())
            return children.get(Integer.parseInt(member));
        return null;
    }

    /**
     * Gibt das Skript aus; die Zuweisung an den Text einer Option wird ausgeführt.
     */
    public Object eval(String script) {
        System.out.println("eval: " + script);
        Matcher m = OPTION_TEXT.matcher(script);
        if (m.matches()) {
            Node forms = (Node) ((Node) getMember("document")).getMember("forms");
            Node select = (Node) ((Node) forms.getMember(m.group(1))).getMember(m.group(2));
            Node option = (Node) select.getMember(m.group(3));
            option.text.setLength(0);
            option.text.append(m.group(4).replaceAll("\\\\(.)", "$1"));
        }
        return null;
    }
}
