/*
 * Holds a width and a height, as DeviceUtil fills them from the display's pixel counts; both
 * fields are public and can be changed after construction.
 */
package app.util;

public class DisplaySize {
    public int width = 0;
    public int height = 0;

    public DisplaySize(int width, int height) {
        super();
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
