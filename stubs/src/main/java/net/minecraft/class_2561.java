package net.minecraft;

/**
 * Stand-in for Minecraft's text (class_2561): a literal string.
 */
public record class_2561(String getString) {
    public static class_2561 method_43470(String literal) {
        return new class_2561(literal);
    }
}
