import java.util.TimerTask;

/**
 * The game loop: run every 100 ms by the midlet's timer, it repaints the canvas in view, which
 * mainCanvas.nextDisplay names: 0 the menu canvas, 2 the game canvas.
 */
final class TickTask extends TimerTask {

    DressupDolls2 midlet;

    TickTask(DressupDolls2 midlet) {
        this.midlet = midlet;
    }

    public final void run() {
        // destroyApp drops the canvases: the loop ends with the MIDlet
        if (midlet.mainCanvas == null) {
            cancel();
        } else if (midlet.mainCanvas.nextDisplay == 2) {
            midlet.gameCanvas.refresh();
        } else {
            midlet.mainCanvas.refresh();
        }
    }
}
