/*
 * Answers every dialog the jobs open, on its own, and builds the trace folders they read. A static
 * initializer listens for each JDialog that opens in the process and queues answer, which picks
 * the folder or colour from the shared static fields, or records and closes a message box.
 * writeTrace writes the folder that the Open job reads. onEdt runs test steps on the event
 * dispatch thread and rethrows what they throw, while field, click, find, findAll, tableAt and
 * showing reach into the windows. A test must set folder or color before the step that opens the
 * matching dialog, because answer reads them only when it runs.
 */
package visual.retas;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Test helper: writes a small trace folder, answers the modal dialogs the jobs open (the folder
 * chooser picks {@link #folder}, the colour chooser picks {@link #color}, or is cancelled while it
 * is null, message boxes are recorded in {@link #messages} and closed) and reaches the windows'
 * private fields.
 */
class TraceFixture {

    /**
     * Static, so it is shared by every test class. It stays set until the next assignment.
     */
    static File folder;
    static Color color;
    /**
     * Nothing here clears it; a test that reads it by index clears it first.
     */
    static final List<String> messages = new ArrayList<>();

    static {
        // Registered once, when the class is first used; a dialog that opens before then is not
        // answered.
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
                // Deferring lets the opening event finish. A modal dialog keeps pumping events
                // while it blocks its caller, so the queued answer still runs while the dialog is
                // shown.
                SwingUtilities.invokeLater(() -> answer((JDialog) e.getSource()));
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
    }

    /**
     * Checks for a file chooser first, then a message pane, then a colour chooser; a dialog that
     * holds none of them is left open.
     */
    private static void answer(JDialog dialog) {
        JFileChooser chooser = find(dialog, JFileChooser.class);
        JOptionPane pane = find(dialog, JOptionPane.class);
        JColorChooser colors = find(dialog, JColorChooser.class);
        if (chooser != null) {
            chooser.setSelectedFile(folder);
            // Approving closes the chooser with the chosen file, so the job that opened it
            // continues.
            chooser.approveSelection();
        } else if (pane != null) {
            // String.valueOf turns a non-text message into its string form and a null one into
            // "null".
            messages.add(String.valueOf(pane.getMessage()));
            // Setting a value on the pane is what closes its dialog.
            pane.setValue(JOptionPane.OK_OPTION);
        } else if (colors != null) {
            // These are the action commands of the colour chooser dialog's OK and cancel buttons.
            String press = color == null ? "cancel" : "OK";
            if (color != null) {
                colors.setColor(color);
            }
            // Every button in the dialog is scanned, but only the one whose action command matches
            // is clicked.
            for (AbstractButton b : findAll(dialog, AbstractButton.class)) {
                if (press.equals(b.getActionCommand())) {
                    b.doClick();
                }
            }
        }
    }

    /** A trace of two CPUs; the statistics files only when asked for. */
    static File writeTrace(boolean withStats) throws IOException {
        // A new temporary folder on each call, so a test never reads another test's files.
        File dir = Files.createTempDirectory("retas").toFile();
        // Nine comma-separated records for CPU 0: kind, then instant in nanoseconds, then two more
        // fields. For a kind-6 record, the last field is the start that the click test reports as
        // planned.
        write(dir, "retas_trace0.log",
                "0,1000000000000,0,1", "2,1010000000000,0,1", "3,1050000000000,0,1",
                "1,1060000000000,0,1", "6,1100000000000,0,1099000000000", "6,1200000000000,1,1199000000000",
                "5,1300000000000,0,0", "2,1400000000000,0,2", "3,1500000000000,0,2");
        // Eight records for CPU 1.
        write(dir, "retas_trace1.log",
                "0,1005000000000,0,2", "2,1020000000000,0,2", "3,1030000000000,0,1",
                "2,1040000000000,0,2", "3,1080000000000,0,2", "6,1300000000000,1,1299000000000",
                "6,1400000000000,0,1399000000000", "2,1600000000000,0,1");
        // Without the statistics files, the Open job reports them as NOT FOUND and Statistics
        // refuses to run.
        if (withStats) {
            List<String> tasks = new ArrayList<>();
            List<String> cpus = new ArrayList<>();
            // One task block and one CPU block for each id from 1 to 2; the CPU header is numbered
            // id - 1.
            for (int id = 1; id <= 2; id++) {
                tasks.add(id + ",3,0,");
                // Statistic PREE has the values 2, 4 and 6; C has a single value (NR 1).
                tasks.add("PREE:2,6,12,56,3,");
                // Every field equals the task id.
                tasks.add("C:" + id + "," + id + "," + id + "," + id + ",1,");
                for (String name : new String[]{"T", "RT", "RelJ", "RelO", "CtswO", "TickO", "IpiL"}) {
                    // Seven statistics with MIN = id, MAX 9, SUM 20, SUM2 120 and NR 4.
                    tasks.add(name + ":" + id + ",9,20,120,4,");
                }
                // The header, PREE, C, seven statistics and these two empty lines make the 12-line
                // task block.
                tasks.add("");
                tasks.add("");
                // The header, six statistics and two empty lines make the 9-line CPU block.
                cpus.add("CPU:" + (id - 1) + ",");
                for (String name : new String[]{"TickC", "TickT", "ResJ", "ResO", "ResS", "ResL"}) {
                    cpus.add(name + ":" + id + ",9,20,120,4,");
                }
                cpus.add("");
                cpus.add("");
            }
            Files.write(new File(dir, "task_stats.log").toPath(), tasks);
            Files.write(new File(dir, "cpu_stats.log").toPath(), cpus);
        }
        return dir;
    }

    /**
     * The prefix "[   1.000]" is 10 characters long, exactly the part the reader drops from each
     * line.
     */
    private static void write(File dir, String name, String... records) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String record : records) {
            lines.add("[   1.000]" + record);
        }
        Files.write(new File(dir, name).toPath(), lines);
    }

    /**
     * Unlike Runnable, it may throw checked exceptions, so reflective steps can be written inline.
     */
    interface Action {
        void run() throws Exception;
    }

    /** Runs the action on the event dispatch thread and waits for it, modal dialogs included. */
    static void onEdt(Action action) throws Exception {
        // A one-element array carries the exception out of the lambda.
        Exception[] failure = new Exception[1];
        // Blocks until the action ends, including any modal dialog it opens, which the listener
        // answers meanwhile. It must not be called from the event dispatch thread itself.
        SwingUtilities.invokeAndWait(() -> {
            try {
                action.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        // Rethrown on the test thread, so the test fails with the action's own exception.
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // Only fields declared by the runtime class itself are seen, not inherited ones. A cast to
        // the wrong T fails where the caller assigns the result.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /**
     * The field must hold a button; doClick runs its listeners before returning.
     */
    static void click(Object owner, String button) throws Exception {
        ((AbstractButton) field(owner, button)).doClick();
    }

    /** The table that a tab of the pane holds in its scroll pane. */
    static JTable tableAt(JTabbedPane tabs, int index) {
        // Holds only if the tab's component is a scroll pane viewing a table; anything else throws
        // ClassCastException.
        return (JTable) ((JScrollPane) tabs.getComponentAt(index)).getViewport().getView();
    }

    /**
     * The first match in depth-first order, parent before child, or null when there is none.
     */
    static <T> T find(Container root, Class<T> type) {
        List<T> all = findAll(root, type);
        return all.isEmpty() ? null : all.get(0);
    }

    static <T> List<T> findAll(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Only child components are walked, so a popup that lives in its own window is not reached
        // from another window.
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(findAll((Container) c, type));
            }
        }
        return found;
    }

    /**
     * Disposes every window the process knows, hidden ones included, so the next test starts with
     * none.
     */
    static void disposeWindows() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /**
     * The first showing window of the type, in Window.getWindows order, or null.
     */
    static <T extends Window> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && type.isInstance(w)) {
                return type.cast(w);
            }
        }
        return null;
    }
}
