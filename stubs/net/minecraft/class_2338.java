// Stand-in for the host: a Minecraft block position, equal by value.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public int method_10264() {
        return y;
    }

    public class_2338 method_10074() {
        return method_10093(class_2350.field_11033);
    }

    public class_2338 method_10084() {
        return method_10093(class_2350.field_11036);
    }

    public class_2338 method_10093(class_2350 dir) {
        return new class_2338(x + dir.dx, y + dir.dy, z + dir.dz);
    }

    public class_2338 method_10062() {
        return this;
    }

    @Override
    public String toString() {
        // Prints (x, y, z), unlike Minecraft, which labels each coordinate by name.
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
