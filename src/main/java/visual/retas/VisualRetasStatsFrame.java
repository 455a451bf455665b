/*
 * Builds a window that turns comma-separated per-task and per-CPU statistic lines into
 * box-and-whisker plots and sortable, read-only tables. The constructor splits both line lists
 * into string rows and turns each group of five numbers (MIN, MAX, SUM, SUM2, NR) into a
 * seven-entry BigInteger list that adds AVG and STDDEV. It then draws the first task's plot and
 * fills one tab per task and per CPU. The two combo boxes redraw the single plot panel for the
 * chosen task or CPU by index into the processed lists. The raw rows and the table list are static
 * and shared by every instance, while the processed lists belong to each frame, so parsing must
 * finish before any drawing or table building.
 */
package visual.retas;

import de.erichseifert.gral.data.DataSource;
import de.erichseifert.gral.data.DataTable;
import de.erichseifert.gral.plots.BoxPlot;
import de.erichseifert.gral.plots.XYPlot;
import de.erichseifert.gral.plots.colors.LinearGradient;
import de.erichseifert.gral.plots.colors.ScaledContinuousColorMapper;
import de.erichseifert.gral.ui.InteractivePanel;
import de.erichseifert.gral.util.DataUtils;
import de.erichseifert.gral.util.GraphicsUtils;
import de.erichseifert.gral.graphics.Insets2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;



public class VisualRetasStatsFrame extends javax.swing.JFrame 
{	
   

	/**
	 * Raw rows after splitting on commas, one String[] per kept input line. These lists are
	 * static, so every frame shares them, and each new frame's constructor empties them.
	 */
	static ArrayList<String[]> tasksStats = new ArrayList<String[]>();
	static ArrayList<String[]> CPUStats = new ArrayList<String[]>();
	
	/**
	 * One entry per task, in kept-line order. Index 0 holds the header strings (id, job count,
	 * deadline misses), and index 1 holds a list of seven-entry BigInteger lists, one per
	 * statistic group. The task combo index, and the tab number minus one, both address this list.
	 */
	ArrayList<ArrayList> tasksProcessed = new ArrayList<ArrayList>();
	/**
	 * Same shape as tasksProcessed, except that the header holds only the CPU id.
	 */
	ArrayList<ArrayList> cpusProcessed = new ArrayList<ArrayList>();
	
	/**
	 * Tables built by showTables, with all task tables first in task order and then the CPU
	 * tables; static, so shared across frames.
	 */
	static ArrayList<javax.swing.JTable> infoTables = new ArrayList<javax.swing.JTable>();
	
    public VisualRetasStatsFrame(ArrayList<String> unprocessedTaskStatsData, ArrayList<String> unprocessedCPUStatsData) 
    {   	
    	// Must run first, because the preprocess methods replace the combo box models and
    	// showTables fills infoTabPanel, all of which are created here.
    	initComponents();
    	
    	// The static lists still hold rows from any earlier frame, so clearing them before parsing
    	// keeps those old rows from being processed into this frame.
    	tasksStats.clear();
    	tasksProcessed.clear();
    	CPUStats.clear();
    	cpusProcessed.clear();
    	
    	preprocessTasksStatsData(unprocessedTaskStatsData);
    	preprocessCPUStatsData(unprocessedCPUStatsData);
    	
    	// Shows task 0 to begin with, matching the combo box's initial selection.
    	drawPlotTask(0);
    	showTables();
    }

	// Variables declaration - do not modify
	private javax.swing.JComboBox cpuComboBox;
	private javax.swing.JTabbedPane infoTabPanel;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	public javax.swing.JPanel plotPanel;
	private javax.swing.JComboBox taskComboBox;
	private javax.swing.JPanel taskInfoPanel;
	// End of variables declaration

