// Stand-in for the host: a Minecraft block.
package net.minecraft;

public class class_2248 {
}
