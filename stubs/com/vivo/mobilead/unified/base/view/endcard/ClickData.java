package com.vivo.mobilead.unified.base.view.endcard;

/** Stand-in for the vivo ad SDK's ClickData: where an end card was clicked. */
public class ClickData {
    public static class Point {
        private final int x, y;

        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }
}
