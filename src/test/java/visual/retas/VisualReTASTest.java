/*
 * Starts the program through main and checks that its frame shows the title, six labelled toolbar
 * buttons with icons, and the File and Info menus. Opens the About dialog from a fresh frame
 * through its button field, then closes it with its button. Windows are disposed after each test,
 * so the showing lookup finds only that test's windows.
 */
package visual.retas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static visual.retas.TraceFixture.find;
import static visual.retas.TraceFixture.onEdt;


import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import org.junit.After;
import org.junit.Test;

/**
 * The program's start and its Info menu.
 */
public class VisualReTASTest {

    @After
    public void closeWindows() throws Exception {
        TraceFixture.disposeWindows();
    }

    @Test
    public void startShowsToolbarAndMenus() throws Exception {
        // main runs on the test thread; the empty task below runs only after the events already
        // queued, so any window creation main put on the event dispatch thread has finished.
        VisualReTAS.main(new String[0]);
        onEdt(() -> {
        });
        VisualRetasMainFrame frame = TraceFixture.showing(VisualRetasMainFrame.class);
        assertEquals("Visual ReTAS", frame.getTitle());
        JToolBar toolBar = find(frame.getContentPane(), JToolBar.class);
        String[] texts = {"Open", "Statistics", "Zoom Out", "Zoom In", "Navigate Left", "Navigate Right"};
        for (int i = 0; i < texts.length; i++) {
            // The first six toolbar components must be buttons in this order; anything else placed
            // among them fails the cast.
            JButton button = (JButton) toolBar.getComponent(i);
            assertEquals(texts[i], button.getText());
            assertNotNull(button.getIcon());
        }
        JMenuBar menus = frame.getJMenuBar();
        assertEquals("File", menus.getMenu(0).getText());
        assertEquals("Info", menus.getMenu(1).getText());
    }

    @Test
    public void aboutOpensAndCloses() throws Exception {
        onEdt(() -> {
            VisualRetasMainFrame frame = new VisualRetasMainFrame();
            frame.setVisible(true);
            // The button is reached through the frame's private field named infoAboutButton.
            TraceFixture.click(frame, "infoAboutButton");
        });
        VisualRetasAboutDialog about = TraceFixture.showing(VisualRetasAboutDialog.class);
        assertEquals("About", about.getTitle());
        assertEquals("Visual ReTAS", find(about.getContentPane(), JLabel.class).getText());
        // The close button is the first JButton in the dialog; clicking it disposes the dialog, so
        // it no longer shows.
        onEdt(() -> find(about.getContentPane(), JButton.class).doClick());
        assertFalse(about.isShowing());
    }
}
