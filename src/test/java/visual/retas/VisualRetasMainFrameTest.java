/*
 * Each test opens the same two-CPU trace in a new frame, with the fixture answering the folder
 * chooser and the message boxes. It then drives the frame's private controls by reflection and
 * checks the tables, the static draw lists and hitboxes of RetasGanttPanel, what a paint writes
 * and fills, and the messages. The chart panel and its scale, limit, navigation counter and draw
 * flags are static and outlive a frame, so openTrace resets them before each test. Index 0 of
 * messages is always the Open report; later entries come from the test's own steps.
 */
package visual.retas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static visual.retas.TraceFixture.field;
import static visual.retas.TraceFixture.findAll;
import static visual.retas.TraceFixture.messages;
import static visual.retas.TraceFixture.onEdt;

import de.erichseifert.vectorgraphics2d.VectorGraphics2D;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the main window, driven through its buttons, boxes, fields and tables on a trace of
 * two CPUs.
 */
public class VisualRetasMainFrameTest {

    VisualRetasMainFrame frame;
    /**
     * The static chart panel, shared by every frame.
     */
    final RetasGanttPanel gantt = VisualRetasMainFrame.trueGantt;
    final List<String> texts = new ArrayList<>();
    final List<Object> paints = new ArrayList<>();

    @Before
    public void openTrace() throws Exception {
        RetasGanttPanel.SCALE = 1000000000;
        // The cast comes first, so the product is computed as a long.
        RetasGanttPanel.LIMITEND = (long) RetasGanttPanel.PLOTLIMIT * RetasGanttPanel.SCALE;
        RetasGanttPanel.COUNTNAVIGATE = 0;
        // With every flag off, a single click on each check box turns its layer on.
        gantt.arrivalsEnabled = gantt.deadlinesEnabled = gantt.jobsEnabled = gantt.reservesEnabled = false;
        messages.clear();
        // Set before the click below opens the folder chooser.
        TraceFixture.folder = TraceFixture.writeTrace(true);
        onEdt(() -> {
            frame = new VisualRetasMainFrame();
            frame.setVisible(true);
            // The chooser and the found-files box are answered by the fixture while this step
            // waits.
            click("openBtn");
        });
    }

    @After
    public void closeWindows() throws Exception {
        TraceFixture.disposeWindows();
    }

    void click(String button) throws Exception {
        TraceFixture.click(frame, button);
    }

    /**
     * Tab index equals the CPU number; tab 1 is titled CPU1.
     */
    JTable table(int cpu) throws Exception {
        JTabbedPane tabs = field(frame, "fileTabPanel");
        return TraceFixture.tableAt(tabs, cpu);
    }

    <T> List<T> inTab(String tab, Class<T> type) throws Exception {
        JTabbedPane tabs = field(frame, "stuffTabPanel");
        return findAll((JComponent) tabs.getComponentAt(tabs.indexOfTab(tab)), type);
    }

    /** The colour button of task or server 1. */
    AbstractButton colorButton(String tab) throws Exception {
        // get() throws if no button has tooltip "1".
        return inTab(tab, AbstractButton.class).stream()
                .filter(b -> "1".equals(b.getToolTipText())).findFirst().get();
    }

    /** Paints the chart as Swing does, keeping the texts it writes and the paints it fills with. */
    void paint() throws Exception {
        texts.clear();
        paints.clear();
        // doDrawing is called directly with a recording graphics object; it also refills the
        // static hitbox lists that the tests check.
        onEdt(() -> gantt.canvas.doDrawing(new VectorGraphics2D() {
            @Override
            public void drawString(String text, float x, float y) {
                texts.add(text);
                super.drawString(text, x, y);
            }

            @Override
            public void fill(Shape shape) {
                // The paint current at each fill, such as the GradientPaint of a job.
                paints.add(getPaint());
                super.fill(shape);
            }
        }));
    }

    void mouse(JComponent target, int id, int button, int x, int y, int clicks) throws Exception {
        // The modifier mask matches the button, so listeners that test the modifiers see it held.
        int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
        // dispatchEvent delivers straight to the component's listeners; clicks is the click count
        // they read.
        onEdt(() -> target.dispatchEvent(new MouseEvent(target, id, 0, mask, x, y, clicks, false, button)));
    }

