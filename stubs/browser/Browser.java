// Stand-in für den Browser mit dem Java-Plug-in: öffnet eine HTML-Seite und führt ihr erstes
// <applet> aus, wie ein Browser es tut. showStatus und showDocument werden ausgegeben; Knöpfe der
// Seite, deren onclick eine Methode des Applets aufruft, werden zu Knöpfen unter dem Applet.
package browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * Runs a page's first applet and acts as its stub and context, but unlike a browser's Java
 * plug-in, isActive is true even before start() and after stop(), and getApplets lists only this
 * one applet, although a page can hold several.
 */
public class Browser implements AppletContext, AppletStub {
    // onclick="document.applets[0].NAME('a', 'b')" oder document.<Name des Applets>.NAME(…)
    static final Pattern CALL = Pattern.compile("document\\.(?:applets\\[0\\]|(\\w+))\\.(\\w+)\\((.*)\\)\\s*;?");
    static final Pattern ARGUMENT = Pattern.compile("'([^']*)'|\"([^\"]*)\"");

    URL page;
    public Node window = new Node("window", null, null);
    Node forms = window.add(new Node("document", "document", null)).add(new Node("forms", "forms", null));
    Map<String, String> applet;                               // Attribute des ersten <applet>
    Map<String, String> parameters = new HashMap<String, String>(); // <param>, Namen klein
    List<Map<String, String>> buttons = new ArrayList<Map<String, String>>();
    public Applet instance;
    public Frame frame;

    Browser(URL page) {
        this.page = page;
    }

