/*
 * Drives the Telegion plugin end to end through the console server in org.bukkit.Server. Each test
 * may first write points.yml, then run feeds the server a script of typed lines mixed with Edit
 * steps that touch or check files between two lines. run returns everything printed or logged,
 * with colour codes stripped. Assertions look for messages in that text and compare the YAML files
 * left in the plugin's data folder. The last server stays reachable through Bukkit after run
 * returns, so where can still read player positions.
 */
package fr.calretor.telegion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job run through the stand-in server as its console does, in a fresh server folder. */
class TelegionTest {

    /** A step that the test itself takes between two typed lines, such as a hand edit of a file. */
    private interface Edit {
        void apply() throws IOException;
    }

    /**
     * One section holding one point, written as x,y,z,world,yaw,pitch;
     * addpointStoresWhereThePlayerStands expects exactly this text, and tp tests expect it to land
     * at 12.0, 64.0, -31.0.
     */
    private static final String ARENA = "Arena:\n  p1: 12,64,-31,world,90.0,0.0\n";

    /**
     * JUnit gives each test method a new empty folder, so tests share no files; a test that calls
     * run twice keeps its files across both starts.
     */
    @TempDir
    Path dir;

    /**
     * Set by the last call to run, so listSecGivesTheQuotedLinesOfPoints can query the plugin
     * after it was disabled.
     */
    private Telegion plugin;

    private Path file(String name) {
        return dir.resolve("plugins/Telegion/" + name);
    }

    private void points(String yaml) throws IOException {
        // Before the first run the data folder does not exist yet, so it is created here for a
        // points file that the plugin reads on enable.
        Files.createDirectories(file("points.yml").getParent());
        Files.writeString(file("points.yml"), yaml);
    }

    private String read(String name) throws IOException {
        return Files.readString(file(name));
    }

    private static String where(String name) {
        // getPlayer returns null for a name that never joined, so this throws for such a name;
        // players stay in the server after run returns, so this works after run or inside an Edit.
        Location at = Bukkit.getServer().getPlayer(name).getLocation();
        return at.getX() + ", " + at.getY() + ", " + at.getZ();
    }

    private static void assertHas(String text, String... parts) {
        for (String part : parts) {
            // The message carries the whole output, so a failure shows what was printed instead.
            assertTrue(text.contains(part), "'" + part + "' in:\n" + text);
        }
    }

    /** Starts the server, types each line or takes each edit, stops it; returns what it printed and logged, uncoloured. */
    private String run(Object... steps) throws Exception {
        // Console output and log records share this buffer; the handler may write its records only
        // at the flush below, so tests check whether text is present, not its order against
        // printed lines.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamHandler log = new StreamHandler(out, new SimpleFormatter());
        // Same charset as the decoding on the return line, so accented messages survive.
        log.setEncoding("UTF-8");
        // Attached for this run only and removed in the finally block, so an earlier run's handler
        // never writes into a later run's buffer.
        Logger.getLogger("Minecraft").addHandler(log);
        Iterator<Object> script = List.of(steps).iterator();
        // The server asks for one line at a time, so an Edit runs after the preceding line was
        // fully handled and before the next; null ends input, after which the server disables the
        // plugin.
        BufferedReader in = new BufferedReader(Reader.nullReader()) {
            @Override
            public String readLine() throws IOException {
                while (script.hasNext()) {
                    Object step = script.next();
                    if (!(step instanceof Edit)) {
                        // Every step that is not an Edit must be a String, or this cast fails.
                        return (String) step;
                    }
                    ((Edit) step).apply();
                }
                return null;
            }
        };
        try {
            plugin = (Telegion) new Server(dir.toFile(), new PrintStream(out, true, StandardCharsets.UTF_8)).run(in);
        } finally {
            log.flush();
            Logger.getLogger("Minecraft").removeHandler(log);
        }
        // Drops each section sign with the character after it, so a prefix coloured as "§9Tp§r"
        // reads "Tp".
        return out.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
    }

