/*
 * Builds an AppManifest by walking an XML document once with an Android pull parser and routing
 * each start tag to an add or exclude call on the manifest. Two values carry over between events:
 * the component most recently opened and the intent filter most recently opened. Filter tags hang
 * new filters on that component, and action, category and data tags fill the current filter. Other
 * events and unknown tags leave both values alone, and the stream is closed on every exit path.
 */
package com.vivo.unionsdk.check;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Static helper with no state of its own; everything a parse builds lives in the AppManifest it
 * returns.
 */
public class ManifestParser {
    /**
     * Reads the XML from the stream into an AppManifest and closes the stream.
     * Returns null for a null stream; on a parse error the entries read so far are returned.
     */
    public static AppManifest parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        // Created before the try so that both catch paths can still return whatever was added
        // before a failure.
        AppManifest appManifest = new AppManifest();
        // Current component; it is replaced by each component or meta-data tag and never cleared,
        // even by end tags.
        ComponentInfo componentInfo = null;
        // Current filter; it stays null until the first filter tag, and the action, category and
        // data branches expect it to be non-null.
        IntentFilter intentFilter = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The encoding name passed to the parser is produced at run time by the decoder.
            parser.setInput(inputStream, EncodedStringDecoder.decodeString(new byte[]{}, 76));
            // Both nullable values are recomputed each event into the "2" locals and copied back
            // at the bottom, so every branch must assign both.
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                ComponentInfo componentInfo2;
                IntentFilter intentFilter2;
                String name = parser.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    if (StringDecoder.decode(new byte[]{}, 4).equals(name)) {
                        String attributeValue = parser.getAttributeValue(null, EncodedStringDecoder.decodeString(new byte[]{}, 247));
                        if (!TextUtils.isEmpty(attributeValue)) {
                            // Swaps a placeholder in the component name for the host application's
                            // package name before the entry is built.
                            attributeValue = attributeValue.replace(EncodedStringDecoder.decodeString(new byte[]{}, 134), context.getPackageName());
                        }
                        ActivityEntry activityEntry = new ActivityEntry(attributeValue);
                        componentInfo2 = activityEntry;
                        // Helpers.stringToBoolean is called with true as its second argument; an
                        // entry is kept as active only when this check passes, otherwise it goes
                        // only to the excluded list.
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 139)), true)) {
                            appManifest.addExcludedActivity(activityEntry);
                        } else {
                            appManifest.addActivity(activityEntry);
                            String theme = parser.getAttributeValue(null, EncodedStringDecoder.decodeString(new byte[]{}, 9));
                            String themeName;
                            // Takes the text after the last separator. With no separator,
                            // lastIndexOf gives -1, so the start index is 0 and the whole value is
                            // used; a value ending in the separator yields an empty name and theme
                            // 0.
                            if (TextUtils.isEmpty(theme) || TextUtils.isEmpty(themeName = theme.substring(theme.lastIndexOf(StringDecoder.decode(new byte[]{}, 175)) + 1, theme.length()))) {
                                activityEntry.setTheme(0);
                            } else {
                                // Looks the name up as a resource identifier; the resource type
                                // and package arguments come from the decoders.
                                activityEntry.setTheme(context.getResources().getIdentifier(themeName, StringDecoder.decode(new byte[]{}, 64), EncodedStringDecoder.decodeString(new byte[]{}, 192)));
                            }
                        }
                        intentFilter2 = intentFilter;
                    } else if (StringDecoder.decode(new byte[]{}, 245).equals(name)) {
                        // Entries under this tag are stored only when excluded, yet they still
                        // become the current component, so later filter tags attach to them.
                        ActivityEntry activityEntry = new ActivityEntry(parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 68)));
                        componentInfo2 = activityEntry;
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, EncodedStringDecoder.decodeString(new byte[]{}, 142)), true)) {
                            appManifest.addExcludedSecondaryActivity(activityEntry);
                            intentFilter2 = intentFilter;
                        } else {
                            intentFilter2 = intentFilter;
                        }
                    } else if (EncodedStringDecoder.decodeString(new byte[]{}, 6).equals(name)) {
                        // Receivers are plain ComponentInfo objects, so filters opened under them
                        // are created and filled but not attached to anything.
                        ComponentInfo receiver = new ComponentInfo(parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 75)));
                        componentInfo2 = receiver;
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, EncodedStringDecoder.decodeString(new byte[]{}, 212)), true)) {
                            appManifest.addExcludedReceiver(receiver);
                            intentFilter2 = intentFilter;
                        } else {
                            intentFilter2 = intentFilter;
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 73).equals(name)) {
                        intentFilter2 = new IntentFilter();
                        // Only ActivityEntry components keep filters; the new filter becomes
                        // current either way.
                        if (componentInfo instanceof ActivityEntry) {
                            ((ActivityEntry) componentInfo).addFilter(intentFilter2);
                        }
                        componentInfo2 = componentInfo;
                    } else if (EncodedStringDecoder.decodeString(new byte[]{}, 226).equals(name)) {
                        // Adds to the filter opened most recently, which may belong to a component
                        // that has already ended because end tags do not reset it.
                        intentFilter.addAction(parser.getAttributeValue(null, EncodedStringDecoder.decodeString(new byte[]{}, 226)));
                        componentInfo2 = componentInfo;
                        intentFilter2 = intentFilter;
                    } else if (StringDecoder.decode(new byte[]{}, 243).equals(name)) {
                        intentFilter.addCategory(parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 121)));
                        componentInfo2 = componentInfo;
                        intentFilter2 = intentFilter;
                    } else if (EncodedStringDecoder.decodeString(new byte[]{}, 73).equals(name)) {
                        String scheme = parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 141));
                        if (!TextUtils.isEmpty(scheme)) {
                            // The scheme gets the same package-name substitution as the component
                            // names.
                            String replace = scheme.replace(StringDecoder.decode(new byte[]{}, 213), context.getPackageName());
                            componentInfo2 = componentInfo;
                            intentFilter2 = intentFilter;
                            intentFilter2.addDataScheme(replace);
                        } else {
                            intentFilter2 = intentFilter;
                            componentInfo2 = componentInfo;
                        }
                        String host = parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 219));
                        if (!TextUtils.isEmpty(host)) {
                            // A null port is passed, so the authority is registered by host alone.
                            intentFilter2.addDataAuthority(host, null);
                        }
                        String path = parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 67));
                        if (!TextUtils.isEmpty(path)) {
                            // The path is matched literally, not as a prefix or glob.
                            intentFilter2.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
                        }
                    } else if (EncodedStringDecoder.decodeString(new byte[]{}, 126).equals(name)) {
                        // Services are added with no enabled check and become the current
                        // component.
                        ComponentInfo service = new ComponentInfo(parser.getAttributeValue(null, EncodedStringDecoder.decodeString(new byte[]{}, 99)));
                        appManifest.addService(service);
                        componentInfo2 = service;
                        intentFilter2 = intentFilter;
                    } else if (StringDecoder.decode(new byte[]{}, 114).equals(name)) {
                        String metaName = parser.getAttributeValue(null, EncodedStringDecoder.decodeString(new byte[]{}, 246));
                        String metaValue = parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 147));
                        // For one specific meta-data name the attribute value is ignored and a
                        // fixed string is stored instead.
                        if (EncodedStringDecoder.decodeString(new byte[]{}, 50).equals(metaName)) {
                            metaValue = StringDecoder.decode(new byte[]{}, 114);
                        }
                        MetaDataEntry metaDataEntry = new MetaDataEntry(metaName, metaValue);
                        componentInfo2 = metaDataEntry;
                        appManifest.addMetaData(metaDataEntry);
                        intentFilter2 = intentFilter;
                    } else if (StringDecoder.decode(new byte[]{}, 170).equals(name)) {
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 121)), true)) {
                            // Resource, icon and logo tags record only a name on the exclude lists
                            // and never change the current component or filter.
                            appManifest.addExcludedResourceName(parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 100)));
                            componentInfo2 = componentInfo;
                            intentFilter2 = intentFilter;
                        } else {
                            componentInfo2 = componentInfo;
                            intentFilter2 = intentFilter;
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 13).equals(name)) {
                        if (!Helpers.stringToBoolean(parser.getAttributeValue(null, EncodedStringDecoder.decodeString(new byte[]{}, 115)), true)) {
                            appManifest.addExcludedIconName(parser.getAttributeValue(null, EncodedStringDecoder.decodeString(new byte[]{}, 195)));
                            componentInfo2 = componentInfo;
                            intentFilter2 = intentFilter;
                        } else {
                            componentInfo2 = componentInfo;
                            intentFilter2 = intentFilter;
                        }
                    } else if (!StringDecoder.decode(new byte[]{}, 171).equals(name)) {
                        componentInfo2 = componentInfo;
                        intentFilter2 = intentFilter;
                    } else if (!Helpers.stringToBoolean(parser.getAttributeValue(null, EncodedStringDecoder.decodeString(new byte[]{}, 54)), true)) {
                        appManifest.addExcludedLogoName(parser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 219)));
                        componentInfo2 = componentInfo;
                        intentFilter2 = intentFilter;
                    } else {
                        componentInfo2 = componentInfo;
                        intentFilter2 = intentFilter;
                    }
                } else {
                    // End tags, text and other non-start events carry both values forward
                    // unchanged.
                    componentInfo2 = componentInfo;
                    intentFilter2 = intentFilter;
                }
                intentFilter = intentFilter2;
                componentInfo = componentInfo2;
            }
            if (inputStream == null) {
                return appManifest;
            }
            // Normal exit: the stream is closed, and a close failure is ignored so the finished
            // manifest is still returned.
            try {
                inputStream.close();
                return appManifest;
            } catch (IOException e) {
                return appManifest;
            }
        } catch (Exception e2) {
            // Any exception, including a null current filter or a parser error, stops the walk; it
            // is logged, and the partly filled manifest is returned after the stream is closed.
            LOG.d(StringDecoder.decode(new byte[]{}, 115), EncodedStringDecoder.decodeString(new byte[]{}, 158), e2);
            if (inputStream == null) {
                return appManifest;
            }
            try {
                inputStream.close();
            } catch (IOException e3) {
            }
            return appManifest;
        } catch (Throwable th) {
            // Non-Exception throwables also close the stream, but they are rethrown instead of
            // returning a manifest.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                }
            }
            throw th;
        }
    }
}
