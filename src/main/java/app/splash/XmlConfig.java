/*
 * Parses a flat XML document into a map from each direct child element's tag name to the value of
 * its first child node, and answers lookups with a fallback default. parse2 is the entry point: it
 * returns null for empty input or when parsing fails, and otherwise returns the filled config.
 */
package app.splash;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlConfig {
    public final HashMap<String, String> values;

    public XmlConfig() {
        this.values = new HashMap<>();
    }

    public static XmlConfig parse2(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        XmlConfig c = new XmlConfig();
        return c.parseXml(xml) ? c : null;
    }

    /**
     * A key stored with a null value returns null, not def. For example, in <r><a><b/></a></r> the
     * first child of a is an element, so a maps to null. A tag that is absent from the map returns
     * def.
     */
    public String getValue(String key, String def) {
        if (this.values.containsKey(key)) {
            return this.values.get(key);
        }
        return def;
    }

    // Stores the text of each direct child element of the root, keyed by tag name.
    public final boolean parseXml(String xml) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            // getBytes uses the platform default charset to turn the string into the bytes that
            // the parser reads.
            Document doc = db.parse(new ByteArrayInputStream(xml.getBytes()));
            Element documentElement = doc.getDocumentElement();
            if (documentElement != null) {
                NodeList nl = documentElement.getChildNodes();
                for (int i = 0; i < nl.getLength(); ++i) {
                    Node node = nl.item(i);
                    if (node != null) {
                        // Whitespace text between elements is skipped here, and elements with no
                        // children, like <e/>, are never stored.
                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            Element element = (Element)node;
                            // Only the first child counts, so <t>x<b/>y</t> stores "x". A later
                            // tag with the same name overwrites an earlier one.
                            if (element.getFirstChild() != null)
                                values.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
