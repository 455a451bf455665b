package visual.retas;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class LogPreparationsTest {

    @Test
    public void execShellCmdReturnsStandardOutputOnly() {
        // ls writes "/" to standard output and its complaint about the missing path to standard
        // error.
        assertEquals(List.of("/"), LogPreparations.execShellCmd("ls -d / /no-such-path-here"));
    }
}
