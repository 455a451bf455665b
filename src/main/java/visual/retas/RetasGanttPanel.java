package visual.retas;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * All trace data, scale and navigation state are static, so every instance of this panel shares
 * them.
 */
public class RetasGanttPanel extends JPanel {

    public static int getNumProcessors() {
        return numProcessors;
    }

    public static void setNumProcessors(int aNumProcessors) {
        numProcessors = aNumProcessors;
    }

    public ArrayList getTaskColors() {
        return taskColors;
    }

    public void setTaskColors(ArrayList aTaskColors) {
        taskColors = aTaskColors;
    }

    public ArrayList getReserveColors() {
        return reserveColors;
    }

    public void setReserveColors(ArrayList aReserveColors) {
        reserveColors = aReserveColors;
    }

    public int getHIGHESTTASK() {
        return HIGHESTTASK;
    }

    public int getHIGHESTSERVER() {
        return HIGHESTSERVER;
    }
    //Origin for all plot data!!
    final int BASEPLOTX = 50;
    final int BASEPLOTY = 45;
    final int CPUPIXELS = 90;
    final int JOBHEIGHT = 35;
    final int RESERVEHEIGHT = 80;
    //Last pixel x that will be draw and take that as LIMIT in real time
    static int PLOTLIMIT = 850;
    //If we want to scale our plot to see more or less pixels...
    public static int SCALE = 1000000000;
    //If we want to navigate (move left or right on the axis)
    static long LIMITBEGIN = 0;
    static long INCNAVIGATE = 200;//Increment each time
    /**
     * COUNTNAVIGATE is a pixel offset, not a time. Every draw method subtracts it from the x
     * position, so it shifts the whole plot left.
     */
    static long COUNTNAVIGATE = 0;
    //We calculate end limit in nanoseconds
    static long LIMITEND = (long) PLOTLIMIT * SCALE;
    //To zoomin and out...
    public static BigInteger ZOOMFACTOR = new BigInteger("2");
    //Number of cpus for this graph
    private static int numProcessors = 0;
    //To know what time was when trace started to use as base
    static long TIMEZERO;
    //Trace info for all CPUs
    static ArrayList<ArrayList<String>> traceData = new ArrayList<ArrayList<String>>();
    //Number of total tasks
    static int numTasks = 0;
    //Different colors for different task ids
    private static ArrayList taskColors = new ArrayList<Color>();
    //Different colors for different server ids
    private static ArrayList reserveColors = new ArrayList<Color>();
    //To detect mouse clicks
    static ArrayList<ArrayList> hitboxRectJobs = new ArrayList<ArrayList>();
    static ArrayList<ArrayList> hitboxRectReserves = new ArrayList<ArrayList>();
    static ArrayList<ArrayList> hitboxRectArrivals = new ArrayList<ArrayList>();
    static ArrayList<ArrayList> hitboxRectSwitchTo = new ArrayList<ArrayList>();//Not used yet
    static ArrayList<ArrayList> hitboxRectSwitchAway = new ArrayList<ArrayList>();//Not used yet
    //Data to be drawn on the panel
    static ArrayList<ArrayList> arrivalsToDraw = new ArrayList<ArrayList>();
    static ArrayList<ArrayList> deadlinesToDraw = new ArrayList<ArrayList>();
    static ArrayList<ArrayList> locksToDraw = new ArrayList<ArrayList>();//Not used yet
    static ArrayList<ArrayList> unlocksToDraw = new ArrayList<ArrayList>();//Not used yet
    static ArrayList<ArrayList> reserveLines = new ArrayList<ArrayList>();
    static ArrayList<ArrayList> reservesToDraw = new ArrayList<ArrayList>();
    static ArrayList<ArrayList> jobLines = new ArrayList<ArrayList>();
    static ArrayList<ArrayList> jobsToDraw = new ArrayList<ArrayList>();
    //Highest id for tasks and servers
    private static int HIGHESTTASK = 0;
    private static int HIGHESTSERVER = 0;
    //Panel where graph would be drawn
    public DrawGanttCanvas canvas;
    JPanel diagramPanel = new JPanel();
    //To determine the workdir of the traces...
    static String WORKDIR = ".";
    static int PIXELSAFTERWHOLEPLOT;
    //Checkboxes enabled...
    public boolean arrivalsEnabled;
    public boolean deadlinesEnabled;
    public boolean jobsEnabled;
    public boolean reservesEnabled;
    private ArrayList<Boolean> singleTaskEnabled = new ArrayList<Boolean>();
    private ArrayList<Boolean> singleReserveEnabled = new ArrayList<Boolean>();

    public RetasGanttPanel() {

        initUI();
    }

    private void initUI() {

        Border blackline;
        //Panel para el diagrama
        blackline = BorderFactory.createLineBorder(Color.black);
        TitledBorder tit = BorderFactory.createTitledBorder(blackline, "Gantt diagram:");
        tit.setTitleJustification(TitledBorder.LEFT);



        diagramPanel.setLocation(1, 1);
        // The height grows by CPUPIXELS for each CPU plus fixed margins. The same formulas are
        // applied again in openFiles once the CPU count is known.
        diagramPanel.setSize(PLOTLIMIT + BASEPLOTX + 5, CPUPIXELS * getNumProcessors() + BASEPLOTY + 115);

        diagramPanel.setAutoscrolls(true);
        canvas = new DrawGanttCanvas();
        canvas.setSize(PLOTLIMIT, CPUPIXELS * getNumProcessors() + BASEPLOTY + 55);
        canvas.addMouseListener(new HitTestAdapter());
        diagramPanel.add(canvas);
        PIXELSAFTERWHOLEPLOT = CPUPIXELS * getNumProcessors() + BASEPLOTY + 120;





        //Panel statistics

        JPanel bottomPanel = new JPanel();
        blackline = BorderFactory.createLineBorder(Color.black);



//Panels...
        add(diagramPanel, BorderLayout.WEST);
    }

