/*
 * Launches the application by creating and showing the main window.
 */
package visual.retas;

import javax.swing.SwingUtilities;

public class VisualReTAS {


    public static void main(String []args)
    {
        // The window is built on the Swing event dispatch thread, so main returns right after
        // queueing it.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                VisualRetasMainFrame mainFrame = new VisualRetasMainFrame();
                mainFrame.setVisible(true);
            }
        });

    }


}
