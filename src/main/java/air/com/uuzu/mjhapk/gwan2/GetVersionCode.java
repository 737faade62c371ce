package air.com.uuzu.mjhapk.gwan2;

public class GetVersionCode {
    public static void main(String[] args) {
        String file = "4.2.0";
        System.out.println(file);
    }
}