    @Test
    public void openShowsFoundFilesTablesAndTabs() throws Exception {
        assertEquals("Main scheduling information: FOUND\nTask scheduling statistics: FOUND"
                + "\nCPU scheduling statistics: FOUND", messages.get(0));
        JTabbedPane tabs = field(frame, "fileTabPanel");
        assertEquals(2, tabs.getTabCount());
        assertEquals("CPU1", tabs.getTitleAt(1));
        // One row for each record of the CPU's trace file.
        assertEquals(9, table(0).getRowCount());
        assertEquals(8, table(1).getRowCount());
        // Each line lost its first 10 characters: column 0 is the kind, column 1 the instant.
        assertEquals("0", table(0).getValueAt(0, 0));
        assertEquals("1000000000000", table(0).getValueAt(0, 1));
        // The record has four fields, so column 4 shows N/A.
        assertEquals("N/A", table(0).getValueAt(0, 4));
        assertEquals(2, inTab("Tasks", JCheckBox.class).size());
        assertEquals(2, inTab("Reserves", JCheckBox.class).size());

        // Reopens in the same frame, from a folder without statistics files.
        TraceFixture.folder = TraceFixture.writeTrace(false);
        onEdt(() -> click("openBtn"));
        assertEquals("Main scheduling information: FOUND\nTask scheduling statistics: NOT FOUND"
                + "\nCPU scheduling statistics: NOT FOUND", messages.get(1));
        onEdt(() -> click("statsBtn"));
        assertEquals("This feature is not available because there is no statistics information available.",
                messages.get(2));
    }

    @Test
    public void jobsAndReservesPairTheirRecords() throws Exception {
        // Begin and end of the same task make a job; a begin followed by another task's end, and
        // a last begin with nothing after it, make none.
        assertEquals(3, RetasGanttPanel.jobsToDraw.size());
        // Instants count from the first, 1000000000000: task 1 on CPU 0 begins at 1010000000000,
        // giving 10000000000, and ends 40000000000 later at 1050000000000. The fields are CPU,
        // task, start and length.
        assertEquals(List.of(0, 1, 10000000000L, 40000000000L), RetasGanttPanel.jobsToDraw.get(0).subList(0, 4));
        // Task 2 on CPU 0: 1400000000000 - 1000000000000 = 400000000000, ending 100000000000
        // later.
        assertEquals(List.of(0, 2, 400000000000L, 100000000000L), RetasGanttPanel.jobsToDraw.get(1).subList(0, 4));
        // On CPU 1, the pair at 1040000000000 and 1080000000000 gives start 40000000000 and length
        // 40000000000.
        assertEquals(List.of(1, 2, 40000000000L, 40000000000L), RetasGanttPanel.jobsToDraw.get(2).subList(0, 4));
        assertEquals(2, gantt.getHIGHESTTASK());
        // A kind-6 record starts a reserve that lasts until the next one of its CPU; the last
        // one of a CPU starts none.
        assertEquals(2, RetasGanttPanel.reservesToDraw.size());
        // The fields are CPU, server (the record's third field), start and length. On CPU 0,
        // 1100000000000 to 1200000000000 gives start 100000000000 and length 100000000000.
        assertEquals(List.of(0, 0, 100000000000L, 100000000000L), RetasGanttPanel.reservesToDraw.get(0).subList(0, 4));
        // On CPU 1, from 1300000000000 to 1400000000000.
        assertEquals(List.of(1, 1, 300000000000L, 100000000000L), RetasGanttPanel.reservesToDraw.get(1).subList(0, 4));
        assertEquals(1, gantt.getHIGHESTSERVER());
    }

    @Test
    public void statisticsFilesAreReadInBlocks() throws Exception {
        // A task block is 12 lines: the first kept whole, then what follows each ':' of the rest.
        List<String> tasks = field(frame, "unprocessedTasksStatsData");
        assertEquals(2, tasks.size());
        // The header "2,3,0," is followed by PREE "2,6,12,56,3,", C "2,2,2,2,1," and then T.
        assertTrue(tasks.get(1).startsWith("2,3,0,2,6,12,56,3,2,2,2,2,1,2,9,20,120,4,"));
        // A CPU block is 9 lines, each read after its ':'.
        List<String> cpus = field(frame, "unprocessedCPUStatsData");
        assertEquals(2, cpus.size());
        // "1," from the header CPU:1, then six statistics of five fields each.
        assertEquals("1,2,9,20,120,4,2,9,20,120,4,2,9,20,120,4,2,9,20,120,4,2,9,20,120,4,2,9,20,120,4,", cpus.get(1));
    }

