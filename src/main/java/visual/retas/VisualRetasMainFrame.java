/*
 * Builds the main window of a viewer for scheduling traces. It has a toolbar, a left side with
 * drawing and jump controls above a filterable trace-table area, and a Gantt panel on the right.
 * Opening files goes through the shared static Gantt panel. Its per-CPU lists of comma-separated
 * trace lines become one read-only table per CPU, and its task and server counts drive per-item
 * show and color controls, which write back into the panel's enable and color lists and repaint
 * its canvas. Find filters the stored trace by time interval and event code and rebuilds the
 * tables, Reset rebuilds them unfiltered, and double-clicking a row moves the Gantt view to that
 * row's instant.
 */
package visual.retas;

import java.awt.Color;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Keeps the loaded data between button presses. Open sets traceData and the two stats lists. Find
 * and Reset read traceData. The stats lists reach the statistics window only while statsAvailable
 * is true.
 */
public class VisualRetasMainFrame extends javax.swing.JFrame {

    /**
     * The model for all list components of the GUI
     */
    DefaultListModel eventsListModel = new DefaultListModel();
    /**
     * Trace information retrieved from the selected files
     */
    ArrayList traceData = new ArrayList();
    /**
     * Unprocessed tasks stats file information
     */
    ArrayList<String> unprocessedTasksStatsData = new ArrayList<>();
    /**
     * Unprocessed CPU stats file information
     */
    ArrayList<String> unprocessedCPUStatsData = new ArrayList<>();
    /**
     * The gantt panel
     */
    static RetasGanttPanel trueGantt = new RetasGanttPanel();
    /**
     * Trace tables, one per CPU
     */
    static ArrayList<JTable> fileTables = new ArrayList<>();
    /**
     * Statistics available flag
     */
    boolean statsAvailable = false;

    /**
     * Creates new form VisualRetasMainFrame
     */
    public VisualRetasMainFrame() {
        // Builds and packs every generated component first, so the frame's packed size is computed
        // before the Gantt panel is attached.
        initComponents();
        // The Gantt panel is a static field, so every frame made by this constructor wraps the
        // same instance. A component has only one parent, so a second frame would take the panel
        // away from the first.
        final JScrollPane scrollGantt = new JScrollPane(trueGantt);
        // A no-argument JSplitPane starts with placeholder buttons on both sides. initComponents
        // replaces only the left one, and this call replaces the right one.
        splitPanelGrande.setRightComponent(scrollGantt);
    }

