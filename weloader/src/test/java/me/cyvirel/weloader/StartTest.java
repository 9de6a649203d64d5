/*
 * Checks what enabling sets up: the config.yml written to the data folder matches the jar's copy,
 * both command names answer, and /wreload rereads edited messages for operators only.
 */
package me.cyvirel.weloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class StartTest extends ServerTest {
    @Test
    public void enablingWritesTheConfigAndRegistersTheCommands() throws Exception {
        byte[] jarConfig = getClass().getClassLoader().getResourceAsStream("config.yml").readAllBytes();
        assertEquals(new String(jarConfig, StandardCharsets.UTF_8),
                new String(Files.readAllBytes(Paths.get("plugins/WELoader/config.yml")), StandardCharsets.UTF_8));
        assertTrue(run("Steve /weload").contains("Wrong syntax! Correct: /weload <schematic name> <Optional: ticks>"));
        assertTrue(run("Steve /wl reset").contains("Points 1 & 2 were reset!"));
    }

    @Test
    public void wreloadRereadsTheConfigForOperatorsOnly() throws Exception {
        write("plugins/WELoader/files/hut.loader", "W\n1 0 0 4 0\n");
        assertTrue(run("Steve /wl load hut 20").contains("\u00a7aThe loader is on!"));
        write("plugins/WELoader/config.yml", "WELoader:\n  Activated: '&bReloaded on'\n  Deactivated: '&3Reloaded off'\n");
        // The edited file is not read until /wreload, so the off message still carries its old §c
        // colour code.
        assertTrue(run("Steve /wl load hut").contains("\u00a7cThe loader is off!"));
        assertTrue(run("Steve /wreload").contains("Sucessfuly reloaded the config!"));
        // The '&b' from the reloaded file arrives converted to §b.
        assertTrue(run("Steve /wl load hut 20").contains("\u00a7bReloaded on"));

        // After deop the whole output is the single refusal line, coloured with §4 for dark red.
        assertEquals("[Steve] \u00a74You do not have permission to do this!\n", run("Steve deop", "Steve /wreload"));
    }
}
