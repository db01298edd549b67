/*
 * Mutable 2D float vector for touch points and the view center; the static helpers return new
 * vectors and leave their inputs unchanged.
 */
package app.gesture;

public class Vec2 {
    public float x;
    public float y;

    public Vec2() {
    }

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vec2(Vec2 other) {
        this.x = other.x;
        this.y = other.y;
    }

    public float length() {
        return (float) Math.sqrt(this.x * this.x + this.y * this.y);
    }

    /**
     * A zero-length vector gives (0, 0) instead of dividing 0 by 0, which would give NaN.
     */
    public static Vec2 normalized(Vec2 v) {
        float length = v.length();
        return length == 0.0F ? new Vec2() : new Vec2(v.x / length, v.y / length);
    }

    public static Vec2 subtract(Vec2 v1, Vec2 v2) {
        return new Vec2(v1.x - v2.x, v1.y - v2.y);
    }

    @Override
    public String toString() {
        return String.format("(%.4f, %.4f)", this.x, this.y);
    }
}
