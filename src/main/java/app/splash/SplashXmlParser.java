/*
 * Pulls selected data out of an XML string with a pull parser, matching element names against
 * decoded strings. One element's text is split into items, another's attribute goes into ids, and
 * the child elements of a values section become a name-to-text map in values. parse does not clear
 * items and ids, so they grow across calls, while values is reset each time. lastXml makes a
 * repeat of the same input a no-op, and it is set even when parsing fails.
 */
package app.splash;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

public class SplashXmlParser {
    public final ArrayList<String> items = new ArrayList<>();
    public final ArrayList<String> ids = new ArrayList<>();
    public String lastXml;
    public HashMap<String, String> values;

    public void parse(String xml) {
        // Skip re-parsing input identical to the last one.
        if (lastXml != null && lastXml.equals(xml))
            return;
        // Reset before parsing, so input without a values section leaves it null.
        values = null;
        XmlPullParser parser = Xml.newPullParser();
        InputStream inputData = new ByteArrayInputStream(xml.getBytes());
        try {
            // The encoding name comes from a decoded string and tells the parser how to read those
            // bytes.
            parser.setInput(inputData, StringDecoder.decodeString(new byte[]{}, 65));
            int eventType = parser.getEventType();

            // currentList and currentItem live for one parse; each list-opening element replaces
            // currentList and drops the earlier one.
            ArrayList<ConfigEntry> currentList = null;
            ConfigEntry currentItem = null;

            // True while inside the section whose child elements are collected into values.
            boolean inValues = false;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if (EncodedStringDecoder.decodeString(new byte[]{}, 186).equals(name)) {
                            currentList = new ArrayList<>();
                        } else if (StringDecoder.decodeString(new byte[]{}, 30).equals(name)) {
                            currentList = new ArrayList<>();
                        } else if (EncodedStringDecoder.decodeString(new byte[]{}, 186).equals(name)) {
                            currentList = new ArrayList<>();
                        } else if (EncodedStringDecoder.decodeString(new byte[]{}, 223).equals(name)) {
                            currentList = new ArrayList<>();
                        } else if (StringDecoder.decodeString(new byte[]{}, 57).equals(name)) {
                            currentList = new ArrayList<>();
                        } else if (EncodedStringDecoder.decodeString(new byte[]{}, 225).equals(name)) {
                            // This local map shadows the values field, so the attributes go only
                            // into the new item.
                            HashMap<String, String> values = new HashMap<>();
                            for (int i = 0, l = parser.getAttributeCount(); i < l; ++i)
                                values.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            currentItem = new ConfigEntry(values);
                        } else if (EncodedStringDecoder.decodeString(new byte[]{}, 27).equals(name)) {
                            // A fresh map each time the section opens, so a second section
                            // replaces the first one's entries.
                            values = new HashMap<>();
                            inValues = true;
                        } else if (inValues) {
                            // nextText reads the element's text and moves to its end tag, so the
                            // END_TAG case below never sees that element.
                            String value = parser.nextText();
                            values.put(name, value);
                        } else if (EncodedStringDecoder.decodeString(new byte[]{}, 166).equals(name)) {
                            String str = parser.nextText();
                            if(str.length() > 0) {
                                // The separator is a decoded string used as a regex, and split
                                // drops trailing empty strings.
                                String[] arr = str.split(EncodedStringDecoder.decodeString(new byte[]{}, 246));
                                if (arr.length > 0)
                                    Collections.addAll(items, arr);
                            }
                        } else if (StringDecoder.decodeString(new byte[]{}, 0).equals(name)) {
                            // Only the attribute with the decoded name, in no namespace, is kept;
                            // an element without it adds nothing.
                            String hash = parser.getAttributeValue(null, StringDecoder.decodeString(new byte[]{}, 126));
                            if (hash != null)
                                ids.add(hash);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if (StringDecoder.decodeString(new byte[]{}, 104).equals(name)) {
                            // currentItem is not reset after use, so this may append null before
                            // any item, or the previous item again.
                            if (currentList != null)
                                currentList.add(currentItem);
                        } else if (EncodedStringDecoder.decodeString(new byte[]{}, 52).equals(name)) {
                            // Leaving the values section stops collecting child elements.
                            inValues = false;
                        }
                        break;
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // Errors are only printed; whatever was collected before the failure stays in items,
            // ids and values.
            e.printStackTrace();
        }
        lastXml = xml;
    }
}