    /**
     * Clears the trace, draw and hitbox lists and the highest ids, but not the per-id enabled
     * flags held by each instance.
     */
    static void clearData() {
        //Just to clear all ArrayLists (arrays or whatever should be cleared)
        TIMEZERO = 0;
        traceData.clear();
        numTasks = 0;
        taskColors.clear();
        reserveColors.clear();
        hitboxRectJobs.clear();
        hitboxRectArrivals.clear();
        hitboxRectSwitchTo.clear();
        hitboxRectSwitchAway.clear();
        hitboxRectReserves.clear();
        arrivalsToDraw.clear();
        deadlinesToDraw.clear();
        locksToDraw.clear();
        unlocksToDraw.clear();
        reserveLines.clear();
        reservesToDraw.clear();
        jobLines.clear();
        jobsToDraw.clear();
        HIGHESTTASK = 0;
        HIGHESTSERVER = 0;
    }

    private void preprocessStuffToDraw() {

        int i, j;
        ArrayList tmpArrival, tmpDeadline, tmpJob, tmpStartRes;
        long[] firstTimeEachCpu = new long[getNumProcessors()];//To detect first instant of time for each CPU

        ArrayList<String> traceCurrCpu;//Current trace...
        boolean found2;

        //We get all the data from the trace logs
        for (i = 0; i < getNumProcessors(); i++) {
            traceData.add(getTraceInfoFromCpu(i));
        }

        for (i = 0; i < getNumProcessors(); i++) {
            // The second comma field of each record is its timestamp in nanoseconds. Only the
            // first record of each CPU is read here, so a trace file with no lines makes get(0)
            // throw IndexOutOfBoundsException.
            firstTimeEachCpu[i] = Long.parseLong(traceData.get(i).get(0).split(",")[1]);//CPUs haven't to be synchronized!
        }

        found2 = false;

        // After sorting, index 0 holds the earliest first timestamp of all CPUs. Every time stored
        // below is measured from that instant, so all CPUs share one time origin. The other slots
        // no longer match their CPU index and are not used.
        Arrays.sort(firstTimeEachCpu);
        TIMEZERO = firstTimeEachCpu[0];

        ////Now we start processing each line from each trace...
        traceCurrCpu = new ArrayList<String>();//Current trace...
        for (i = 0; i < getNumProcessors(); i++) {
            traceCurrCpu.clear();
            traceCurrCpu = traceData.get(i);
            found2 = false;

            //Loop for each line of the same trace
            for (String line : traceCurrCpu) {

                String[] arrLine = line.split(",");

                //First we get all the arrivals
                if (Integer.parseInt(arrLine[0]) == 0) {
                    tmpArrival = new ArrayList();
                    tmpArrival.add(i);
                    tmpArrival.add(Long.parseLong(arrLine[1]) - firstTimeEachCpu[0]);
                    String infoRest = "";
                    for (j = 0; j < arrLine.length; j++) {
                        infoRest = infoRest.concat(arrLine[j] + ",");
                    }
                    tmpArrival.add("Arrival info:" + infoRest);
                    arrivalsToDraw.add(tmpArrival);
                }

                //Now we get the deadlines....
                if (Integer.parseInt(arrLine[0]) == 1) {
                    tmpDeadline = new ArrayList();
                    tmpDeadline.add(i);
                    tmpDeadline.add(Long.parseLong(arrLine[1]) - firstTimeEachCpu[0]);
                    deadlinesToDraw.add(tmpDeadline);

                }

                //Now job begin and end info is taken
                if (Integer.parseInt(arrLine[0]) == 2 || Integer.parseInt(arrLine[0]) == 3) {
                    tmpJob = new ArrayList();
                    // Job records of a CPU are kept only from its first begin record (type 2)
                    // onward. An end record (type 3) that comes before any begin on that CPU never
                    // reaches jobLines. found2 is reset for each CPU.
                    if (!found2 && Integer.parseInt(arrLine[0]) == 2) {
                        found2 = true;
                    }
                    if (found2) {
                        tmpJob.add(i);
                        tmpJob.add(line);
                        jobLines.add(tmpJob);
                    }
                }

                //Now reserve starting info is taken
                if (Integer.parseInt(arrLine[0]) == 6) {
                    tmpStartRes = new ArrayList();
                    tmpStartRes.add(i);
                    tmpStartRes.add(Long.parseLong(arrLine[1]) - firstTimeEachCpu[0]);
                    // For reserve records, field 2 is the server id and field 3 is the instant at
                    // which the reserve should have started.
                    tmpStartRes.add(Integer.parseInt(arrLine[2]));
                    String infoRest = "This reserve started at:" + Long.parseLong(arrLine[1]) + " but should have started at:" + Long.parseLong(arrLine[3]);
                    tmpStartRes.add(infoRest);
                    reserveLines.add(tmpStartRes);

                }
            }

        }
        //We used a pair of lines to find a job, in next loop we merge them
        for (i = 0; i < jobLines.size(); i++) {
            ArrayList line = jobLines.get(i);
            String record = (String) line.get(1);
            String[] arrRecord = record.split(",");
            // A job is the pairing of a type 2 entry with the entry right after it in jobLines.
            // That entry must be type 3 and carry the same task id in field 3. On the last entry,
            // get(i + 1) throws and the catch drops it. For example, begin at 1000 and end at 1500
            // give a job whose length is 500 ns.
            if (Integer.parseInt(arrRecord[0]) == 2) {

                try {
                    ArrayList nextLine = jobLines.get(i + 1);
                    String nextRecord = (String) nextLine.get(1);
                    String[] arrNextRecord = nextRecord.split(",");
                    if ((Integer.parseInt(arrNextRecord[0]) == 3) && (Integer.parseInt(arrRecord[3]) == Integer.parseInt(arrNextRecord[3]))) {
                        tmpJob = new ArrayList();
                        tmpJob.add(line.get(0));

                        if (Integer.parseInt(arrRecord[3]) > getHIGHESTTASK()) {
                            HIGHESTTASK = Integer.parseInt(arrRecord[3]);
                        }
                        tmpJob.add(Integer.parseInt(arrRecord[3]));
                        tmpJob.add(Long.parseLong(arrRecord[1]) - firstTimeEachCpu[0]);
                        long dif = Long.parseLong(arrNextRecord[1]) - Long.parseLong(arrRecord[1]);
                        tmpJob.add(dif);
                        String info = "BEGIN:" + line + " END:" + nextLine;
                        tmpJob.add(info);
                        jobsToDraw.add(tmpJob);
                    }
                } catch (Exception e) {
                }
            }
        }

        //We used a pair of lines to find a reserve, in this loop we merge them
        for (i = 0; i < reserveLines.size(); i++) {
            try {
                ArrayList startLine = reserveLines.get(i);
                ArrayList endLine = reserveLines.get(i + 1);
                // A CPU's last reserve record has no next one on that CPU, so it starts nothing.
                if (!startLine.get(0).equals(endLine.get(0))) {
                    continue;
                }
                ArrayList tmpReserve = new ArrayList();
                tmpReserve.add(startLine.get(0));
                tmpReserve.add(startLine.get(2));//ID
                if (Integer.parseInt(startLine.get(2).toString()) > getHIGHESTSERVER()) {
                    HIGHESTSERVER = Integer.parseInt(startLine.get(2).toString());
                }
                tmpReserve.add(startLine.get(1));
                tmpReserve.add(Long.parseLong(endLine.get(1).toString()) - Long.parseLong(startLine.get(1).toString()));
                tmpReserve.add(startLine.get(3));

                reservesToDraw.add(tmpReserve);
            } catch (Exception e) {
            }
        }

        //Generate colors for task IDs when a new trace is used
        Random r = new Random();
        int Low = 0;
        int High = 255;
        // One color and one enabled flag are created for every id from 0 through the highest id,
        // inclusive. That lets both lists be indexed directly by task id while drawing.
        // nextInt(255) yields 0..254 for each channel.
        for (i = 0; i <= getHIGHESTTASK(); i++) {
            getTaskColors().add(new Color(r.nextInt(High - Low) + Low, r.nextInt(High - Low) + Low, r.nextInt(High - Low) + Low));
            getSingleTaskEnabled().add(i, true);
        }

        //Generate colors for server IDs when a new trace loaded
        for (i = 0; i <= getHIGHESTSERVER(); i++) {
            getReserveColors().add(new Color(r.nextInt(High - Low) + Low, r.nextInt(High - Low) + Low, r.nextInt(High - Low) + Low));
            getSingleReserveEnabled().add(i, true);
        }

    }

