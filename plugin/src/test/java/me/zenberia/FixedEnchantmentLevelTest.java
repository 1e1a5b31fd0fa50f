/*
 * Drives the plugin through whole console sessions: start builds a StandInServer around the
 * plugin's main class, and run collects whatever the server printed. Each test therefore reads
 * like a transcript. The first run() after start drains the enable log line, and later calls
 * return only the new output. Pickup checks compare against picked, which mirrors the report that
 * the server prints after every pickup. JUnit gives each test a fresh instance and folder, but the
 * listeners' static maps live on between tests, so start clears them.
 */
package me.zenberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zenberia.commands.FixedEnchantmentLevelCommand;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Loads the plugin from the test class path into the stand-in server, with a temporary plugins
 * folder, and drives it through console lines.
 */
public class FixedEnchantmentLevelTest{

	/**
	 * Reply sent to a sender who lacks the node a subcommand checks; § starts a Minecraft colour
	 * code.
	 */
	static final String NO_PERMISSION = "§cYou do not have permission to do this!";

	/**
	 * Empty for each test, so no config.yml carries over between tests; later start calls within
	 * one test reuse it.
	 */
	@TempDir
	File plugins;

	/**
	 * Collects log records, messages to senders and pickup reports alike; run empties it after
	 * each read.
	 */
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	StandInServer server;

	// Writes config.yml first when it is given, then starts the server on that version, with the
	// static name maps as empty as in a new server.
	JavaPlugin start(String version, String config) throws Exception{
		if(config != null){
			writeConfig(config);
		}
		// The plugin is loaded by this class's own class loader, so these static maps are shared
		// by every server started in the JVM; clearing them gives each start the state of a newly
		// booted server.
		FixedEnchantmentLevelListener1_8.enchantmentMap.clear();
		FixedEnchantmentLevelListener1_12.enchantmentMap.clear();
		// Autoflush is on, so every println lands in bytes before run reads it.
		server = new StandInServer(version, plugins, new PrintStream(bytes, true, "UTF-8"));
		// Using the test's class loader makes the plugin's classes the very ones named here, which
		// is what assertInstanceOf and the clearing above depend on.
		return server.enable(getClass().getClassLoader());
	}

	void writeConfig(String config) throws Exception{
		File file = new File(plugins, "FixedEnchantmentLevel/config.yml");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
	}

