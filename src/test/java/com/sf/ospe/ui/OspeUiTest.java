/*
 * Tests the main window's jobs that need no sizing: the picture mapping, relabelling by the
 * language menu and the completeness of the language files. It also covers the terms of use dialog
 * blocking until accepted and being remembered in the user home, the splash window being replaced,
 * and the region being stored across OspeRegion instances. Modal dialogs are opened off the event
 * thread or with invokeLater, found by polling for a showing JDialog, and answered by clicking a
 * button found by its text. findButton is package-visible and is reused by the other UI tests.
 */
package com.sf.ospe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sf.ospe.OspeConfig;
import com.sf.ospe.OspeController;
import com.sf.ospe.OspeProjectData;
import com.sf.ospe.OspeRPM;
import com.sf.ospe.OspeReducedMoments;
import com.sf.ospe.OspeRegion;
import com.sf.ospe.OspeSplashWindow;
import com.sf.ospe.OspeStaticData;
import com.sf.ospe.OspeTablesTest;
import com.sf.ospe.OspeZubehoer;
import com.sf.ospe.io.OspeImageLoader;
import com.sf.ospe.util.OspeConstants;
import com.sf.ospe.util.OspeI18n;
import com.sf.ospe.util.OspeLog;
import com.sf.ospe.util.OspeUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The window's jobs that need no sizing: languages, pictures, terms of use and region, started as
 * OspeMain starts them (behind the terms of use for the main window).
 */
