// Stand-in for the Bukkit API's Server and for a Bukkit server itself (no registry serves either): a console server
// with the one world "world". It loads the plugin that plugin.yml names, with its data folder in plugins/<name>/,
// hands it the lines typed on standard input as commands and events, and disables it on stop.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final PrintStream out;
    private final World world = new World("world");
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Block> blocks = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = new CommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public void sendMessage(String message) {
            out.println(message);
        }

        public boolean hasPermission(String node) {
            return true;
        }

        public boolean isOp() {
            return true;
        }
    };
    private JavaPlugin plugin;

    /** folder is the server's folder; what the server and its players are told is printed to out. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        new Server(new File("."), System.out).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /** Online players only. */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /** Enables the plugin, handles each line until stop or the end of input, disables it and returns it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin run(BufferedReader in) throws Exception {
        Map<String, Object> description;
        try (InputStream yml = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(yml);
        }
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((name, entry) -> commands.put(name, new Command(entry.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
        for (String line; (line = in.readLine()) != null && !(line = line.trim()).equals("stop"); ) {
            try {
                handle(line);
            } catch (RuntimeException ex) {
                out.println("Cannot run '" + line + "': " + ex.getMessage());
            }
        }
        plugin.onDisable();
        return plugin;
    }

    private void handle(String line) {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "" -> { }
            case "join" -> players.put(words[1], new Player(words[1], new Location(world, 0, 64, 0, 0, 0), out));
            case "op" -> online(words[1]).setOp(true);
            case "perm" -> online(words[1]).addPermission(words[2]);
            case "move" -> online(words[1]).teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4]), Float.parseFloat(words[5]), Float.parseFloat(words[6])));
            case "as" -> dispatch(online(words[1]), Arrays.copyOfRange(words, 2, words.length));
            case "sign" -> placeSign(online(words[1]), at(words), line.split("\\s+", 6)[5]);
            case "click" -> pluginManager.callEvent(new PlayerInteractEvent(online(words[1]), Action.RIGHT_CLICK_BLOCK,
                    blocks.getOrDefault(at(words), new Block(Material.AIR))));
            default -> dispatch(console, words);
        }
    }

    private Player online(String name) {
        if (!players.containsKey(name)) {
            throw new IllegalArgumentException(name + " is not online.");
        }
        return players.get(name);
    }

    private static String at(String[] words) {
        return Integer.parseInt(words[2]) + " " + Integer.parseInt(words[3]) + " " + Integer.parseInt(words[4]);
    }

    /** The command's usage is shown when the plugin's onCommand returns false. */
    private void dispatch(CommandSender sender, String[] words) {
        Command command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage());
        }
    }

    /** text holds the four lines, split by |; the sign keeps them as the handlers leave them, unless broken. */
    private void placeSign(Player player, String at, String text) {
        Block block = new Block(Material.SIGN_POST);
        blocks.put(at, block);
        String[] lines = Arrays.copyOf((text + "|||").split("\\|", -1), 4);
        pluginManager.callEvent(new SignChangeEvent(block, player, lines));
        if (block.getType() == Material.AIR) {
            out.println("The sign at " + at + " is broken.");
        } else {
            block.setLines(lines);
            out.println("The sign at " + at + " reads: " + String.join("|", lines));
        }
    }
}
