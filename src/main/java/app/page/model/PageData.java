/*
 * Holds one page's id, type, name, the raw JSON it came from and a list of PageNode entries. Every
 * field is public and has a setter that only assigns it.
 */
package app.page.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** One page of a download group, with the nodes laid out on it. */
public class PageData {
    public int pageId;
    public int pageType;
    public String pageName;
    /**
     * Keeps the very list passed to setNodes; nothing in this class copies or sorts it.
     */
    public List<PageNode> nodes;
    /**
     * Set only through setRawJson or direct access; no field in this class is derived from it.
     */
    public JSONObject rawJson;

    public void setPageId(int pageId) { this.pageId = pageId; }
    public void setPageType(int pageType) { this.pageType = pageType; }
    public void setPageName(String pageName) { this.pageName = pageName; }
    public void setNodes(List<PageNode> nodes) { this.nodes = nodes; }
    public void setRawJson(JSONObject rawJson) { this.rawJson = rawJson; }

    /**
     * PageNode is recursive: a node can hold other nodes in a list and in four string-keyed maps,
     * so one page can describe a tree of nodes.
     */
    public static class PageNode {
        public String id, title, parentContainerId, imageUrl, containerId, subCaption, imageTypeText;
        /**
         * All int fields start at 0 and all references at null until a setter or a direct write
         * assigns them.
         */
        public int position, width, height, imageType, sortOrder, columns, rows, spacing, visibility;
        public List<PageNode> rawItems;
        /**
         * Four separate maps of nodes; this class sets no rule linking their keys to a node's id
         * or containerId.
         */
        public Map<String, PageNode> mainGroupItems, childGroupItems, pageDataItems, parentContainerIdItems;
        /**
         * Declared as HashMap rather than Map, so setImageParams accepts only a HashMap.
         */
        public HashMap<String, String> imageParams;

        public void setId(String id) { this.id = id; }
        public void setPosition(int position) { this.position = position; }
        public void setWidth(int width) { this.width = width; }
        public void setHeight(int height) { this.height = height; }
        public void setTitle(String title) { this.title = title; }
        public void setImageType(int imageType) { this.imageType = imageType; }
        public void setParentContainerId(String parentContainerId) { this.parentContainerId = parentContainerId; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
        public void setContainerId(String containerId) { this.containerId = containerId; }
        public void setSubCaption(String subCaption) { this.subCaption = subCaption; }
        public void setImageTypeText(String imageTypeText) { this.imageTypeText = imageTypeText; }
        public void setColumns(int columns) { this.columns = columns; }
        public void setRows(int rows) { this.rows = rows; }
        public void setSpacing(int spacing) { this.spacing = spacing; }
        public void setVisibility(int visibility) { this.visibility = visibility; }
        public void setRawItems(List<PageNode> rawItems) { this.rawItems = rawItems; }
        public void setMainGroupItems(Map<String, PageNode> items) { this.mainGroupItems = items; }
        public void setChildGroupItems(Map<String, PageNode> items) { this.childGroupItems = items; }
        public void setPageDataItems(Map<String, PageNode> items) { this.pageDataItems = items; }
        public void setParentContainerIdItems(Map<String, PageNode> items) { this.parentContainerIdItems = items; }
        public void setImageParams(HashMap<String, String> imageParams) { this.imageParams = imageParams; }
    }
}
