/**
 * Stand-in for the ad SDK's VSERV_BCI_CLASS_000: it shows no ad. At start it runs the MIDlet's
 * own start, at the end it ends the MIDlet.
 */
public class VSERV_BCI_CLASS_000 {

    DressupDolls2 midlet;

    public VSERV_BCI_CLASS_000(DressupDolls2 midlet) {
        this.midlet = midlet;
    }

    public void showAtStart() {
        midlet.VSERV_BCI_orgApp_Start_000();
        midlet.VSERV_BCI_orgApp_Start_001();
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