    @Test
    void enableCreatesTheFilesInFrenchAndALaterStartReadsThemBack() throws Exception {
        // With no steps the plugin is enabled and disabled at once, which is enough to create its
        // files.
        assertHas(run(), "Telegion - Pr\u00e9fixe : Telegion", "Telegion - Les joueurs voient les messages : oui",
                "[Telegion] Configuration charg\u00e9e.");
        assertEquals("PREFIX: Telegion\nPLAYER_TELEPORTED_MSGS: true\nLANG: fr\n", read("config.yml"));
        assertHas(read("fr.yml"), "CONFIG_LOADED: Configuration charg\u00e9e.");
        Files.writeString(file("config.yml"), "PREFIX: Tp\nPLAYER_TELEPORTED_MSGS: false\nLANG: fr\n");
        // The second start must take the hand-edited prefix and flag from the file instead of the
        // defaults.
        assertHas(run(), "Tp - Pr\u00e9fixe : Tp", "Tp - Les joueurs voient les messages : non", "[Tp] Configuration");
    }

    @Test
    void disableSavesTheSettings() throws Exception {
        // The delete runs after the command but before stop, so the config.yml compared below can
        // only come from the save on disable.
        String out = run("telg playermsgs false", (Edit) () -> Files.delete(file("config.yml")));
        assertEquals("PREFIX: Telegion\nPLAYER_TELEPORTED_MSGS: false\nLANG: fr\n", read("config.yml"));
        assertHas(out, "[Telegion] Configuration sauvegard\u00e9e.");
    }

    @Test
    void usageAndUnknownVerbs() throws Exception {
        String out = run("telg", "telg a b c d", "telg foo", "telg foo bar", "telg foo bar baz");
        // split with limit -1 keeps trailing empty parts, so the number of parts minus one counts
        // matches even at the end: "xAyA" split on "A" gives 3 parts, hence 2.
        assertEquals(5, out.split("/telg help \\| reload", -1).length - 1, out);
        assertEquals(3, out.split("Erreur, foo n'est pas reconnu", -1).length - 1, out);
    }

    @Test
    void reloadRereadsAHandEdit() throws Exception {
        // The prefix is quoted because a YAML scalar cannot start with &; the edit comes before
        // "telg reload", so only the reload can pick it up.
        String out = run((Edit) () -> Files.writeString(file("config.yml"), "PREFIX: '&9Tp'\nPLAYER_TELEPORTED_MSGS: false\nLANG: fr\n"),
                "telg reload", "join Bob", "as Bob telg reload");
        assertHas(out, "Tp Pr\u00e9fixe : Tp", "Tp Les joueurs voient les messages : Non", "Tp La configuration a \u00e9t\u00e9 recharg\u00e9e.",
                "[Bob] Tp Vous n'avez pas les permissions requises.");
    }

    @Test
    void helpForAdminsOnly() throws Exception {
        String out = run("telg help", "join Bob", "as Bob telg help");
        assertHas(out, "= - - TELEGION - - AIDE - - 1/1 - - =", "[Bob] Cr\u00e9\u00e9 par DevOne & DevTwo.",
                "[Bob] Vous n'avez pas les permissions requises.");
    }

    @Test
    void createASectionOnce() throws Exception {
        // A repeated create must leave the single empty section untouched.
        String out = run("telg create Arena", "telg create Arena");
        assertHas(out, "La section Arena a \u00e9t\u00e9 cr\u00e9\u00e9e avec succ\u00e8s.", "La section Arena existe d\u00e9j\u00e0.");
        assertEquals("Arena: {}\n", read("points.yml"));
    }

    @Test
    void deleteASection() throws Exception {
        points(ARENA + "Other: {}\n");
        // Deleting Arena must leave the unrelated section Other in place.
        String out = run("telg delete Arena", "telg delete Arena");
        assertHas(out, "La section Arena a \u00e9t\u00e9 supprim\u00e9e avec succ\u00e8s.", "La section Arena n'existe pas. Tapez /telg create Arena");
        assertEquals("Other: {}\n", read("points.yml"));
    }

    @Test
    void langCreatesTheFileOfThatLanguageAndSwitches() throws Exception {
        // Once the language is en, the create reply is in English; switching back must reuse the
        // existing fr.yml.
        String out = run("telg lang en", "telg create A", "telg lang fr");
        assertHas(out, "Le fichier langue 'en' n'existe pas.", "Cr\u00e9ation du fichier...", "Language file is now 'en.yml'.",
                "Section A was successfully created", "Le fichier langue est maintenant 'fr.yml'.");
        assertHas(read("en.yml"), "CONFIG_LOADED: Configuration Loaded.");
        assertHas(read("fr.yml"), "CONFIG_LOADED: Configuration charg\u00e9e.");
        // The check runs before stop, so it shows that the lang command writes config.yml itself
        // rather than leaving it to the save on disable.
        run("telg lang en", (Edit) () -> assertHas(read("config.yml"), "LANG: en"));
    }

