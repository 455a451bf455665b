package visual.retas;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LogPreparations {


    /**
     * Reads all stdout before stderr and returns only stdout lines. The command is split on
     * whitespace and not run through a shell. An IOException exits the JVM with -1.
     */
    public static ArrayList execShellCmd(String cmd){
        ArrayList<String> outputStdinLines;
        outputStdinLines = new ArrayList<String>();
        try {
            // run the given command
            // using the Runtime exec method:
            Process p = Runtime.getRuntime().exec(cmd);

            BufferedReader stdInput = new BufferedReader(new
                    InputStreamReader(p.getInputStream()));

            BufferedReader stdError = new BufferedReader(new
                    InputStreamReader(p.getErrorStream()));
            String s;
            // read the output from the command
            while ((s = stdInput.readLine()) != null) {
                System.out.println(s);
                outputStdinLines.add(s);
            }

            while ((s = stdError.readLine()) != null) {
                System.out.println(s);
            }
        }
        catch (IOException ex) {
            System.exit(-1);
        }
        return outputStdinLines;
    }


    public static int doLogPreparations() {

        System.out.println("---Doing the log stuff---");
        //create devices for logging and set permissions so that everyone can read them
        int numCpus,majorTrace;
        // Each line containing "processor" counts as one CPU.
        ArrayList cmdOutputLines = execShellCmd("grep processor /proc/cpuinfo");
        numCpus = cmdOutputLines.size();
        System.out.println("Num cpus:"+numCpus);
        cmdOutputLines = execShellCmd("grep retas_trace /proc/devices");
        String cmdTmp = ((String) cmdOutputLines.get(0)).trim();
        // Parses from after the first ':' (or the start if none) to the first space: "250
        // retas_trace" gives 250, and " 99 retas_trace" (padded to width 3) gives 99.
        majorTrace = Integer.parseInt(cmdTmp.substring(cmdTmp.indexOf(':') + 1, cmdTmp.indexOf(' ')));
        System.out.println("majorTrace:"+majorTrace);
        for (int i = 0; i < numCpus; i++) {
            // One device node per CPU, with the CPU index as the minor number.
            execShellCmd("mknod /dev/retas_trace" + i + " c " + majorTrace + " " + i);
            execShellCmd("echo /dev/retas_trace" + i + " c " + majorTrace + " " + i);
            execShellCmd("chgrp retas /dev/retas_trace" + i);
            execShellCmd("chmod 664 /dev/retas_trace" + i);
        }
        System.out.println("---Done---");
        return numCpus;
    }

}
