// Stand-in for the host: a Minecraft block entity.
package net.minecraft;

public class class_2586 {
}
