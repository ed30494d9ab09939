package cyrorix.ariyanagrande.ads.manager;

public class Constant {
    public static boolean stickerCount = true;
    /** Google's published test ad unit id for interstitials. */
    public static String admobAdunit = "ca-app-pub-3940256099942544/1033173712";
}
