package net.minecraft;

/**
 * Stand-in for Minecraft's screen handler (class_1703). Sending content updates syncs a client's
 * open screen; the stand-in server has no clients, so there is nothing to send.
 */
public class class_1703 {
    public void method_7623() {
    }
}