    private void initComponents() 
    {
    	
		taskInfoPanel = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		taskComboBox = new javax.swing.JComboBox<String>();
		jLabel4 = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		cpuComboBox = new javax.swing.JComboBox<String>();
		infoTabPanel = new javax.swing.JTabbedPane();
		plotPanel = new javax.swing.JPanel();

		// Closing this window ends the whole program, not just the frame.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);


		taskInfoPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Plot information"));

		jLabel1.setText("Task");

		// Placeholder items; preprocessTasksStatsData replaces this model with numbered entries.
		taskComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		jLabel4.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
		jLabel4.setText("Draw box and whisker plot of:");

		jLabel5.setText("CPU");

		// Placeholder items; preprocessCPUStatsData replaces this model with CPU numbers.
		cpuComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		infoTabPanel.setTabPlacement(javax.swing.JTabbedPane.RIGHT);

		plotPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Plot"));

		javax.swing.GroupLayout plotPanelLayout = new javax.swing.GroupLayout(plotPanel);
		plotPanel.setLayout(plotPanelLayout);
		// The plot panel asks for at least 685 by 444 pixels and may grow without limit.
		plotPanelLayout.setHorizontalGroup(
				plotPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 685, Short.MAX_VALUE)
				);
		plotPanelLayout.setVerticalGroup(
				plotPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 444, Short.MAX_VALUE)
				);

		javax.swing.GroupLayout taskInfoPanelLayout = new javax.swing.GroupLayout(taskInfoPanel);
		taskInfoPanel.setLayout(taskInfoPanelLayout);
		// The top row holds the heading, the task label and box, and the CPU label and box; the
		// plot panel and the tab panel sit below it and span the width.
		taskInfoPanelLayout.setHorizontalGroup(
				taskInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(taskInfoPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(taskInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(taskInfoPanelLayout.createSequentialGroup()
										.addComponent(jLabel4)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel1)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(taskComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jLabel5)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(cpuComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addGroup(taskInfoPanelLayout.createSequentialGroup()
												.addGroup(taskInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(infoTabPanel)
														.addGroup(taskInfoPanelLayout.createSequentialGroup()
																.addComponent(plotPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
																.addGap(0, 0, Short.MAX_VALUE)))
																.addContainerGap())
																))
								);
		// Vertical order is the controls row, then the plot panel, then the tab panel, whose
		// height is fixed at 229 pixels.
		taskInfoPanelLayout.setVerticalGroup(
				taskInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(taskInfoPanelLayout.createSequentialGroup()
						.addGap(4, 4, 4)
						.addGroup(taskInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel4)
								.addComponent(jLabel1)
								.addComponent(taskComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel5)
								.addComponent(cpuComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(plotPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(infoTabPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 229, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addContainerGap())
								);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(taskInfoPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(taskInfoPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);

		pack();
    
    }
    
    /** Process the task statistics data
     * @param unprocessedStatsData
     */
	private void preprocessTasksStatsData(ArrayList<String> unprocessedStatsData)
	{
		// Lines that split into a single field, such as blank lines, are dropped. The combo index
		// k therefore matches the k-th kept line, not the k-th input line.
		for (int i=0; i<unprocessedStatsData.size(); i++)
		{

			try{
				String[] splitLine = unprocessedStatsData.get(i).split(",");
				if (splitLine.length>1) tasksStats.add(splitLine);
			}
			catch(Exception e1){}

		}
		
		
		//Update taskComboBox
		//=======================================
		String[] comboTaskItems = new String[tasksStats.size()];
		
		// Items read 1 to n, so the number shown is the list index plus one.
		for (int i=0;i<comboTaskItems.length;i++){
			comboTaskItems[i] = ""+(i+1);
		}
		
		DefaultComboBoxModel model = new DefaultComboBoxModel(comboTaskItems);
		taskComboBox.setModel(model);
		// Selecting before the listener is attached keeps this call from drawing while
		// tasksProcessed is still empty. With no kept lines the model is empty and
		// setSelectedIndex(0) throws IllegalArgumentException, so at least one task line is
		// required.
		taskComboBox.setSelectedIndex(0);
		
		taskComboBox.addActionListener (
			new ActionListener () 
			{
		        public void actionPerformed(ActionEvent e) 
		        {
		        	// The selected index addresses tasksProcessed directly, and revalidate then
		        	// lays out the new plot in the panel.
		        	drawPlotTask(taskComboBox.getSelectedIndex());
		        	
		    		revalidate();
		        }
			}
		);
		//=======================================
		
		
		//Convert data from String into BigInteger
		for (int k=0; k<tasksStats.size();k++){
		
			ArrayList<String> taskInfoHeader = new ArrayList<String>();
			ArrayList<ArrayList> taskInfoTail = new ArrayList<ArrayList>();
			ArrayList<ArrayList> oneTaskProcessed = new ArrayList<ArrayList>();
			
			
			// Fields 0 to 2 form the header, and the statistic groups start at field 3.
			String task_id = tasksStats.get(k)[0];
			String nr_jobs = tasksStats.get(k)[1];
			String deadlinemisses = tasksStats.get(k)[2];
			
			taskInfoHeader.add(task_id);
			taskInfoHeader.add(nr_jobs);
			taskInfoHeader.add(deadlinemisses);
			
			
			
			// The group count is length/5 with integer division, which absorbs the three header
			// fields: 3 + 9×5 = 48 fields gives 48/5 = 9 groups.
			int currIndex = 3;
			
			// Each statistic consists of 5 fields: MIN, MAX, SUM, SUM2, NR
			for (int i=0; i< (tasksStats.get(k).length/5); i++)
			{
				ArrayList<BigInteger> tempTail = new ArrayList<BigInteger>();
				BigInteger currMIN = null;
				BigInteger currMAX = null;
				BigInteger currSUM = null;
				BigInteger currSUM2 = null;
				BigInteger currNR = null;
				BigInteger currAVG = null;
				BigInteger currSTDDEV = null;
				
				// Reads five consecutive fields as MIN, MAX, SUM, SUM2 and NR. A non-numeric field
				// throws NumberFormatException, which this method does not catch.
				for (int j=0; j<5;j++)
				{					
					switch (j){
						case 0: 
	
							currMIN = new BigInteger(tasksStats.get(k)[currIndex+j]);
							break;
				
						case 1: 
	
							currMAX = new BigInteger(tasksStats.get(k)[currIndex+j]);
							break;
	
						case 2: 
	
							currSUM = new BigInteger(tasksStats.get(k)[currIndex+j]);							
							break;
	
						case 3: 
	
							currSUM2 = new BigInteger(tasksStats.get(k)[currIndex+j]);
							break;
	
						case 4: 
	
							currNR = new BigInteger(tasksStats.get(k)[currIndex+j]);
							break;
					
					}			
				}
				// Move to the start of the next five-field group.
				currIndex=currIndex+5;
	
				//Compute AVG and STDDEV
				if (currNR.compareTo(BigInteger.ONE)>0)
				{
					// This runs only when NR > 1; with NR of 0 or 1, AVG and STDDEV stay null. AVG
					// is SUM/NR truncated, and the variance is (NR·SUM2 − SUM²)/(NR·(NR−1)), also
					// in integer division; STDDEV is its floor square root. For values 2, 4 and 6:
					// SUM 12, SUM2 56 and NR 3 give AVG 4, variance (168−144)/6 = 4, and STDDEV 2.
					currAVG = currSUM.divide(currNR);
					BigInteger n = currNR.multiply(currSUM2).subtract(currSUM.multiply(currSUM)).divide(currNR.multiply(currNR.subtract(BigInteger.ONE)));

					currSTDDEV=sqrt(n); 
				}
				
				tempTail.clear();
				// Fixed slots: 0 MIN, 1 MAX, 2 SUM, 3 SUM2, 4 NR, 5 AVG, 6 STDDEV. The draw
				// methods and showTables read by these positions.
				tempTail.add(0,currMIN);
				tempTail.add(1,currMAX);
				tempTail.add(2,currSUM);
				tempTail.add(3,currSUM2);
				tempTail.add(4,currNR);
				tempTail.add(5,currAVG);
				tempTail.add(6,currSTDDEV);
				
				taskInfoTail.add(i,tempTail);

			}
			
			// Header goes first and the statistic list second; readers fetch the statistics with
			// get(1).
			oneTaskProcessed.add(0,taskInfoHeader);
			oneTaskProcessed.add(1,taskInfoTail);
			
			tasksProcessed.add(oneTaskProcessed);
			
		}	
	}

	
	
	/** Process the CPU statistics data
	 * @param unprocessedCPUStatsData
	 */
	private void preprocessCPUStatsData(ArrayList<String> unprocessedCPUStatsData)
	{
	
		// Same filtering as the task parser, with the same one-field rule for dropping lines.
		for (int i=0; i<unprocessedCPUStatsData.size(); i++)
		{
	
			try{
				String[] splitLine = unprocessedCPUStatsData.get(i).split(",");
				if (splitLine.length>1) CPUStats.add(splitLine);
			}
			catch(Exception e1){}
	
		}

		//Update cpuComboBox
		//=======================================
		String[] comboCPUItems = new String[CPUStats.size()];
		for (int i=0;i<comboCPUItems.length;i++){
			// CPU items are numbered from 0, equal to the list index.
			comboCPUItems[i] = ""+i;
		}
		
		DefaultComboBoxModel model = new DefaultComboBoxModel(comboCPUItems);
		cpuComboBox.setModel(model);
		// Set before the listener is attached, as for the task box, so no draw runs on unparsed
		// data. An empty model makes this call throw IllegalArgumentException.
		cpuComboBox.setSelectedIndex(0);
		cpuComboBox.addActionListener (
			new ActionListener () 
			{
		        public void actionPerformed(ActionEvent e) 
		        {
		        	// This replaces whatever plot is showing, task or CPU, because both draw
		        	// methods clear plotPanel first.
		        	drawPlotCPU(cpuComboBox.getSelectedIndex());
		    		revalidate();
		        }
			}
		);
		//=======================================
	
		
		//Convert data from String into BigInteger
		for (int k=0; k<CPUStats.size();k++){
		
			ArrayList<String> cpuInfoHeader = new ArrayList<String>();
			ArrayList<ArrayList> cpuInfoTail = new ArrayList<ArrayList>();
			ArrayList<ArrayList> oneCpuProcessed = new ArrayList<ArrayList>();
			
			
			String cpu_id = CPUStats.get(k)[0];
			
			cpuInfoHeader.add(cpu_id);
			
			// A one-field header (the CPU id) puts the first group at field 1; 1 + 6×5 = 31 fields
			// gives 31/5 = 6 groups.
			int currIndex = 1;
			
			// Each statistic consists of 5 fields: MIN, MAX, SUM, SUM2, NR
			for (int i=0; i< (CPUStats.get(k).length/5); i++)
			{
				ArrayList<BigInteger> tempTail = new ArrayList<BigInteger>();
				BigInteger currMIN = null;
				BigInteger currMAX = null;
				BigInteger currSUM = null;
				BigInteger currSUM2 = null;
				BigInteger currNR = null;
				BigInteger currAVG = null;
				BigInteger currSTDDEV = null;
				
				for (int j=0; j<5;j++)
				{					
					switch (j){
						case 0: 
	
							currMIN = new BigInteger(CPUStats.get(k)[currIndex+j]);
							break;
				
						case 1: 
	
							currMAX = new BigInteger(CPUStats.get(k)[currIndex+j]);
							break;
	
						case 2: 
	
							currSUM = new BigInteger(CPUStats.get(k)[currIndex+j]);
							break;
	
						case 3: 
	
							currSUM2 = new BigInteger(CPUStats.get(k)[currIndex+j]);
							break;
	
						case 4: 
	
							currNR = new BigInteger(CPUStats.get(k)[currIndex+j]);
							break;
					
					}			
				}
				currIndex=currIndex+5;
	
				//Compute AVG and STDDEV
				if (currNR.compareTo(BigInteger.ONE)>0)
				{
					// Same truncated AVG and sample-variance formulas as for tasks, applied only
					// when NR > 1.
					currAVG = currSUM.divide(currNR);
					BigInteger n = currNR.multiply(currSUM2).subtract(currSUM.multiply(currSUM)).divide(currNR.multiply(currNR.subtract(BigInteger.ONE)));
					currSTDDEV=sqrt(n); 
				}
				
				tempTail.clear();
				tempTail.add(0,currMIN);
				tempTail.add(1,currMAX);
				tempTail.add(2,currSUM);
				tempTail.add(3,currSUM2);
				tempTail.add(4,currNR);
				tempTail.add(5,currAVG);
				tempTail.add(6,currSTDDEV);
				
				cpuInfoTail.add(i,tempTail);
	
			}
			
			oneCpuProcessed.add(0,cpuInfoHeader);
			oneCpuProcessed.add(1,cpuInfoTail);
			
			cpusProcessed.add(oneCpuProcessed);
			
		}		
		
	}

	
	
	
	//Drawing methods
	//==============================================================================================
	
	void drawPlotTask(int task_index)
	{
		
		// Drops the previous plot, so plotPanel holds a single scroll pane after each call.
		plotPanel.removeAll();
		Random random = new Random();
		Color COLOR1 = new Color(0, 0, 0);
		Color COLOR2 = new Color(200, 80, 75);
		BigInteger ZERO = new BigInteger("0");
		// Create data table for the box plot
		DataTable data = new DataTable(BigInteger.class, BigInteger.class, BigInteger.class, BigInteger.class,BigInteger.class,BigInteger.class, BigInteger.class, BigInteger.class, BigInteger.class);

		// The index comes straight from the task combo box, so it must lie within 0 to
		// tasksProcessed.size() − 1. The table built above has nine BigInteger columns, one per x
		// tick; only the first seven are filled, and the last two get null in every row.
		ArrayList task = this.tasksProcessed.get(task_index);
		ArrayList taskInfo = (ArrayList)task.get(1);
		
		
		// The same block runs for each of the seven statistics. When AVG (slot 5) exists, the
		// middle value is AVG, the extremes are MIN and MAX, and the two other values are AVG +
		// STDDEV and AVG − STDDEV. For MIN 1, MAX 9, AVG 4 and STDDEV 2, the five rows get 6, 4,
		// 9, 1 and 2. Without AVG, all five stay null.
		ArrayList<BigInteger> taskPREE = (ArrayList<BigInteger>)taskInfo.get(0);
		
		BigInteger taskPREEmedian = null, taskPREEmin = null, taskPREEmax = null, taskPREE1qt = null, taskPREE3qt = null;
		if (taskPREE!=null && taskPREE.get(5)!=null){
			taskPREEmedian = taskPREE.get(5);
			taskPREEmin = taskPREE.get(0);
			taskPREEmax = taskPREE.get(1);
			taskPREE1qt = taskPREE.get(5).add(taskPREE.get(6));
			taskPREE3qt = taskPREE.get(5).subtract(taskPREE.get(6));
		}
		
		ArrayList<BigInteger> taskC = (ArrayList<BigInteger>)taskInfo.get(1);
		
		BigInteger taskCmedian = null, taskCmin = null, taskCmax = null, taskC1qt = null, taskC3qt = null;
		if (taskC!=null && taskC.get(5)!=null){
			taskCmedian = taskC.get(5);
			taskCmin = taskC.get(0);
			taskCmax = taskC.get(1);
			taskC1qt = taskC.get(5).add(taskC.get(6));
			taskC3qt = taskC.get(5).subtract(taskC.get(6));
		}
		
		ArrayList<BigInteger> taskT = (ArrayList<BigInteger>)taskInfo.get(2);
		
		BigInteger taskTmedian = null, taskTmin = null, taskTmax = null, taskT1qt = null, taskT3qt = null;
		if (taskT!=null && taskT.get(5)!=null){
			taskTmedian = taskT.get(5);
			taskTmin = taskT.get(0);
			taskTmax = taskT.get(1);
			taskT1qt = taskT.get(5).add(taskT.get(6));
			taskT3qt = taskT.get(5).subtract(taskT.get(6));
		}
		
		ArrayList<BigInteger> taskRT = (ArrayList<BigInteger>)taskInfo.get(3);
		
		BigInteger taskRTmedian = null, taskRTmin = null, taskRTmax = null, taskRT1qt = null, taskRT3qt = null;
		if (taskRT!=null && taskRT.get(5)!=null){
			taskRTmedian = taskRT.get(5);
			taskRTmin = taskRT.get(0);
			taskRTmax = taskRT.get(1);
			taskRT1qt = taskRT.get(5).add(taskRT.get(6));
			taskRT3qt = taskRT.get(5).subtract(taskRT.get(6));
		}
		
		ArrayList<BigInteger> taskRelJ = (ArrayList<BigInteger>)taskInfo.get(4);
		
		BigInteger taskRelJmedian = null, taskRelJmin = null, taskRelJmax = null, taskRelJ1qt = null, taskRelJ3qt = null;
		if (taskRelJ!=null && taskRelJ.get(5)!=null){
			taskRelJmedian = taskRelJ.get(5);
			taskRelJmin = taskRelJ.get(0);
			taskRelJmax = taskRelJ.get(1);
			taskRelJ1qt = taskRelJ.get(5).add(taskRelJ.get(6));
			taskRelJ3qt = taskRelJ.get(5).subtract(taskRelJ.get(6));
		}
		
		ArrayList<BigInteger> taskRelO = (ArrayList<BigInteger>)taskInfo.get(5);
		
		BigInteger taskRelOmedian = null, taskRelOmin = null, taskRelOmax = null, taskRelO1qt = null, taskRelO3qt = null;
		if (taskRelO!=null && taskRelO.get(5)!=null){
			taskRelOmedian = taskRelO.get(5);
			taskRelOmin = taskRelO.get(0);
			taskRelOmax = taskRelO.get(1);
			taskRelO1qt = taskRelO.get(5).add(taskRelO.get(6));
			taskRelO3qt = taskRelO.get(5).subtract(taskRelO.get(6));
		}
		
		ArrayList<BigInteger> taskCtswO = (ArrayList<BigInteger>)taskInfo.get(6);
		
		BigInteger taskCtswOmedian = null, taskCtswOmin = null, taskCtswOmax = null, taskCtswO1qt = null, taskCtswO3qt = null;
		if (taskCtswO!=null && taskCtswO.get(5)!=null){
			taskCtswOmedian = taskCtswO.get(5);
			taskCtswOmin = taskCtswO.get(0);
			taskCtswOmax = taskCtswO.get(1);
			taskCtswO1qt = taskCtswO.get(5).add(taskCtswO.get(6));
			taskCtswO3qt = taskCtswO.get(5).subtract(taskCtswO.get(6));
		}
		
		// Each column receives five rows, in the order AVG+STDDEV, AVG, MAX, MIN, AVG−STDDEV.
		// createBoxData then reduces each column to one box.
		data.add(taskPREE1qt, taskC1qt, taskT1qt, taskRT1qt, taskRelJ1qt, taskRelO1qt, taskCtswO1qt, null, null);
		data.add(taskPREEmedian, taskCmedian, taskTmedian, taskRTmedian, taskRelJmedian, taskRelOmedian, taskCtswOmedian, null, null);
		data.add(taskPREEmax, taskCmax, taskTmax, taskRTmax, taskRelJmax, taskRelOmax, taskCtswOmax, null, null);
		data.add(taskPREEmin, taskCmin, taskTmin, taskRTmin, taskRelJmin, taskRelOmin, taskCtswOmin, null, null);
		data.add(taskPREE3qt, taskC3qt, taskT3qt, taskRT3qt, taskRelJ3qt, taskRelO3qt, taskCtswO3qt, null, null);
	    
		// Each column becomes one box at an x position counted from 1, which the custom ticks
		// below label 1 to 9.
		DataSource boxData = BoxPlot.createBoxData(data);
		BoxPlot plot = new BoxPlot(boxData);
		
		plot.setInsets(new Insets2D.Double(20d, 100d, 40d, 20d));
		plot.getAxisRenderer("x").setCustomTicks(DataUtils.map(
				new Double[] { 1.0, 2.0, 3.0,  4.0, 5.0,  6.0, 7.0, 8.0, 9.0},
				new String[] { "PREE", "C", "T", "RT", "RelJ", "RelO", "CtswO", "TickO", "IpiL"}
		));
		
		// Set plot box rendering
		Stroke stroke = new BasicStroke(1f);
		// Boxes are filled from a gradient that runs from a brightened black to light gray.
		ScaledContinuousColorMapper colors =
		    new LinearGradient(GraphicsUtils.deriveBrighter(COLOR1), new Color[] {
		    	Color.lightGray
		    });
		colors.setRange(1.0, 10.0);
		// The first point renderer of the box data draws every box, so its strokes and colours set
		// the look of the whole plot.
		@SuppressWarnings("unchecked")
		BoxPlot.BoxWhiskerRenderer pointRenderer = (BoxPlot.BoxWhiskerRenderer)
		plot.getPointRenderers(boxData).get(0);
		pointRenderer.setWhiskerStroke(stroke);
		pointRenderer.setBoxBorderStroke(stroke);
		pointRenderer.setBoxBackground(colors);
		pointRenderer.setBoxBorderColor(COLOR1);
		pointRenderer.setWhiskerColor(COLOR1);
		
		
		pointRenderer.setCenterBarColor(COLOR1);
		// Restrict plot navigation to the vertical direction
		plot.getNavigator().setDirection(
			XYPlot.XYNavigationDirection.VERTICAL);

		// Finally, the plot is added to the panel
		final InteractivePanel panelWithPlot = new InteractivePanel(plot);
		// The plot's preferred height of 600 is larger than the 600×400 bounds given to the scroll
		// pane, so the extra height is reached by scrolling.
		panelWithPlot.setPreferredSize(new Dimension(600, 600));
		panelWithPlot.setBackground(Color.green);
		
		JScrollPane scrollPane = new JScrollPane(panelWithPlot);
		scrollPane.setBounds(25, 25, 600, 400);
		plotPanel.add(scrollPane);		
		
		// Re-centres the window on the screen after every redraw.
		setLocationRelativeTo(null);
		
	}
	
	

	/**
	 * Same steps as drawPlotTask, applied to one CPU entry, with six columns and six ticks, one
	 * per CPU statistic.
	 */
	void drawPlotCPU(int cpu_index)
	{
		
		plotPanel.removeAll();
		Random random = new Random();
		Color COLOR1 = new Color(0, 0, 0);
		Color COLOR2 = new Color(200, 80, 75);
		BigInteger ZERO = new BigInteger("0");
		// Create data table for the box plot
		DataTable data = new DataTable(BigInteger.class, BigInteger.class, BigInteger.class, BigInteger.class,BigInteger.class,BigInteger.class);

		// The index comes straight from the CPU combo box and addresses cpusProcessed.
		ArrayList cpu = this.cpusProcessed.get(cpu_index);
		ArrayList cpuInfo = (ArrayList)cpu.get(1);
		
		
		ArrayList<BigInteger> tickC = (ArrayList<BigInteger>)cpuInfo.get(0);
		
		BigInteger tickCmedian = null, tickCmin = null, tickCmax = null, tickC1qt = null, tickC3qt = null;
		// As for tasks, a statistic without AVG leaves all five of its values null.
		if (tickC!=null && tickC.get(5)!=null){
			tickCmedian = tickC.get(5);
			tickCmin = tickC.get(0);
			tickCmax = tickC.get(1);
			tickC1qt = tickC.get(5).add(tickC.get(6));
			tickC3qt = tickC.get(5).subtract(tickC.get(6));
		}
		
		ArrayList<BigInteger> tickT = (ArrayList<BigInteger>)cpuInfo.get(1);
		
		BigInteger tickTmedian = null, tickTmin = null, tickTmax = null, tickT1qt = null, tickT3qt = null;
		if (tickT!=null && tickT.get(5)!=null){
			tickTmedian = tickT.get(5);
			tickTmin = tickT.get(0);
			tickTmax = tickT.get(1);
			tickT1qt = tickT.get(5).add(tickT.get(6));
			tickT3qt = tickT.get(5).subtract(tickT.get(6));
		}
		
		ArrayList<BigInteger> resJ = (ArrayList<BigInteger>)cpuInfo.get(2);
		
		BigInteger resJmedian = null, resJmin = null, resJmax = null, resJ1qt = null, resJ3qt = null;
		if (resJ!=null && resJ.get(5)!=null){
			resJmedian = resJ.get(5);
			resJmin = resJ.get(0);
			resJmax = resJ.get(1);
			resJ1qt = resJ.get(5).add(resJ.get(6));
			resJ3qt = resJ.get(5).subtract(resJ.get(6));
		}
		
		ArrayList<BigInteger> resO = (ArrayList<BigInteger>)cpuInfo.get(3);
		
		BigInteger resOmedian = null, resOmin = null, resOmax = null, resO1qt = null, resO3qt = null;
		if (resO!=null && resO.get(5)!=null){
			resOmedian = resO.get(5);
			resOmin = resO.get(0);
			resOmax = resO.get(1);
			resO1qt = resO.get(5).add(resO.get(6));
			resO3qt = resO.get(5).subtract(resO.get(6));
		}
		
		ArrayList<BigInteger> resS = (ArrayList<BigInteger>)cpuInfo.get(4);
		
		BigInteger resSmedian = null, resSmin = null, resSmax = null, resS1qt = null, resS3qt = null;
		if (resS!=null && resS.get(5)!=null){
			resSmedian = resS.get(5);
			resSmin = resS.get(0);
			resSmax = resS.get(1);
			resS1qt = resS.get(5).add(resS.get(6));
			resS3qt = resS.get(5).subtract(resS.get(6));
		}
		
		ArrayList<BigInteger> resL = (ArrayList<BigInteger>)cpuInfo.get(5);
		
		BigInteger resLmedian = null, resLmin = null, resLmax = null, resL1qt = null, resL3qt = null;
		if (resL!=null && resL.get(5)!=null){
			resLmedian = resL.get(5);
			resLmin = resL.get(0);
			resLmax = resL.get(1);
			resL1qt = resL.get(5).add(resL.get(6));
			resL3qt = resL.get(5).subtract(resL.get(6));
		}
		
		
		
		
		
		// Same five-row order as in the task plot: AVG+STDDEV, AVG, MAX, MIN, AVG−STDDEV.
		data.add(tickC1qt, tickT1qt, resJ1qt, resO1qt, resS1qt, resL1qt);
		data.add(tickCmedian, tickTmedian, resJmedian, resOmedian, resSmedian, resLmedian);
		data.add(tickCmax, tickTmax, resJmax, resOmax, resSmax, resLmax);
		data.add(tickCmin, tickTmin, resJmin, resOmin, resSmin, resLmin);
		data.add(tickC3qt, tickT3qt, resJ3qt, resO3qt, resS3qt, resL3qt);
	    
		DataSource boxData = BoxPlot.createBoxData(data);
		BoxPlot plot = new BoxPlot(boxData);
		
		plot.setInsets(new Insets2D.Double(20d, 100d, 40d, 20d));
		plot.getAxisRenderer("x").setCustomTicks(DataUtils.map(
				new Double[] { 1.0, 2.0, 3.0,  4.0, 5.0,  6.0},
				new String[] { "TickC", "TickT", "ResJ", "ResO", "ResS", "ResL"}
		));
		
		// Set plot box rendering
		Stroke stroke = new BasicStroke(1f);
		ScaledContinuousColorMapper colors =
		    new LinearGradient(GraphicsUtils.deriveBrighter(COLOR1), new Color[] {
		    	Color.lightGray
		    });
		colors.setRange(1.0, 10.0);
		@SuppressWarnings("unchecked")
		BoxPlot.BoxWhiskerRenderer pointRenderer = (BoxPlot.BoxWhiskerRenderer)
		plot.getPointRenderers(boxData).get(0);
		pointRenderer.setWhiskerStroke(stroke);
		pointRenderer.setBoxBorderStroke(stroke);
		pointRenderer.setBoxBackground(colors);
		pointRenderer.setBoxBorderColor(COLOR1);
		pointRenderer.setWhiskerColor(COLOR1);
		
		
		pointRenderer.setCenterBarColor(COLOR1);
		// Restrict plot navigation to the vertical direction
		plot.getNavigator().setDirection(
			XYPlot.XYNavigationDirection.VERTICAL);

		// Finally, the plot is added to the panel
		final InteractivePanel panelWithPlot = new InteractivePanel(plot);
		panelWithPlot.setPreferredSize(new Dimension(600, 600));
		panelWithPlot.setBackground(Color.green);
		
		JScrollPane scrollPane = new JScrollPane(panelWithPlot);
		scrollPane.setBounds(25, 25, 600, 400);
		plotPanel.add(scrollPane);		
		
		setLocationRelativeTo(null);
		
	}




	//==============================================================================================

	
	BigInteger sqrt(BigInteger n) 
	{
	    // Binary search for the floor square root over the range [1, n/32 + 8]. The upper bound
	    // always reaches √n, because (√n − 16)² ≥ 0 rearranges to √n ≤ n/32 + 8. Throughout the
	    // search, a − 1 remains the largest value found whose square is ≤ n.
	    BigInteger a = BigInteger.ONE;
	    BigInteger b = n.shiftRight(5).add(new BigInteger("8"));
	    while(b.compareTo(a) >= 0) 
	    {
	        BigInteger mid = a.add(b).shiftRight(1);
	        if(mid.multiply(mid).compareTo(n) > 0) b = mid.subtract(BigInteger.ONE);
	        else a = mid.add(BigInteger.ONE);
	    }
	    // For n = 24: mid 4 sets a to 5, mid 6 sets b to 5, mid 5 sets b to 4, then the loop ends
	    // and 5 − 1 = 4 is returned. For n = 0 or a negative n, the search shrinks b to 0 and
	    // returns 0.
	    return a.subtract(BigInteger.ONE);
	}
	
	
	
	private void showTables()
	{
		// Clears the earlier tables and tabs, so a repeat call does not add duplicates.
		infoTables.clear();

		infoTabPanel.removeAll();

		int numTasks = this.tasksProcessed.size();
		for (int i=0; i<numTasks; i++)
		{
			ArrayList task = this.tasksProcessed.get(i);
			ArrayList taskRows = (ArrayList)task.get(1);

			String[] columnNames = {"DESC", "MIN", "MAX", "SUM", "SUM2", "NR","AVG", "STDDEV"};
			String[] descs = {"PREE", "C", "T", "RT", "RelJ", "RelO", "CtswO", "TickO", "IpiL"};
			// One row per statistic group, labelled by position from descs.
			int numRows = taskRows.size();

			Object [][] data = new Object[numRows][columnNames.length];

			for ( int j=0;j<taskRows.size();j++){
				data[j][0]=descs[j];

				// Column k shows slot k−1 of the seven-entry list, so MIN lands under MIN and so
				// on through STDDEV. The try lets a failing cell leave only that cell empty.
				for (int k=1;k<=columnNames.length;k++){
					try{
						ArrayList taskInfo = (ArrayList)taskRows.get(j);
						data[j][k]=taskInfo.get(k-1);
					}catch(Exception e1){}

	
				}
			}

			TableModel model = new DefaultTableModel(data, columnNames) {
				public Class getColumnClass(int column) {
					Class returnValue;
					// Reports the class of the first row's value, so BigInteger columns sort
					// numerically in TableRowSorter rather than as text. A null in the first row,
					// such as a missing AVG, makes that column fall back to Object and sort by its
					// text.
					if ((column >= 0) && (column < getColumnCount()) && (getRowCount() > 0) && (getValueAt(0, column) != null)) {
						returnValue = getValueAt(0, column).getClass();
					} else {
						returnValue = Object.class;
					}
					return returnValue;
				}
			};

			JTable table = new JTable(model) {
				// Read-only: no cell can be edited.
				public boolean isCellEditable(int row, int column){
					return false;
				}
			};
			RowSorter<TableModel> sorter = new TableRowSorter<TableModel>(model);
			table.setRowSorter(sorter);

			// Task tables fill positions 0 to numTasks − 1; CPU tables are appended after them.
			infoTables.add(i,table);

			table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			
			// add returns the scroll pane it was given, and addTab then places that same pane in
			// the tabbed pane. Tab numbers are the task index plus one.
			infoTabPanel.addTab("Task"+Integer.toString(i+1), add(new JScrollPane(table)));
		}

		
		
		int numCpus = this.cpusProcessed.size();
		for (int i=0; i<numCpus; i++)
		{
			ArrayList cpu = this.cpusProcessed.get(i);
			ArrayList cpuRows = (ArrayList)cpu.get(1);

			String[] columnNames = {"DESC", "MIN", "MAX", "SUM", "SUM2", "NR","AVG", "STDDEV"};
			String[] descs = {"TickC", "TickT", "ResJ", "ResO", "ResS", "ResL"};
			int numRows = cpuRows.size();

			Object [][] data = new Object[numRows][columnNames.length];

			for ( int j=0;j<cpuRows.size();j++){
				// CPU rows are labelled by position from the six CPU names, with the same column
				// mapping as the task tables.
				data[j][0]=descs[j];

				for (int k=1;k<=columnNames.length;k++){
					try{
						ArrayList cpuInfo = (ArrayList)cpuRows.get(j);
						data[j][k]=cpuInfo.get(k-1);
					}catch(Exception e1){}

	
				}
			}

			TableModel model = new DefaultTableModel(data, columnNames) {
				public Class getColumnClass(int column) {
					Class returnValue;
					if ((column >= 0) && (column < getColumnCount()) && (getRowCount() > 0) && (getValueAt(0, column) != null)) {
						returnValue = getValueAt(0, column).getClass();
					} else {
						returnValue = Object.class;
					}
					return returnValue;
				}
			};

			JTable table = new JTable(model) {
				public boolean isCellEditable(int row, int column){
					return false;
				}
			};
			RowSorter<TableModel> sorter = new TableRowSorter<TableModel>(model);
			table.setRowSorter(sorter);

			// Appended after all the task tables.
			infoTables.add(table);

			table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			
			// CPU tabs and the CPU combo box are numbered from 0, as the main window's CPUs are;
			// task tabs and the task combo box start at 1.
			infoTabPanel.addTab("CPU"+Integer.toString(i), add(new JScrollPane(table)));
		}

		
	}
	
	
	//==============================================================================================

}
