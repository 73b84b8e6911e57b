/*
 * Turns JSON arrays of pages into PageData lists held per instance, with a static name-to-group
 * registry for finding groups again. handleResult is the entry point. It logs each call, reports
 * an empty final result to the SessionTracker for the key, or else rebuilds items from each page
 * object. It uses parseItems for each page's node array and parseParams for nodes whose image type
 * is 4. The done and loaded flags carry state between calls: once a call with status 2 fills
 * items, later calls leave items untouched.
 */
package app.callback;

import app.page.model.PageData;
import app.page.model.PageData.PageNode;
import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadGroup   {
    /**
     * Static and shared by all instances. register keeps the first group stored under a name and
     * ignores later ones, and getGroup returns null for unknown names.
     */
    public static final HashMap<String,DownloadGroup> registry = new HashMap<>();
    public CopyOnWriteArrayList<PageData> items = new CopyOnWriteArrayList<>();
    /**
     * Set only by a non-empty handleResult call with status 2; once true, items is no longer
     * rebuilt.
     */
    public boolean done = false;
    /**
     * Set after a non-empty array has been parsed into items; nothing here resets it.
     */
    public boolean loaded = false;

    public static DownloadGroup getGroup(String groupName) {
        return registry.get(groupName);
    }

    public static void register(String groupName, DownloadGroup group) {
        if (!registry.containsKey(groupName)) {
            registry.put(groupName,group);
        }
    }

    /**
     * Does nothing when no SessionTracker is found for the name; otherwise it passes the flag on
     * with a null third argument.
     */
    public void updateState(String group,boolean finished) {
        SessionTracker tracker = SessionTracker.find(group);
        if (tracker != null) {
            tracker.updateState(group,finished,null);
        }
    }

    public final List<PageNode> parseItems(JSONArray array) {
        // Stays null for an empty array, so callers get null rather than an empty list in that
        // case.
        List<PageNode> result = null;
        try{
            if ( array.length() > 0) {
                result = new CopyOnWriteArrayList<>();
                // These collections are created once per call, and the same instances are handed
                // to every node built in it, so each node sees its siblings. A later node with the
                // same parent container id replaces an earlier one in the keyed maps.
                ConcurrentHashMap<String,PageNode> mainGroupItems = new ConcurrentHashMap<>();
                ConcurrentHashMap<String,PageNode> childGroupItems = new ConcurrentHashMap<>();
                CopyOnWriteArrayList<PageNode> rawItems = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String,PageNode> pageDataItems = new ConcurrentHashMap<>();
                ConcurrentHashMap<String,PageNode> parentContainerIdItems = new ConcurrentHashMap<>();
                for(int n = 0;n<array.length();n++) {
                    JSONObject obj = array.getJSONObject(n);
                    if (obj != null ) {
                        PageNode item = new PageNode();
                        item.setId(obj.optString(EncodedStringDecoder.decodeString(new byte[]{},122)));
                        item.setPosition(obj.optInt(EncodedStringDecoder.decodeString(new byte[]{},161)));
                        item.setWidth(obj.optInt(EncodedStringDecoder.decodeString(new byte[]{},111)));
                        item.setHeight(obj.optInt(StringDecoder.decode(new byte[]{},134)));
                        item.setTitle(obj.optString(StringDecoder.decode(new byte[]{},67)));
                        int imageType = obj.optInt(StringDecoder.decode(new byte[]{},81));
                        item.setImageType(imageType);
                        // Only nodes of image type 4 get their params parsed.
                        if (imageType == 4) {
                            parseParams(item,obj);
                        }
                        String parentContainerId = obj.optString(StringDecoder.decode(new byte[]{},86));
                        item.setParentContainerId(parentContainerId);
                        item.setImageUrl(obj.optString(StringDecoder.decode(new byte[]{},130)));
                        item.setSortOrder(obj.optInt(StringDecoder.decode(new byte[]{},183)));
                        item.setContainerId(obj.optString(EncodedStringDecoder.decodeString(new byte[]{},152)));
                        String subCaption = obj.optString(EncodedStringDecoder.decodeString(new byte[]{},91));
                        item.setSubCaption(subCaption);
                        // Reads the same key as the image type above, this time as text.
                        item.setImageTypeText(obj.optString(StringDecoder.decode(new byte[]{},81)));
                        item.setColumns(obj.optInt(EncodedStringDecoder.decodeString(new byte[]{},51)));
                        item.setRows(obj.optInt(EncodedStringDecoder.decodeString(new byte[]{},125)));
                        item.setSpacing(obj.optInt(EncodedStringDecoder.decodeString(new byte[]{},79)));
                        item.setVisibility(obj.optInt(StringDecoder.decode(new byte[]{},42)));
                        if (imageType == 1) {
                            rawItems.add(item);
                            item.setRawItems(rawItems);
                        }
                        // Nodes whose sub caption equals the decoded constant go to the main map,
                        // and all others to the child map, both keyed by parent container id.
                        if (EncodedStringDecoder.decodeString(new byte[]{},147).equals(subCaption)) {
                            mainGroupItems.put(parentContainerId,item);
                            item.setMainGroupItems(mainGroupItems);
                        } else {
                            childGroupItems.put(parentContainerId,item);
                            item.setChildGroupItems(childGroupItems);
                        }
                        // These two maps are attached to every node, but nothing in this method
                        // puts entries in them.
                        item.setPageDataItems(pageDataItems);
                        item.setParentContainerIdItems(parentContainerIdItems);
                        result.add(item);
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure discards the partly built list and returns null.
            e.printStackTrace();
            return null;
        }
        return result;
    }

    public final void parseParams(PageNode item, JSONObject obj) {
        try{
            // If the key is missing, optJSONArray gives null and the length check throws; the
            // catch below then leaves the node without params.
            JSONArray highPxArray = obj.optJSONArray(StringDecoder.decode(new byte[]{85,54,66,43,68,42,117,5,100,22,119,26,105},52));
            if (highPxArray.length() > 0) {
                // Keys from all objects in the array are merged into one map, with later ones
                // overwriting earlier ones: [{"w":100},{"w":200,"q":80}] yields w=200 and q=80,
                // every value converted to a string.
                HashMap<String,String> imageParams = new HashMap<>();
                for (int j = 0; j < highPxArray.length(); j++) {
                    JSONObject urlParamsObj = highPxArray.getJSONObject(j);
                    Iterator<String> keys = urlParamsObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        imageParams.put(key,String.valueOf(urlParamsObj.get(key)));
                    }
                }
                item.setImageParams(imageParams);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void handleResult(String key, JSONArray array,int status) {
        Logger.logInfo(StringDecoder.decode(new byte[]{},220), key + StringDecoder.decode(new byte[]{},114) + status + StringDecoder.decode(new byte[]{},209) + array);
        try{
            int size = array.length();
            // An empty array only matters with status 1, which marks the key's session as
            // finished; items and flags stay as they were.
            if (size <= 0) {
                if (status == 1) {
                    updateState(key,true);
                }
                return;
            }
            if (!done) {
                if (items != null) {
                    if (items.size() > 0) {
                        // Each accepted call replaces items wholesale instead of appending.
                        items.clear();
                    }
                }
                for (int i = 0; i < size; i++) {
                    final JSONObject obj = array.getJSONObject(i);
                    if (obj != null) {
                        final PageData pageData = new PageData();
                        // getInt, getString and getJSONArray throw on a missing or mistyped field.
                        // That jumps to the catch, leaving items with only the pages parsed so far
                        // and loaded unchanged.
                        pageData.setPageId(obj.getInt(EncodedStringDecoder.decodeString(new byte[]{}, 145)));
                        pageData.setPageType(obj.getInt(EncodedStringDecoder.decodeString(new byte[]{}, 209)));
                        pageData.setPageName(obj.getString(EncodedStringDecoder.decodeString(new byte[]{}, 95)));
                        // Nodes can be null when the page's node array is empty or fails to parse.
                        pageData.setNodes(parseItems(obj.getJSONArray(EncodedStringDecoder.decodeString(new byte[]{}, 165))));
                        pageData.setRawJson(obj);
                        items.add(pageData);
                    }
                }
                // data loaded
                Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 206), key + StringDecoder.decode(new byte[]{}, 142));
                loaded = true;
                // Status 2 freezes the group: later calls take the else branch and only log.
                if (status == 2) {
                    done = true;
                }
            } else {
                Logger.logInfo(StringDecoder.decode(new byte[]{}, 250), key + EncodedStringDecoder.decodeString(new byte[]{}, 197));
            }
        }  catch (Throwable e) {
            // Errors are printed and swallowed; the caller gets no signal of failure.
            e.printStackTrace();
        }
    }
}
