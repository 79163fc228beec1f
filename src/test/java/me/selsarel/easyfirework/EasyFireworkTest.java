/*
 * Drives the plug-in end to end and checks what it prints. All output goes through System.out into
 * one shared buffer. run feeds lines to Host.handle and tick advances Host.scheduler, and both
 * clear the buffer first, so each returns only what its own steps printed. enable prepares the JVM
 * once; before each test every saved firework is deleted, so tests share the server but not
 * fireworks. configure rewrites config.yml and reloads, so a test can change a setting mid-run.
 */
package me.selsarel.easyfirework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.selsarel.easyfirework.configuration.Configmanager;
import me.selsarel.easyfirework.pluginutils.Filemanager;
import me.selsarel.easyfirework.pluginutils.Fireworkmanager;
import me.selsarel.easyfirework.pluginutils.Updater;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Host;

/** Drives the plug-in as an admin would: console lines through the stand-in host, time through its ticks. */
public class EasyFireworkTest {

	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private static final File config = new File("plugins/EasyFirework/config.yml");
	/**
	 * Body of every https answer; 9.9 differs from the plug-in's 1.0, so the check during enable
	 * reports a new version.
	 */
	private static String latest = "9.9";
	private static String enabled, defaults;
	/**
	 * A count of zero lets await return at once; the update test swaps in a count of one to hold
	 * the answer back.
	 */
	private static CountDownLatch answer = new CountDownLatch(0);

