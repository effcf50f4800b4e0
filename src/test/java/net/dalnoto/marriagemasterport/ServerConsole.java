package net.dalnoto.marriagemasterport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Starts the mod as the README does, through the stand-in launcher in its own JVM, with the given
 * directory as the run directory, types the console lines and returns everything it printed.
 */
final class ServerConsole {
    /**
     * alice and bob join and marry.
     */
    static final String[] WED = {"join alice", "join bob", "alice /marry bob", "bob /marry accept"};

    private ServerConsole() {
    }

    static String run(Path dir, String... lines) throws Exception {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Launcher")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        try (OutputStream console = process.getOutputStream()) {
            console.write((String.join("\n", lines) + "\nstop\n").getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), output);
        assertTrue(output.contains("Server stopped"), output);
        return output;
    }

    static String wed(Path dir, String... lines) throws Exception {
        return run(dir, Stream.concat(Stream.of(WED), Stream.of(lines)).toArray(String[]::new));
    }

    static int count(String output, String text) {
        return output.split(Pattern.quote(text), -1).length - 1;
    }

    static void assertSaid(String output, String... lines) {
        for (String line : lines) {
            assertTrue(output.contains(line), () -> "missing \"" + line + "\" in:\n" + output);
        }
    }

    static void assertNotSaid(String output, String... lines) {
        for (String line : lines) {
            assertTrue(!output.contains(line), () -> "unexpected \"" + line + "\" in:\n" + output);
        }
    }
}