    /**
     * Adds a status line to eventsListModel. Any caller may use it, and each entry is prefixed
     * with the time of the call.
     */
    public void addEvent(String message) {
        // The pattern gives year-month-day and a 24-hour clock time with seconds, in the default
        // time zone. A new formatter is built on every call.
        String currDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        // Appends at the end, so the model keeps messages oldest first, each as "<time> -
        // <message>".
        eventsListModel.addElement(currDate + " - " + message);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        mainPanel = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        openBtn = new javax.swing.JButton();
        statsBtn = new javax.swing.JButton();
        zoomOutBtn = new javax.swing.JButton();
        zoomInBtn = new javax.swing.JButton();
        leftBtn = new javax.swing.JButton();
        rightBtn = new javax.swing.JButton();
        splitPanelGrande = new javax.swing.JSplitPane();
        splitPanelPequeno = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        arrivalsCheckBox = new javax.swing.JCheckBox();
        deadlineCheckBox = new javax.swing.JCheckBox();
        jobsCheckBox = new javax.swing.JCheckBox();
        reservesCheckBox = new javax.swing.JCheckBox();
        jScrollPane3 = new javax.swing.JScrollPane();
        stuffTabPanel = new javax.swing.JTabbedPane();
        jPanel5 = new javax.swing.JPanel();
        jumpToText = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jumpToBtn = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        reservesFindCheckBox = new javax.swing.JCheckBox();
        arrivalsFindCheckBox = new javax.swing.JCheckBox();
        deadlineFindCheckBox = new javax.swing.JCheckBox();
        jobsFindCheckBox = new javax.swing.JCheckBox();
        jLabel3 = new javax.swing.JLabel();
        firstInstant = new javax.swing.JTextField();
        secondInstant = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        findButton = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        fileTabPanel = new javax.swing.JTabbedPane();
        resetBtn = new javax.swing.JButton();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        fileExitButton = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();
        infoAboutButton = new javax.swing.JMenuItem();

        // Closing the main window ends the JVM. The statistics window opened later is set to
        // dispose only itself.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Visual ReTAS");

        // The toolbar cannot be dragged out, and rollover highlights the button under the pointer.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        // Icons load from the classpath. A missing file makes getResource return null, and
        // building the ImageIcon from null throws, so the frame cannot be created.
        openBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/visual/retas/icons/open.png"))); // NOI18N
        openBtn.setText("Open");
        openBtn.setFocusable(false);
        // Text is centred under the icon. Every toolbar button below repeats this pattern with its
        // own icon and label.
        openBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        openBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Each generated listener only forwards the event to the private handler of the same name
        // further down.
        openBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openBtnActionPerformed(evt);
            }
        });
        jToolBar1.add(openBtn);

        statsBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/visual/retas/icons/stats.png"))); // NOI18N
        statsBtn.setText("Statistics");
        statsBtn.setFocusable(false);
        statsBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        statsBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        statsBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                statsBtnActionPerformed(evt);
            }
        });
        jToolBar1.add(statsBtn);

        zoomOutBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/visual/retas/icons/zoom_out.png"))); // NOI18N
        zoomOutBtn.setText("Zoom Out");
        zoomOutBtn.setFocusable(false);
        zoomOutBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        zoomOutBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        zoomOutBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoomOutBtnActionPerformed(evt);
            }
        });
        jToolBar1.add(zoomOutBtn);

        zoomInBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/visual/retas/icons/zoom_in.png"))); // NOI18N
        zoomInBtn.setText("Zoom In");
        zoomInBtn.setFocusable(false);
        zoomInBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        zoomInBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        zoomInBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoomInBtnActionPerformed(evt);
            }
        });
        jToolBar1.add(zoomInBtn);

        leftBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/visual/retas/icons/left.png"))); // NOI18N
        leftBtn.setText("Navigate Left");
        leftBtn.setFocusable(false);
        leftBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        leftBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        leftBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                leftBtnActionPerformed(evt);
            }
        });
        jToolBar1.add(leftBtn);

        rightBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/visual/retas/icons/right.png"))); // NOI18N
        rightBtn.setText("Navigate Right");
        rightBtn.setFocusable(false);
        rightBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        rightBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        rightBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rightBtnActionPerformed(evt);
            }
        });
        jToolBar1.add(rightBtn);

        // The left control side starts 500 px wide, and the Gantt scroll pane set by the
        // constructor gets the remaining width.
        splitPanelGrande.setDividerLocation(500);
        splitPanelGrande.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                splitPanelGrandePropertyChange(evt);
            }
        });

        // The vertical split puts the draw and jump controls on top, initially 350 px high, with
        // the find controls and trace tables below.
        splitPanelPequeno.setDividerLocation(350);
        splitPanelPequeno.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        jScrollPane1.setBorder(null);

        // Bold 11-point Tahoma title: style 1 is Font.BOLD. A null border argument lets the look
        // and feel pick the border.
        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Draw:", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11))); // NOI18N

        // The four draw boxes start unchecked. Their handlers copy the box state into the Gantt
        // panel's matching flag on every click, so nothing is pushed to the panel until a box is
        // first clicked.
        arrivalsCheckBox.setText("Arrivals");
        arrivalsCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                arrivalsCheckBoxActionPerformed(evt);
            }
        });

        deadlineCheckBox.setText("Deadlines");
        deadlineCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deadlineCheckBoxActionPerformed(evt);
            }
        });

        jobsCheckBox.setText("Tasks/Jobs");
        jobsCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jobsCheckBoxActionPerformed(evt);
            }
        });

        reservesCheckBox.setText("Reserves");
        reservesCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reservesCheckBoxActionPerformed(evt);
            }
        });

        // Tabs sit on the right edge. The tabbed pane stays empty until Open fills it with the
        // Tasks and Reserves tabs.
        stuffTabPanel.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        jScrollPane3.setViewportView(stuffTabPanel);

        // One row holds the four draw boxes, with the tab area below it. That area prefers 237 px
        // of height and may grow to fill what is left.
        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addComponent(arrivalsCheckBox)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deadlineCheckBox)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jobsCheckBox)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(reservesCheckBox)
                        .addGap(0, 61, Short.MAX_VALUE))
                    .addComponent(jScrollPane3))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(deadlineCheckBox)
                    .addComponent(arrivalsCheckBox)
                    .addComponent(jobsCheckBox)
                    .addComponent(reservesCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE))
        );

        // Jump area: a text field, an "ns" unit label and a GO button on one baseline.
        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Jump to:", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11))); // NOI18N

        jumpToText.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jumpToTextActionPerformed(evt);
            }
        });

        // Unit label only. The typed value is read as a plain long of nanoseconds in
        // jumpToBtnActionPerformed, with no unit conversion.
        jLabel1.setText("ns");

        jumpToBtn.setText("GO!");
        jumpToBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jumpToBtnActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // The field is fixed at 173 px and the button at 65 px. The trailing container gap absorbs
        // any extra width.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jumpToText, javax.swing.GroupLayout.PREFERRED_SIZE, 173, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jumpToBtn, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jumpToText)
                    .addComponent(jLabel1)
                    .addComponent(jumpToBtn))
                .addContainerGap())
        );

        // The jump panel is fixed at 48 px high above the draw panel, which takes the remaining
        // height. A trailing gap of up to 50 px sits on the right.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(50, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The whole top area scrolls when the vertical divider is dragged above its preferred
        // height.
        jScrollPane1.setViewportView(jPanel1);

        splitPanelPequeno.setTopComponent(jScrollPane1);

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Get me:"));

        // Unlike the draw boxes, all four find filters start selected. A first Find with a valid
        // interval therefore keeps codes 0 to 4 and drops 5 to 7.
        reservesFindCheckBox.setSelected(true);
        reservesFindCheckBox.setText("Reserves");
        reservesFindCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reservesFindCheckBoxActionPerformed(evt);
            }
        });

        arrivalsFindCheckBox.setSelected(true);
        arrivalsFindCheckBox.setText("Arrivals");
        arrivalsFindCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                arrivalsFindCheckBoxActionPerformed(evt);
            }
        });

        deadlineFindCheckBox.setSelected(true);
        deadlineFindCheckBox.setText("Deadlines");
        deadlineFindCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deadlineFindCheckBoxActionPerformed(evt);
            }
        });

        jobsFindCheckBox.setSelected(true);
        jobsFindCheckBox.setText("Tasks/Jobs");
        jobsFindCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jobsFindCheckBoxActionPerformed(evt);
            }
        });

        jLabel3.setText("Interval:");

        firstInstant.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                firstInstantActionPerformed(evt);
            }
        });

        jLabel2.setText("to");

        jLabel4.setText("ns");

        findButton.setText("Find!");
        findButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                findButtonActionPerformed(evt);
            }
        });

        // putTables fills this tabbed pane with one "CPU" tab per processor and empties it before
        // each rebuild.
        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder("ReTAS Trace information"));

        jScrollPane2.setViewportView(fileTabPanel);

        resetBtn.setText("Reset");
        resetBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetBtnActionPerformed(evt);
            }
        });

        // The interval fields are 173 and 170 px wide on one line, the filter boxes sit in two
        // rows, and Reset and Find sit beside the second row. The trace tabs fill the rest,
        // preferring 281 px of height.
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addGap(3, 3, 3)
                        .addComponent(firstInstant, javax.swing.GroupLayout.PREFERRED_SIZE, 173, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(secondInstant, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3, 3)
                        .addComponent(jLabel4)
                        .addGap(0, 19, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(arrivalsFindCheckBox)
                                .addGap(18, 18, 18)
                                .addComponent(jobsFindCheckBox))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(deadlineFindCheckBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(reservesFindCheckBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(resetBtn)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(findButton, javax.swing.GroupLayout.PREFERRED_SIZE, 69, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(firstInstant, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(secondInstant, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(arrivalsFindCheckBox)
                    .addComponent(jobsFindCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(deadlineFindCheckBox)
                    .addComponent(reservesFindCheckBox)
                    .addComponent(findButton)
                    .addComponent(resetBtn))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 281, Short.MAX_VALUE))
        );

        // On a vertical split, setRightComponent sets the bottom part, here the find controls and
        // tables.
        splitPanelPequeno.setRightComponent(jPanel2);

        // The whole nested split becomes the left side of the horizontal split. Its right side is
        // filled by the constructor.
        splitPanelGrande.setLeftComponent(splitPanelPequeno);

        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // The toolbar stretches to full width, and the split pane prefers 1148 px.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(splitPanelGrande, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 1148, Short.MAX_VALUE)
        );
        // The toolbar is fixed at 78 px tall, and the split takes all remaining height below it.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(splitPanelGrande))
        );

        jMenu1.setText("File");

        // File > Exit ends the JVM directly, with the same result as closing the window.
        fileExitButton.setText("Exit");
        fileExitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileExitButtonActionPerformed(evt);
            }
        });
        jMenu1.add(fileExitButton);

        jMenuBar1.add(jMenu1);

        jMenu2.setText("Info");

        infoAboutButton.setText("About");
        infoAboutButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                infoAboutButtonActionPerformed(evt);
            }
        });
        jMenu2.add(infoAboutButton);

        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);

        // The content pane holds only mainPanel, stretched in both directions with no top gap.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the frame to the preferred sizes above. At this point the right split side still
        // holds the JSplitPane placeholder.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void fileExitButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileExitButtonActionPerformed
        // Ends the whole JVM with status 0, which also closes any open statistics or about
        // windows.
        System.exit(0);
    }//GEN-LAST:event_fileExitButtonActionPerformed

    private void infoAboutButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_infoAboutButtonActionPerformed
        // A new dialog is created on every menu click, with this frame as owner and false passed
        // straight to its constructor.
        VisualRetasAboutDialog aboutDialog = new VisualRetasAboutDialog(this, false);
        aboutDialog.setVisible(true);
    }//GEN-LAST:event_infoAboutButtonActionPerformed

    private void leftBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_leftBtnActionPerformed
        // Zoom and navigation are left entirely to the Gantt panel. The frame keeps no view
        // position of its own.
        trueGantt.navigateLeft();
    }//GEN-LAST:event_leftBtnActionPerformed

    private void zoomOutBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zoomOutBtnActionPerformed
        trueGantt.zoomOut();
    }//GEN-LAST:event_zoomOutBtnActionPerformed

    private void splitPanelGrandePropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_splitPanelGrandePropertyChange
    }//GEN-LAST:event_splitPanelGrandePropertyChange

    /**
     * Loads the trace and both statistics files through the Gantt panel and reports which were
     * found. A null result means that file was not found. Tabs and tables are rebuilt only when
     * the main trace exists; else the tables are emptied.
     */
    private void openBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openBtnActionPerformed
        // Read all the files: main trace, tasks stats and CPU stats

        traceData = trueGantt.openFiles();
        // Both statistics getters are called after openFiles. A null from either one is reported
        // as NOT FOUND below and stored as-is in the field.
        unprocessedTasksStatsData = trueGantt.getTasksStatsFile();
        unprocessedCPUStatsData = trueGantt.getCPUStatsFile();

        String msgStr = "";

        // Slot 0 is the trace, slot 1 the task statistics and slot 2 the CPU statistics. Each slot
        // is true only for a non-null result.
        boolean[] fileFlags = {false, false, false};
        if (traceData != null) {
            fileFlags[0] = true;
        }
        if (unprocessedTasksStatsData != null) {
            fileFlags[1] = true;
        }
        if (unprocessedCPUStatsData != null) {
            fileFlags[2] = true;
        }

        // Example: trace and CPU stats present but task stats null gives three lines, ending
        // FOUND, NOT FOUND and FOUND in that order.
        msgStr += "Main scheduling information:";
        if (fileFlags[0]) {
            msgStr += " FOUND";
        } else {
            msgStr += " NOT FOUND";
        }
        msgStr += "\nTask scheduling statistics:";
        if (fileFlags[1]) {
            msgStr += " FOUND";
        } else {
            msgStr += " NOT FOUND";
        }
        msgStr += "\nCPU scheduling statistics:";
        if (fileFlags[2]) {
            msgStr += " FOUND";
        } else {
            msgStr += " NOT FOUND";
        }

        // Statistics need the trace and the task stats. The CPU stats may be absent, in which case
        // the stats window still receives a null list.
        statsAvailable = fileFlags[0] && fileFlags[1];

        // The modal message comes before any tab or table is built, so the new controls appear
        // only after the user dismisses it.
        JOptionPane.showMessageDialog(this, msgStr, "", JOptionPane.INFORMATION_MESSAGE);

        // GENERATE THE TABLES *********************************************
        // Clears the per-task and per-server tabs, so opening again replaces them instead of
        // adding more.
        stuffTabPanel.removeAll();
        if (fileFlags[0]) {
            // ReTAS FILE EXISTS
            JPanel tasksPanel = new JPanel();
            // Null layout means absolute positioning: every child added below gets explicit
            // bounds.
            tasksPanel.setLayout(null);
            // Single showing checkboxes
            ArrayList<JCheckBox> showTaskCheckBoxes = new ArrayList<>();
            ArrayList<JButton> showTaskColorButtons = new ArrayList<>();
            // Placeholders at index 0 make the list index equal the task number, which starts at
            // 1. Each add(i, ...) in the loop then appends, because the size equals i at that
            // moment.
            showTaskCheckBoxes.add(0, null);
            showTaskColorButtons.add(0, null);
            // Each row is 30 px tall, and controls step across in 50 px columns.
            int rowSize = 30;
            int clmSize = 50;
            // Tasks run from 1 to HIGHESTTASK inclusive, and a value below 1 makes no rows. The
            // panel's color and single-task enable lists must hold an entry at each of these
            // indexes, or the get and set calls below throw.
            for (int i = 1; i <= trueGantt.getHIGHESTTASK(); i++) {
                int rowIndex = i - 1;
                JLabel tmpLabel1 = new JLabel();
                JLabel tmpLabel2 = new JLabel();
                JLabel tmpLabel3 = new JLabel();
                JCheckBox tmpCheck = new JCheckBox();
                JButton tmpButton = new JButton();
                JSeparator sep = new JSeparator();

                // Add task label
                tmpLabel1.setText("Task:" + i);
                // Row top y = (i-1)*30 + 15, so task 3 sits at y = 75. Width is 10 px per
                // character, so "Task:3" is 60 px wide and 10 px tall.
                tmpLabel1.setBounds(5, rowIndex * rowSize + rowSize / 2,
                        tmpLabel1.getText().length() * 10, 10);
                tasksPanel.add(tmpLabel1);

                // Show task check box label
                tmpLabel2.setText("Show:");
                // The second column starts at x = 55.
                tmpLabel2.setBounds(5 + clmSize, rowIndex * rowSize + rowSize / 2,
                        tmpLabel2.getText().length() * 10, 10);
                tasksPanel.add(tmpLabel2);

                // Show task check box
                showTaskCheckBoxes.add(i, tmpCheck);
                // The third column is at x = 105. The box is raised 2 px so its 15 px height lines
                // up with the 10 px labels.
                showTaskCheckBoxes.get(i).setBounds(5 + clmSize + clmSize, rowIndex * rowSize + rowSize / 2 - 2,
                        20, 15);
                // Every task box starts checked. It does not read the panel's current enable list,
                // so reopening shows all boxes checked whatever the panel holds.
                showTaskCheckBoxes.get(i).setSelected(true);
                // A final copy of the loop counter lets the anonymous listener refer to this row's
                // task number.
                final int currIndex = i;
                showTaskCheckBoxes.get(i).addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent event) {
                        JCheckBox cb = (JCheckBox) event.getSource();
                        // Reads the panel's enable list, sets this task's entry to the box state
                        // and passes the list back. The repaint then shows or hides the task.
                        ArrayList<Boolean> tmpSingleEnabled = trueGantt.getSingleTaskEnabled();
                        if (cb.isSelected()) {
                            tmpSingleEnabled.set(currIndex, true);
                            trueGantt.setSingleTaskEnabled(tmpSingleEnabled);
                        } else {
                            tmpSingleEnabled.set(currIndex, false);
                            trueGantt.setSingleTaskEnabled(tmpSingleEnabled);
                        }
                        trueGantt.canvas.repaint();
                    }
                });
                tasksPanel.add(showTaskCheckBoxes.get(i));

                // Task color label
                tmpLabel3.setText("Color:");
                // The fourth column, for the color label, is at x = 155.
                tmpLabel3.setBounds(5 + clmSize + clmSize + clmSize,
                        rowIndex * rowSize + rowSize / 2,
                        tmpLabel3.getText().length() * 10, 10);
                tasksPanel.add(tmpLabel3);

                // Color button
                showTaskColorButtons.add(i, tmpButton);
                // The fifth column is at x = 205, raised 2 px like the check box.
                showTaskColorButtons.get(i).setBounds(5 + clmSize + clmSize + clmSize + clmSize,
                        rowIndex * rowSize + rowSize / 2 - 2, 20, 15);
                // The start color is the panel's list entry at the task number. The cast throws if
                // that entry is not a Color.
                showTaskColorButtons.get(i).setBackground((Color) trueGantt.getTaskColors().get(i));
                // The tooltip carries the task number as text, and the color listener parses it
                // back from the clicked button.
                showTaskColorButtons.get(i).setToolTipText("" + i);
                showTaskColorButtons.get(i).addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent event) {
                        JButton b = (JButton) event.getSource();

                        // Opens a modal chooser preselected with the button's current color and
                        // waits here until it closes.
                        Color color = JColorChooser.showDialog(stuffTabPanel, "Choose Color", b.getBackground());
                        // Cancel gives null: the previous color stays.
                        if (color == null) {
                            return;
                        }

                        b.setBackground(color);
                        // The tooltip text gives the list slot; "4" updates slot 4. The new color
                        // is written to the button first and then to the panel's list before the
                        // repaint.
                        int i = Integer.parseInt(b.getToolTipText());
                        ArrayList<Color> tmp = trueGantt.getTaskColors();
                        tmp.set(i, color);
                        trueGantt.setTaskColors(tmp);
                        trueGantt.canvas.repaint();
                    }
                });
                tasksPanel.add(showTaskColorButtons.get(i));

                // Add a separator
                sep.setBounds(0, (rowIndex + 1) * rowSize, 6000, 5);
                tasksPanel.add(sep);
            }
            // Servers use the same five controls, but numbering starts at 0 and rows sit at y =
            // i*30 + 15, so server 0 is at y = 15.
            JPanel reservesPanel = new JPanel();
            reservesPanel.setLayout(null);
            // Single showing checkboxes
            ArrayList<JCheckBox> showReservesCheckBoxes = new ArrayList<>();
            ArrayList<JButton> showReservesColorButtons = new ArrayList<>();
            // With servers from 0, add(0, ...) at i = 0 inserts before this null and pushes it
            // back. Each later add(i, ...) inserts before it again, so get(i) still returns server
            // i's control and the null ends up last.
            showReservesCheckBoxes.add(0, null);
            showReservesColorButtons.add(0, null);
            // Runs HIGHESTSERVER + 1 times. The reserve color and enable lists must have an entry
            // at every index from 0 to HIGHESTSERVER.
            for (int i = 0; i <= trueGantt.getHIGHESTSERVER(); i++) {
                JLabel tmpLabel1 = new JLabel();
                JLabel tmpLabel2 = new JLabel();
                JLabel tmpLabel3 = new JLabel();
                JCheckBox tmpCheck = new JCheckBox();
                JButton tmpButton = new JButton();
                JSeparator sep = new JSeparator();

                // Add server label
                tmpLabel1.setText("Server:" + i);
                tmpLabel1.setBounds(5, i * rowSize + rowSize / 2,
                        tmpLabel1.getText().length() * 10, 10);
                reservesPanel.add(tmpLabel1);

                // Show server check box label
                tmpLabel2.setText("Show:");
                // On this tab "Show:" is at x = 70 and its box at x = 120, 15 px further right
                // than for tasks. The color label and button keep x = 155 and 205.
                tmpLabel2.setBounds(20 + clmSize, i * rowSize + rowSize / 2,
                        tmpLabel2.getText().length() * 10, 10);
                reservesPanel.add(tmpLabel2);

                // Show server check box
                showReservesCheckBoxes.add(i, tmpCheck);
                showReservesCheckBoxes.get(i).setBounds(20 + clmSize + clmSize, i * rowSize + rowSize / 2 - 2,
                        20, 15);
                showReservesCheckBoxes.get(i).setSelected(true);
                final int currIndex = i;
                showReservesCheckBoxes.get(i).addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent event) {
                        JCheckBox cb = (JCheckBox) event.getSource();
                        // The same read-modify-write as for tasks, here on the reserve enable list
                        // at the server number.
                        ArrayList<Boolean> tmpSingleEnabled = trueGantt.getSingleReserveEnabled();
                        if (cb.isSelected()) {
                            tmpSingleEnabled.set(currIndex, true);
                            trueGantt.setSingleReserveEnabled(tmpSingleEnabled);
                        } else {
                            tmpSingleEnabled.set(currIndex, false);
                            trueGantt.setSingleReserveEnabled(tmpSingleEnabled);
                        }
                        trueGantt.canvas.repaint();
                    }
                });
                reservesPanel.add(showReservesCheckBoxes.get(i));

                // Server color label
                tmpLabel3.setText("Color:");
                tmpLabel3.setBounds(5 + clmSize + clmSize + clmSize,
                        i * rowSize + rowSize / 2,
                        tmpLabel3.getText().length() * 10, 10);
                reservesPanel.add(tmpLabel3);

                // Color button
                showReservesColorButtons.add(i, tmpButton);
                showReservesColorButtons.get(i).setBounds(5 + clmSize + clmSize + clmSize + clmSize,
                        i * rowSize + rowSize / 2 - 2, 20, 15);
                // Index and cast rules match the task colors, using the reserve color list at the
                // server number.
                showReservesColorButtons.get(i).setBackground((Color) trueGantt.getReserveColors().get(i));
                showReservesColorButtons.get(i).setToolTipText("" + i);
                showReservesColorButtons.get(i).addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent event) {
                        JButton b = (JButton) event.getSource();

                        Color color = JColorChooser.showDialog(stuffTabPanel, "Choose Color", b.getBackground());
                        // Cancel gives null: the previous color stays.
                        if (color == null) {
                            return;
                        }

                        b.setBackground(color);
                        // Server numbers start at 0, so the tooltip "0" updates the first slot of
                        // the reserve color list.
                        int i = Integer.parseInt(b.getToolTipText());
                        ArrayList<Color> tmp = trueGantt.getReserveColors();
                        tmp.set(i, color);
                        trueGantt.setReserveColors(tmp);
                        trueGantt.canvas.repaint();
                    }
                });
                reservesPanel.add(showReservesColorButtons.get(i));

                // Add a separator
                sep.setBounds(0, (i + 1) * rowSize, 6000, 5);
                reservesPanel.add(sep);
            }

            // JFrame.add returns its argument, so the scroll pane is first added to the frame.
            // addTab then moves it into the tab, because a component can have only one parent.
            stuffTabPanel.addTab("Tasks", add(new JScrollPane(tasksPanel)));
            stuffTabPanel.addTab("Reserves", add(new JScrollPane(reservesPanel)));

            // The trace tables are built after both control tabs, from the per-CPU lists returned
            // by openFiles.
            putTables(traceData);

        } else {
            // No trace: its old tables go, and Find and Reset work on an empty one.
            traceData = new ArrayList();
            putTables(traceData);
        }
    }//GEN-LAST:event_openBtnActionPerformed

    /**
     * Rebuilds the trace tabs from a list holding one element per CPU, each a list of
     * comma-separated lines. Earlier tabs and tables are dropped first, so fileTables index i
     * always matches tab "CPU" + i. An empty list leaves no tabs.
     */
    private void putTables(ArrayList traceData) {
        fileTabPanel.removeAll();
        fileTables.clear();
        // Generate one trace table per CPU
        int numProcessors = traceData.size();
        for (int i = 0; i < numProcessors; i++) {
            ArrayList currCpuTraceData = (ArrayList) traceData.get(i);
            int numRows = currCpuTraceData.size();
            // The width is fixed at 11 columns, headed "0" to "10". A line with more than 11
            // fields makes the copy below throw ArrayIndexOutOfBoundsException.
            int numColumns = 11;
            final String columnNames[] = new String[numColumns];
            for (int j = 0; j < numColumns; j++) {
                columnNames[j] = "" + j;
            }
            final Object data[][] = new Object[numRows][numColumns];
            for (int j = 0; j < currCpuTraceData.size(); j++) {
                String stuff = (String) currCpuTraceData.get(j);
                // String.split drops trailing empty fields, so "2,1500,," yields two values. Empty
                // fields in the middle are kept as empty strings.
                String splitstuff[] = stuff.split(",");

                // Fill with N/A's
                for (int k = 0; k < numColumns; k++) {
                    data[j][k] = "N/A";
                }

                // Put all the data in place 
                for (int k = 0; k < splitstuff.length; k++) {
                    data[j][k] = "" + splitstuff[k];
                }
            }
            // The override makes every cell read-only, so a double click reaches the mouse
            // listener instead of starting an edit.
            JTable table = new JTable(data, columnNames) {
                @Override
                public boolean isCellEditable(int row, int column) {
                    return false;
                }
            };
            // fileTables was cleared above, so adding at index i appends in CPU order.
            fileTables.add(i, table);
            table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            table.getTableHeader().setResizingAllowed(true);

            table.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent me) {
                    JTable table = (JTable) me.getSource();
                    Point p = me.getPoint();
                    int row = table.rowAtPoint(p);
                    // Only the second press of a double click acts. Column 1 holds the instant,
                    // which is parsed as a long and handed to goTo. A cell reading N/A or other
                    // non-numeric text throws NumberFormatException here.
                    if (me.getClickCount() == 2) {
                        long instant = Long.parseLong(table.getValueAt(row, 1).toString());
                        trueGantt.goTo(instant);
                    }
                }
            });

            table.addMouseListener(
                    new MouseAdapter() {
                        @Override
                        public void mouseReleased(MouseEvent e) {
                            // Selects the row under the pointer on release, so a right click also
                            // moves the selection first. Releasing below the last row clears it.
                            int r = table.rowAtPoint(e.getPoint());
                            if (r >= 0 && r < table.getRowCount()) {
                                table.setRowSelectionInterval(r, r);
                            } else {
                                table.clearSelection();
                            }

                            // With no row selected nothing more happens, so no menu opens over
                            // empty space.
                            int rowindex = table.getSelectedRow();
                            if (rowindex < 0) {
                                return;
                            }
                            if (e.isPopupTrigger() && e.getComponent() instanceof JTable) {
                            }
                            // A right-button release shows a menu tied to the selected row index
                            // and this table, at the pointer position.
                            if (SwingUtilities.isRightMouseButton(e)) {
                                JPopupMenu popup = createYourPopUp(rowindex, table);
                                popup.show(e.getComponent(), e.getX(), e.getY());
                            }
                        }
                    }
            );
            // The tab title is "CPU" plus the list index, e.g. CPU0 for the first list. The same
            // add-then-addTab move applies as for the control tabs.
            fileTabPanel.addTab("CPU" + i, add(new JScrollPane(table)));
        }
    }

    /**
     * Prints the chosen menu item's action command to standard output.
     */
    static class PopupActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            System.out.println("Selected: " + actionEvent.getActionCommand());
        }
    }

    /**
     * Builds a one-item context menu. The copy listener captures rowindex and table, so it reads
     * the cell when the item is clicked, not when the menu is built.
     */
    public static JPopupMenu createYourPopUp(int rowindex, final JTable table) {
        JPopupMenu popup = new JPopupMenu();
        ActionListener menuListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        };
        JMenuItem copy = new JMenuItem("Copy instant in nanoseconds");
        popup.add(copy);
        
        copy.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent event) {
                        // Column 1 of the given row, as the cell's text: the instant, or N/A for a
                        // padded cell.
                        String instant = table.getValueAt(rowindex, 1).toString();
                        StringSelection stringSelection = new StringSelection(instant);
                        // Puts the text on the system clipboard. A null owner means nothing is
                        // notified when the clipboard is later overwritten.
                        Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
                        clpbrd.setContents(stringSelection, null);
                    }
                });

        return popup;
    }

    private void zoomInBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zoomInBtnActionPerformed
        trueGantt.zoomIn();
    }//GEN-LAST:event_zoomInBtnActionPerformed

    private void rightBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rightBtnActionPerformed
        trueGantt.navigateRight();
    }//GEN-LAST:event_rightBtnActionPerformed

    private void jumpToBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jumpToBtnActionPerformed
        // The field must hold a plain long such as "1500000". Any other text, including blank,
        // throws NumberFormatException out of the handler and the view does not move.
        long instant = Long.parseLong(jumpToText.getText());
        trueGantt.goTo(instant);
    }//GEN-LAST:event_jumpToBtnActionPerformed

    private void deadlineCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deadlineCheckBoxActionPerformed
        // The flag mirrors the box and the canvas repaints. The Tasks/Jobs, Arrivals and Reserves
        // boxes below do the same on their own flags.
        JCheckBox box = (JCheckBox) evt.getSource();
        if (box.isSelected()) {
            trueGantt.deadlinesEnabled = true;
        } else {
            trueGantt.deadlinesEnabled = false;
        }
        trueGantt.canvas.repaint();
    }//GEN-LAST:event_deadlineCheckBoxActionPerformed

    private void jobsCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jobsCheckBoxActionPerformed
        // Sets jobsEnabled from the box, then repaints so the change shows at once.
        JCheckBox box = (JCheckBox) evt.getSource();
        if (box.isSelected()) {
            trueGantt.jobsEnabled = true;
        } else {
            trueGantt.jobsEnabled = false;
        }
        trueGantt.canvas.repaint();
    }//GEN-LAST:event_jobsCheckBoxActionPerformed

    private void arrivalsCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_arrivalsCheckBoxActionPerformed
        // Sets arrivalsEnabled from the box, then repaints.
        JCheckBox box = (JCheckBox) evt.getSource();
        if (box.isSelected()) {
            trueGantt.arrivalsEnabled = true;
        } else {
            trueGantt.arrivalsEnabled = false;
        }
        trueGantt.canvas.repaint();
    }//GEN-LAST:event_arrivalsCheckBoxActionPerformed

    private void jumpToTextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jumpToTextActionPerformed

    }//GEN-LAST:event_jumpToTextActionPerformed

    private void reservesCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reservesCheckBoxActionPerformed
        // Sets reservesEnabled from the box, then repaints.
        JCheckBox box = (JCheckBox) evt.getSource();
        if (box.isSelected()) {
            trueGantt.reservesEnabled = true;
        } else {
            trueGantt.reservesEnabled = false;
        }
        trueGantt.canvas.repaint();
    }//GEN-LAST:event_reservesCheckBoxActionPerformed

    private void firstInstantActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_firstInstantActionPerformed

    }//GEN-LAST:event_firstInstantActionPerformed

    /**
     * For each CPU, shows only the trace lines whose instant in field 1 lies in the typed
     * interval, both ends included, and whose event code in field 0 passes the filter boxes.
     */
    private void findButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_findButtonActionPerformed

        // The tables are first reset to the full trace, so a rejected interval leaves the
        // unfiltered view rather than an earlier filtered one.
        putTables(traceData);

        ArrayList filteredTraceData = new ArrayList();

        long trueFirstInstant = 0;
        long trueSecondInstant = 0;
        // A parse failure leaves the failed value, and any not yet parsed, at 0. For example,
        // "100" and "abc" give 100 and 0, which the next check rejects.
        try {
            trueFirstInstant = Long.parseLong(firstInstant.getText());
            trueSecondInstant = Long.parseLong(secondInstant.getText());
        } catch (Exception e) {
            // Unparsable values stay at 0
        }

        // An empty or reversed interval shows an error and leaves the full tables; this includes
        // both fields blank, which gives 0 and 0. Equal bounds such as 50 and 50 are rejected too.
        if (trueSecondInstant <= trueFirstInstant) {
            JOptionPane.showMessageDialog(this, "Nice try", "Error", JOptionPane.ERROR_MESSAGE);
        } else {
            for (int i = 0; i < traceData.size(); i++) {
                ArrayList currCpu = (ArrayList) traceData.get(i);
                // Every CPU gets a list even when nothing matches, so the filtered view keeps one
                // tab per CPU, possibly with no rows.
                filteredTraceData.add(i, new ArrayList());
                ArrayList currFiltCpu = (ArrayList) filteredTraceData.get(i);
                for (int j = 0; j < currCpu.size(); j++) {
                    String rawLine = (String) currCpu.get(j);
                    String[] splitLine = rawLine.split(",");
                    // Bounds are inclusive: with 100 to 200, lines at 100 and at 200 are both
                    // kept. Each line needs numeric fields 0 and 1, or parsing throws and no
                    // filtered tables are shown.
                    if (Long.parseLong(splitLine[1]) >= trueFirstInstant
                            && Long.parseLong(splitLine[1]) <= trueSecondInstant) {
                        boolean goodToGo = true;

                        // Code 0 follows the Arrivals box, 1 follows Deadlines, 2 and 3 follow
                        // Tasks/Jobs, and 4 follows Reserves.
                        if (Integer.parseInt(splitLine[0]) == 0
                                && !arrivalsFindCheckBox.isSelected()) {
                            goodToGo = false;
                        }
                        if (Integer.parseInt(splitLine[0]) == 1
                                && !deadlineFindCheckBox.isSelected()) {
                            goodToGo = false;
                        }
                        if ((Integer.parseInt(splitLine[0]) == 2 || Integer.parseInt(splitLine[0]) == 3)
                                && !jobsFindCheckBox.isSelected()) {
                            goodToGo = false;
                        }
                        if (Integer.parseInt(splitLine[0]) == 4
                                && !reservesFindCheckBox.isSelected()) {
                            goodToGo = false;
                        }
                        // Codes 5, 6 and 7 are dropped whatever the boxes say. Any other code not
                        // named here, such as 8, is always kept.
                        if (Integer.parseInt(splitLine[0]) == 5 || Integer.parseInt(splitLine[0]) == 6
                                || Integer.parseInt(splitLine[0]) == 7) {
                            goodToGo = false;
                        }
                        if (goodToGo) {
                            currFiltCpu.add(currCpu.get(j));
                        }
                    }
                }
            }

            // Replaces the full tables built at the start with the filtered ones. traceData itself
            // is not changed, so Reset can restore it.
            putTables(filteredTraceData);
        }

    }//GEN-LAST:event_findButtonActionPerformed

    private void reservesFindCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reservesFindCheckBoxActionPerformed

    }//GEN-LAST:event_reservesFindCheckBoxActionPerformed

    private void arrivalsFindCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_arrivalsFindCheckBoxActionPerformed

    }//GEN-LAST:event_arrivalsFindCheckBoxActionPerformed

    private void deadlineFindCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deadlineFindCheckBoxActionPerformed

    }//GEN-LAST:event_deadlineFindCheckBoxActionPerformed

    private void jobsFindCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jobsFindCheckBoxActionPerformed

    }//GEN-LAST:event_jobsFindCheckBoxActionPerformed

    private void statsBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_statsBtnActionPerformed
        // statsAvailable reflects the last Open. A fresh window is created on every press, even if
        // one is already showing.
        if (statsAvailable) {
            // The window receives the raw stats lines as read. The CPU list may be null here.
            VisualRetasStatsFrame statsFrame = new VisualRetasStatsFrame(unprocessedTasksStatsData, unprocessedCPUStatsData);
            statsFrame.setTitle("Statistics");
            // Closing the statistics window disposes only that window; the main frame keeps
            // EXIT_ON_CLOSE.
            statsFrame.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            statsFrame.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(this, "This feature is not available "
                    + "because there is no statistics information available.", "", JOptionPane.INFORMATION_MESSAGE);
        }


    }//GEN-LAST:event_statsBtnActionPerformed

    private void resetBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetBtnActionPerformed
        // Rebuilds from the full stored trace, undoing a Find. Before any Open, or after an Open
        // without a trace, this list is empty and no tabs remain.
        putTables(traceData);
    }//GEN-LAST:event_resetBtnActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox arrivalsCheckBox;
    /**
     * The find boxes are read only when Find runs, since their own handlers have empty bodies;
     * toggling one does not refilter until Find is pressed again.
     */
    private javax.swing.JCheckBox arrivalsFindCheckBox;
    private javax.swing.JCheckBox deadlineCheckBox;
    private javax.swing.JCheckBox deadlineFindCheckBox;
    private javax.swing.JMenuItem fileExitButton;
    /**
     * Holds one "CPU" + i tab per entry of fileTables, and putTables rebuilds it each time.
     */
    public javax.swing.JTabbedPane fileTabPanel;
    private javax.swing.JButton findButton;
    /**
     * Lower bound for Find, in nanoseconds like the jump field. It must parse as a long.
     */
    private javax.swing.JTextField firstInstant;
    private javax.swing.JMenuItem infoAboutButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JCheckBox jobsCheckBox;
    private javax.swing.JCheckBox jobsFindCheckBox;
    private javax.swing.JButton jumpToBtn;
    private javax.swing.JTextField jumpToText;
    private javax.swing.JButton leftBtn;
    /**
     * This field is static, so every instance shares it, and each frame's initComponents reassigns
     * it.
     */
    private static javax.swing.JPanel mainPanel;
    private javax.swing.JButton openBtn;
    private javax.swing.JCheckBox reservesCheckBox;
    private javax.swing.JCheckBox reservesFindCheckBox;
    private javax.swing.JButton resetBtn;
    private javax.swing.JButton rightBtn;
    /**
     * Upper bound for Find. It must be strictly greater than the lower bound or the search is
     * refused.
     */
    private javax.swing.JTextField secondInstant;
    private javax.swing.JSplitPane splitPanelGrande;
    private javax.swing.JSplitPane splitPanelPequeno;
    private javax.swing.JButton statsBtn;
    /**
     * Emptied and refilled with the Tasks and Reserves tabs on each Open that finds a trace. It
     * stays empty after an Open without one.
     */
    private javax.swing.JTabbedPane stuffTabPanel;
    private javax.swing.JButton zoomInBtn;
    private javax.swing.JButton zoomOutBtn;
    // End of variables declaration//GEN-END:variables
}
