package ads.data;

public final class ViewBounds {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final int tag;

    // Stores the origin plus the far corner computed from width and height.
    public ViewBounds(float left, float top, float width, float height, int tag) {
        this.left = left;
        this.top = top;
        // Example: left 10 and width 30 give right 40. Negative sizes are not rejected.
        right = left + width;
        bottom = top + height;
        this.tag = tag;
    }
}