    @Test
    public void drawBoxesShowTheirItems() throws Exception {
        // With every layer off, nothing is drawn and no hitbox is kept.
        paint();
        assertTrue(RetasGanttPanel.hitboxRectJobs.isEmpty());
        assertTrue(RetasGanttPanel.hitboxRectArrivals.isEmpty());
        assertTrue(RetasGanttPanel.hitboxRectReserves.isEmpty());

        onEdt(() -> {
            // Unticking the second task's box hides task 2.
            inTab("Tasks", JCheckBox.class).get(1).doClick();
            click("jobsCheckBox");
            click("arrivalsCheckBox");
            click("reservesCheckBox");
        });
        paint();
        // Task 2 is hidden, so only the job of task 1 is drawn.
        assertEquals(1, RetasGanttPanel.hitboxRectJobs.size());
        // One arrival for each CPU.
        assertEquals(2, RetasGanttPanel.hitboxRectArrivals.size());
        assertEquals(2, RetasGanttPanel.hitboxRectReserves.size());

        // The fixture picks this colour when the chooser opens.
        TraceFixture.color = Color.MAGENTA;
        onEdt(() -> colorButton("Tasks").doClick());
        paint();
        assertTrue(paints.stream().anyMatch(p -> p instanceof GradientPaint
                && ((GradientPaint) p).getColor1().equals(Color.MAGENTA)));

        // A cancelled colour chooser keeps the colour of the task and of the server.
        Color server = (Color) gantt.getReserveColors().get(1);
        // Null makes the fixture press cancel.
        TraceFixture.color = null;
        onEdt(() -> {
            colorButton("Tasks").doClick();
            colorButton("Reserves").doClick();
        });
        assertEquals(Color.MAGENTA, gantt.getTaskColors().get(1));
        assertEquals(server, gantt.getReserveColors().get(1));
        // The button still shows the server's old colour.
        assertEquals(server, colorButton("Reserves").getBackground());
    }

    @Test
    public void zoomAndNavigateChangeTheSpanShown() throws Exception {
        paint();
        // At SCALE 1000000000, the axis runs from 0 to 850000000000 ns.
        assertTrue(texts.containsAll(List.of("0 ns", "850000000000 ns")));
        onEdt(() -> click("zoomInBtn"));
        paint();
        // Zooming in halves the span.
        assertTrue(texts.containsAll(List.of("0 ns", "425000000000 ns")));
        onEdt(() -> click("rightBtn"));
        paint();
        // A step right at this zoom moves the span by 100000000000 ns.
        assertTrue(texts.containsAll(List.of("100000000000 ns", "525000000000 ns")));
        onEdt(() -> {
            click("leftBtn");
            click("leftBtn");
        });
        // After one step right and two left, the counter is back at 0.
        assertEquals(0, RetasGanttPanel.COUNTNAVIGATE);
        onEdt(() -> {
            click("zoomOutBtn");
            click("zoomOutBtn");
        });
        paint();
        // Two zooms out from the 425000000000 ns span quadruple it.
        assertTrue(texts.contains("1700000000000 ns"));
        // Zooming out ends before the scale overflows, zooming in at one nanosecond a pixel.
        onEdt(() -> click("zoomOutBtn"));
        // Doubling again would give 4000000000, so SCALE keeps 2000000000.
        assertEquals(2000000000, RetasGanttPanel.SCALE);
        onEdt(() -> {
            // 31 clicks are more than enough: 2^31 exceeds 2000000000, so the scale reaches its
            // floor of 1.
            for (int i = 0; i < 31; i++) {
                click("zoomInBtn");
            }
        });
        assertEquals(1, RetasGanttPanel.SCALE);
        // Painting at one nanosecond per pixel must still succeed.
        paint();
        onEdt(() -> click("zoomOutBtn"));
        // Zooming out from 1 doubles it to 2.
        assertEquals(2, RetasGanttPanel.SCALE);
    }

