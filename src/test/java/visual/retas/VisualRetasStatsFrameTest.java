package visual.retas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static visual.retas.TraceFixture.field;
import static visual.retas.TraceFixture.find;
import static visual.retas.TraceFixture.onEdt;

import de.erichseifert.gral.plots.BoxPlot;
import de.erichseifert.gral.ui.InteractivePanel;

import java.math.BigInteger;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/**
 * The Statistics job: opened from the main window's button on a trace with both statistics files.
 */
public class VisualRetasStatsFrameTest {

    VisualRetasStatsFrame stats;

    @After
    public void closeWindows() throws Exception {
        TraceFixture.disposeWindows();
    }

    JTable table(String tab) throws Exception {
        JTabbedPane tabs = field(stats, "infoTabPanel");
        return TraceFixture.tableAt(tabs, tabs.indexOfTab(tab));
    }

    /** The lowest value the shown box plot draws for its column. */
    Number plottedMin(int column) {
        BoxPlot plot = (BoxPlot) find(stats.plotPanel, InteractivePanel.class).getDrawable();
        return (Number) plot.getData().get(0).get(2, column);
    }

    @Test
    public void statisticsShowEachTaskAndCpu() throws Exception {
        TraceFixture.folder = TraceFixture.writeTrace(true);
        onEdt(() -> {
            VisualRetasMainFrame frame = new VisualRetasMainFrame();
            frame.setVisible(true);
            TraceFixture.click(frame, "openBtn");
            TraceFixture.click(frame, "statsBtn");
        });
        stats = TraceFixture.showing(VisualRetasStatsFrame.class);
        assertEquals("Statistics", stats.getTitle());
        JTabbedPane tabs = field(stats, "infoTabPanel");
        assertEquals(4, tabs.getTabCount());
        assertEquals("Task2", tabs.getTitleAt(1));
        assertEquals("CPU1", tabs.getTitleAt(3));

        // PREE has the values 2, 4 and 6; columns DESC, MIN, MAX, SUM, SUM2, NR, AVG, STDDEV.
        JTable task = table("Task1");
        assertEquals("PREE", task.getValueAt(0, 0));
        assertEquals(BigInteger.valueOf(4), task.getValueAt(0, 6));
        assertEquals(BigInteger.valueOf(2), task.getValueAt(0, 7));
        // C has one value only (NR 1): no AVG and no STDDEV.
        assertEquals(BigInteger.ONE, task.getValueAt(1, 5));
        assertNull(task.getValueAt(1, 6));
        assertNull(task.getValueAt(1, 7));
        assertEquals(9, task.getRowCount());
        JTable cpu = table("CPU0");
        assertEquals(6, cpu.getRowCount());
        assertEquals(BigInteger.valueOf(5), cpu.getValueAt(0, 6));
        assertEquals(BigInteger.valueOf(2), cpu.getValueAt(0, 7));

        // Column T of a task, and TickC of a CPU, are drawn from MIN (the id + 1 of a CPU), MAX 9,
        // AVG 5 and STDDEV 2.
        assertEquals(1, plottedMin(2).intValue());
        onEdt(() -> ((JComboBox) field(stats, "taskComboBox")).setSelectedIndex(1));
        assertEquals(2, plottedMin(2).intValue());
        onEdt(() -> ((JComboBox) field(stats, "cpuComboBox")).setSelectedIndex(1));
        assertEquals(2, plottedMin(0).intValue());
    }
}
