// Stand-in for the host: Minecraft's list of blocks, with air and the blocks the mod names.
package net.minecraft;

public class class_2246 {
    /**
     * Every constant is a bare class_2248, unlike Minecraft, where air, for one, has its own block
     * class.
     */
    public static final class_2248 field_10124 = new class_2248(), field_9987 = new class_2248(),
            field_10499 = new class_2248(), field_10027 = new class_2248(), field_10398 = new class_2248(),
            field_10316 = new class_2248(), field_10525 = new class_2248(), field_10395 = new class_2248(),
            field_10263 = new class_2248(), field_10465 = new class_2248(), field_10369 = new class_2248(),
            field_16540 = new class_2248(), field_10260 = new class_2248(), field_38420 = new class_2248(),
            field_10034 = new class_2248(), field_10380 = new class_2248(), field_10443 = new class_2248(),
            field_16328 = new class_2248(), field_10603 = new class_2248(), field_10211 = new class_2248(),
            field_10424 = new class_2248(), field_10029 = new class_2248(), field_9993 = new class_2248(),
            field_10463 = new class_2248(), field_23078 = new class_2248(), field_23079 = new class_2248(),
            field_22123 = new class_2248(), field_22124 = new class_2248();
}
