// Stand-in for the host.
package net.minecraft;

public class class_2215 extends class_2248 {
}
