/*
 * AIR host stand-in, the start: plays the AIR runtime and the device for one extension under
 * Robolectric. Usage (arguments after the options):
 *   [--device-id=ID] [--player=NAME:PASSWORD] [--asset=NAME=TEXT]... EXTENSION FUNCTION [ARG...] [FUNCTION [ARG...]]...
 * EXTENSION is AndroidLib, Syvinex or an initializer class name. A word that names one of the
 * context's functions starts a new call; the words after it are its arguments: i:12 is an int,
 * b:true a Boolean, s:text or any other word a String. It prints each return value and each
 * status event (code and level). With --player, the player at the device types that account into
 * the platform's account center whenever a call has opened it, and taps login. Each --asset is a
 * file the AIR app packages (e.g. multiconfig, fg.dat): the device serves it as the app's asset.
 */
package airhost;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AirHost {

	// The run happens in Robolectric's sandbox class loader: the arguments reach it as system
	// properties.
	static String deviceId() {
		return System.getProperty("airhost.deviceId", "860000000000001");
	}

	static String extension() {
		return System.getProperty("airhost.extension");
	}

	static String[] assets() {
		String assets = System.getProperty("airhost.assets", "");
		return assets.isEmpty() ? new String[0] : assets.split("\0");
	}

	static List<String> words() {
		return Arrays.asList(System.getProperty("airhost.words").split("\n"));
	}

	public static void main(String[] args) {
		List<String> rest = new ArrayList<String>(Arrays.asList(args));
		StringBuilder assets = new StringBuilder();
		while (!rest.isEmpty() && rest.get(0).startsWith("--")) {
			String option = rest.remove(0);
			if (option.startsWith("--device-id="))
				System.setProperty("airhost.deviceId", option.substring("--device-id=".length()));
			else if (option.startsWith("--player=") && option.contains(":"))
				System.setProperty("airhost.player", option.substring("--player=".length()));
			else if (option.startsWith("--asset=") && option.indexOf('=', "--asset=".length()) > 0)
				assets.append(assets.length() == 0 ? "" : "\0").append(option.substring("--asset=".length()));
			else
				usage("unknown option " + option);
		}
		if (rest.size() < 2)
			usage("give an extension and at least one function");
		System.setProperty("airhost.assets", assets.toString());
		System.setProperty("airhost.extension", rest.remove(0));
		StringBuilder words = new StringBuilder();
		for (String word : rest)
			words.append(words.length() == 0 ? "" : "\n").append(word);
		System.setProperty("airhost.words", words.toString());
		Result result = JUnitCore.runClasses(AirHostRun.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	static Object value(String word) {
		if (word.startsWith("i:"))
			return Integer.valueOf(word.substring(2));
		if (word.startsWith("b:"))
			return Boolean.valueOf(word.substring(2));
		if (word.startsWith("s:"))
			return word.substring(2);
		return word;
	}

	private static void usage(String message) {
		System.err.println(message);
		System.err.println("usage: [--device-id=ID] [--player=NAME:PASSWORD] [--asset=NAME=TEXT]... EXTENSION FUNCTION [ARG...] [FUNCTION [ARG...]]...");
		System.exit(2);
	}
}
