/*
 * Runs a shell command or an argument vector as a child process and returns its standard output as
 * text, or throws ShellException carrying whatever it wrote to standard error. runCommand wraps
 * one command string as an sh -c invocation and hands it to execCommand. execCommand reads stderr
 * to its end first and reads stdout only when stderr produced nothing.
 */
package app.device;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class CommandRunner {
    public static String runCommand(String command) throws ShellException, IOException {
        return execCommand(new String[]{"sh", "-c", command});
    }

    public static String execCommand(String[] argv) throws ShellException, IOException {
        Process process = Runtime.getRuntime().exec(argv);
        // Charset.forName throws if the decoded name is not a charset the runtime supports, so
        // both readers depend on these decoder calls.
        String charsetName = StringDecoder.decode(new byte[]{}, 11);
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getErrorStream(), Charset.forName(charsetName)));
        StringBuilder err = new StringBuilder();
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }
            err.append(line);
            err.append(StringDecoder.decode(new byte[]{}, 241));
        }
        // Any output on stderr is treated as a failure.
        if (err.length() > 0) {
            throw new ShellException(err.toString());
        }

        // Reached only when stderr was empty; stdout is then read line by line until end of
        // stream.
        reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(),
                        Charset.forName(EncodedStringDecoder.decode(new byte[]{}, 123))));
        StringBuilder res = new StringBuilder();
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }
            res.append(line);
            // Empty stdout lines add no text and get no separator, so blank lines disappear from
            // the returned string.
            if (!line.isEmpty()) {
                res.append(StringDecoder.decode(new byte[]{}, 160));
            }
        }
        return res.toString();
    }
}