    @Test
    void playerMessagesCanBeTurnedOff() throws Exception {
        points(ARENA);
        // Bob is an operator, so he passes every permission check; the Edit checks the file before
        // "telg playermsgs true" changes it.
        String out = run("join Bob", "op Bob", "telg playermsgs false", "telg tp Bob Arena", "as Bob telg tp Arena",
                (Edit) () -> assertHas(read("config.yml"), "PLAYER_TELEPORTED_MSGS: false"), "telg playermsgs true");
        assertHas(out, "Les joueurs ne voient plus les messages de t\u00e9l\u00e9portation", "Les joueurs voient les messages");
        // Neither the console teleport nor Bob's own tp may tell Bob anything while the flag is
        // false.
        assertFalse(out.contains("t\u00e9l\u00e9port\u00e9 par") || out.contains("aux coordonn\u00e9es"), out);
    }

    @Test
    void addpointStoresWhereThePlayerStands() throws Exception {
        // The move puts Steve at 12.7, 64, -30.3 facing 90, 0; the console's addpoint fails
        // because it is not a player.
        String out = run("telg create Arena", "join Steve", "perm Steve telegion.addpoint", "move Steve 12.7 64 -30.3 90 0",
                "as Steve telg addpoint Arena p1", "telg addpoint Arena p2", "as Steve telg addpoint Nope p1");
        // Coordinates are stored as block coordinates, rounded down: 12.7 gives 12 and -30.3 gives
        // -31, while yaw and pitch keep their decimals.
        assertEquals(ARENA, read("points.yml"));
        assertHas(out, "[Steve] Telegion Le point p1 a \u00e9t\u00e9 ajout\u00e9 \u00e0 Arena", "Telegion Vous n'\u00eates pas un joueur",
                "[Steve] Telegion La section Nope n'existe pas.");
    }

    @Test
    void delpointRemovesThePoint() throws Exception {
        points(ARENA);
        String out = run("telg delpoint Arena p1", "telg delpoint Nope p1");
        assertHas(out, "Le point p1 a \u00e9t\u00e9 supprim\u00e9 de Arena", "Le point p1 de la section Nope n'existe pas.");
        assertEquals("Arena: {}\n", read("points.yml"));
    }

    @Test
    void tpMovesTheSender() throws Exception {
        points(ARENA);
        // The console's tp fails as it is not a player, and a section with no points yields the
        // error line naming the exception.
        String out = run("join Bob", "perm Bob telegion.tp", "as Bob telg tp Arena", "telg tp Arena", "as Bob telg tp Nope",
                "telg create Empty", "as Bob telg tp Empty");
        // Bob's position after the whole script is that of the one tp that succeeded.
        assertEquals("12.0, 64.0, -31.0", where("Bob"));
        assertHas(out, "[Bob] Vous avez \u00e9t\u00e9 t\u00e9l\u00e9port\u00e9 aux coordonn\u00e9es 12.0, 64.0, -31.0.",
                "Telegion Vous n'\u00eates pas un joueur", "[Bob] Telegion La section Nope n'existe pas.",
                "[Bob] Telegion Erreur : java.lang.IllegalArgumentException: bound must be positive");
    }

    @Test
    void tpPicksEachPointOfTheSection() throws Exception {
        // If tp picked among the three points at random, a point never picked in 60 tries would
        // have odds of 3 × (2/3)^60, about 8e-11, so this check does not flake.
        points("Arena:\n  p1: 1,64,1,world,0.0,0.0\n  p2: 2,64,2,world,0.0,0.0\n  p3: 3,64,3,world,0.0,0.0\n");
        Set<String> seen = new HashSet<>();
        List<Object> steps = new ArrayList<>(List.of("join Bob", "perm Bob telegion.tp"));
        for (int i = 0; i < 60; i++) {
            steps.add("as Bob telg tp Arena");
            // Records Bob's position right after each tp, before the next one can move him.
            steps.add((Edit) () -> seen.add(where("Bob")));
        }
        run(steps.toArray());
        assertEquals(Set.of("1.0, 64.0, 1.0", "2.0, 64.0, 2.0", "3.0, 64.0, 3.0"), seen);
    }

