package net.minecraft;

/**
 * Stand-in for Minecraft's signed chat message (class_7471): its body, which holds the text.
 */
public record class_7471(Body comp_928) {
    public record Body(String comp_929) {
    }
}