    public static void main(String[] args) throws Exception {
        final Browser browser = open(new File(args[0]).toURI().toURL());
        browser.frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                browser.instance.stop();
                browser.instance.destroy();
                browser.frame.dispose();
                System.exit(0);
            }
        });
    }

    /**
     * Liest die Seite, legt das Applet an, setzt es auf (0,0) in width x height, ruft init(),
     * zeigt das Fenster und ruft start().
     */
    public static Browser open(URL page) throws Exception {
        Browser browser = new Browser(page);
        browser.read();
        browser.instance = (Applet) Class.forName(browser.applet.get("code").replaceAll("\\.class$", ""))
                .getDeclaredConstructor().newInstance();
        browser.instance.setStub(browser);

        int width = Integer.parseInt(browser.applet.get("width"));
        int height = Integer.parseInt(browser.applet.get("height"));
        Panel container = new Panel(null);
        container.setPreferredSize(new Dimension(width, height));
        container.add(browser.instance);
        browser.frame = new Frame(page.toString());
        browser.frame.add(container, BorderLayout.CENTER);
        Panel buttonPanel = new Panel(new FlowLayout());
        for (Map<String, String> button : browser.buttons)
            browser.addButton(buttonPanel, button);
        if (buttonPanel.getComponentCount() > 0)
            browser.frame.add(buttonPanel, BorderLayout.SOUTH);
        // Wie im Browser ist das Applet schon angezeigt (mit Schrift), wenn init() läuft.
        browser.frame.pack();
        browser.instance.setBounds(0, 0, width, height);
        browser.instance.init();
        browser.frame.validate();
        browser.frame.setVisible(true);
        browser.instance.start();
        return browser;
    }

    /**
     * Das erste Applet mit seinen Parametern, die Formulare mit ihren Feldern und die Knöpfe.
     */
    void read() throws Exception {
        try (InputStream in = page.openStream()) {
            new ParserDelegator().parse(new InputStreamReader(in, StandardCharsets.UTF_8), new HTMLEditorKit.ParserCallback() {
                Node form, select, option;
                boolean inApplet;

                public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
                    if (t == HTML.Tag.APPLET && applet == null) {
                        applet = attributes(a);
                        inApplet = true;
                    } else if (t == HTML.Tag.FORM)
                        form = forms.add(new Node("form", attributes(a).get("name"), null));
                    else if (t == HTML.Tag.SELECT && form != null)
                        select = form.add(new Node("select", attributes(a).get("name"), null));
                    else if (t == HTML.Tag.OPTION && select != null)
                        option = select.add(new Node("option", null, null));
                }

                public void handleEndTag(HTML.Tag t, int pos) {
                    if (t == HTML.Tag.APPLET)
                        inApplet = false;
                    else if (t == HTML.Tag.FORM)
                        form = null;
                    else if (t == HTML.Tag.SELECT)
                        select = option = null;
                    else if (t == HTML.Tag.OPTION)
                        option = null;
                }

                public void handleSimpleTag(HTML.Tag t, MutableAttributeSet a, int pos) {
                    Map<String, String> attributes = attributes(a);
                    if (t == HTML.Tag.PARAM && inApplet)
                        parameters.put(attributes.get("name").toLowerCase(), attributes.get("value"));
                    else if (t == HTML.Tag.INPUT && "button".equalsIgnoreCase(attributes.get("type")))
                        buttons.add(attributes);
                    else if (t == HTML.Tag.INPUT && form != null)
                        form.add(new Node("input", attributes.get("name"), attributes.get("value")));
                }

                public void handleText(char[] data, int pos) {
                    if (option != null)
                        option.text.append(data);
                }
            }, true);
        }
        if (applet == null)
            throw new IllegalArgumentException("Kein <applet> in " + page);
    }

    static Map<String, String> attributes(MutableAttributeSet a) {
        Map<String, String> attributes = new HashMap<String, String>();
        for (Enumeration<?> names = a.getAttributeNames(); names.hasMoreElements();) {
            Object name = names.nextElement();
            attributes.put(name.toString().toLowerCase(), a.getAttribute(name).toString());
        }
        return attributes;
    }

    /**
     * Ein Knopf, der die Methode des Applets aus seinem onclick mit dessen Zeichenketten aufruft.
     */
    void addButton(Panel panel, Map<String, String> button) {
        String onclick = button.get("onclick");
        Matcher call = CALL.matcher(onclick == null ? "" : onclick.trim());
        if (!call.matches() || (call.group(1) != null && !call.group(1).equals(applet.get("name"))))
            return;
        final List<String> arguments = new ArrayList<String>();
        for (Matcher m = ARGUMENT.matcher(call.group(3)); m.find();)
            arguments.add(m.group(1) != null ? m.group(1) : m.group(2));
        final String method = call.group(2);
        Button b = new Button(button.containsKey("value") ? button.get("value") : method);
        b.addActionListener(e -> call(method, arguments.toArray(new String[0])));
        panel.add(b);
    }

    /**
     * Ruft eine öffentliche Methode des Applets mit Zeichenketten auf, wie ein Skript der Seite.
     */
    public void call(String method, String... arguments) {
        try {
            Class<?>[] types = new Class<?>[arguments.length];
            Arrays.fill(types, String.class);
            Method m = instance.getClass().getMethod(method, types);
            m.invoke(instance, (Object[]) arguments);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // AppletStub

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return page;
    }

    public URL getCodeBase() {
        // A browser's plug-in gives the folder that the applet's classes come from, but this gives
        // the page's own URL.
        return page;
    }

    /**
     * Die Namen der <param> gelten ohne Rücksicht auf Groß- und Kleinschreibung.
     */
    public String getParameter(String name) {
        return parameters.get(name.toLowerCase());
    }

    public AppletContext getAppletContext() {
        return this;
    }

    /**
     * The call is ignored, where a plug-in would resize the applet, so the applet keeps the size
     * set in open.
     */
    public void appletResize(int width, int height) {
    }

    // AppletContext

    public AudioClip getAudioClip(URL url) {
        // Always null, where a plug-in returns a clip for the URL.
        return null;
    }

    public Image getImage(URL url) {
        // Always null, where a plug-in returns an Image for the URL.
        return null;
    }

    public Applet getApplet(String name) {
        return name.equals(applet.get("name")) ? instance : null;
    }

    public Enumeration<Applet> getApplets() {
        return Collections.enumeration(Collections.singletonList(instance));
    }

    public void showDocument(URL url) {
        // The URL is only printed, where a plug-in would load it in the browser, and the
        // two-argument form with a target ends up here too.
        System.out.println("showDocument: " + url);
    }

    public void showDocument(URL url, String target) {
        showDocument(url);
    }

    public void showStatus(String status) {
        // Printed to System.out instead of appearing in the browser's status bar.
        System.out.println("status: " + status);
    }

    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        // setStream keeps nothing, so every key gives null, where a plug-in returns the stream
        // stored under that key.
        return null;
    }

    public Iterator<String> getStreamKeys() {
        return Collections.<String>emptyIterator();
    }
}