    @Test
    void tpMovesANamedPlayer() throws Exception {
        points(ARENA + "Empty: {}\n");
        // Alex holds only telegion.tpothers; Ghost never joined, and the test expects the error
        // line naming a NullPointerException for it.
        String out = run("join Bob", "join Alex", "perm Alex telegion.tpothers", "telg tp Bob Arena", "as Alex telg tp Bob Arena",
                "telg tp Bob Empty", "telg tp Ghost Arena", "telg tp Bob Nope");
        assertEquals("12.0, 64.0, -31.0", where("Bob"));
        // The leading newline means the coordinates line begins without "[Bob] ", so it went to
        // the console that sent the tp, not to Bob.
        assertHas(out, "[Bob] Vous avez \u00e9t\u00e9 t\u00e9l\u00e9port\u00e9 par CONSOLE.", "\nVous avez \u00e9t\u00e9 t\u00e9l\u00e9port\u00e9 aux coordonn\u00e9es 12.0, 64.0, -31.0.",
                "[Bob] Vous avez \u00e9t\u00e9 t\u00e9l\u00e9port\u00e9 par Alex.", "[Alex] Telegion Bob a \u00e9t\u00e9 t\u00e9l\u00e9port\u00e9 \u00e0 12.0, 64.0, -31.0.",
                "La section est vide.", "Erreur : java.lang.NullPointerException", "La section Nope n'existe pas.");
    }

    @Test
    void signCreation() throws Exception {
        points(ARENA);
        // Each sign's text is its four lines split by |; the first sign is placed before Bob has
        // telegion.sign.create, so it must be broken.
        String out = run("join Bob", "sign Bob 1 64 1 [TELEGION]||Arena|", "perm Bob telegion.sign.create",
                "sign Bob 2 64 2 [TELEGION]|x|Arena|y", "sign Bob 3 64 3 [TELEGION]||Nope|", "sign Bob 4 64 4 [TELEGION]|||");
        assertHas(out, "[Bob] Telegion Vous n'avez pas les permissions n\u00e9cessaires pour cr\u00e9er ce panneau.", "The sign at 1 64 1 is broken.",
                "[Bob] Telegion Le panneau t\u00e9l\u00e9portera al\u00e9atoirement \u00e0 des coordonn\u00e9es al\u00e9atoires de la section Arena.",
                "The sign at 2 64 2 reads: Telegion ||Arena|", "[Bob] Telegion La section Nope n'existe pas.",
                "The sign at 3 64 3 reads: [TELEGION]||Nope|", "The sign at 4 64 4 reads: [TELEGION]|||");
    }

    @Test
    void signUse() throws Exception {
        points(ARENA);
        // Steve, an operator, places the sign; Bob needs the per-section node
        // telegion.sign.use.Arena before a click moves him.
        String out = run("join Steve", "op Steve", "sign Steve 5 64 5 [TELEGION]||Arena|", "join Bob", "click Bob 5 64 5",
                "perm Bob telegion.sign.use.Arena", "click Bob 5 64 5", (Edit) () -> assertEquals("12.0, 64.0, -31.0", where("Bob")),
                "telg delete Arena", "click Bob 5 64 5");
        // Use of the sign is reported as a teleport by CONSOLE, and the coordinates line again
        // reaches the console without Bob's prefix.
        assertHas(out, "[Bob] Telegion Vous n'avez pas les permissions n\u00e9cessaires pour utiliser ce panneau.",
                "[Bob] Vous avez \u00e9t\u00e9 t\u00e9l\u00e9port\u00e9 par CONSOLE.", "\nVous avez \u00e9t\u00e9 t\u00e9l\u00e9port\u00e9 aux coordonn\u00e9es 12.0, 64.0, -31.0.",
                "[Bob] Telegion Cette section n'existse pas : Arena.");
    }

    @Test
    void listSecGivesTheQuotedLinesOfPoints() throws Exception {
        // The key '1' is quoted so YAML reads it as a string; p2 is unquoted.
        points("Arena:\n  '1': 12,64,-31,world,90.0,0.0\n  p2: 1,2,3,world,0.0,0.0\n");
        run();
        // Only the line with the quoted key is expected, kept as its raw text with indentation;
        // the p2 line is excluded.
        assertEquals(List.of("  '1': 12,64,-31,world,90.0,0.0"), plugin.getListSec());
    }
}
