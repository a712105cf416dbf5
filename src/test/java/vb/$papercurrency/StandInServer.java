/*
 * Test driver for a separate JVM. start launches org.bukkit.Server on the test class path in the
 * temporary folder, and send writes console lines to its stdin. A reader thread copies every
 * output line into a shared buffer, which await and stop read. Config edits are plain file writes,
 * so they take effect at the next enable or /pcreload. run is the one-shot form; start, send,
 * await and stop let a test wait in between or restart on the same folder.
 */
package vb.$papercurrency;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs the stand-in server of stubs/ with the plug-in in a process of its own, in a temporary
 * folder, as `java -jar target/papercurrency.jar` does, and types console lines into it.
 */
final class StandInServer {
    final Path folder;
    /**
     * A StringBuffer, because the reader thread appends while the test thread reads.
     */
    private final StringBuffer output = new StringBuffer();
    private Process process;
    private Writer input;
    private Thread reader;

    StandInServer() throws IOException {
        folder = Files.createTempDirectory("papercurrency");
    }

    /** Sets a key of plugins/papercurrency/config.yml, which starts as the shipped config.yml. */
    @SuppressWarnings("unchecked")
    StandInServer config(String path, Object value) throws IOException {
        Path file = file("config.yml");
        Yaml yaml = new Yaml();
        // Starts from the file already written, or from the shipped config.yml on the test class
        // path, so successive calls add up.
        Map<String, Object> section = Files.exists(file) ? yaml.load(Files.readString(file)) : yaml.load(getClass().getResourceAsStream("/config.yml"));
        Map<String, Object> root = section;
        String[] parts = path.split("\\.");
        // Walks every part but the last, so "pc.tax" sets key tax in section pc; a section missing
        // on the way throws a NullPointerException.
        for (int i = 0; i < parts.length - 1; i++) {
            section = (Map<String, Object>) section.get(parts[i]);
        }
        section.put(parts[parts.length - 1], value);
        Files.createDirectories(file.getParent());
        Files.writeString(file, yaml.dump(root));
        return this;
    }

    /** A file of the plug-in's data folder. */
    Path file(String name) {
        return folder.resolve("plugins/papercurrency").resolve(name);
    }

    StandInServer start() throws IOException {
        // Cleared so that a second start on the same folder returns only the new run's output.
        output.setLength(0);
        // Runs the stubs' org.bukkit.Server main with the temporary folder as working directory;
        // errors are merged into the same output.
        process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Dbstats.relocatecheck=" + System.getProperty("bstats.relocatecheck"), "-cp", System.getProperty("java.class.path"), "org.bukkit.Server")
                .directory(folder.toFile()).redirectErrorStream(true).start();
        input = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        reader = new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).lines().forEach(line -> output.append(line).append('\n')));
        reader.start();
        return this;
    }

    StandInServer send(String... lines) throws IOException {
        for (String line : lines) {
            input.write(line + "\n");
        }
        // Without the flush, the lines could stay in the writer's buffer and never reach the
        // server.
        input.flush();
        return this;
    }

    /** Waits until the output holds the text, and returns the output. */
    String await(String text) throws InterruptedException {
        // Polls every 20 ms and fails after 20 seconds, printing everything seen so far.
        for (long end = System.currentTimeMillis() + 20000; !output.toString().contains(text); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("no \"" + text + "\" in:\n" + output);
            }
        }
        return output.toString();
    }

    /** Types `stop`, waits for the process to end, and returns all it printed. */
    String stop() throws Exception {
        send("stop");
        if (!process.waitFor(30, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            fail("the server did not stop:\n" + output);
        }
        // Joining the reader waits for the last lines, which arrive as the process ends and its
        // output closes.
        reader.join();
        return output.toString();
    }

    /** Starts the server, types the lines and stop, and returns all it printed. */
    String run(String... lines) throws Exception {
        return start().send(lines).stop();
    }
}
