/*
 * Prints the fixed version string "4.2.0" to standard output.
 */
package air.com.uuzu.mjhapk.gwan2;

public class GetVersionCode {
    public static void main(String[] args) {
        String version = "4.2.0";
        System.out.println(version);
    }
}
