// Stand-in for the host: a Minecraft player.
package net.minecraft;

public class class_1657 {
}
