/*
 * Runs a Bukkit plugin that keeps named sections of teleport points in points.yml and sends a
 * player to a randomly chosen point of a section, either through /telg subcommands or by
 * right-clicking a prepared sign. Settings (display prefix, whether teleported players get
 * messages, language code) live in config.yml and are copied into fields by loadConfigFile and
 * written back by saveConfigFile. Every user-facing string comes from loadLang, which generates
 * <lang>.yml on first use and re-reads it on each call. The shared fields file and fileConfig are
 * repointed by many helpers, so a method that needs config.yml reloads it first. The points
 * helpers reload points.yml from disk on every call and never cache it.
 */
package fr.calretor.telegion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Telegion  extends JavaPlugin implements Listener {

    /**
     * Shared handle that config, points and language helpers each reassign before use, so its
     * value after any call is whatever file the last helper pointed it at.
     */
    private File file;
    /**
     * Shared parsed YAML; loadLang leaves it holding a language file, so code that wants config
     * keys must reload config.yml rather than trust this field.
     */
    private FileConfiguration fileConfig;
    /**
     * Display prefix with & colour markers already turned into section-sign colour codes by
     * changePrefix.
     */
    private String  prefix;
    /**
     * When the field initializers run, prefix is still null, so this starts as a blue "[null] "
     * string until changePrefix rebuilds it as the prefix followed by a space.
     */
    private String entirePrefix = "" + ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RESET;
    /**
     * Boxed so toString() can be text-replaced into yes/no words; loadConfigFile overwrites it
     * from config.yml, where a missing key reads as false.
     */
    private Boolean PLAYER_TELEPORTED_MSGS = true;
    /**
     * Language code used as the base name of the language file, e.g. "fr" selects fr.yml in the
     * data folder.
     */
    private String LANG = "fr";
    private Logger logger = Logger.getLogger("Minecraft");

    /**
     * Filled from the language file's PREFIX entry in onEnable, but both sign handlers overwrite
     * it with entirePrefix before reading it.
     */
    private String pre;

    /**
     * Short aliases for chat colours used when building messages.
     */
    private ChatColor cRed = ChatColor.RED;
    private ChatColor cDRed = ChatColor.DARK_RED;
    private ChatColor cGreen = ChatColor.GREEN;
    private ChatColor cDGreen = ChatColor.DARK_GREEN;
    private ChatColor cBlue = ChatColor.BLUE;
    private ChatColor cDAqua = ChatColor.DARK_AQUA;
    private ChatColor cAqua = ChatColor.AQUA;
    private ChatColor cGold = ChatColor.GOLD;

    /**
     * Registers this object as its own listener so the two sign handlers receive events, then
     * loads config.yml before any message is looked up.
     */
    @Override
    public void onEnable() {

        getServer().getPluginManager().registerEvents(this, this);

        loadConfigFile();

        // CHARGEMENT CONFIG
        file = new File(getDataFolder(), "config.yml");
        // After loadConfigFile this file normally exists, so the else branch runs; the first
        // branch only applies if writing the defaults failed, and then falls back to the built-in
        // prefix and French.
        if(!file.exists()) {
            if(prefix == null) {}
            // changePrefix also rebuilds entirePrefix, so setting prefix alone would leave
            // entirePrefix out of step.
            prefix = "Telegion"; changePrefix(prefix);
            if(LANG == null) {}
            LANG = "fr";
        }else{
            // Turns & markers into colour codes, e.g. "&9Telegion" becomes a blue "Telegion"; a
            // config.yml without PREFIX makes getString return null and this call throw.
            prefix = fileConfig.getString("PREFIX").replaceAll("&", "\u00a7");
        }

        // loadLang writes <LANG>.yml with default strings if it is absent, so this log line can
        // create the language file on first start.
        logger.info("[" + prefix + "] " + loadLang(LANG, "CONFIG_LOADED"));

        // Reads the localized word for "prefix" with colour markers converted.
        pre = (loadLang(LANG, "PREFIX")).replaceAll("&", "\u00a7");

    }

    /**
     * Persists the current prefix, message toggle and language so a restart restores them.
     */
    @Override
    public void onDisable() {
        saveConfigFile();
        logger.info("[" + prefix + "] " + loadLang(LANG, "CONFIG_SAVED"));
    }

    /**
     * Dispatches first on the argument count, then on the first argument; returning false makes
     * Bukkit print the command's usage text, while true suppresses it.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {

        // With no arguments args[0] throws an index exception, which the catch turns into false,
        // so a bare /telg only shows usage.
        try {
            if (args[0] == null) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }

        if (commandLabel.equals("telg")) {}

        // One-argument forms: reload and help.
        switch (args.length) {
            case 1:
                String cmd = args[0];

                switch (cmd) {

                    case "reload":
                        // Admin commands accept either the telegion.admin node or operator status.
                        if (sender.hasPermission("telegion.admin") || sender.isOp()) {
                            try {
                                // reloadConfig refreshes Bukkit's own config object, while
                                // loadConfigFile re-reads config.yml into this class's fields,
                                // which the replies below report.
                                reloadConfig();
                                loadConfigFile();
                                // Converts the toggle to coloured localized text by replacing the
                                // literal word, e.g. true becomes green plus the YES entry ("Oui"
                                // in fr.yml).
                                String response = PLAYER_TELEPORTED_MSGS.toString().replace("true", cGreen + loadLang(LANG, "YES")).replace("false", cRed + loadLang(LANG, "NO"));
                                sender.sendMessage("" + entirePrefix + cDAqua + loadLang(LANG, "PREFIX") + " : " + cGold + prefix);
                                sender.sendMessage("" + entirePrefix + cDAqua + loadLang(LANG, "PLAYERS_SEE_MSGS") + " : " + response);
                                sender.sendMessage("" + entirePrefix + cGreen + loadLang(LANG, "RELOAD_CONFIRM"));
                            } catch (Exception ex) {
                                // A reload failure is only logged to the console; the method still
                                // returns true, so the sender sees no usage text.
                                logger.warning("" + prefix + cDRed + "Echec : " + ex.getMessage());
                            }

                        } else {
                            sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
                        }
                        return true;

                    case "help":
                        // Admins get the full help page; others see only the credits line and a
                        // permission message.
                        if (sender.hasPermission("telegion.admin") || sender.isOp()) {
                            sender.sendMessage("");
                            sender.sendMessage(cGold + "= - -" + cDAqua + " TELEGION " + cGold + "- - " + cDAqua + "AIDE" + cGold + " - - " + cDAqua + "1" + cDAqua + "/1" + cGold + " - - =");
                            sender.sendMessage(cGold + "/telg reload " + cAqua + "- recharge la configuration du plugin");
                            sender.sendMessage(cGold + "/telg playermsgs <true/false> " + cAqua + "- d\u00e9finit si les joueurs voient ou non le message de t\u00e9l\u00e9portation");
                            sender.sendMessage(cGold + "/telg lang <lang> " + cAqua + "- d\u00e9finit la langue <lang>" + "." + cDAqua + " Exemple :" + cAqua + " /telg lang fr");
                            sender.sendMessage(cGold + "/telg create <section> " + cAqua + "- cr\u00e9e la section (consid\u00e9rez : cat\u00e9gorie) <section>." + cDAqua + " Exemple :" + cAqua + " /telg create Minijeu1");
                            sender.sendMessage(cGold + "/telg delete <section> " + cAqua + "- supprime la section (consid\u00e9rez : cat\u00e9gorie) <section>." + cDAqua + " Exemple :" + cAqua + " /telg delete Minijeu1");
                            sender.sendMessage(cGold + "/telg addpoint <section> <point> " + cAqua + "- cr\u00e9e le point <point> \u00e0 l'int\u00e9rieur de la section <section>");
                            sender.sendMessage(cGold + "/telg delpoint <section> <point> " + cAqua + "- supprime le point <point> \u00e0 l'int\u00e9rieur de la section <section>");
                            sender.sendMessage(cGold + "/telg tp [<joueur>] <section> " + cAqua + "- t\u00e9l\u00e9porte le joueur <joueur> (si ommis, l'exp\u00e9diteur de la commande) \u00e0 un point al\u00e9atoire de la section <section>");
                            sender.sendMessage(cGold + "= - - - - - - - - - - - - - - - - - - =");
                            sender.sendMessage(cDAqua + "Plugin cr\u00e9\u00e9 par " + cAqua + "DevOne" + cDAqua + " et maintenu par" + cAqua + " DevTwo" + cDAqua + ".");
                            sender.sendMessage("");
                        }else{
                            sender.sendMessage("" + cDAqua + loadLang(LANG, "CREATED_BY") + " " + cAqua + "DevOne & DevTwo" + cDAqua + ".");
                            sender.sendMessage("" + cDRed + loadLang(LANG, "INSUFFICIENT_PERM"));
                        }
                        return true;

                    // An unknown verb falls out of the switch to return false, so Bukkit also
                    // prints usage after this error.
                    default:sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "ERROR") + ", " + cDRed + cmd + cRed + " " + loadLang(LANG, "NOT_RECOGNIZED"));
                }
                return false;

            // Two-argument forms: create, delete, lang, playermsgs and tp for the sender.
            case 2:
                cmd = args[0];
                String name = args[1];

                switch (cmd){

                    case "create":
                        if (sender.hasPermission("telegion.create") || sender.isOp()) {
                            // checkSection re-reads points.yml, so a section added by hand to the
                            // file is seen without a reload.
                            if (checkSection(name)) {
                                sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "SECTION") + " " + cDRed + name + cRed + " " + loadLang(LANG, "ALREADY_EXISTS") + " " + cDRed + "/telg delete " + name + cRed + ".");
                                return true;
                            }
                            // Reached only when the section was absent; createSection then stores
                            // an empty section that points can later be added to.
                            if (!checkSection(name)) {
                                createSection(name);
                                sender.sendMessage(entirePrefix + cDGreen + loadLang(LANG, "SECTION") + " " + cGold + name + cDGreen + " " + loadLang(LANG, "SUCCESS_CREATED"));
                                return true;
                            }
                        } else {
                            sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
                            return true;
                        }
                        return false;

                    case "delete":
                        if (sender.hasPermission("telegion.delete") || sender.isOp()) {
                            if (checkSection(name)) {
                                try {
                                    // deleteSection returns false only when writing points.yml
                                    // fails; the catch covers any other exception and shows its
                                    // text.
                                    if (deleteSection(name)) {
                                        sender.sendMessage(entirePrefix + cDGreen + loadLang(LANG, "SECTION") + " " + cGold + name + cDGreen + " " + loadLang(LANG, "SUCCESS_DELETED"));
                                        return true;
                                    }
                                    sender.sendMessage(entirePrefix + cDRed + loadLang(LANG, "SECTION") + " " + cRed + name + cDRed + " " + loadLang(LANG, "FAIL_DELETED"));
                                    return true;
                                } catch (Exception ex) {
                                    sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "SECTION") + " " + cDRed + name + cRed + " " + loadLang(LANG, "CANNOT_BE_DELETED") + " : " + ex.toString());
                                    return true;
                                }
                            }
                            // Reached only when the section is absent; the reply suggests the
                            // create command for that name.
                            if (!checkSection(name)) {
                                sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "SECTION") + " " + cDRed + name + cRed + " " + loadLang(LANG, "DOES_NOT_EXISTS") + " " + cDRed + "/telg create " + name + cRed + " " + loadLang(LANG, "FOR_CREATE"));
                                return true;
                            }
                        } else {
                            sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
                            return true;
                        }
                        return false;

                    case "lang":

                        // The argument is the language code, used as a file name in the data
                        // folder.
                        String lang_ = args[1];

                        if (sender.hasPermission("telegion.admin") || sender.isOp()) {
                            // Points the shared file field at the requested language file, e.g.
                            // "/telg lang en" checks en.yml.
                            file = new File(getDataFolder(), lang_ + ".yml");
                            if (!file.exists()) {
                                sender.sendMessage(entirePrefix + cDRed + loadLang(LANG, "FILE_LANG") + " '" + cRed + lang_ + cDRed + "' " + loadLang(LANG, "DOES_NOT_EXISTS_PT"));
                                sender.sendMessage(entirePrefix + cDGreen + loadLang(LANG, "FILE_CREATING"));
                                // Calling loadLang with the new code is what generates the file:
                                // "fr" gets the French strings and any other code gets the English
                                // set, so "/telg lang de" writes de.yml in English.
                                loadLang(lang_, "CONFIG_LOADED");
                                LANG = lang_;
                                // Writing LANG into config.yml makes the choice survive a restart;
                                // messages switch immediately because every loadLang call reads
                                // the file named by LANG.
                                saveConfigFile();
                                sender.sendMessage(entirePrefix + cGreen + loadLang(LANG, "LANG_IS_NOW") + " " + cDGreen + "'" + cDGreen + lang_ + cGreen + ".yml'" + cGreen + ".");
                                return true;
                            }
                            LANG = lang_;
                            saveConfigFile();
                            sender.sendMessage(entirePrefix + cGreen + loadLang(LANG, "LANG_IS_NOW") + " " + cDGreen + "'" + cDGreen + lang_ + cGreen + ".yml'" + cGreen + ".");
                            return true;
                        } else {
                            sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
                            return true;
                        }

                    case "playermsgs":
                        // Boolean.parseBoolean does not throw; it returns true only for "true" in
                        // any letter case, so any other word, such as "yes", sets the toggle to
                        // false.
                        if (sender.hasPermission("telegion.admin") || sender.isOp()) {
                            Boolean newBool = PLAYER_TELEPORTED_MSGS;
                            try {
                                newBool = Boolean.parseBoolean(name);
                            } catch (Exception ex) {
                                newBool = PLAYER_TELEPORTED_MSGS;
                                sender.sendMessage("" + entirePrefix + cRed + loadLang(LANG, "CANNOT_CONVERT") + " " + cDRed + name + cRed + " " + loadLang(LANG, "BOOL_VAL"));
                                return true;
                            }
                            PLAYER_TELEPORTED_MSGS = newBool;
                            // Saves at once so the new toggle is on disk even if the server stops
                            // without onDisable.
                            saveConfigFile();
                            // Replaces the literal word with a coloured localized verb, e.g. false
                            // becomes the NL_SEE text, giving "Players no longer see teleport
                            // messages...".
                            String response = PLAYER_TELEPORTED_MSGS.toString().replace("false", cRed + loadLang(LANG, "NL_SEE") + cGreen).replace("true", ChatColor.DARK_GREEN + loadLang(LANG, "SEE") + ChatColor.GREEN);
                            sender.sendMessage("" + entirePrefix + cGreen + loadLang(LANG, "PLAYERS") + " " + response + " " + loadLang(LANG, "TP_MSGS"));
                            return true;
                        } else {
                            sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
                            return true;
                        }

                    // Teleports the sender, who must be a player, to a random point of the named
                    // section.
                    case "tp":
                        String section = args[1];

                        if (sender.hasPermission("telegion.tp") || sender.isOp()) {
                            if (!checkSection(section)) {
                                sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "SECTION") + " " + cDRed + section + cRed + " " + loadLang(LANG, "DOES_NOT_EXISTS") + " " + cDRed + "/telg create " + section + cRed + " " + loadLang(LANG, "FOR_CREATE"));
                                return true;
                            }
                            // Checked after the section lookup, so the console gets the
                            // missing-section reply before the not-a-player reply.
                            if (!(sender instanceof Player)) {
                                sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "NOT_A_PLAYER"));
                                return true;
                            }
                            Player p = (Player) sender;
                            String playerName = p.getName();
                            if (checkSection(section)) {
                                try {

                                    // returnStrCoords picks a random stored point; its text has
                                    // the "x,y,z,world,yaw,pitch" layout that addpoint writes.
                                    String coords = returnStrCoords(section);
                                    String[] pos = coords.split(",");

                                    int x = Integer.parseInt(pos[0]);
                                    int y = Integer.parseInt(pos[1]);
                                    int z = Integer.parseInt(pos[2]);
                                    // The world is looked up by the name saved with the point;
                                    // Bukkit returns null for a world that is not loaded.
                                    World world = Bukkit.getServer().getWorld(pos[3]);
                                    Float yaw = Float.parseFloat(pos[4]);
                                    Float pitch = Float.parseFloat(pos[5]);
                                    Location loc = new Location(world, x, y, z, yaw, pitch);
                                    p.teleport(loc);

                                    String locStr = loc.getX() + ", " + loc.getY() + ", " + loc.getZ();

                                    if (sender instanceof Player && sender != p) {
                                        sender.sendMessage(cBlue + playerName + cGold + " " + loadLang(LANG, "TELEPORTED") + " " + cBlue + locStr + cGold + ".");
                                        return true;
                                    }

                                    // The sender gets the confirmation only when the
                                    // teleport-message toggle is on.
                                    if (PLAYER_TELEPORTED_MSGS) {
                                        sender.sendMessage(cGold + loadLang(LANG, "YOU_TELEPORTED") + " " + cBlue + locStr + cGold + ".");
                                    }
                                    return true;

                                } catch (Exception ex) {
                                    // Parse errors and an empty section (Random.nextInt with a
                                    // zero bound) are reported here as raw exception text, unlike
                                    // teleportPlayerToSection, which maps the empty case to
                                    // SECTION_EMPTY.
                                    sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "ERROR") + " : " + ex.toString());
                                    return true;
                                }
                            }
                        } else {
                            sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
                            return true;
                        }

                    default:sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "ERROR") + ", " + cDRed + cmd + cRed + " " + loadLang(LANG, "NOT_RECOGNIZED"));
                }

                // An unrecognized two-argument verb returns false so usage is shown too.
                return false;

            // Three-argument forms: addpoint, delpoint and tp for another player.
            case 3:
                cmd = args[0];
                name = args[1];
                String subname = args[2];

                switch (cmd){

                    case "addpoint":
                        if (sender.hasPermission("telegion.addpoint") || sender.isOp()){
                            // A point is the sender's own position, so the console cannot add one.
                            if (!(sender instanceof Player)) { sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "NOT_A_PLAYER")); return true; }
                            if (checkSection(name)) {
                                try {
                                    Player p = (Player) sender;
                                    // Builds "x,y,z,world,yaw,pitch" from block coordinates, which
                                    // floor, plus the exact view angles; standing at 10.7, 64.0,
                                    // -3.2 in "world" facing yaw 90.0, pitch 0.0 gives
                                    // "10,64,-4,world,90.0,0.0".
                                    String loc = p.getLocation().getBlockX() + "," + p.getLocation().getBlockY() + "," + p.getLocation().getBlockZ() + "," + p.getWorld().getName() + "," + p.getLocation().getYaw() + "," + p.getLocation().getPitch();
                                    // Setting an existing point name replaces its coordinates,
                                    // since the section maps names to strings.
                                    if (addPointToSection(name, subname, loc)) {
                                        sender.sendMessage(entirePrefix + cDGreen + loadLang(LANG, "POINT") + " " + cGold + subname + cDGreen + " " + loadLang(LANG, "SUCCESS_ADDED") + " " + cGold + name);
                                    }else{
                                        sender.sendMessage(entirePrefix + cDRed + loadLang(LANG, "POINT") + " " + cRed + subname + cDRed + " " + loadLang(LANG, "FAIL_ADDED") + " " + cRed + name);
                                    }
                                } catch (Exception ex) {
                                    sender.sendMessage(entirePrefix + cRed + ex.toString());
                                }
                            }else{
                                sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "SECTION") + " " + cDRed + name + cRed + " " + loadLang(LANG, "DOES_NOT_EXISTS") + " " + cDRed + "/telg create " + name + cRed + " " + loadLang(LANG, "FOR_CREATE"));
                            }
                        }else{
                            sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
                        }
                        return true;

                    case "delpoint":
                        String section = args[1];
                        String point = args[2];
                        if (sender.hasPermission("telegion.delpoint") || sender.isOp()){
                            // Only the section's existence is checked; deletePoint reports success
                            // whenever the save works, even if the point name was not present.
                            if (checkSection(section)){
                                try {
                                    if (deletePoint(section, point)){
                                        sender.sendMessage(entirePrefix + cDGreen + loadLang(LANG, "POINT") + " " + cGold + point + cDGreen + " " + loadLang(LANG, "POINT_DELETED") + " " + cGold + section);
                                    }else{
                                        sender.sendMessage(entirePrefix + cDRed + loadLang(LANG, "POINT") + " " + cRed + point + cDRed + " " + loadLang(LANG, "POINT_NOT_DELETED") + " " + cRed + section);
                                    }
                                }catch (Exception ex) {
                                    sender.sendMessage(entirePrefix + cRed + ex.toString());
                                }
                                return true;
                            }else{
                                // Reached when the section is missing; the reply names both the
                                // point and the section.
                                sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "POINT") + " " + cDRed + point + cRed + " " + loadLang(LANG, "OF_SECTION") + " " + cDRed + section + cRed + " " + loadLang(LANG, "DOES_NOT_EXISTS_PT"));
                                return true;
                            }
                        }else{
                            sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
                            return true;
                        }

                    case "tp":
                        // Moving another player needs the separate telegion.tpothers node, while
                        // tp for oneself needs telegion.tp.
                        if (sender.hasPermission("telegion.tpothers") || sender.isOp()) {
                            String playerToTp = args[1];
                            section = args[2];

                            if (!checkSection(section)) {
                                sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "SECTION") + " " + cRed + section + cDRed + " " + loadLang(LANG, "DOES_NOT_EXISTS") + " " + cDRed + "/telg create " + section + cRed + " " + loadLang(LANG, "FOR_CREATE"));
                                return true;
                            }
                            if (checkSection(section)) {
                                // teleportPlayerToSection sends its own replies, including for an
                                // offline player name or an empty section.
                                teleportPlayerToSection(playerToTp, section, sender);
                                return true;
                            }
                        }else{
                            sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM"));
                            return true;
                        }

                        // The key is spelled with a lower-case t, but loadLang upper-cases keys
                        // before the lookup, so it still resolves NOT_RECOGNIZED.
                        default:sender.sendMessage(entirePrefix + cRed + loadLang(LANG, "ERROR") + ", " + cDRed + cmd + cRed + " " + loadLang(LANG, "NOt_RECOGNIZED"));
                }
                return false;

            // Four or more arguments return false and show usage.
            default:return false;
        }
    }

    /**
     * Handles a right-click on a sign whose first line equals entirePrefix, teleporting the
     * clicker to the section named on line three; access is granted by telegion.sign.use, then by
     * telegion.sign.use.<section>, then by operator status, checked in that order.
     */
    @EventHandler
    public void onSignInteract(PlayerInteractEvent event) {

        Player player = event.getPlayer();
        Block block = event.getClickedBlock();
        Action clic = event.getAction();

        // Aligns pre with the exact text onSignChange writes on line one, so both handlers compare
        // against the same string.
        pre = entirePrefix;

        // Only right-clicks on a block are considered; because && short-circuits, getClickedBlock
        // is never dereferenced for air clicks, where it has no block.
        if (clic == Action.RIGHT_CLICK_BLOCK && (event.getClickedBlock().getType() == Material.WALL_SIGN || event.getClickedBlock().getType() == Material.SIGN_POST)) {
            Sign sign = (Sign) block.getState();
            String[] lines = new String[] {sign.getLine(0), sign.getLine(1), sign.getLine(2), sign.getLine(3)};

            // An exact match, so only a sign rewritten by onSignChange, or one typed with exactly
            // the same text, is treated as a teleport sign.
            if (lines[0].equals(pre)) {
                if (player.hasPermission("telegion.sign.use")) {
                    if (checkSection(lines[2])) {
                        // Passing the console as sender makes teleportPlayerToSection treat it as
                        // a non-player: the player is told the console's name as the teleporter
                        // and the coordinates reply goes to the console.
                        CommandSender sender = Bukkit.getConsoleSender();
                        teleportPlayerToSection(event.getPlayer().getName(), lines[2], sender);
                        return;
                    }
                    // This missing-section text is fixed French and does not come from the
                    // language file.
                    player.sendMessage(entirePrefix + cRed + "Cette section n'existse pas :" + " " + cDRed + lines[2] + cRed + ".");
                    return;
                }
                // A per-section node such as telegion.sign.use.Minijeu1 allows only signs that
                // name that section.
                if (player.hasPermission("telegion.sign.use." + lines[2])) {
                    if (checkSection(lines[2])) {
                        CommandSender sender = Bukkit.getConsoleSender();
                        teleportPlayerToSection(event.getPlayer().getName(), lines[2], sender);
                        return;
                    }
                    player.sendMessage(entirePrefix + cRed + "Cette section n'existse pas :" + " " + cDRed + lines[2] + cRed + ".");
                    return;
                }
                if (player.isOp()) {
                    if (checkSection(lines[2])) {
                        CommandSender sender = Bukkit.getConsoleSender();
                        teleportPlayerToSection(event.getPlayer().getName(), lines[2], sender);
                        return;
                    }
                    player.sendMessage(entirePrefix + cRed + "Cette section n'existse pas : " + " " + cDRed + lines[2] + cRed + ".");
                    return;
                }
                // Reached when none of the three access checks passed.
                player.sendMessage(entirePrefix + cRed + loadLang(LANG, "INSUFFICIENT_PERM_TO_USE_SIGN"));
            }
        }
    }

    /**
     * When a newly written sign's first line contains TELEGION, checks the writer's right to
     * create teleport signs and, for a holder of telegion.sign.create naming an existing section,
     * rewrites the sign into the layout onSignInteract recognizes.
     */
    @EventHandler
    public void onSignChange(SignChangeEvent event) {

        Player player = event.getPlayer();
        String[] lines = event.getLines();

        pre = entirePrefix;

        if (lines[0].contains("TELEGION")) {
            // Writers with neither the node nor operator status have the sign broken, which drops
            // it as an item.
            if (!player.hasPermission("telegion.sign.create") && !player.isOp()) {
                player.sendMessage(entirePrefix + ChatColor.RED + loadLang(LANG, "INSUFFICIENT_PERM_TO_CREATE_SIGN"));
                event.getBlock().breakNaturally();
                return;
            }
            if (player.hasPermission("telegion.sign.create")) {
                // Line three must name an existing section and must not be empty.
                if (checkSection(lines[2]) && !lines[2].equals("")) {
                    String section = lines[2];
                    player.sendMessage(pre + ChatColor.GREEN + loadLang(LANG, "SIGN_WILL_TP_RANDOMLY") + " " + ChatColor.DARK_GREEN + section + ChatColor.GREEN + ".");

                    // Setting lines on the event decides the text the sign is saved with; line one
                    // must equal entirePrefix for onSignInteract to match it.
                    event.setLine(0, pre);
                    event.setLine(1, "");
                    event.setLine(2, section);
                    event.setLine(3, "");

                    event.getBlock().getState().update();

                    return;
                }
                    // The sign keeps the text as typed, so it will not act as a teleport sign.
                    String section = lines[2];

                    player.sendMessage(pre + ChatColor.RED + loadLang(LANG, "SECTION") + " " + ChatColor.DARK_RED + section + ChatColor.RED + " " + loadLang(LANG, "DOES_NOT_EXISTS") + " " + ChatColor.DARK_RED + "/telg create " + section + ChatColor.RED + " " + loadLang(LANG, "FOR_CREATE"));
                    return;

            }
            // Operators without the node are only told whether the section exists; the lines are
            // not rewritten, so the sign keeps "TELEGION" rather than entirePrefix.
            if (player.isOp()) {
                if (!checkSection(lines[2])) {
                    String section = lines[2];

                    player.sendMessage(entirePrefix + ChatColor.RED + loadLang(LANG, "SECTION") + " " + ChatColor.DARK_RED + section + ChatColor.RED + " " + loadLang(LANG, "DOES_NOT_EXISTS") + " " + ChatColor.DARK_RED + "/telg create " + section + ChatColor.RED + " " + loadLang(LANG, "FOR_CREATE"));
                    return;
                }
                String section = lines[2];
                player.sendMessage(entirePrefix + ChatColor.GREEN + loadLang(LANG, "SIGN_WILL_TP_RANDOMLY") + " " + ChatColor.DARK_GREEN + section + ChatColor.GREEN + ".");
            }
        }
    }


    /**
     * Reads points.yml as raw text and collects every line containing a space followed by a single
     * quote, printing the list to standard output; an absent file gives an empty list.
     */
    public List<String> getListSec(){
        file = new File(getDataFolder(), "points.yml");
        List<String> list = new ArrayList<String>();
        if (file.exists()) {

            try {

                InputStream ips = new FileInputStream(file);
                InputStreamReader ipsr = new InputStreamReader(ips);
                BufferedReader br = new BufferedReader(ipsr);
                String ligne;
                // Lines are read with the platform's default character set.
                while ((ligne = br.readLine()) != null) {
                    if (ligne.contains(" '")) {
                        list.add(ligne);
                    }
                }
                br.close();

            } catch (Exception e) {
                System.out.println(loadLang(LANG, "ERROR") + " : " + e.toString());
            }
        }
        System.out.print(list.toString());
        return list;
    }

    /**
     * Teleports the online player with the given name to a random point of the section and reports
     * to that player and to sender; returns true on success and false when any step throws.
     */
    public boolean teleportPlayerToSection(String playerToTp, String section, CommandSender sender) {
        try {

            String coords = returnStrCoords(section);
            // The coordinate string is split into six parts in the order addpoint writes them, so
            // a point edited by hand with fewer parts throws an index exception, reported below.
            String[] pos = coords.split(",");

            int x = Integer.parseInt(pos[0]);
            int y = Integer.parseInt(pos[1]);
            int z = Integer.parseInt(pos[2]);
            World world = Bukkit.getServer().getWorld(pos[3]);
            Float yaw = Float.parseFloat(pos[4]);
            Float pitch = Float.parseFloat(pos[5]);
            Location loc = new Location(world, x, y, z, yaw, pitch);
            // getPlayer gives null when no matching player is online, so teleport then throws and
            // the catch reports the exception text.
            Player pl = Bukkit.getServer().getPlayer(playerToTp);
            pl.teleport(loc);

            String p = pl.getName();
            String locStr = loc.getX() + ", " + loc.getY() + ", " + loc.getZ();

            // The teleported player learns who moved them only while the toggle is on.
            if (PLAYER_TELEPORTED_MSGS) {
                pl.sendMessage(ChatColor.GOLD + loadLang(LANG, "TELEPORTED_BY") + " " + ChatColor.BLUE + sender.getName() + ChatColor.GOLD + ".");
            }

            // A player sender, as with /telg tp <player> <section>, always gets the coordinates,
            // whatever the toggle.
            if (sender instanceof Player) {
                sender.sendMessage(entirePrefix + ChatColor.BLUE + p + ChatColor.GOLD + " " + loadLang(LANG, "TP_AT") + " " + ChatColor.BLUE + locStr + ChatColor.GOLD + ".");
                return true;
            }

            if (sender == Bukkit.getServer().getPlayer(playerToTp)){}

            // A non-player sender, such as the console used by signs, gets the coordinates only
            // while the toggle is on.
            if (PLAYER_TELEPORTED_MSGS) {
                sender.sendMessage(ChatColor.GOLD + loadLang(LANG, "YOU_BE_TP_AT") + " " + ChatColor.BLUE + locStr + ChatColor.GOLD + ".");
            }
            return true;

        }catch (Exception ex){
            // an empty section makes Random.nextInt fail with this message
            if (ex.toString().contains("bound must be positive")){
                // Maps the zero-bound error from returnStrCoords to the localized empty-section
                // message.
                sender.sendMessage(entirePrefix + ChatColor.RED + loadLang(LANG, "SECTION_EMPTY"));
            }else{
            sender.sendMessage(entirePrefix + ChatColor.RED + loadLang(LANG, "ERROR") + " : " + ex.toString());}
            // Any other failure, such as a bad number in the point string, returns false after the
            // reply.
            return false;
        }
    }

    /**
     * Returns the text for ITEM in <language>.yml, first writing the file with French defaults for
     * "fr" or English defaults for any other code when it is missing; e.g. loadLang("fr", "YES")
     * yields "Oui". Each call re-reads the file and replaces the shared file and fileConfig
     * fields.
     */
    public String loadLang(String language, String ITEM){
        file = new File(getDataFolder(), language + ".yml");
        if (!file.exists()) {
            // Loading a missing file gives an empty configuration that the defaults below fill in.
            fileConfig = YamlConfiguration.loadConfiguration(file);

            // Makes sure entirePrefix has been built before the creation notice prints it.
            if(prefix == null) {prefix = "Telegion"; changePrefix(prefix);}

            System.out.print("" + entirePrefix + "Le fichier langue " + language + " n'existe pas. Cr\u00e9ation...");

            // Only the exact code "fr" gets French text; "FR" or any other code gets the English
            // set.
            if (language.equals("fr")){
                fileConfig.set("CONFIG_LOADED", "Configuration charg\u00e9e.");
                fileConfig.set("CONFIG_SAVED", "Configuration sauvegard\u00e9e.");
                fileConfig.set("CREATED_BY", "Cr\u00e9\u00e9 par");
                fileConfig.set("INSUFFICIENT_PERM", "Vous n'avez pas les permissions requises.");
                fileConfig.set("YES", "Oui");
                fileConfig.set("NO", "Non");
                fileConfig.set("PREFIX", "Pr\u00e9fixe");
                fileConfig.set("PLAYERS_SEE_MSGS", "Les joueurs voient les messages");
                fileConfig.set("RELOAD_CONFIRM", "La configuration a \u00e9t\u00e9 recharg\u00e9e.");
                fileConfig.set("ERROR", "Erreur");
                fileConfig.set("NOT_RECOGNIZED", "n'est pas reconnu");
                fileConfig.set("PREFIX_IS_NOW", "Le pr\u00e9fixe est maintenant");
                fileConfig.set("CANNOT_CONVERT", "Impossible de convertir");
                fileConfig.set("BOOL_VAL", "en valeur bool\u00e9enne.");
                fileConfig.set("NL_SEE", "ne voient plus");
                fileConfig.set("SEE", "voient");
                fileConfig.set("PLAYERS", "Les joueurs");
                fileConfig.set("TP_MSGS", "les messages de t\u00e9l\u00e9portation lorsqu'ils sont t\u00e9l\u00e9port\u00e9s.");
                fileConfig.set("SECTION", "La section");
                fileConfig.set("ALREADY_EXISTS", "existe d\u00e9j\u00e0. Pour la supprimer, tapez");
                fileConfig.set("SUCCESS_CREATED", "a \u00e9t\u00e9 cr\u00e9\u00e9e avec succ\u00e8s.");
                fileConfig.set("SUCCESS_DELETED", "a \u00e9t\u00e9 supprim\u00e9e avec succ\u00e8s.");
                fileConfig.set("FAIL_DELETED", "n'a pas \u00e9t\u00e9 supprim\u00e9e.");
                fileConfig.set("CANNOT_BE_DELETED", "n'a pas pu \u00eatre supprim\u00e9e");
                fileConfig.set("DOES_NOT_EXISTS", "n'existe pas. Tapez");
                fileConfig.set("FOR_CREATE", "pour la cr\u00e9er.");
                fileConfig.set("NOT_A_PLAYER", "Vous n'\u00eates pas un joueur, si ? Devenez-le et on en reparle.");
                fileConfig.set("TELEPORTED", "a \u00e9t\u00e9 t\u00e9l\u00e9port\u00e9 \u00e0");
                fileConfig.set("YOU_TELEPORTED", "Vous avez \u00e9t\u00e9 t\u00e9l\u00e9port\u00e9 aux coordonn\u00e9es");
                fileConfig.set("POINT", "Le point");
                fileConfig.set("SUCCESS_ADDED", "a \u00e9t\u00e9 ajout\u00e9 \u00e0");
                fileConfig.set("FAIL_ADDED", "n'a pas \u00e9t\u00e9 ajout\u00e9 \u00e0");
                fileConfig.set("POINT_DELETED", "a \u00e9t\u00e9 supprim\u00e9 de");
                fileConfig.set("POINT_NOT_DELETED", "n'a pas \u00e9t\u00e9 supprim\u00e9 de");
                fileConfig.set("OF_SECTION", "de la section");
                fileConfig.set("DOES_NOT_EXISTS_PT", "n'existe pas.");
                fileConfig.set("INSUFFICIENT_PERM_TO_TP_TO", "Vous n'avez pas les permissions n\u00e9cessaires pour vous t\u00e9l\u00e9porter \u00e0 la section");
                fileConfig.set("INSUFFICIENT_PERM_TO_USE_SIGN", "Vous n'avez pas les permissions n\u00e9cessaires pour utiliser ce panneau.");
                fileConfig.set("INSUFFICIENT_PERM_TO_CREATE_SIGN", "Vous n'avez pas les permissions n\u00e9cessaires pour cr\u00e9er ce panneau.");
                fileConfig.set("SIGN_WILL_TP_RANDOMLY", "Le panneau t\u00e9l\u00e9portera al\u00e9atoirement \u00e0 des coordonn\u00e9es al\u00e9atoires de la section");
                fileConfig.set("TELEPORTED_BY", "Vous avez \u00e9t\u00e9 t\u00e9l\u00e9port\u00e9 par");
                fileConfig.set("TP_AT", "a \u00e9t\u00e9 t\u00e9l\u00e9port\u00e9 \u00e0");
                fileConfig.set("YOU_BE_TP_AT", "Vous avez \u00e9t\u00e9 t\u00e9l\u00e9port\u00e9 aux coordonn\u00e9es");
                fileConfig.set("SECTION_EMPTY", "La section est vide. Remplissez-la d'abord.");
                fileConfig.set("LANG_IS_NOW", "Le fichier langue est maintenant");
                fileConfig.set("FILE_LANG", "Le fichier langue");
                fileConfig.set("FILE_CREATING", "Cr\u00e9ation du fichier...");
            } else {
                fileConfig.set("CONFIG_LOADED", "Configuration Loaded.");
                fileConfig.set("CONFIG_SAVED", "Configuration Saved.");
                fileConfig.set("CREATED_BY", "Created by");
                fileConfig.set("INSUFFICIENT_PERM", "You have not permissions for that!");
                fileConfig.set("YES", "Yes");
                fileConfig.set("NO", "No");
                fileConfig.set("PREFIX", "Prefix");
                fileConfig.set("PLAYERS_SEE_MSGS", "Players can see messages from now");
                fileConfig.set("RELOAD_CONFIRM", "Configuration Reloaded");
                fileConfig.set("ERROR", "Error");
                fileConfig.set("NOT_RECOGNIZED", "was not recognized");
                fileConfig.set("PREFIX_IS_NOW", "Prefix is now");
                fileConfig.set("CANNOT_CONVERT", "Impossible to convert");
                fileConfig.set("BOOL_VAL", "in boolean value");
                fileConfig.set("NL_SEE", "no longer see");
                fileConfig.set("SEE", "see");
                fileConfig.set("PLAYERS", "Players");
                fileConfig.set("TP_MSGS", "teleport messages when they are teleported");
                fileConfig.set("SECTION", "Section");
                fileConfig.set("ALREADY_EXISTS", "already exist. To remove, type");
                fileConfig.set("SUCCESS_CREATED", "was successfully created");
                fileConfig.set("SUCCESS_DELETED", "was successfully deleted");
                fileConfig.set("FAIL_DELETED", "was not deleted");
                fileConfig.set("CANNOT_BE_DELETED", "cannot be deleted");
                fileConfig.set("DOES_NOT_EXISTS", "do not exist. Type");
                fileConfig.set("FOR_CREATE", "to create");
                fileConfig.set("NOT_A_PLAYER", "You are not a player.. Become one before!");
                fileConfig.set("TELEPORTED", "was teleported at");
                fileConfig.set("YOU_TELEPORTED", "You were teleported at");
                fileConfig.set("POINT", "Point");
                fileConfig.set("SUCCESS_ADDED", "was added in");
                fileConfig.set("FAIL_ADDED", "was not added in");
                fileConfig.set("POINT_DELETED", "was deleted from");
                fileConfig.set("POINT_NOT_DELETED", "was not deleted from");
                fileConfig.set("OF_SECTION", "of section");
                fileConfig.set("DOES_NOT_EXISTS_PT", "do not exist.");
                fileConfig.set("INSUFFICIENT_PERM_TO_TP_TO", "You have not permissions to teleport yourself at this section");
                fileConfig.set("INSUFFICIENT_PERM_TO_USE_SIGN", "You have not permissions to use this sign");
                fileConfig.set("INSUFFICIENT_PERM_TO_CREATE_SIGN", "You have not permissions to create a sign");
                fileConfig.set("SIGN_WILL_TP_RANDOMLY", "This sign will teleport you at random coordinates of section");
                fileConfig.set("TELEPORTED_BY", "Teleported by");
                fileConfig.set("TP_AT", "was teleported at");
                fileConfig.set("YOU_BE_TP_AT", "You were teleported at");
                fileConfig.set("SECTION_EMPTY", "Section is empty. Fill it first.");
                fileConfig.set("LANG_IS_NOW", "Language file is now");
                fileConfig.set("FILE_LANG", "Language file");
                fileConfig.set("FILE_CREATING", "Creating File...");
            }

            file = new File(getDataFolder(), language + ".yml");

            try {
                // A failed write is only logged; the lookup below then reads the still-missing
                // file and yields null.
                fileConfig.save(file);
            } catch (IOException ex) {
                logger.warning(entirePrefix + ChatColor.DARK_RED + ex.getMessage());
            }
        }

        // Re-reads from disk, so changes made by hand to a language file apply on the next message
        // without a reload.
        fileConfig = YamlConfiguration.loadConfiguration(file);

        //Load
        // null when the key is absent, and string concatenation then prints the word null.
        return fileConfig.getString(ITEM.toUpperCase());

    }

    // ======================== CONFIGURATION SAVING/LOADING ========================

    public void loadConfigFile() {
        // Creates config.yml with default values (current or built-in prefix, messages on, French)
        // when absent, then copies its values into the fields and logs them.
        file = new File(getDataFolder(), "config.yml");
        if(!file.exists()) {

            fileConfig = YamlConfiguration.loadConfiguration(file);
            if(prefix == null) {prefix = "Telegion"; changePrefix(prefix);}
            fileConfig.set("PREFIX", prefix);
            fileConfig.set("PLAYER_TELEPORTED_MSGS", true);
            fileConfig.set("LANG", "fr");

            try {
                fileConfig.save(file);
            } catch (IOException ex) {
                logger.warning(entirePrefix + ChatColor.DARK_RED +  ex.getMessage());
            }
        }
        // Always re-read after the optional write so the fields reflect what is on disk.
        fileConfig = YamlConfiguration.loadConfiguration(file);
        String configPrefix = fileConfig.getString("PREFIX");
        // getBoolean yields false when the key is missing.
        PLAYER_TELEPORTED_MSGS  = fileConfig.getBoolean("PLAYER_TELEPORTED_MSGS");
        // A missing LANG key leaves this null, and later lookups then use a file named null.yml.
        LANG = fileConfig.getString("LANG");

        // Only supplies a built-in prefix when none was set yet; the next line then replaces it
        // with the configured value.
        if(prefix == null) {prefix = "Telegion"; changePrefix(prefix);}
        // changePrefix converts & markers and rebuilds entirePrefix, so both fields follow the
        // configured prefix.
        changePrefix(configPrefix);
        // Log text uses fixed French words regardless of LANG, e.g. true logs as a green "oui".
        String response = PLAYER_TELEPORTED_MSGS.toString().replace("true", ChatColor.GREEN + "oui");
        response = response.replace("false", ChatColor.RED + "non");

        logger.info(entirePrefix + "- Pr\u00e9fixe : " +prefix);
        logger.info(entirePrefix + "- Les joueurs voient les messages : " + response);
    }

    /**
     * Loads the current config.yml first so that keys other than the three below are kept when the
     * file is rewritten.
     */
    public void saveConfigFile() {
        file = new File(getDataFolder(), "config.yml");
        fileConfig = YamlConfiguration.loadConfiguration(file);

        //Save
        fileConfig.set("PREFIX", prefix.replaceAll("\u00a7", "&").replaceAll("\\xa7", "&"));
        // Stores the toggle as a YAML boolean, which loadConfigFile reads back with getBoolean.
        fileConfig.set("PLAYER_TELEPORTED_MSGS", PLAYER_TELEPORTED_MSGS);
        fileConfig.set("LANG", LANG);
        try {
            // Save errors are ignored, so a failed write leaves the previous file without any
            // notice.
            fileConfig.save(file);
        } catch (IOException ex) {
        }

    }

    /**
     * Re-reads points.yml on each call; contains treats dots as path separators, so
     * "Minijeu1.spawn" is true when the point spawn exists inside section Minijeu1.
     */
    public boolean checkSection(String section){
        FileConfiguration fc = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "points.yml"));
        return fc.contains(section);
    }

    /**
     * Setting the key to null removes the section and all of its points in one step; returns false
     * only when writing fails.
     */
    public boolean deleteSection(String section){
        FileConfiguration fc = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "points.yml"));
        fc.set(section, null);
        try {
            fc.save(new File(this.getDataFolder(), "points.yml"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * getConfigurationSection gives null for a missing section, so callers check the section
     * exists before calling; removing an absent point leaves the file unchanged but still returns
     * true.
     */
    public boolean deletePoint(String section, String point){
        FileConfiguration fc = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "points.yml"));
        ConfigurationSection sec = fc.getConfigurationSection(section);
        sec.set(point, null);
        try {
            fc.save(new File(this.getDataFolder(), "points.yml"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    // Returns the coordinates string of a random point of the section
    public String returnStrCoords(String sec) {
        // Re-reads points.yml so a point added a moment ago can be chosen.
        FileConfiguration fc = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "points.yml"));

        // Deep values of the section; for a section holding only point strings this is one
        // coordinate string per point. A missing section makes getConfigurationSection return null
        // and this line throw.
        Collection<Object> values = fc.getConfigurationSection(sec).getValues(true).values();
        Object[] arr = values.toArray();
        int sizeArr = values.size();

        Random rand = new Random();
        // Picks an index uniformly from 0 to size-1: with 3 points nextInt(3) gives 0 to 2, plus
        // one gives 1 to 3, and the next line subtracts one again. With 0 points nextInt throws
        // the "bound must be positive" error that teleportPlayerToSection maps to SECTION_EMPTY.
        int p = rand.nextInt(sizeArr - 1 + 1) + 1;
        p = p-1;

        return arr[p].toString();
    }

    /**
     * Adds an empty section to points.yml; onCommand only calls this after checking the name is
     * not already present.
     */
    public void createSection(String newSection) {
        file = new File(getDataFolder(), "points.yml");
        FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
        fc.createSection(newSection);
        try {
            fc.save(new File(this.getDataFolder(), "points.yml"));
        } catch (IOException e) {
            // A failed save is only printed, and the command still reports the section as created.
            e.printStackTrace();
        }
    }

    /**
     * Stores newPoint under name inside section and returns true once points.yml is written; a
     * missing section makes sec null, and the outer catch turns the resulting exception into
     * false.
     */
    public boolean addPointToSection(String section, String name, String newPoint) {
        try {
            file = new File(getDataFolder(), "points.yml");
            FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
            ConfigurationSection sec = fc.getConfigurationSection(section);
            sec.set(name, newPoint);
            try {
                fc.save(new File(this.getDataFolder(), "points.yml"));
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Converts & markers to section-sign colour codes and rebuilds entirePrefix with a trailing
     * space; e.g. "&9Telegion" gives prefix "§9Telegion" and entirePrefix "§9Telegion ".
     */
    public void changePrefix(String newPrefix){
        prefix = newPrefix.replace("&", "\u00a7");
        entirePrefix = prefix+" ";
    }

}