    private ArrayList<String> getTraceInfoFromCpu(int cpu) {

        FileInputStream fis = null;
        BufferedReader br = null;
        ArrayList<String> tmpL = new ArrayList<String>();

        String line;
        int fxCount = 0;

        try {
            tmpL.clear();

            fis = new FileInputStream(WORKDIR + "/" + "retas_trace" + cpu + ".log");
            br = new BufferedReader(new InputStreamReader(fis));

            line = br.readLine();
            while (line != null) {
                // The first 10 characters of every line are dropped before any field is split. A
                // line shorter than 10 characters throws StringIndexOutOfBoundsException, which is
                // not caught here.
                tmpL.add(line.substring(10));//We leave out the uninformative part
                fxCount++;
                // read next line
                line = br.readLine();
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(VisualRetasMainFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(VisualRetasMainFrame.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(VisualRetasMainFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }



        fxCount = 0;
        return tmpL;

    }

    void navigateLeft() {

        COUNTNAVIGATE -= INCNAVIGATE;
        // Navigation stops at the start of the trace. navigateRight has no upper bound.
        if (COUNTNAVIGATE < 0) {
            COUNTNAVIGATE = 0;
        }

        repaint();
    }

    void navigateRight() {

        COUNTNAVIGATE += INCNAVIGATE;

        repaint();
    }

    void zoomIn() {

        // Integer division halves the nanoseconds per pixel. Since 1000000000 is not a power of
        // two, repeated zooms truncate: 1953125 / 2 gives 976562.
        // SCALE 1 (one nanosecond per pixel) is the finest scale: zooming in stops there, as 0
        // would divide by zero on every paint.
        if (SCALE != 1) {
            SCALE /= ZOOMFACTOR.intValue();
            // LIMITEND must be recomputed whenever SCALE changes, because it caches
            // PLOTLIMIT * SCALE.
            LIMITEND = (long) PLOTLIMIT * SCALE;
            canvas.repaint();
        }
    }

    void zoomOut() {

        // Zooming out stops where doubling SCALE would overflow the int and turn it negative.
        if (SCALE <= Integer.MAX_VALUE / ZOOMFACTOR.intValue()) {
            SCALE *= ZOOMFACTOR.intValue();
            LIMITEND = (long) PLOTLIMIT * SCALE;
            canvas.repaint();
        }

    }

    void goTo(long instant) {
        // The difference is converted to pixels and then to whole navigation steps, with integer
        // division truncating toward zero. For example, 500000000000 ns past TIMEZERO at SCALE
        // 1000000000 is 500 px. That is 2 steps of 200, so COUNTNAVIGATE becomes 400. instant is
        // an absolute trace time, because TIMEZERO is subtracted here.
        long times = (instant - TIMEZERO) / INCNAVIGATE / SCALE;//IMPORTANT SCALE MUST BE INCORPORATED
        if (times >= 0) {
            COUNTNAVIGATE = INCNAVIGATE * (int) times;
        } else {
            COUNTNAVIGATE = INCNAVIGATE * (int) times;
        }
        canvas.repaint();
    }

    ArrayList openFiles() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setCurrentDirectory(new File("."));
        int ret = chooser.showDialog(this, "Choose folder with ReTAS trace files");
        chooser.setAcceptAllFileFilterUsed(false);



        //Si se selecciona algo... sino, cancelar.
        if (ret == JFileChooser.APPROVE_OPTION) {
            File f = new File("" + chooser.getSelectedFile());
            FilenameFilter filter = new FilenameFilter() {

                @Override
                public boolean accept(File dir, String name) {
                    return name.startsWith(
                            "retas_trace");
                }
            };

            //The list of files can also be retrieved as File instances
            File[] matchingFiles = f.listFiles(filter);
            //Si se encuentran archivos:
            if (matchingFiles.length != 0) {

                WORKDIR = "" + chooser.getSelectedFile();
                setNumProcessors(matchingFiles.length);
                //Now everything should be cleared here
                clearData();

                //Repinta los paneles correctamente
                diagramPanel.setPreferredSize(new Dimension(PLOTLIMIT + BASEPLOTX + 5, CPUPIXELS * getNumProcessors() + BASEPLOTY + 115));

                canvas.setPreferredSize(new Dimension(PLOTLIMIT, CPUPIXELS * getNumProcessors() + BASEPLOTY + 55));
                PIXELSAFTERWHOLEPLOT = CPUPIXELS * getNumProcessors() + BASEPLOTY + 120;
                // Preprocessing needs the new WORKDIR and processor count, so it must run after
                // both are set above.
                preprocessStuffToDraw();
                revalidate();


                // The returned lists are a fresh read of every CPU file, separate from traceData.
                ArrayList copyTraceData = new ArrayList<ArrayList<String>>();
                for (int i = 0; i < getNumProcessors(); i++) {
                    copyTraceData.add(getTraceInfoFromCpu(i));
                }
                return copyTraceData;


            } else {
                return null;
            }
        } else {
            return null;
        }



    }

    ArrayList<String> getTasksStatsFile() {

        FileInputStream fis = null;
        BufferedReader br = null;
        ArrayList<String> tmpL = new ArrayList<String>();
        ArrayList<String> finalL = new ArrayList<String>();
        String line;
        int fxCount = 0;
        try {
            tmpL.clear();

            fis = new FileInputStream(WORKDIR + "/" + "task_stats.log");
            br = new BufferedReader(new InputStreamReader(fis));

            line = br.readLine();
            while (line != null) {
                tmpL.add(line);
                fxCount++;
                // read next line
                line = br.readLine();
            }
            fis.close();
            br.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // An empty or missing file returns null instead of an empty list.
        if (fxCount == 0) {
            return null;
        } else {

            boolean stopFlag = false;
            int counter = 0;
            String currStr;
            String[] rest;
            boolean flagF;
            do {
                //Hay 12 lineas relativas a una tarea
                currStr = "";
                flagF = true;
                for (int p = 0 + counter; p < 12 + counter; p++) {

                    if (flagF) {
                        currStr = currStr + currStr.concat(tmpL.get(p));
                        flagF = false;
                    } else {
                        try {
                            rest = tmpL.get(p).split(":");
                            currStr = currStr + rest[1];
                        } catch (Exception e) {
                        }
                    }

                }
                finalL.add(currStr);
                System.out.println(currStr);
                counter += 12;
                // Another block is read only while at least counter + 2 lines exist. Otherwise get
                // throws and the loop stops.
                try {
                    String d = tmpL.get(counter + 1);
                } catch (Exception e) {
                    stopFlag = true;
                }



            } while (!stopFlag);
            return finalL;
        }
    }

    ArrayList<String> getCPUStatsFile() {

        FileInputStream fis = null;
        BufferedReader br = null;
        ArrayList<String> tmpL = new ArrayList<String>();
        ArrayList<String> finalL = new ArrayList<String>();
        String line;
        int fxCount = 0;
        try {
            tmpL.clear();

            fis = new FileInputStream(WORKDIR + "/" + "cpu_stats.log");
            br = new BufferedReader(new InputStreamReader(fis));

            line = br.readLine();
            while (line != null) {
                tmpL.add(line);
                fxCount++;
                // read next line
                line = br.readLine();
            }
            fis.close();
            br.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }



        // An empty or missing file returns null. Open and read errors are ignored.
        if (fxCount == 0) {
            return null;
        } else {

            fxCount = 0;

            boolean stopFlag = false;
            int counter = 0;
            String currStr;
            String[] rest;
            int p;
            do {
                //Hay 9 lineas relativas a una CPU
                currStr = "";
                for (p = 0 + counter; p < 9 + counter; p++) {

                    try {
                        rest = tmpL.get(p).split(":");
                        currStr = currStr + rest[1];
                    } catch (Exception e) {
                    }

                }
                finalL.add(currStr);
                System.out.println(currStr);
                counter += 9;
                // Same stop rule as the task statistics: at least counter + 2 lines must exist.
                try {
                    String d = tmpL.get(counter + 1);
                } catch (Exception e) {
                    stopFlag = true;
                }



            } while (!stopFlag);
            return finalL;
        }
    }

    public class DrawGanttCanvas extends JPanel {

        Graphics2D g2d = null;

        public DrawGanttCanvas() {

            setPreferredSize(new Dimension(PLOTLIMIT + BASEPLOTX + 5, CPUPIXELS * RetasGanttPanel.getNumProcessors() + BASEPLOTY + 115));
        }

        public void doDrawing(Graphics g) {
            g2d = (Graphics2D) g;
            g2d.setColor(new Color(255, 255, 255));

            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.fillRect(BASEPLOTX, BASEPLOTY, PLOTLIMIT - BASEPLOTX, CPUPIXELS * RetasGanttPanel.getNumProcessors());

            //Draws axis...
            drawAxis();
            drawAllTheStuff();



        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            doDrawing(g);
        }

        private void drawAllTheStuff() {

            //  DRAW RESERVES IF ENABLED, IF NO WE IMPORTANT
            // TO CLEAR THE FOLLOWING ARRAY LISTS
            if (reservesEnabled) {
                for (ArrayList curr : reservesToDraw) {

                    // The reserve id at index 1 indexes singleReserveEnabled directly, so that
                    // list must hold an entry for every id up to HIGHESTSERVER.
                    if (singleReserveEnabled.get((int) curr.get(1))) {
                        drawReserve((int) curr.get(0), (int) curr.get(1), (long) curr.get(2),
                                (long) curr.get(3), (String) curr.get(4));
                    }
                }
            } else {

                // Disabled categories drop their hitboxes, so clicks on hidden items open nothing.
                // Deadlines keep no hitboxes, so there is nothing to clear for them.
                hitboxRectSwitchTo.clear();
                hitboxRectSwitchAway.clear();
                hitboxRectReserves.clear();

            }


            //  DRAW TASK JOBS IF ENABLED, IF NO WE IMPORTANT
            // TO CLEAR THE FOLLOWING ARRAY LIST
            if (jobsEnabled) {
                for (ArrayList curr : jobsToDraw) {

                    // The task id at index 1 indexes singleTaskEnabled directly, so that list must
                    // hold an entry for every id up to HIGHESTTASK.
                    if (singleTaskEnabled.get((int) curr.get(1))) {
                        drawTaskJob((int) curr.get(0), (int) curr.get(1), (long) curr.get(2),
                                (long) curr.get(3), (String) curr.get(4));
                    }

                }

            } else {

                hitboxRectJobs.clear();
            }

            //  DRAW ARRIVALS IF ENABLED, IF NO WE IMPORTANT
            // TO CLEAR THE FOLLOWING ARRAY LIST
            if (arrivalsEnabled) {
                for (ArrayList curr : arrivalsToDraw) {
                    drawArrival((int) curr.get(0), (long) curr.get(1), (String) curr.get(2));
                }
            } else {
                hitboxRectArrivals.clear();
            }

            //  DRAW DEADLINES IF ENABLED
            if (deadlinesEnabled) {
                for (ArrayList curr : deadlinesToDraw) {

                    drawDeadline((int) curr.get(0), (long) curr.get(1));

                }
            }


        }

        private void drawAxis() {
            g2d.setColor(new Color(0, 0, 0));

            //Vertical line (time axis)
            g2d.drawLine(BASEPLOTX, BASEPLOTY, BASEPLOTX, CPUPIXELS * RetasGanttPanel.getNumProcessors() + BASEPLOTY + 15);
            //Right vertical time line
            g2d.drawLine(PLOTLIMIT - 1, BASEPLOTY, PLOTLIMIT - 1, CPUPIXELS * RetasGanttPanel.getNumProcessors() + BASEPLOTY + 15);
            //Horizontal line below (data axis)
            g2d.drawLine(BASEPLOTX, CPUPIXELS * RetasGanttPanel.getNumProcessors() + BASEPLOTY, PLOTLIMIT, CPUPIXELS * RetasGanttPanel.getNumProcessors() + BASEPLOTY);

            for (int i = 0; i < RetasGanttPanel.getNumProcessors(); i++) {//BUCLE para CPU
                g2d.setColor(Color.DARK_GRAY);
                //Dashed layer definition
                float[] cpuDashLine = {2f, 0f, 2f};

                BasicStroke cpuStrokeLine = new BasicStroke(1f,
                        BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 1f,
                        cpuDashLine, 2f);
                //We set the stroke we just created
                g2d.setStroke(cpuStrokeLine);
                // One separator line per CPU row, starting at the top of the plot.
                g2d.drawLine(3, BASEPLOTY + i * CPUPIXELS, PLOTLIMIT, BASEPLOTY + i * CPUPIXELS);
                //Processor name
                g2d.drawString("CPU" + i, 1, BASEPLOTY + i * CPUPIXELS + 45);
            }
            g2d.setColor(Color.LIGHT_GRAY);
            BasicStroke cpuStrokeLine2 = new BasicStroke(1f);
            //We set the stroke we just created
            g2d.setStroke(cpuStrokeLine2);

            //Initial limit line (on left)
            Font numberFont = new Font("Serif", Font.ITALIC, 12);
            String beginNumber = "";
            //Depending on the navigation it shows
            if (COUNTNAVIGATE == 0) {
                beginNumber = beginNumber + LIMITBEGIN + " ns";
            } else {
                long plus = COUNTNAVIGATE * SCALE;
                beginNumber = beginNumber + (LIMITBEGIN + plus) + " ns";//It shows instant of time
            }
            AttributedString beginText = new AttributedString(beginNumber);
            beginText.addAttribute(TextAttribute.FONT, numberFont);
            beginText.addAttribute(TextAttribute.FOREGROUND, Color.green, 0, beginNumber.length());

            //Final limit (on right)
            String endNumber = "";
            long plus = COUNTNAVIGATE * SCALE;
            endNumber = "" + (LIMITEND + plus) + " ns";

            AttributedString endText = new AttributedString(endNumber);
            endText.addAttribute(TextAttribute.FONT, numberFont);
            endText.addAttribute(TextAttribute.FOREGROUND, Color.green, 0, endNumber.length());

            //Both limits are written just under the bottom axis line
            int limitsY = CPUPIXELS * RetasGanttPanel.getNumProcessors() + BASEPLOTY + 30;
            g2d.drawString(beginText.getIterator(), BASEPLOTX, limitsY);
            g2d.drawString(endText.getIterator(), PLOTLIMIT - g2d.getFontMetrics(numberFont).stringWidth(endNumber), limitsY);

            g2d.setColor(Color.BLACK);
        }

        private void drawTaskJob(int cpu, int numTask, long time, long timeDifference, String info) {

            // cpu is shifted to 1-based so that CPUPIXELS * cpu + BASEPLOTY is the bottom line of
            // this CPU's row. The bar is then drawn upward from that line.
            cpu++;
            g2d.setColor((Color) getTaskColors().get(numTask));

            //Info MUST be numeric
            double x1 = BASEPLOTX + time / SCALE - COUNTNAVIGATE;
            double y1 = CPUPIXELS * cpu + BASEPLOTY - JOBHEIGHT;
            double x2 = timeDifference / SCALE;
            double y2 = JOBHEIGHT;

            // A bar starting left of the axis is cut at BASEPLOTX, and its width shrinks by the
            // hidden part so the right end stays in place.
            if (x1 <= BASEPLOTX) {
                x2 -= (BASEPLOTX - x1);
                x1 = BASEPLOTX;


            }


            if (x2 > PLOTLIMIT) {
                x2 = PLOTLIMIT;
            }

            //Here we must save info about the job for Hitbox detection
            ArrayList jobInfo = new ArrayList();
            // {cpu, time, duration} identifies one job across repaints. The loop below replaces
            // the stored entry instead of appending, so there is one hitbox per job, and it holds
            // the rectangle from the latest paint after scrolling or zooming.
            long[] basicJobInfo = {cpu, time, timeDifference};



            Rectangle2D trueRect = new Rectangle2D.Double(x1, y1, x2, y2);

            GradientPaint gradient = new GradientPaint(0, 0, (Color) getTaskColors().get(numTask), 0, 20, Color.black, true);
            g2d.setPaint(gradient);
            g2d.fill(trueRect);
            g2d.setColor(Color.BLACK);
            g2d.drawRect((int) x1, (int) y1, (int) x2, (int) y2);

            //Store the hitbox
            jobInfo.add(trueRect);
            jobInfo.add(info);//So when we detect mouse clicks we show C stats
            jobInfo.add(basicJobInfo);

            //Check if it exists in order to not add it twice time my cpu is wrong
            boolean exists = false;
            int count = 0;
            long[] tmpBasicJobinfo;
            for (ArrayList tmpJobInfo : hitboxRectJobs) {

                tmpBasicJobinfo = (long[]) tmpJobInfo.get(2);
                if (Arrays.equals(basicJobInfo, tmpBasicJobinfo)) {
                    exists = true;
                    hitboxRectJobs.set(count, jobInfo);
                    break;
                }
                count++;
            }

            if (!exists) {
                hitboxRectJobs.add(jobInfo);
            }
        }

        private void drawArrival(int cpu, long time, String info) {

            cpu++;
            //x1 is common
            g2d.setColor(Color.GREEN);

            //Info MUST be numeric
            long x1 = BASEPLOTX + time / SCALE - COUNTNAVIGATE;
            long y1 = CPUPIXELS * cpu + BASEPLOTY - JOBHEIGHT - 5;
            long x2 = BASEPLOTX + time / SCALE - COUNTNAVIGATE;
            long y2 = CPUPIXELS * cpu + BASEPLOTY;
            if (x1 >= BASEPLOTX && x1 <= PLOTLIMIT) {
                g2d.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
                g2d.drawLine((int) x1, (int) y1, (int) x2 - 4, (int) (y2 - JOBHEIGHT + 5) - 4);
                g2d.drawLine((int) x1, (int) y1, (int) x2 + 4, (int) (y2 - JOBHEIGHT + 5) - 4);
            }

            //Here we must save info about the job for Hitbox detection
            ArrayList arrivalInfo = new ArrayList();
            // The hitbox is stored even when the arrow falls outside the visible range. Its
            // rectangle then lies where the arrow would be.
            long[] basicArrivalInfo = {cpu, time};



            // The hitbox is 8 px wide, centered on the arrow, and spans from 4 px above the arrow
            // head down to the row's bottom line.
            Rectangle2D trueRect = new Rectangle2D.Double(x1 - 4, y1 - 4, 8, JOBHEIGHT + 5 + 3);

            //Store the hitbox
            arrivalInfo.add(trueRect);
            arrivalInfo.add(info);//So when we detect mouse clicks we show C stats
            arrivalInfo.add(basicArrivalInfo);

            //Check if it exists in order to not add it twice time my cpu is wrong
            boolean exists = false;
            int count = 0;
            long[] tmpBasicArrivalinfo;
            for (ArrayList tmpArrivalInfo : hitboxRectArrivals) {

                tmpBasicArrivalinfo = (long[]) tmpArrivalInfo.get(2);
                if (Arrays.equals(basicArrivalInfo, tmpBasicArrivalinfo)) {
                    exists = true;
                    hitboxRectArrivals.set(count, arrivalInfo);
                    break;
                }
                count++;
            }

            if (!exists) {
                hitboxRectArrivals.add(arrivalInfo);
            }
        }

        private void drawDeadline(int cpu, long time) {

            cpu++;
            g2d.setColor(Color.RED);
            //Info MUST be numeric
            long x1 = BASEPLOTX + time / SCALE - COUNTNAVIGATE;
            long y1 = CPUPIXELS * cpu + BASEPLOTY - JOBHEIGHT - 5;
            long x2 = BASEPLOTX + time / SCALE - COUNTNAVIGATE;
            long y2 = CPUPIXELS * cpu + BASEPLOTY;
            if (x1 >= BASEPLOTX && x1 <= PLOTLIMIT) {

                // The 8 px dot sits vertically centered on the row's bottom line, with its left
                // edge at the deadline instant.
                g2d.fillOval((int) x1, CPUPIXELS * cpu + BASEPLOTY - 4, 8, 8);

            }
        }

        private void drawReserve(int cpu, int numServer, long time, long timeDifference, String info) {

            cpu++;
            g2d.setColor((Color) getReserveColors().get(numServer));

            //Info MUST be numeric
            double x1 = BASEPLOTX + time / SCALE - COUNTNAVIGATE;
            double y1 = CPUPIXELS * cpu + BASEPLOTY - RESERVEHEIGHT;
            double x2 = timeDifference / SCALE;
            double y2 = RESERVEHEIGHT;

            if (x1 <= BASEPLOTX) {
                x2 -= (BASEPLOTX - x1);
                x1 = BASEPLOTX;


            }


            if (x2 > PLOTLIMIT) {
                x2 = PLOTLIMIT;
            }

            Font serverFont = new Font("Serif", Font.BOLD, 16);
            String number = "S" + numServer;
            AttributedString numberText = new AttributedString(number);
            numberText.addAttribute(TextAttribute.FONT, serverFont);
            numberText.addAttribute(TextAttribute.FOREGROUND, Color.WHITE, 0, number.length());



            //Here we must save info about the job for Hitbox detection
            ArrayList reserveInfo = new ArrayList();
            // Same key and replace-in-place rule as for jobs.
            long[] basicReserveInfo = {cpu, time, timeDifference};

            Rectangle2D trueRect = new Rectangle2D.Double(x1, y1, x2, y2);

            g2d.setPaint((Color) getReserveColors().get(numServer));
            g2d.fill(trueRect);

            g2d.setColor(Color.GREEN);
            g2d.drawRect((int) x1, (int) y1, (int) x2, (int) y2);

            g2d.drawString(numberText.getIterator(), (long) x1 + 5, (long) y1 + 20);

            //Store the hitbox
            reserveInfo.add(trueRect);
            reserveInfo.add(info);//So when we detect mouse clicks we show C stats
            reserveInfo.add(basicReserveInfo);

            //Check if it exists in order to not add it twice time my cpu is wrong
            boolean exists = false;
            int count = 0;
            long[] tmpBasicReserveinfo;
            for (ArrayList tmpReserveInfo : hitboxRectReserves) {

                tmpBasicReserveinfo = (long[]) tmpReserveInfo.get(2);
                if (Arrays.equals(basicReserveInfo, tmpBasicReserveinfo)) {
                    exists = true;
                    hitboxRectReserves.set(count, reserveInfo);
                    break;
                }
                count++;
            }

            if (!exists) {
                hitboxRectReserves.add(reserveInfo);
            }
        }

        private void drawLock(int cpu, long time, int serverId) {

            cpu++;
            g2d.setColor(Color.ORANGE);
            Font serverFont = new Font("Serif", Font.ITALIC, 8);
            String number = "L ID:" + serverId;
            AttributedString labelText = new AttributedString(number);
            labelText.addAttribute(TextAttribute.FONT, serverFont);
            labelText.addAttribute(TextAttribute.FOREGROUND, Color.RED, 0, number.length());
            //Info MUST be numeric
            long x1 = BASEPLOTX + time / SCALE - COUNTNAVIGATE;
            long y1 = CPUPIXELS * cpu + BASEPLOTY - JOBHEIGHT - 5;
            long x2 = BASEPLOTX + time / SCALE - COUNTNAVIGATE;
            long y2 = CPUPIXELS * cpu + BASEPLOTY;
            if (x1 >= BASEPLOTX && x1 <= PLOTLIMIT) {
                g2d.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
                g2d.drawLine((int) x1 - 1, (int) y1, (int) x2 - 1, (int) y2);
                g2d.drawLine((int) x1 + 1, (int) y1, (int) x2 + 1, (int) y2);
                // The label is roughly centered at about 5 px per character. "L ID:3" has 6
                // characters, so it is shifted 15 px left.
                g2d.drawString(labelText.getIterator(), x1 - (number.length() * 5 / 2), y1);

            }
        }

        private void drawUnlock(int cpu, long time, int serverId) {

            cpu++;
            g2d.setColor(Color.ORANGE);
            Font serverFont = new Font("Serif", Font.ITALIC, 8);
            String number = "U ID:" + serverId;
            AttributedString labelText = new AttributedString(number);
            labelText.addAttribute(TextAttribute.FONT, serverFont);
            labelText.addAttribute(TextAttribute.FOREGROUND, Color.RED, 0, number.length());
            //Info MUST be numeric
            long x1 = BASEPLOTX + time / SCALE - COUNTNAVIGATE;
            long y1 = CPUPIXELS * cpu + BASEPLOTY - JOBHEIGHT - 5;
            long x2 = BASEPLOTX + time / SCALE - COUNTNAVIGATE;
            long y2 = CPUPIXELS * cpu + BASEPLOTY;
            if (x1 >= BASEPLOTX && x1 <= PLOTLIMIT) {
                g2d.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
                g2d.drawLine((int) x1 - 1, (int) y1, (int) x2 - 1, (int) y2);
                g2d.drawLine((int) x1 + 1, (int) y1, (int) x2 + 1, (int) y2);
                // Same centering as in drawLock: "U ID:3" is shifted 15 px left.
                g2d.drawString(labelText.getIterator(), x1 - (number.length() * 5 / 2), y1);

            }
        }
    }

    class HitTestAdapter extends MouseAdapter {

        /**
         * Every hitbox that contains the click opens its own dialog, in this order: arrivals,
         * jobs, reserves, then the switch lists. Overlapping items therefore give several dialogs
         * in a row.
         */
        @Override
        public void mousePressed(MouseEvent e) {

            Rectangle2D rect;
            int x, y;

            for (ArrayList arrivalInfo : hitboxRectArrivals) {
                rect = (Rectangle2D) arrivalInfo.get(0);
                x = e.getX();
                y = e.getY();
                //If we click on the same place of the rectangle
                if (rect.contains(x, y)) {
                    JOptionPane.showMessageDialog(null, (String) arrivalInfo.get(1));
                }
            }

            for (ArrayList jobInfo : hitboxRectJobs) {
                rect = (Rectangle2D) jobInfo.get(0);
                x = e.getX();
                y = e.getY();
                //If we click on the same place of the rectangle
                if (rect.contains(x, y)) {
                    JOptionPane.showMessageDialog(null, (String) jobInfo.get(1));
                }
            }

            for (ArrayList reserveInfo : hitboxRectReserves) {
                rect = (Rectangle2D) reserveInfo.get(0);
                x = e.getX();
                y = e.getY();
                //If we click on the same place of the rectangle
                if (rect.contains(x, y)) {
                    JOptionPane.showMessageDialog(null, (String) reserveInfo.get(1));
                }
            }

            for (ArrayList switchToInfo : hitboxRectSwitchTo) {
                rect = (Rectangle2D) switchToInfo.get(0);
                x = e.getX();
                y = e.getY();
                //If we click on the same place of the rectangle
                if (rect.contains(x, y)) {
                    JOptionPane.showMessageDialog(null, (String) switchToInfo.get(1));
                }
            }

            for (ArrayList switchAwayInfo : hitboxRectSwitchAway) {
                rect = (Rectangle2D) switchAwayInfo.get(0);
                x = e.getX();
                y = e.getY();
                //If we click on the same place of the rectangle
                if (rect.contains(x, y)) {
                    JOptionPane.showMessageDialog(null, (String) switchAwayInfo.get(1));
                }
            }
        }
    }

    public void setSingleTaskEnabled(ArrayList<Boolean> singleTaskEnabled) {
        this.singleTaskEnabled = singleTaskEnabled;
    }

    public ArrayList<Boolean> getSingleTaskEnabled() {
        return singleTaskEnabled;
    }

    public void setSingleReserveEnabled(ArrayList<Boolean> singleReserveEnabled) {
        this.singleReserveEnabled = singleReserveEnabled;
    }

    public ArrayList<Boolean> getSingleReserveEnabled() {
        return singleReserveEnabled;
    }
}
