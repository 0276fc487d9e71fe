// Stand-in for the host.
package net.minecraft;

public class class_2397 extends class_2248 {
}