public class OspeUiTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void init() {
		// The user home must exist, because the terms test writes its .el-sizing file there.
		new File(System.getProperty("user.home")).mkdirs();
		OspeConfig.init();
		OspeLog.setup();
		OspeI18n.setLocale(Locale.UK);
		OspeStaticData.init();
	}

	@Test
	public void imageLoaderServesEveryMappedId() {
		// loadImages returns true here, every mapped id has a picture, and an unknown name gives
		// an empty file name.
		assertTrue(OspeImageLoader.loadImages("./config/pictureMapping.cfg", "./config/images"));
		for (String id : OspeConstants.IMAGE_MAPPING_LIST) {
			assertNotNull(id, OspeImageLoader.getImage(id));
		}
		assertEquals("", OspeUtil.getImageFileName("no_such_picture"));
	}

	/** Runs the image loader's own check in a folder whose mapping file has the given text. */
	private String imageLoaderCheck(String mapping) throws Exception {
		// Lays out dir/config/images with a real PNG and a text file named text.png, plus the
		// mapping file. The child JVM runs with dir as its working directory, so this copy of
		// config/ is used, and it must exit with status 0 even when it reports a failure.
		File dir = tmp.newFolder();
		File images = new File(dir, "config/images");
		images.mkdirs();
		Files.copy(new File("config/images/picture.png").toPath(), new File(images, "picture.png").toPath());
		Files.write(new File(images, "text.png").toPath(), "not a picture".getBytes());
		Files.write(new File(dir, "config/pictureMapping.cfg").toPath(), mapping.getBytes());
		File out = tmp.newFile();
		assertEquals(0, OspeTablesTest.java(dir, out, OspeImageLoader.class.getName()));
		return new String(Files.readAllBytes(out.toPath()));
	}

	@Test
	public void imageLoaderCheckReadsSpacedLinesAndReportsUndecodableImages() throws Exception {
		// Spaces around "=" must still be read, so the valid picture is reported as a
		// BufferedImage, while the text file yields "failed to load images".
		assertTrue(imageLoaderCheck("horizontal_carriage_bottom = picture.png\n").contains("BufferedImage"));
		assertTrue(imageLoaderCheck("horizontal_carriage_bottom=text.png\n").contains("failed to load images"));
	}

	/**
	 * Collects the text a user sees: label and button texts, titled border titles and tab titles.
	 * Menu items are reached through getMenuComponents, since they sit in the popup rather than
	 * among the menu's children.
	 */
	private static void collectTexts(Component c, List<String> texts) {
		if (c instanceof JLabel) {
			texts.add(((JLabel) c).getText());
		}
		if (c instanceof AbstractButton) {
			texts.add(((AbstractButton) c).getText());
		}
		if (c instanceof JComponent && ((JComponent) c).getBorder() instanceof TitledBorder) {
			texts.add(((TitledBorder) ((JComponent) c).getBorder()).getTitle());
		}
		if (c instanceof JTabbedPane) {
			for (int i = 0; i < ((JTabbedPane) c).getTabCount(); i++) {
				texts.add(((JTabbedPane) c).getTitleAt(i));
			}
		}
		if (c instanceof JMenu) {
			for (Component item : ((JMenu) c).getMenuComponents()) {
				collectTexts(item, texts);
			}
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				collectTexts(child, texts);
			}
		}
	}

	static AbstractButton findButton(Container c, String text) {
		// A JMenu's items are searched through getMenuComponents for the same reason. The search
		// is depth-first, returns the first button whose text equals the given one, and returns
		// null when there is none.
		for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton found = findButton((Container) child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void languageMenuRelabelsTheWholeWindow() throws Exception {
		OspeImageLoader.loadImages("./config/pictureMapping.cfg", "./config/images");
		final OspeMainFrame[] frame = new OspeMainFrame[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = new OspeMainFrame(new OspeProjectData("2"), new OspeRegion(),
				new OspeRPM(), new OspeReducedMoments(), new OspeZubehoer("2"), new OspeController("2")));
		try {
			Properties en = new Properties();
			en.load(new FileInputStream("config/i18n/en.txt"));
			final AbstractButton german = findButton(frame[0].getJMenuBar(), "German");
			SwingUtilities.invokeAndWait(german::doClick);
			assertEquals("Grundauswahl", frame[0].inputTabs.getTitleAt(0));
			assertEquals("Antrieb und Führung", frame[0].selectionTabs.getTitleAt(0));
			List<String> texts = new java.util.ArrayList<String>();
			collectTexts(frame[0].getJMenuBar(), texts);
			collectTexts(frame[0].getContentPane(), texts);
			for (String text : texts) {
				// Fails on any visible text that still holds a #word# pattern after the switch,
				// with that text as the message.
				assertFalse(text, text != null && text.matches("(?s).*#\\w+#.*"));
			}
			// every language file holds every key of the English one
			for (String lang : new String[] { "de", "fr", "it", "nl", "es", "sv" }) {
				Properties p = new Properties();
				p.load(new FileInputStream("config/i18n/" + lang + ".txt"));
				// Equal key sets mean no language file lacks or adds a key compared with English;
				// each language must also ship its terms page and help PDF.
				assertEquals(lang, en.keySet(), p.keySet());
				assertTrue(new File("config/i18n/" + lang + "_terms.html").isFile());
				assertTrue(new File("config/i18n/" + lang + "_help.pdf").isFile());
			}
		} finally {
			OspeI18n.setLocale(Locale.UK);
			frame[0].enableRestart();
			SwingUtilities.invokeAndWait(frame[0]::dispose);
		}
	}

	private static JDialog waitForDialog() throws InterruptedException {
		// Polls up to 100 times at 50 ms, about 5 s in all, and returns the first showing JDialog,
		// or null if none appears.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					return (JDialog) w;
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void termsAreAskedUntilAccepted() throws Exception {
		File accepted = new File(System.getProperty("user.home"), ".el-sizing");
		// Removing the stored acceptance makes check show the dialog.
		accepted.delete();
		// check blocks until the terms are answered, so it runs on its own thread while this
		// thread finds the dialog and clicks accept on the event thread.
		Thread first = new Thread(OspeTermsOfUse::check);
		first.start();
		JDialog dialog = waitForDialog();
		assertNotNull(dialog);
		assertTrue(first.isAlive());
		final AbstractButton accept = findButton(dialog.getContentPane(), OspeI18n.get("terms_accept"));
		SwingUtilities.invokeAndWait(accept::doClick);
		first.join(5000);
		assertFalse(first.isAlive());
		// Acceptance is stored in user home as the single line terms_of_use_accepted=true.
		assertEquals("terms_of_use_accepted=true", new String(Files.readAllBytes(accepted.toPath())).trim());

		// With the file in place, a second check must end within 5 s without showing a dialog.
		Thread second = new Thread(OspeTermsOfUse::check);
		second.start();
		second.join(5000);
		assertFalse(second.isAlive());
	}

	@Test
	public void splashShownAgainClosesBothWindows() throws Exception {
		// The newest window is taken as the last entry of getWindows. The first splash is shown at
		// about 0 s and the second at about 1 s; at about 5.5 s the first must be gone and the
		// second still open, and at about 6.5 s the second must be gone too.
		OspeSplashWindow.splash(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB));
		Window first = Window.getWindows()[Window.getWindows().length - 1];
		Thread.sleep(1000);
		OspeSplashWindow.splash(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB));
		Window second = Window.getWindows()[Window.getWindows().length - 1];
		Thread.sleep(4500);
		assertFalse(first.isDisplayable());
		assertTrue(second.isDisplayable());
		Thread.sleep(1000);
		assertFalse(second.isDisplayable());
	}

	/** Picks the region's menu item and answers the dialog with "change only". */
	private static void changeRegionOnly(OspeMainFrame frame, String item) throws Exception {
		// invokeLater rather than invokeAndWait, because the menu action opens a modal dialog and
		// would block this thread until it closes.
		SwingUtilities.invokeLater(findButton(frame.getJMenuBar(), OspeI18n.get(item))::doClick);
		JDialog dialog = waitForDialog();
		assertNotNull(item, dialog);
		SwingUtilities.invokeAndWait(findButton(dialog.getContentPane(), OspeI18n.get("region_refuse"))::doClick);
		// the menu action ends after the dialog has closed
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	public void regionChangedOnlyCanBeChangedBack() throws Exception {
		// Starting from US makes the first change to EU a real change.
		new OspeRegion().setRegion(OspeConstants.OspeRegions.US);
		OspeImageLoader.loadImages("./config/pictureMapping.cfg", "./config/images");
		final OspeMainFrame[] frame = new OspeMainFrame[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = new OspeMainFrame(new OspeProjectData("2"), new OspeRegion(),
				new OspeRPM(), new OspeReducedMoments(), new OspeZubehoer("2"), new OspeController("2")));
		try {
			changeRegionOnly(frame[0], "menu_region_eu");
			// A fresh OspeRegion reads the id "1" for EU and "2" for US, so the choice is stored
			// outside any one instance.
			assertEquals("1", new OspeRegion().getRegionId());
			changeRegionOnly(frame[0], "menu_region_us");
			assertEquals("2", new OspeRegion().getRegionId());
		} finally {
			frame[0].enableRestart();
			SwingUtilities.invokeAndWait(frame[0]::dispose);
		}
	}

	@Test
	public void regionChoiceIsStoredForTheNextStart() {
		// Setting and then reading through separate instances shows the region is kept where the
		// next start can read it.
		new OspeRegion().setRegion(OspeConstants.OspeRegions.EU);
		assertEquals("1", new OspeRegion().getRegionId());
		new OspeRegion().setRegion(OspeConstants.OspeRegions.US);
		assertEquals("2", new OspeRegion().getRegionId());
	}
}