    @Test
    public void jumpToAnInstant() throws Exception {
        onEdt(() -> {
            ((JTextField) field(frame, "jumpToText")).setText("1500000000000");
            click("jumpToBtn");
        });
        assertEquals(400, RetasGanttPanel.COUNTNAVIGATE);
        Rectangle row = table(0).getCellRect(5, 1, true);
        // Row 5 of CPU 0 is the record at 1200000000000; a double click jumps to it.
        mouse(table(0), MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, row.x + 2, row.y + 2, 2);
        assertEquals(200, RetasGanttPanel.COUNTNAVIGATE);
    }

    @Test
    public void clickOnADrawnItemShowsItsRecord() throws Exception {
        onEdt(() -> {
            click("jobsCheckBox");
            click("arrivalsCheckBox");
            click("reservesCheckBox");
        });
        paint();
        // Points on the job, the arrival and the reserve, in that order, at the default scale.
        mouse(gantt.canvas, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 80, 120, 1);
        mouse(gantt.canvas, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 50, 110, 1);
        mouse(gantt.canvas, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 200, 70, 1);
        // Entry 0 is the Open report.
        assertEquals(List.of("BEGIN:[0, 2,1010000000000,0,1] END:[0, 3,1050000000000,0,1]",
                "Arrival info:0,1000000000000,0,1,",
                "This reserve started at:1100000000000 but should have started at:1099000000000"),
                messages.subList(1, messages.size()));
    }

    @Test
    public void findListsTheRecordsOfTheInterval() throws Exception {
        JTextField first = field(frame, "firstInstant");
        JTextField second = field(frame, "secondInstant");
        onEdt(() -> {
            first.setText("1000000000000");
            second.setText("1060000000000");
            click("arrivalsFindCheckBox");
            click("findButton");
        });
        // The first click on the box leaves arrivals out, and the upper bound is included. CPU 0
        // keeps 1010000000000, 1050000000000 and 1060000000000.
        assertEquals(3, table(0).getRowCount());
        assertEquals("1060000000000", table(0).getValueAt(2, 1));
        // CPU 1 keeps 1020000000000, 1030000000000 and 1040000000000.
        assertEquals(3, table(1).getRowCount());

        // An empty field gives the error and the full tables.
        onEdt(() -> {
            first.setText("");
            click("findButton");
        });
        assertEquals(9, table(0).getRowCount());
        assertEquals(8, table(1).getRowCount());

        // Kinds 5 to 7 are never listed.
        onEdt(() -> {
            // The second click takes arrivals back in. CPU 0 then drops its two kind-6 records and
            // its kind-5 record, leaving 6 of 9.
            click("arrivalsFindCheckBox");
            first.setText("1");
            second.setText("2000000000000");
            click("findButton");
        });
        assertEquals(6, table(0).getRowCount());
        assertEquals(6, table(1).getRowCount());
        for (int row = 0; row < 6; row++) {
            assertFalse("5 6 7".contains((String) table(0).getValueAt(row, 0)));
        }
        onEdt(() -> click("resetBtn"));
        assertEquals(9, table(0).getRowCount());

        onEdt(() -> {
            // A first instant after the second.
            first.setText("2000");
            second.setText("1000");
            click("findButton");
        });
        // The first message comes from the empty field, the second from the reversed bounds.
        assertEquals(List.of("Nice try", "Nice try"), messages.subList(1, messages.size()));
    }

    @Test
    public void copyInstantOfARow() throws Exception {
        // Selecting the tab makes CPU 1's table showing, so its popup can open.
        onEdt(() -> ((JTabbedPane) field(frame, "fileTabPanel")).setSelectedIndex(1));
        Rectangle row = table(1).getCellRect(3, 0, true);
        // A right-button release on row 3, the record at 1040000000000, opens the popup. Its item
        // is searched in every window, since the popup may sit in a window of its own.
        mouse(table(1), MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, row.x + 2, row.y + 2, 1);
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                for (JMenuItem item : findAll(w, JMenuItem.class)) {
                    if (item.isShowing() && item.getText().equals("Copy instant in nanoseconds")) {
                        item.doClick();
                    }
                }
            }
        });
        assertEquals("1040000000000",
                Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }
}
