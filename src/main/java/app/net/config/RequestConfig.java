/*
 * Mutable holder for one request's title, url, path, paging values (count, pageSize, index) and
 * timeout. The fields are public, so the accessors are optional. No accessor checks or converts
 * its value, and ints that are never set stay 0.
 */
package app.net.config;

public class RequestConfig {
    public String title;
    public String url;
    public String path;
    public int count;
    public int pageSize;
    public int index;
    public int timeout;

    public int getTimeout() {
        return timeout;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIndex() {
        return index;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getPath() {
        return path;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getTitle() {
        return title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads the same pageSize field as getPageSize, so the two always return the same value.
     */
    public int getPageSize2() {
        return pageSize;
    }
}