	/**
	 * Runs once per class: a JVM accepts URL.setURLStreamHandlerFactory only once, and the handler
	 * must be set before Host.load starts the plug-in.
	 */
	@BeforeClass
	public static void enable() throws Exception {
		// The update check's request is answered here with the newest version, never by SpigotMC.
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
			// Every https URL gets the same answer; the factory returns null for other protocols,
			// which keeps Java's own handlers for them.
			@Override
			protected URLConnection openConnection(URL url) {
				return new HttpURLConnection(url) {
					@Override
					public InputStream getInputStream() throws IOException {
						try {
							// Waits for the latch or two seconds; the result of await is ignored,
							// so a timeout still answers.
							answer.await(2, TimeUnit.SECONDS);
						} catch (InterruptedException e) {
							throw new IOException(e);
						}
						return new ByteArrayInputStream(latest.getBytes());
					}

					@Override
					public void connect() {
					}

					@Override
					public void disconnect() {
					}

					@Override
					public boolean usingProxy() {
						return false;
					}
				};
			}
		});
		// Reverse order deletes each file before its folder, since File.delete fails on a folder
		// that still has entries; the plug-in then writes fresh defaults.
		if (new File("plugins").exists()) {
			Files.walk(new File("plugins").toPath()).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		}
		System.setOut(new PrintStream(out, true));
		Host.load();
		enabled = out.toString();
		defaults = new String(Files.readAllBytes(config.toPath()));
		// Twenty ticks run the plug-in's first scheduled work; printed then waits for the version
		// line, which is added to enabled.
		tick(20);
		printed("Your version");
		enabled += out.toString();
		run("join Steve world 10 64 -5", "op Steve", "join Alex world 0 0 0");
	}

	@Before
	public void removeAllFireworks() {
		for (String name : new ArrayList<String>(Filemanager.getInstance().getFireworks())) {
			Filemanager.getInstance().deleteData(name);
		}
		// Tests move Steve, and addloc saves where he stands, so each test starts again at 10 64
		// -5.
		run("join Steve world 10 64 -5");
	}

	private static String run(String... lines) {
		out.reset();
		for (String line : lines) {
			Host.handle(line);
		}
		return out.toString();
	}

	private static String tick(int ticks) {
		out.reset();
		for (int i = 0; i < ticks; i++) {
			// With 20 ticks to a second, tick(20) after a start reaches a firework.delay of 1s.
			Host.scheduler.tick();
		}
		return out.toString();
	}

	/** Counts the rockets launched, each of which must stand at one of the saved points. */
	private static int rockets(String output) {
		int count = 0;
		for (String line : output.split("\n")) {
			if (line.startsWith("Firework rocket")) {
				// Each rocket has one type and one colour, printed as TYPE [#rrggbb], and must
				// stand at one of the two points the start test saves.
				assertTrue(line, line.matches("Firework rocket launched in world at (10 64 -5|20 70 30): \\[[A-Z_]+ \\[#[0-9a-f]{6}\\]\\]"));
				count++;
			}
		}
		return count;
	}

	/** Waits up to five seconds for the update check, which runs on a thread of its own, to print text. */
	private static boolean printed(String text) throws InterruptedException {
		for (int i = 0; i < 100 && !out.toString().contains(text); i++) {
			Thread.sleep(50);
		}
		return out.toString().contains(text);
	}

	/**
	 * A dotted path such as autostart.list is written under its section; the reload makes the
	 * plug-in read the changed file.
	 */
	private static void configure(String path, Object value) throws IOException {
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(config);
		yaml.set(path, value);
		yaml.save(config);
		run("firework reload");
	}

	@Test
	public void enableWritesTheDefaultsAndTellsWhatIsMissing() {
		assertTrue(enabled.contains("[Firework] No fireworks found!"));
		// delay: 1s and interval: 5s belong to firework, and delay: 5m to autostop, as the start
		// test's 6000 ticks show.
		for (String line : new String[] {"delay: 1s", "interval: 5s", "time: 13000", "delay: 5m", "updatenotify: 'true'", "- Here list all"}) {
			assertTrue(line, defaults.contains(line));
		}
	}

	@Test
	public void addAddlocAndRemoveKeepTheFireworkFile() {
		assertTrue(run("firework add Show").contains("You added Show!"));
		assertTrue(run("as Steve firework addloc SHOW").contains("[Steve] [Firework] You added a location to Show! [0]"));
		assertTrue(run("firework addloc show").contains("Only ingame aviable!"));
		assertTrue(run("as Steve firework addloc nothing").contains("Could not add locations to that!"));
		assertTrue(run("firework list").contains("Show [1]"));
		assertTrue(run("firework add show", "firework list").contains("Show [0]"));
		run("firework remove show");
		assertFalse(new File("plugins/EasyFirework/data/show.yml").exists());
		assertTrue(run("firework list").contains("No fireworks found!"));
	}

	@Test
	public void onlyAdminsMayUseTheCommand() {
		assertTrue(run("as Alex firework list").contains("[Alex] [Firework] You are not permitted to do that!"));
	}

	@Test
	public void startLaunchesAtThePointsAfterTheDelayEachIntervalUntilAutostop() {
		// Two points, at 10 64 -5 and 20 70 30, the only ones rockets accepts.
		run("firework add show", "as Steve firework addloc show", "join Steve world 20 70 30", "as Steve firework addloc show");
		String started = run("firework start show");
		assertTrue(started.contains("Time in world is now 13000"));
		assertTrue(started.contains("Successful started Show!"));
		assertTrue(run("firework start show").contains("Already running!"));
		assertEquals(0, rockets(tick(19)));
		// The first launch comes at tick 20 (delay 1s), the next 100 ticks later (interval 5s).
		assertEquals(1, rockets(tick(1)));
		assertEquals(0, rockets(tick(99)));
		assertEquals(1, rockets(tick(1)));
		// Autostop at 5m is tick 6000; launches at ticks 20, 120, ... 5920 make 60, so 58 after
		// the first two.
		assertEquals(58, rockets(tick(5880)));
		assertFalse(Fireworkmanager.getInstance().isActive("show"));
		assertEquals(0, rockets(tick(200)));
	}

	@Test
	public void startRefusesAFireworkWithoutPoints() {
		run("firework add empty");
		assertTrue(run("firework start empty").contains("Could not start this!"));
		assertFalse(Fireworkmanager.getInstance().isActive("empty"));
	}

	@Test
	public void listColoursByRunningAndStopEndsAShow() {
		run("firework add show", "as Steve firework addloc show", "firework add other", "firework start show");
		final List<String> messages = new ArrayList<String>();
		// A sender of its own keeps the raw § codes: §a marks a running show, §c one that is not.
		Bukkit.dispatchCommand(new CommandSender() {
			public String getName() {
				return "admin";
			}

			public void sendMessage(String message) {
				messages.add(message);
			}

			public boolean hasPermission(String name) {
				return true;
			}
		}, "firework list");
		assertTrue(messages.toString(), messages.containsAll(Arrays.asList("§8[§aFirework§8]§e §aShow §8[§e1§8]", "§8[§aFirework§8]§e §cOther §8[§e0§8]")));
		assertTrue(run("firework stop show").contains("Successful stopped Show!"));
		assertEquals(0, rockets(tick(200)));
		assertTrue(run("firework stop show").contains("This firework is not running!"));
	}

	@Test
	public void reloadStartsTheAutostartFireworksThatHavePoints() throws IOException {
		run("firework add auto", "as Steve firework addloc auto", "firework add empty");
		// Empty has no points and Missing has no file, so only auto may start.
		configure("autostart.list", Arrays.asList("Auto", "Empty", "Missing"));
		assertTrue(Fireworkmanager.getInstance().isActive("auto"));
		assertFalse(Fireworkmanager.getInstance().isActive("empty"));
		assertTrue(run("firework reload").contains("Successful reloaded files!"));
	}

	@Test
	public void checkReportsFireworksWithoutPointsAndPointsInUnloadedWorlds() {
		run("firework add good", "as Steve firework addloc good");
		assertTrue(run("firework check").contains("No errors found! Everything fine!"));
		run("firework add empty", "firework add far", "join Steve nether 1 2 3", "as Steve firework addloc far");
		// Unloads the world after the point was saved, so Bukkit.getWorld gives null for it.
		Host.worlds.remove("nether");
		String check = run("firework check");
		assertTrue(check.contains("No firework spawnpoints set for empty!"));
		assertTrue(check.contains("Invalid location far [0]! World deleted?"));
		assertTrue(check.contains("2 errors found!"));
	}

	@Test
	public void menuButtonsSetStartStopGoBackAndDelete() {
		run("firework add show");
		assertTrue(run("as Steve firework menu").contains("Steve opens inventory 'Fireworks'\n  slot 0: WOOL:14 x1 Show"));
		assertTrue(run("click Steve 0").contains("slot 4: IRON_PICKAXE:4 x1 Set [0 firework points set.]"));
		// In a firework's menu, slot 2 toggles the show, slot 4 adds a point where Steve stands,
		// slot 6 deletes and slot 0 goes back.
		assertTrue(run("click Steve 4").contains("You added a location to Show! [0]"));
		run("as Steve firework menu", "click Steve 0");
		// Wool 14 offers Stop while the show runs; wool 13 offers Start when it does not.
		assertTrue(run("click Steve 2").contains("slot 2: WOOL:14 x1 Stop [Stop Show]"));
		assertTrue(Fireworkmanager.getInstance().isActive("show"));
		assertTrue(run("click Steve 2").contains("slot 2: WOOL:13 x1 Start [Start Show]"));
		assertFalse(Fireworkmanager.getInstance().isActive("show"));
		assertTrue(run("click Steve 0").contains("Steve opens inventory 'Fireworks'"));
		run("click Steve 0");
		assertTrue(run("click Steve 6").contains("No fireworks found!"));
		assertFalse(new File("plugins/EasyFirework/data/show.yml").exists());
	}

	@Test
	public void menuIgnoresOtherPlayersAndShowsTheFirst54Fireworks() {
		run("firework add show");
		// An inventory titled Show with a wool named Delete, opened by Alex; clicking it must
		// leave show.yml in place.
		Inventory chest = Bukkit.createInventory(null, 9, "Show");
		ItemStack renamed = new ItemStack(Material.WOOL, 1);
		ItemMeta meta = renamed.getItemMeta();
		meta.setDisplayName("Delete");
		renamed.setItemMeta(meta);
		chest.setItem(0, renamed);
		Host.players.get("Alex").openInventory(chest);
		run("click Alex 0");
		assertTrue(new File("plugins/EasyFirework/data/show.yml").exists());
		for (int i = 0; i < 54; i++) {
			run("firework add f" + i);
		}
		// With show and f0 to f53 there are 55 names; in string order (f0, f1, f10 to f19, f2,
		// ...) f9 is the 54th, so it fills slot 53 and show gets none.
		assertTrue(run("as Steve firework menu").contains("slot 53: WOOL:14 x54 F9"));
	}

	@Test
	public void updateCheckTellsOfAnotherVersionOnlyWithoutHoldingTheServerAndCanBeTurnedOff() throws Exception {
		assertTrue(enabled.contains("There is a new version of EasyFirework available on SpigotMC"));
		assertTrue(enabled.contains("New version: 9.9 Your version: 1.0"));
		latest = "v1.0";
		answer = new CountDownLatch(1);
		Updater.checkUpdate();
		long start = System.nanoTime();
		// Forty ticks must pass in under a second while the answer is held for up to two, so
		// ticking does not wait on the check.
		tick(40);
		assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(1));
		answer.countDown();
		// Once released, the check prints from its own thread, so printed waits for it.
		assertTrue(printed("You are using the latest version of EasyFirework!"));
		configure("updatenotify", "false");
		Updater.checkUpdate();
		assertTrue(out.toString().contains("Don't check for updates, because you disabled it!"));
		configure("updatenotify", "true");
	}

	@Test
	public void getTimeReadsHoursMinutesSecondsAndPlainTicks() throws IOException {
		// 1h is 3600 s times 20, which is 72000 ticks; a bare number is taken as ticks.
		String[] values = {"1h", "2m", "3s", "40", "7"};
		int[] ticks = {72000, 2400, 60, 40, 7};
		for (int i = 0; i < values.length; i++) {
			configure("test.time", values[i]);
			assertEquals(values[i], ticks[i], (int) Configmanager.getInstance().getTime("test.time"));
		}
	}
}