	// Runs the console lines and returns the lines printed since the last call.
	List<String> run(String... lines) throws Exception{
		for(String line : lines){
			server.console(line);
		}
		String printed = bytes.toString("UTF-8");
		bytes.reset();
		// An empty capture gives an empty list, since "".split would yield one empty string; \R
		// treats \r\n as a single break.
		return printed.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(printed.split("\\R")));
	}

	List<String> picked(String player, String... lore){
		// Expects HIDE_ENCHANTS to be the only flag on the item after the listeners ran.
		List<String> lines = new ArrayList<>(Arrays.asList(player + " picked up an item: flags [HIDE_ENCHANTS]"));
		for(String line : lore){
			lines.add("lore: " + line);
		}
		return lines;
	}

	@Test
	public void enableWritesConfigAndRegistersTheListenerOfTheVersion() throws Exception{
		JavaPlugin plugin = start("1.12.2", null);
		assertEquals(Arrays.asList("[INFO] FixedEnchantLevel has been enabled! :)"), run());
		assertTrue(new File(plugins, "FixedEnchantmentLevel/config.yml").isFile());
		// One listener per server, chosen by version: 1.8.8 below gets the 1_8 class, while 1.12.2
		// and 1.13.2 get the 1_12 class.
		assertEquals(1, server.getPluginManager().getListeners().size());
		assertInstanceOf(FixedEnchantmentLevelListener1_12.class, server.getPluginManager().getListeners().get(0));
		assertInstanceOf(FixedEnchantmentLevelCommand.class, plugin.getCommand("fel").getExecutor());
		server.disable();
		assertEquals(Arrays.asList("[INFO] FixedEnchantLevel has been disabled! I thought you loved me ;("), run());

		start("1.8.8", null);
		assertInstanceOf(FixedEnchantmentLevelListener1_8.class, server.getPluginManager().getListeners().get(0));
		start("1.13.2", null);
		assertInstanceOf(FixedEnchantmentLevelListener1_12.class, server.getPluginManager().getListeners().get(0));
	}

	@Test
	public void pickupOn1_12WritesEnchantmentsBeforeTheLoreOnce() throws Exception{
		start("1.12.2", null);
		run();
		// Enchantment lines go before the item's own lore line, in the order the enchantments were
		// added.
		assertEquals(picked("Steve", "§r§7Sharpness XII", "§r§7Unbreaking III", "Forged by Steve"), run("pickup Steve DAMAGE_ALL:12 DURABILITY:3 Forged by Steve"));
		// No enchantment words, so the same already rewritten stack is picked up again; its lore
		// stays as it was.
		assertEquals(picked("Steve", "§r§7Sharpness XII", "§r§7Unbreaking III", "Forged by Steve"), run("pickup Steve"));
	}

	@Test
	public void pickupOnOlderServersNamesTheirVersionsEnchantments() throws Exception{
		start("1.11", null);
		run();
		assertEquals(picked("Alex", "§r§7Curse of Vanishing I", "§r§7Efficiency VII"), run("pickup Alex VANISHING_CURSE:1 DIG_SPEED:7"));

		start("1.9.4", null);
		run();
		assertEquals(picked("Alex", "§r§7Mending I"), run("pickup Alex MENDING:1"));

		// Each version also names the enchantments of the versions before it.
		start("1.11.2", null);
		run();
		assertEquals(picked("Alex", "§r§7Mending I", "§r§7Sweeping Edge III", "§r§7Curse of Binding I"), run("pickup Alex MENDING:1 SWEEPING_EDGE:3 BINDING_CURSE:1"));
	}

	@Test
	public void optionsOffGiveDigitsNoLevelOneAndRewriteOnEveryPickup() throws Exception{
		start("1.12.2", "check-everytime: false\nroman-numerals: false\nshow-one: false\n");
		run();
		// Digits replace numerals, and a level of one prints the name alone.
		assertEquals(picked("Steve", "§r§7Sharpness 12", "§r§7Silk Touch"), run("pickup Steve DAMAGE_ALL:12 SILK_TOUCH:1"));
		// With check-everytime false, the lines are written again above the existing lore, so
		// three lines become five.
		assertEquals(picked("Steve", "§r§7Sharpness 12", "§r§7Silk Touch", "§r§7Sharpness 12", "§r§7Silk Touch"), run("pickup Steve"));
	}

	@Test
	public void romanNumeralsAndShowOneEachOffAlone() throws Exception{
		start("1.12.2", "check-everytime: true\nroman-numerals: false\nshow-one: true\n");
		run();
		assertEquals(picked("Steve", "§r§7Sharpness 12", "§r§7Silk Touch 1"), run("pickup Steve DAMAGE_ALL:12 SILK_TOUCH:1"));

		writeConfig("check-everytime: true\nroman-numerals: true\nshow-one: false\n");
		// Reload reads the rewritten file, so this pickup follows the new options without a
		// restart.
		run("fel reload");
		assertEquals(picked("Steve", "§r§7Sharpness II", "§r§7Silk Touch"), run("pickup Steve DAMAGE_ALL:2 SILK_TOUCH:1"));
	}

	@Test
	public void romanNumeralsFromZeroUp() throws Exception{
		start("1.12.2", null);
		run();
		// Worked values: 14 is X+IV, 1994 is M+CM+XC+IV, and level 0 leaves the name with a
		// trailing space and no numeral.
		assertEquals(picked("Steve", "§r§7Unbreaking XIV", "§r§7Sharpness MCMXCIV", "§r§7Knockback "), run("pickup Steve DURABILITY:14 DAMAGE_ALL:1994 KNOCKBACK:0"));
	}

	@Test
	public void nonPlayerPickupIsLeftAloneOn1_12() throws Exception{
		start("1.12.2", null);
		// Built by hand because a console pickup always comes from a player.
		ItemStack stack = new ItemStack();
		ItemMeta meta = stack.getItemMeta();
		meta.addEnchant(Enchantment.DAMAGE_ALL, 12, true);
		stack.setItemMeta(meta);
		// The anonymous LivingEntity is not a Player, so the meta must stay untouched: no flags,
		// and lore still null.
		server.getPluginManager().callEvent(new EntityPickupItemEvent(new LivingEntity(){}, () -> stack));
		assertTrue(stack.getItemMeta().getItemFlags().isEmpty());
		assertNull(stack.getItemMeta().getLore());
	}

	@Test
	public void felShowsTheVersion() throws Exception{
		start("1.12.2", null);
		run();
		assertEquals(Arrays.asList("[to CONSOLE] §aFixedEnchantmentLevel by ExampleAuthor is running version §e1.0"), run("fel"));
	}

	@Test
	public void felHelpListsTheCommands() throws Exception{
		start("1.12.2", null);
		run();
		assertEquals(Arrays.asList("[to CONSOLE] §7----- §e§lEnchantShop Help:§7 -----",
				"[to CONSOLE] §a/fel§r - §2Shows FixedEnchantmentLevel version", "[to CONSOLE] §7fixedenchantment.fel.version",
				"[to CONSOLE] §a/fel help§r - §2Shows the full list of commands", "[to CONSOLE] §7fixedenchantment.fel.help",
				"[to CONSOLE] §a/fel reload§r - §2Reloads the config.yml", "[to CONSOLE] §7fixedenchantment.fel.reload"), run("fel help"));
	}

	@Test
	public void felReloadMakesTheNextPickupFollowTheEditedConfig() throws Exception{
		start("1.12.2", null);
		// This run drains the enable line together with this first pickup's report.
		run("pickup Steve DAMAGE_ALL:12");
		writeConfig("check-everytime: true\nroman-numerals: false\nshow-one: true\n");
		assertEquals(Arrays.asList("[to CONSOLE] §aConfig has been reloaded!"), run("fel reload"));
		// A new stack, since enchantment words are given, now rewritten with digits.
		assertEquals(picked("Steve", "§r§7Sharpness 12"), run("pickup Steve DAMAGE_ALL:12"));
	}

	@Test
	public void permissionsGuardEachSubcommand() throws Exception{
		start("1.12.2", null);
		run();
		// perm prints nothing, and fixedenchantment.fel alone does not allow reload.
		assertEquals(Arrays.asList("[to Steve] " + NO_PERMISSION), run("perm Steve fixedenchantment.fel", "as Steve fel reload"));
		// Nodes accumulate: Steve now also holds fixedenchantment.fel.*, which reload accepts.
		assertEquals(Arrays.asList("[to Steve] §aConfig has been reloaded!"), run("perm Steve fixedenchantment.fel.*", "as Steve fel reload"));
		// Neither a player without nodes asking for help nor the console giving an unknown
		// subcommand gets any output.
		assertEquals(Arrays.asList(), run("as Bob fel help", "fel unknown"));
	}

}
