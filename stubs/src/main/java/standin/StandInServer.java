// Stand-in for a Bukkit server: loads one plugin jar and plays the server's part from console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server{

	private static final Pattern ENCHANTMENT = Pattern.compile("([A-Z_]+):(\\d+)");

	private final String version;
	private final File pluginsFolder;
	private final PrintStream out;
	private final Logger logger = Logger.getAnonymousLogger();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Person> players = new HashMap<>();
	private final Sender console = new Sender("CONSOLE");
	private JavaPlugin plugin;

	public StandInServer(String version, File pluginsFolder, PrintStream out){
		this.version = version;
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler(){
			public void publish(LogRecord record){
				out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush(){
			}

			public void close(){
			}
		});
	}

	public static void main(String[] args) throws Exception{
		if(args.length == 0){
			System.out.println("Usage: java -jar bukkit-stand-in.jar <plugin jar> [minecraft version]");
			return;
		}
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		StandInServer server = new StandInServer(args.length > 1 ? args[1] : "1.12.2", new File("plugins"), out);
		server.enable(new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()){
			try{
				server.console(line);
			}catch(RuntimeException e){
				e.printStackTrace(out);
			}
		}
		server.disable();
	}

	public JavaPlugin enable(ClassLoader loader) throws ReflectiveOperationException{
		Bukkit.setServer(this);
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
		return plugin;
	}

	public void disable(){
		// Only calls onDisable; Bukkit also unregisters the plugin's listeners and cancels its
		// tasks.
		plugin.onDisable();
	}

	public void console(String line){
		String[] words = line.trim().split("\\s+");
		if(words[0].isEmpty()){
			return;
		}
		if(words[0].equals("as") && words.length > 2){
			dispatch(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
		}else if(words[0].equals("perm") && words.length == 3){
			player(words[1]).permissions.add(words[2]);
		}else if(words[0].equals("pickup") && words.length > 1){
			pickup(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
		}else{
			dispatch(console, words);
		}
	}

	private void dispatch(Sender sender, String[] words){
		PluginCommand command = plugin.getCommand(words[0].toLowerCase());
		if(command == null){
			sender.sendMessage("Unknown command");
		}else{
			// Passes the label as typed; Bukkit passes it lowercased.
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	// Leading ENCHANTMENT:LEVEL words make a new item, the other words its lore; without them the last item is picked up again.
	private void pickup(Person player, String[] words){
		ItemStack stack = new ItemStack();
		ItemMeta meta = stack.getItemMeta();
		int i = 0;
		for(Matcher m; i < words.length && (m = ENCHANTMENT.matcher(words[i])).matches(); i++){
			meta.addEnchant(Enchantment.valueOf(m.group(1)), Integer.parseInt(m.group(2)), true);
		}
		if(i > 0 || player.item == null){
			if(i < words.length){
				meta.setLore(Collections.singletonList(String.join(" ", Arrays.copyOfRange(words, i, words.length))));
			}
			stack.setItemMeta(meta);
			player.item = () -> stack;
		}
		// Both events fire whatever the version; servers before 1.12 have no EntityPickupItemEvent
		// to fire.
		pluginManager.callEvent(new PlayerPickupItemEvent(player, player.item));
		pluginManager.callEvent(new EntityPickupItemEvent(player, player.item));
		ItemMeta picked = player.item.getItemStack().getItemMeta();
		out.println(player.name + " picked up an item: flags " + picked.getItemFlags());
		if(picked.getLore() != null){
			for(String lore : picked.getLore()){
				out.println("lore: " + lore);
			}
		}
	}

	private Person player(String name){
		return players.computeIfAbsent(name, Person::new);
	}

	public Logger getLogger(){
		return logger;
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public String getVersion(){
		// Only the "(MC: version)" part follows the form of Bukkit's own version string.
		return "StandIn (MC: " + version + ")";
	}

	private class Sender implements CommandSender{

		final String name;
		final Set<String> permissions = new HashSet<>();

		Sender(String name){
			this.name = name;
		}

		public boolean hasPermission(String node){
			// Ignores plugin.yml permission defaults, op status and child nodes; a player holds
			// only the exact nodes given by perm.
			return this == console || permissions.contains(node);
		}

		public void sendMessage(String message){
			out.println("[to " + name + "] " + message);
		}

	}

	private class Person extends Sender implements Player{

		Item item;

		Person(String name){
			super(name);
		}

	}

}
